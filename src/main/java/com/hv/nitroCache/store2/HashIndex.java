/*
 * Trie index over key hash codes. Each level takes the low four bits of the remaining hash,
 * shifted without sign, until nothing is left, so keys with equal hashCode reach the same bucket.
 * Lookups only follow existing children, while put creates missing ones.
 */
package com.hv.nitroCache.store2;

public class HashIndex<T,K> {

	private IndexBucket<T,K> root = new IndexBucket<T,K>();

	public IndexBucket<T, K> findNode(T key) {
		// hashCode 0x2A visits child 10 and then child 2; a hash of 0 stays at the root, and a
		// negative hash always takes eight levels.
		int hash = key.hashCode();
		IndexBucket<T, K> node = root;
		// one level per 4-bit nibble of the hash code
		while (hash != 0 && node != null) {
			node = node.existingChild( hash & 0xF);
			hash >>>= 4;
		}
		if (node != null)
			return node;
		else
			return null;
	}

	public K get(T key) {
		IndexBucket<T, K> node = null;
		K curVal = null;
		// A null key throws inside findNode; the error is printed and the lookup returns null.
		try {
			node = findNode(key);
		} catch (Exception e) {
			System.out.println("Exception while getting data for key: " + key);
			e.printStackTrace();
		}
		if (node != null)
			curVal = node.get(key);

		return curVal;
	}

	public K getAndTouch(T key, AsyncEvictionList<T, K> history) {
		IndexBucket<T, K> node = null;
		K curVal = null;
		try {
			node = findNode(key);
		} catch (Exception e) {
			System.out.println("Exception while getting data for key: " + key);
			e.printStackTrace();
		}
		if (node != null)
			curVal = node.getAndTouch(key, history);							

		return curVal;
	}

	public K put(T key, K value, EvictionList<T, K> history) {
		K oldVal=null;
		int idx=0;
		try {
			IndexBucket<T, K> node = root;
			int hash = key.hashCode();
			while (hash != 0) {
				idx = hash & 0xF;
				node = node.child(idx);

				hash >>>= 4;
			}
			oldVal=node.put(key, value, history);
		} catch (Exception e) {
			System.out.println("Error while adding key :" + key + ": value :"	+ value+": idx:"+(idx));
			e.printStackTrace();

			throw new RuntimeException("Error while adding key :" + key	+ ": value :" + value, e);		
		}
		return oldVal;
	}
}
