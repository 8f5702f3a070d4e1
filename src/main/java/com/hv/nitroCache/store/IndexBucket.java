/*
 * Forms one node of a trie keyed by hash digits: sixteen child slots addressed by digit through
 * the Unsafe offsets, and one entry link holding the last key written at this node. Children are
 * held only by weak references. Each bucket keeps a strong parent link, and the entry's list node
 * keeps a strong link back to its bucket, so a path stays alive while its node is in the store
 * list.
 */
package com.hv.nitroCache.store;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class IndexBucket <T,K>{
	
	private Reference<IndexBucket<T,K>> slot0 = null;
	private Reference<IndexBucket<T,K>> slot1 = null;
	private Reference<IndexBucket<T,K>> slot2 = null;
	private Reference<IndexBucket<T,K>> slot3 = null;
	private Reference<IndexBucket<T,K>> slot4 = null;
	private Reference<IndexBucket<T,K>> slot5 = null;
	private Reference<IndexBucket<T,K>> slot6 = null;
	private Reference<IndexBucket<T,K>> slot7 = null;
	private Reference<IndexBucket<T,K>> slot8 = null;
	private Reference<IndexBucket<T,K>> slot9 = null;
	private Reference<IndexBucket<T,K>> slot10 = null;
	private Reference<IndexBucket<T,K>> slot11 = null;
	private Reference<IndexBucket<T,K>> slot12 = null;
	private Reference<IndexBucket<T,K>> slot13 = null;
	private Reference<IndexBucket<T,K>> slot14 = null;
	private Reference<IndexBucket<T,K>> slot15 = null;

	
	private volatile Link<T,K> entry = null;
	
	private static int instanceCount = 0;
	
	private static int version = 0;
	
	private IndexBucket<T,K> parent = null; 
	
	public IndexBucket() {
		instanceCount++;
	}
	
	public K get(T key) {
		Link<T,K> e = entry;
		try {
		  // A different key that reached the same bucket gives null, not the other key's value.
		  if (e != null && key != null && e.key()!=null && key.equals(e.key())) {
		    return e.value();
		  } else {
		    return null;
		  }
		}catch(NullPointerException ex) {
			return null;
		}
	}
	
	public K get(T key,QueuedCache<T,K> queue) {
		Link<T,K> e = entry;
		try {
		  if (e != null && key != null && e.key()!=null && key.equals(e.key())) {
		    queue.enqueue(e);
		    return e.value();
		  } else {
		    return null;
		  }
		}catch(NullPointerException ex) {
			return null;
		}
	}
	
	public synchronized K put(T key,K newValue, BoundedCache<T,K> store) {
		K ret = null;
		boolean removed = false;
		// Locks the bucket and then the store, so the index slot and the list change together.
		synchronized(store) {
		{
		  Link<T,K> e = entry;
		  // An existing value for the same key is removed from the list before the new one is
		  // linked in, and the old value is returned; another key sharing this bucket also leaves
		  // the list when a new entry replaces it.
		  if ((ret = get(key)) != null || (e != null && key != null && newValue != null)) {
			  removed = true;
			  store.remove(e);
		  }

		  // A null value stores nothing, so put(key, null) for a stored key unlinks its node,
		  // clears entry and returns the old value.
		  if (key != null && newValue != null) {
			 entry = store.put(key,newValue);
			 entry.setBucket(this);
		  }else if(removed) {
			  entry = null;
		  }
	  }
	}
	  return ret;
	}
	
	public synchronized IndexBucket<T,K> getOrCreateChild(int idx){
		WeakReference<IndexBucket<T,K>> ref = null;
		IndexBucket<T,K> bucket = null;
		// idx must be 0 to 15, and initUnsafe must have filled the offsets before this runs.
		Reference<IndexBucket<T,K>> slot = (Reference<IndexBucket<T, K>>) AbstractCache.unsafe.getObject(this, AbstractCache.referenceOffsets[idx]);
		// An empty slot, or one whose bucket was collected, gets a fresh bucket.
		if(slot==null || (bucket =slot.get()) == null) {
			ref = new WeakReference<IndexBucket<T,K>>(bucket = new IndexBucket<T,K>());
			AbstractCache.unsafe.putObject(this, AbstractCache.referenceOffsets[idx], ref);
		}
		bucket.setParent(this);
		return bucket;
	}
	
	public IndexBucket<T,K> getChild(int idx){
		Reference<IndexBucket<T,K>> slot =  (Reference<IndexBucket<T, K>>) AbstractCache.unsafe.getObject(this, AbstractCache.referenceOffsets[idx]);
		return slot!=null ? slot.get():null;
	}
	
	public void setParent(IndexBucket<T,K> parent) {
		this.parent = parent;
	}
}
