/*
 * Trie slot holding a key and a value; ordering delegates to the key's compareTo after an
 * unchecked cast, and each construction bumps a shared static counter.
 */
package com.hv.nitroCache.trie;

public class TrieLeaf<X extends Comparable<X>, Y> implements TrieSlot{
	
	private X key= null;
	
	private Y value=null;
		
	TrieSlot<X,Y> left = null;
	
	TrieSlot<X,Y> right = null;
	
	TrieBranch<X,Y> parent = null;
	
	public X key(){
		return this.key;
	}
	
	private static int created=0;
	
	public TrieLeaf(X key, Y value){
		this.key=key;
		this.value=value;
		created++;
	}
	
	public int compareKey(X o){
		return key.compareTo(o);
	}

	@SuppressWarnings("unchecked")
	@Override
	public int compareTo(Object o) {
		return compareKey((X)o);
	}
}
