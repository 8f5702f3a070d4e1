package com.hv.nitroCache.store3;

/**
 * Wrapper class to store key value pairs.
 * This will be used to work with arrays to mark the entry.
 */
public class SimpleEntry<X,Y> implements Entry<X,Y> {

	/**
	 * Stays -1 until the store assigns a slot through setIndex.
	 */
	private int index = -1; // index within the array
	
	private X key = null;
	private Y value = null;
	
	/**
	 * Trie node pointing at this entry; set clears it, so callers call setOwner after set.
	 */
	TrieNode<X, Y> owner = null;
	
	private static int createdCount = 0;
	
	public SimpleEntry(X key, Y  value){
		this.key = key;
		this.value = value;
		createdCount++;
	}
	
	public synchronized X getKey(){
		return key;
	}
	
	public synchronized Y getValue(){
		return value;
	}
	
	// used to mark the objects as being removed and ready for 
	// recycling.This will keep the object ref, but clear
	// key, value,owner.
	// mostly called by remove method of store
	@Override
	public synchronized void clear(){
		key = null;
		value = null;
		this.owner = null;
	}


	@Override
	public synchronized void set(X key, Y obj) {
		this.key= key;
		this.value = obj;
		// everytime I set, set owner to null
		this.owner = null;
	}


	public synchronized void setOwner(TrieNode<X, Y> node) {
		this.owner = node;
	}


	@Override
	public void setIndex(int i) {
		this.index = i;
	}
	
}
