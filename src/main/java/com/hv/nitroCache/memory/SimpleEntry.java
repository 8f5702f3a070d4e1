/*
 * Mutable cache entry whose key, value and owning trie node are read and changed under the entry's
 * own lock, so clear and replace can empty it or reuse it in place.
 */
package com.hv.nitroCache.memory;

public class SimpleEntry<X, Y> implements CacheEntry<X, Y> {
	private int index = -1;
	private X key = null;
	private Y value = null;
	/**
	 * Strong link back to the owning node, which keeps that node reachable while the entry sits in
	 * a ring slot.
	 */
	TrieNode<X, Y> owner = null;
	private static int instanceCount = 0;

	public SimpleEntry(X key, Y value) {
		this.key = key;
		this.value = value;
		instanceCount++;
	}

	@Override
	public synchronized X getKey() {
		return key;
	}

	@Override
	public synchronized Y getValue() {
		return value;
	}

	@Override
	public synchronized void clear() {
		key = null;
		value = null;
		owner = null;
	}

	@Override
	public synchronized void replace(X key, Y value) {
		this.key = key;
		this.value = value;
		this.owner = null;
	}

	@Override
	public synchronized void setOwner(TrieNode<X, Y> owner) {
		this.owner = owner;
	}

	@Override
	public void setIndex(int idx) {
		this.index = idx;
	}
}
