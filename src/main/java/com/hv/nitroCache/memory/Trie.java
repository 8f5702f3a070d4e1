/*
 * Maps a key to a node by walking the key's hashCode four bits at a time, from the lowest nibble
 * up, with each nibble choosing one of sixteen children. A lookup stops at a missing child, while
 * put creates the path as it goes. Keys with equal hashes share one node.
 */
package com.hv.nitroCache.memory;

public class Trie<T, K> {

	private TrieNode<T, K> root = new TrieNode<T, K>();

	public TrieNode<T, K> findNode(T key) {
		TrieNode<T, K> result = root;
		int hash = key.hashCode();
		// The unsigned shift drains negative hashes too, so a path is at most eight levels deep;
		// hash 0x2A walks child 10 then child 2, and hash 0 stays at the root.
		while (hash != 0 && result != null) {
			int idx = hash & 0x0F;
			result = result.childIfPresent(idx);
			hash = hash >>> 4;
		}
		return result;
	}

	public K get(T key) {
		K result = null;
		TrieNode<T, K> node = null;
		// A null key fails on hashCode; the failure is printed and treated as a miss.
		try {
			node = findNode(key);
		} catch (Exception e) {
			System.out.println("Exception while getting data for key: " + key);
			e.printStackTrace();
		}
		if (node != null) {
			result = node.get(key);
		}
		return result;
	}

	public K getTracked(T key, QueuedRingBuffer<T, K> storage) {
		K result = null;
		TrieNode<T, K> node = null;
		try {
			node = findNode(key);
		} catch (Exception e) {
			System.out.println("Exception while getting data for key: " + key);
			e.printStackTrace();
		}
		if (node != null) {
			result = node.getTracked(key, storage);
		}
		return result;
	}

	public K put(T key, K value, RingBuffer<T, K> storage) {
		TrieNode<T, K> result = root;
		int idx = 0;
		try {
			int hash = key.hashCode();
			while (hash != 0) {
				idx = hash & 0x0F;
				result = result.childOrCreate(idx);
				hash = hash >>> 4;
			}
			// A null key fails here as well and is rethrown as RuntimeException with the key and
			// value in the message.
			return result.put(key, value, storage);
		} catch (Exception e) {
			System.out.println("Error while adding key :" + key + ": value :" + value + ": idx:" + idx);
			e.printStackTrace();
			throw new RuntimeException("Error while adding key :" + key + ": value :" + value, e);
		}

	}
}
