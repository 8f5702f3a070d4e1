/*
 * Comparable trie slot that exposes its key.
 */
package com.hv.nitroCache.trie;

public interface TrieSlot<X extends Comparable<X>, Y> extends Comparable<X>{

	public X key();
}
