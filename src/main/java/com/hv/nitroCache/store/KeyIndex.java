/*
 * Maps keys to trie buckets by their hashCode, four bits at a time starting from the lowest. A get
 * only follows existing children, while a put creates them and hands the write to the final
 * bucket.
 */
package com.hv.nitroCache.store;

public class KeyIndex<T,K> {

	private IndexBucket<T,K> root = new IndexBucket<T,K>();

	// walk the trie one hex digit of the hash code at a time
	public IndexBucket<T,K> findNode(T key) {
		IndexBucket<T,K> node = root;
		int hash = key.hashCode();
		// Hash 0x2A visits child 10 then child 2 and stops once the shifted hash is 0; hash 0
		// stays at root.
		for (int idx = hash & 0x0000000f;hash!=0  && node != null; hash = hash >>> 4,
				idx = hash & 0x0000000F) {
			node = node.getChild(idx);
		}
		return node;
	}
    
	public K get(T key) {
		K ret = null;
		IndexBucket<T,K> entry = null;
		try {
			entry = findNode(key);
		}catch(Exception ex) {
		  System.out.println("Exception while getting data for key: "+key);
		  ex.printStackTrace();
		}
		if(entry!=null) {
			ret =  entry.get(key);
		}
		return ret;
	}
	
	public K get(T key, QueuedCache<T,K> queue) {
		K ret = null;
		IndexBucket<T,K> entry = null;
		try {
			entry = findNode(key);
		}catch(Exception ex) {
		  System.out.println("Exception while getting data for key: "+key);
		  ex.printStackTrace();
		}
		if(entry!=null) {
			ret =  entry.get(key,queue);
		}
		return ret;
	}
	
	public K put(T key, K value, BoundedCache<T, K> store) {
		K ret = null;
		int idx = 0;
		try {
			IndexBucket<T, K> node = root;
			int hash = key.hashCode();
			// A null key throws here and leaves as a RuntimeException, whereas get prints the
			// error and returns null.
			for (;hash != 0; hash = hash >>> 4) {
				idx = hash & 0x0000000F;
				node = node.getOrCreateChild(idx);
			}
			return node.put(key, value,store);
		}catch(Exception ex) {
			System.out.println("Error while adding key :"+key+": value :"+value +": idx:"+idx);
			ex.printStackTrace();
			throw new RuntimeException("Error while adding key :"+key+": value :"+value,ex);
		}
	}

}
