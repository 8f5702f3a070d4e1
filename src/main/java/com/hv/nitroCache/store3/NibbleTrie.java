package com.hv.nitroCache.store3;

/*
 * Uses a trie data structure of hex characters(base16)
 * to map the entire key spaces into a bucket of 16 trie nodes.
 * This helps us understand in how many reads the key can be located
 * and avoids dead searches.
 */
public class NibbleTrie<T,K> {
	
	// head node which has 16 buckets
	private TrieNode<T,K> root = new TrieNode<T,K>();
	
	/**
	 * Walks the hash four bits at a time, lowest first, until no set bits remain: hash 0x2A visits
	 * child 10, then child 2. Hash 0 stays at root, and equal hashes share one node.
	 */
	public TrieNode<T,K> findNode(T key) {
		int hash = key.hashCode();
		
		// Walk through the node
		TrieNode<T,K> respNode = root;
		while(hash != 0) {
			if(respNode == null) break;
			int idx = hash & 0x0F;
			respNode = respNode.getChild(idx);
			// right shift
			hash = hash>>>4;
		}
		
		return respNode;
	}
	
	/**
	 * Errors during the walk are logged and read as a miss.
	 */
	public K get(T key) {
		TrieNode<T,K> respNode = null;
		try {
			respNode = findNode(key);
		}catch(Exception e) {
			System.out.println("Exception while getting data for key: "+key);
			e.printStackTrace();
		}
		
		return respNode != null ? respNode.get(key) : null;
	}
	
	/**
	 * Custom get for queue-store
	 */
	public K getAndEnqueue(T key, QueueStore<T,K> store) {
		TrieNode<T,K> respNode = null;
		try {
			respNode = findNode(key);
		}catch(Exception e) {
			System.out.println("Exception while getting data for key: "+key);
			e.printStackTrace();
		}
		
		return respNode != null ? respNode.getAndEnqueue(key, store) : null;
	}
	
	
	/**
	 * Custom put meant for adding to store
	 */
	public K put(T key, K value, ArrayStore<T,K> store) {
		
		int idx=0;
		try {
			
			TrieNode<T, K> respNode = this.root;
			// Walk through the node
			int hash = key.hashCode();
			
			while(hash != 0) {
				idx = hash & 0x0F;
				respNode = respNode.getOrCreateChild(idx);
				// right shift
				hash = hash>>>4;
			}
		
			return respNode.put(key, value, store);
		}catch(Exception e) {
			System.out.println("Error while adding key :"+key+": value :"+value+": idx:"+idx);
			e.printStackTrace();
			throw new RuntimeException("Error while adding key :"+key+": value :"+value, e);
		}
	}
	
}
