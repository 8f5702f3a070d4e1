/*
 * Holds at most one cache entry per bucket plus the next trie level. Reachability runs upward: a
 * node in the eviction list holds its bucket as owner, and each child holds its parent, while
 * parents reach children only through weak references. A bucket chain therefore stays reachable
 * while a linked node points into it and may be collected once its nodes are detached. Reads
 * compare keys without locking; put and child synchronize on the bucket.
 */
package com.hv.nitroCache.store2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/*
 * Trie node holding its 16 children through weak references and
 * its entry through a strong reference.
 */
public class IndexBucket<T, K> {

	/**
	 * Slots 0 to 15 hold the children for one hex digit of the hash; each stays null until first
	 * used, and its referent may later be cleared by the collector.
	 */
	private Reference<IndexBucket<T,K>> slot0 = null;

	private Reference<IndexBucket<T,K>>  slot1 = null;

	private Reference<IndexBucket<T,K>>  slot2 = null;

	private Reference<IndexBucket<T,K>>  slot3 = null;

	private Reference<IndexBucket<T,K>>  slot4 = null;

	private Reference<IndexBucket<T,K>>  slot5 = null;

	private Reference<IndexBucket<T,K>>  slot6 = null;

	private Reference<IndexBucket<T,K>>  slot7 = null;

	private Reference<IndexBucket<T,K>>  slot8 = null;

	private Reference<IndexBucket<T,K>>  slot9 = null;

	private Reference<IndexBucket<T,K>>  slot10 = null;

	private Reference<IndexBucket<T,K>>  slot11 = null;

	private Reference<IndexBucket<T,K>>  slot12 = null;

	private Reference<IndexBucket<T,K>>  slot13 = null;

	private Reference<IndexBucket<T,K>>  slot14 = null;

	private Reference<IndexBucket<T,K>>  slot15 = null;

	/**
	 * The bucket's node in the eviction list, or null; it is volatile so that unlocked readers see
	 * the node most recently installed by put.
	 */
	private volatile LinkedNode<T,K> entry = null;

	private static int created = 0;

	private static int reused = 0;

	/**
	 * Parent bucket, set by child; this strong link keeps the ancestors reachable while a child
	 * is.
	 */
	private IndexBucket<T,K> owner = null;

	public IndexBucket() {
		created++;
	}

	/**
	 * Returns a value only when the stored node's key equals the given key, so a bucket that a
	 * colliding key has taken over reads as empty; a null key or node yields null.
	 */
	public K get(T key) {
		LinkedNode<T, K> node = entry;

		try {
			if (node != null && key != null && node.key() != null
					&&  key.equals(node.key())) {
				return node.value();
			}
		} catch (NullPointerException e) {
			return null;
		}
		return null;
	}
	/**
	 * Matches keys as get does, but a hit also offers the node to the history queue so the
	 * asynchronous list can move it to the head.
	 */
	public K getAndTouch(T key, AsyncEvictionList<T, K> history) {
		LinkedNode<T,K> node = entry;
		try {
			if (node != null && key != null && node.key() != null
					&&  key.equals(node.key())) {
				history.enqueue(node);
				return node.value();
			}
		} catch (NullPointerException e) {
			return null;
		}
		return null;
	}

	/**
	 * Locks this bucket, then the history, always in that order. An existing equal key loses its
	 * old node first, as does another key sharing this bucket when a new entry replaces it. A null
	 * key or value clears the bucket only if it held that key and returns the old value; otherwise
	 * the bucket is left as it was.
	 */
	public synchronized K put(T key, K value, EvictionList<T, K> history) {
		K oldValue = null; 
		boolean remove=false;
		synchronized(history){
			LinkedNode<T, K> oldNode = entry;
			oldValue=get(key);
			// With the bucket holding k1, put(k2, v) for a colliding k2 finds no old value, but
			// the second clause still removes k1's node, so k2 replaces it and null is returned;
			// put(k2, null) leaves k1 in place.
			if (oldValue!= null || (oldNode != null && key != null && value != null)) {
				remove=true;
				history.remove(oldNode);
			}
			
			if (key != null && value != null) {
				// The node returned by history.put becomes the entry and gets this bucket as
				// owner, which keeps the bucket reachable.
				entry = history.put(key, value);
				entry.setOwner(this);
			}else{
				if(remove)// reset entry only if old value was not null/ other wise keep  old values
					entry=null;				
			}
			return oldValue;
		}
	}

	/**
	 * Returns the child for index i, creating a bucket and a new weak reference when the slot is
	 * empty or its referent was collected; the child then points back to this bucket as owner. An
	 * index outside 0 to 15 matches no case and leaves child null, so setOwner throws
	 * NullPointerException; HashIndex only passes values masked with 0xF.
	 */
	synchronized public IndexBucket<T,K> child(int i){

		IndexBucket<T,K> child=null;
		WeakReference<IndexBucket<T,K>> wr=null;
		switch (i) {
		case 0:
			if (slot0 != null && (child = slot0.get())!= null)
				wr=null;
			else
				slot0=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 1:
			if (slot1!= null && (child = slot1.get())!= null)
				wr=null;
			else
				slot1=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 2:
			if (slot2!= null && (child = slot2.get())!= null)
				wr=null;
			else
				slot2=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 3:
			if (slot3 != null && (child = slot3.get())!= null)
				wr=null;
			else
				slot3=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 4:		
			if (slot4!= null && (child = slot4.get())!= null)
				wr=null;
			else
				slot4=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 5:
			if (slot5 != null && (child = slot5.get())!= null)
				wr=null;
			else
				slot5=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 6:
			if (slot6!= null && (child = slot6.get())!= null)
				wr=null;
			else
				slot6=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 7:
			if (slot7!= null && (child = slot7.get())!= null)
				wr=null;
			else
				slot7=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 8:
			if (slot8!= null && (child = slot8.get()) != null)
				wr=null;
			else
				slot8=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 9:
			if (slot9 != null && (child = slot9.get())!= null)
				wr=null;
			else
				slot9=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 10:
			if (slot10!= null && (child = slot10.get())!= null)
				wr=null;
			else
				slot10=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 11:
			if (slot11 != null && (child = slot11.get())!= null)
				wr=null;
			else
				slot11=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 12:
			if (slot12!= null && (child = slot12.get())!= null)
				wr=null;
			else
				slot12=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 13:
			if (slot13!= null && (child = slot13.get())!= null)
				wr=null;
			else
				slot13=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 14:
			if (slot14!= null && (child = slot14.get())!= null)
				wr=null;
			else
				slot14=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		case 15:
			if (slot15 != null && (child = slot15.get())!= null)
				wr=null;
			else
				slot15=wr=new WeakReference<IndexBucket<T,K>>(child=new IndexBucket<T,K>());
			break;
		}
		child.setOwner(this);
		return child;
	}
	/**
	 * Counterpart of child for lookups only: returns null for an empty slot, a cleared reference
	 * or an index outside 0 to 15, and never creates or changes a slot.
	 */
	public IndexBucket<T,K> existingChild(int i) {
		IndexBucket<T,K> rc=null;
		switch (i) {
		case 0:
			rc= slot0!=null?slot0.get():null;
			break;
		case 1:
			rc= slot1!=null?slot1.get():null;
			break;
		case 2:
			rc = slot2!=null?slot2.get():null;
			break;
		case 3:
			rc= slot3!=null?slot3.get():null;
			break;
		case 4:
			rc= slot4!=null?slot4.get():null;
			break;
		case 5:
			rc= slot5!=null?slot5.get():null;
			break;
		case 6:
			rc= slot6!=null?slot6.get():null;
			break;
		case 7:
			rc= slot7!=null?slot7.get():null;
			break;
		case 8:
			rc= slot8!=null?slot8.get():null;
			break;
		case 9:
			rc= slot9!=null?slot9.get():null;
			break;
		case 10:
			rc= slot10!=null?slot10.get():null;
			break;
		case 11:
			rc= slot11!=null?slot11.get():null;
			break;
		case 12:
			rc= slot12!=null?slot12.get():null;
			break;
		case 13:
			rc= slot13!=null?slot13.get():null;
			break;
		case 14:
			rc= slot14!=null?slot14.get():null;
			break;
		case 15:
			rc= slot15!=null?slot15.get():null;
			break;
		}
		return rc;
	}
	/**
	 * child calls this on every visit, so an existing child's owner is reassigned to the same
	 * parent.
	 */
	public void setOwner(IndexBucket<T,K> br){
		owner=br;
	}
}
