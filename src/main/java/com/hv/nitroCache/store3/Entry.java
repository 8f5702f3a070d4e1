/*
 * A key-value holder that a store can clear, re-set, index and link to its owning TrieNode.
 */
package com.hv.nitroCache.store3;

/**
 * Wrapper on key value pairs
 */
public interface Entry<X,Y> {

	public X getKey();
	
	public Y getValue();
	
	public void setIndex(int i);
	
	public void clear();
	
	public void set(X key, Y obj);
	
	public void setOwner(TrieNode<X,Y> node);
}
