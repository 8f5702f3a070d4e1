/*
 * Trie node with a parent link, sixteen leaf slots and a children array left null.
 */
package com.hv.nitroCache.trie;

public class TrieBranch<T extends Comparable<T>, K>{

	protected  TrieBranch<T,K> parent;
	protected  TrieBranch<T,K>[] children=null;
	protected  TrieSlot<T,K>[] entries = null;
	
	public TrieBranch(TrieBranch<T,K> parent){
		this.parent=parent;
		this.entries=new TrieLeaf[16];
		this.children=null;
	}
	
	/**
	 * Lists slot keys up to the first null slot: keys 3 and 7 followed by null give {3,7,}.
	 */
	public String toString(){
		String s="{";
		int i=0;
		for(TrieSlot slot: entries){
			if(children!=null)
				s+=children[i++]+",";
			if(slot==null)
				break;
			
			s+=slot.key()+",";
		}
		return s+"}";
	}
}
