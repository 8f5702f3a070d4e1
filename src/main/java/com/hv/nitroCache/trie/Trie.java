/*
 * Trie branch whose sixteen entry slots start filled with one shared sentinel leaf instead of
 * null. The sentinel's key compares as equal only to itself and returns Integer.MAX_VALUE against
 * anything else.
 */
package com.hv.nitroCache.trie;

import java.lang.ref.Reference;
import java.util.Arrays;

public class Trie<T extends Comparable<T>, K> extends TrieBranch<T,K> {
	
	private static final TrieSlot[] defaultBuckets= new TrieLeaf[16];
	
	private static final Reference<TrieBranch>[] rootRefs=new Reference[17];
			
	private static final Comparable<?> nullKey = new Comparable<Object>(){
		@Override
		public int compareTo(Object o) {
			if(o==this)
				return 0;
			else
				return Integer.MAX_VALUE;
		}
		public String toString(){
			return "";
		}
	};
	
	private static final TrieSlot sentinel = new TrieLeaf(nullKey,null);
	
	static{
		Arrays.fill(defaultBuckets, sentinel);
	}
	
	public Trie(TrieBranch<T,K> parent){
		super(parent);
		System.arraycopy(defaultBuckets, 0, entries, 0, entries.length);
	}
}
