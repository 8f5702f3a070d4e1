package com.hv.nitroCache.store3;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class has rights to update the store and data in node at the same
 * time as they can be entered within the same lock.(class level methods)
 */
public class TrieNode<T,K>{
	/**
	 * Children are weak references: a node stays reachable only through its entry's owner link or
	 * a child's parent link, and a collected child reads as absent.
	 */
	private Reference<TrieNode<T, K>> child0 	= null;
	private Reference<TrieNode<T, K>> child1 	= null;
	private Reference<TrieNode<T, K>> child2 	= null;
	private Reference<TrieNode<T, K>> child3  = null;
	private Reference<TrieNode<T, K>> child4 	= null;
	private Reference<TrieNode<T, K>> child5 	= null;
	private Reference<TrieNode<T, K>> child6 	= null;
	private Reference<TrieNode<T, K>> child7 	= null;
	private Reference<TrieNode<T, K>> child8 	= null;
	private Reference<TrieNode<T, K>> child9 	= null;
	private Reference<TrieNode<T, K>> child10 = null;
	private Reference<TrieNode<T, K>> child11 = null;
	private Reference<TrieNode<T, K>> child12 = null;
	private Reference<TrieNode<T, K>> child13 = null;
	private Reference<TrieNode<T, K>> child14 = null;
	private Reference<TrieNode<T, K>> child15 = null;
	
	/**
	 * lookupCount grows on every get, including those made inside put; feedCount grows on every
	 * getAndEnqueue.
	 */
	public static AtomicLong lookupCount = new AtomicLong(0);
	public static AtomicLong feedCount = new AtomicLong(0);
	
	/**
	 * Volatile because get and getAndEnqueue read it without holding the node's lock.
	 */
	private volatile Entry<T,K> entry = null;
	
	// instance counters
	private static int instanceCount = 0;
	private static int totalCount = 0;
	
	private TrieNode<T, K> parent = null;
	
	public TrieNode() {
		instanceCount = instanceCount +1;
	}
	
	/**
	 * Unsynchronized lookup; returns null when the stored key does not match.
	 */
	public K get(T key) {
		// Entry is re-read on each test; if another thread nulls it in between, the
		// NullPointerException is caught as a miss.
		lookupCount.incrementAndGet();
		try {
			return (entry == null || key == null || entry.getKey() == null ||!key.equals(entry.getKey()))
						? null : entry.getValue();
		}catch(NullPointerException e) {
			return null;
		}
	}
	
	/**
	 * get wrapper for queue-store that queues the found entry.
	 */
	public K getAndEnqueue(T key, QueueStore<T, K> store) {
		// Enqueues only on a key match, before reading the value; enqueue blocks while the queue
		// is full.
		feedCount.incrementAndGet();
		try {
			if(entry == null || key == null || entry.getKey() == null
					||!key.equals(entry.getKey())) return null;
			
			// queue the entry so the store can process the access
			store.enqueue(entry); 
			return entry.getValue();
			
		}catch(NullPointerException e) {
			return null;
		}
	}
	
	/**
	 * A null obj with a matching key deletes and returns the old value; a null key or obj
	 * otherwise changes nothing.
	 */
	public synchronized K put(T key, K obj, ArrayStore<T,K> store) {
			// if replacing the object, store old value
			K old = null;
			
			// if overriding entry, store old one for deletion purpose
			Entry<T,K> oldEntry = entry;
			
			// Delete path: the node drops the entry before the store clears it.
			if(((old = get(key)) != null)
					&& obj == null) {
				// if deleting entry, then remove the pointing to the key, value
				// all from trie and store ( no eviction happens as we remove)
				this.entry = null;
				store.remove(oldEntry);
			}
			
			// no need to do anything further if key or value is null
			if(key == null || obj == null) return old;
			
				// Empty node, or an entry the store has cleared: the store allocates a new entry.
				if(oldEntry == null || oldEntry.getKey() == null) {
					this.entry = store.put(key, obj);
					// The owner link keeps this node, and through parent links its ancestors,
					// reachable while the store holds the entry.
					this.entry.setOwner(this);
					return old;
				} else {
				// update new entries with key, value.
					this.entry.set(key, obj);
					this.entry.setOwner(this);
					
				}
			return old; 
	}
	
	/**
	 * Locked on this node so two writers cannot create two children for one slot; a collected
	 * child is replaced by a fresh empty node.
	 */
	public synchronized TrieNode<T, K> getOrCreateChild(int i) {
		TrieNode<T, K> respNode = null;
		WeakReference<TrieNode<T,K>> ref = null;
		
			switch(i) {
			case 0: // 0000
				if(child0 == null || (respNode = child0.get()) == null) {
					// init this object as we are going to write there
					child0 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				} 
				break;
			
			case 1:// 0001
				if(child1 ==null || (respNode = child1.get()) == null) {
					child1 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 2:// 0010
				if(child2 ==null || (respNode = child2.get()) == null) {
					child2 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 3:// 0011
				if(child3 ==null || (respNode = child3.get()) == null) {
					child3 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 4:// 0100
				if(child4 ==null || (respNode = child4.get()) == null) {
					child4 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 5:// 0101
				if(child5 ==null || (respNode = child5.get()) == null) {
					child5 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 6:// 0110
				if(child6 ==null || (respNode = child6.get()) == null) {
					child6 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 7:// 0111
				if(child7 ==null || (respNode = child7.get()) == null) {
					child7 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 8:// 1000
				if(child8 ==null || (respNode = child8.get()) == null) {
					child8 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 9:// 1001
				if(child9 ==null || (respNode = child9.get()) == null) {
					child9 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 10:// 1010
				if(child10 ==null || (respNode = child10.get()) == null) {
					child10 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 11:// 1011
				if(child11 ==null || (respNode = child11.get()) == null) {
					child11 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 12:// 1100
				if(child12 ==null || (respNode = child12.get()) == null) {
					child12 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 13:// 1101
				if(child13 ==null || (respNode = child13.get()) == null) {
					child13 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 14:// 1110
				if(child14 ==null || (respNode = child14.get()) == null) {
					child14 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
			case 15:// 1111
				if(child15 ==null || (respNode = child15.get()) == null) {
					child15 = ref = new WeakReference<TrieNode<T,K>>(respNode = new TrieNode<T,K>());
				}
				break;
		}
		
		// Indices outside 0 to 15 leave respNode null and throw here.
		respNode.setParent(this);
		
		return respNode;
	}
	
	/**
	 * Lock-free read; absent, collected or out-of-range children all give null.
	 */
	public TrieNode<T,K> getChild(int i){
		switch(i) {
			case 0: // 0000
				return child0 != null ? child0.get() : null;
			case 1:// 0001
				return child1 != null ?child1.get() : null;
			case 2:// 0010
				return child2 != null ?child2.get() : null;
			case 3:// 0011
				return child3 != null ?child3.get() : null;
			case 4:// 0100
				return child4 != null ?child4.get() : null;
			case 5:// 0101
				return child5 != null ?child5.get() : null;
			case 6:// 0110
				return child6 != null ?child6.get() : null;
			case 7:// 0111
				return child7 != null ?child7.get() : null;
			case 8:// 1000
				return child8 != null ?child8.get() : null;
			case 9:// 1001
				return child9 != null ?child9.get() : null;
			case 10:// 1010
				return child10 != null ?child10.get() : null;
			case 11:// 1011
				return child11 != null ?child11.get() : null;
			case 12:// 1100
				return child12 != null ?child12.get() : null;
			case 13:// 1101
				return child13 != null ?child13.get() : null;
			case 14:// 1110
				return child14 != null ?child14.get() : null;
			case 15:// 1111
				return child15 != null ?child15.get() : null;
		}
		return null;
	}

	public void setParent(TrieNode<T,K> node) {
		parent = node;
	}
}
