/*
 * Contract for a cache entry that ring slots and trie nodes share, so an entry can be cleared or
 * reused in place.
 */
package com.hv.nitroCache.memory;

public interface CacheEntry<X, Y> {
	public X getKey();
	public Y getValue();
	public void setIndex(int idx);
	public void clear();
	public void replace(X key, Y value);
	public void setOwner(TrieNode<X, Y> owner);
}
