/*
 * Trie node holding at most one cache entry and sixteen child slots. Each child sits behind a
 * WeakReference and is addressed by index through Unsafe field offsets set up in TrieCache. Each
 * node keeps a strong link to its parent, and its entry's owner link points back at it, so while
 * the entry sits in a ring slot the path up to the root stays reachable. Once the entry is cleared
 * or overwritten, the branch can be reclaimed and later lookups miss.
 */
package com.hv.nitroCache.memory;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

public class TrieNode<T, K> {

	private Reference<TrieNode<T, K>> child0 = null;
	private Reference<TrieNode<T, K>> child1 = null;
	private Reference<TrieNode<T, K>> child2 = null;
	private Reference<TrieNode<T, K>> child3 = null;

	private Reference<TrieNode<T, K>> child4 = null;
	private Reference<TrieNode<T, K>> child5 = null;
	private Reference<TrieNode<T, K>> child6 = null;
	private Reference<TrieNode<T, K>> child7 = null;
	
	private Reference<TrieNode<T, K>> child8 = null;
	private Reference<TrieNode<T, K>> child9 = null;
	private Reference<TrieNode<T, K>> child10 = null;
	private Reference<TrieNode<T, K>> child11 = null;
	
	private Reference<TrieNode<T, K>> child12 = null;
	private Reference<TrieNode<T, K>> child13 = null;
	private Reference<TrieNode<T, K>> child14 = null;
	private Reference<TrieNode<T, K>> child15 = null;

	public static AtomicLong lookups = new AtomicLong(0);
	public static AtomicLong trackedLookups = new AtomicLong(0);
	private volatile CacheEntry<T, K> entry = null;
	private static int instanceCount = 0;
	private static int spare = 0;
	private TrieNode<T, K> parent = null;

	public TrieNode() {
		instanceCount++;
	}

	public K get(T key) {
		lookups.incrementAndGet();
		try {
			// A concurrent put can null the entry between these reads; the resulting
			// NullPointerException is treated as a miss, and a cleared entry's null key also reads
			// as a miss.
			if (entry != null && key != null && entry.getKey() != null && key.equals(entry.getKey())) {
				return entry.getValue();
			} else {
				return null;
			}
		} catch (NullPointerException e) {
			return null;
		}
	}

	public K getTracked(T key, QueuedRingBuffer<T, K> storage) {
		trackedLookups.incrementAndGet();
		try {
			if (entry != null && key != null && entry.getKey() != null && key.equals(entry.getKey())) {
				// The hit entry goes to the buffer's queue, which blocks while the queue is full.
				storage.enqueue(entry);
				return entry.getValue();
			} else {
				return null;
			}
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * A null value removes a matching entry. A missing or cleared entry is replaced by a new one.
	 * Otherwise the slot entry is reused in place, possibly for a different key with the same hash.
	 * The previous value for this key is returned, or null.
	 */
	public synchronized K put(T key, K value, RingBuffer<T, K> storage) {
		// oldEntry is captured first because the removal branch nulls this.entry.
		CacheEntry<T, K> oldEntry = this.entry;
		K existing = null;
		if ((existing = this.get(key)) != null) {
			if (value == null) {
				this.entry = null;
				storage.remove(oldEntry);
			}
		}
		if (key != null && value != null) {
			// Example: put a=1 on a fresh node inserts a new ring entry and returns null; put a=2
			// then updates that entry, keeps its ring slot and returns 1.
			if (oldEntry == null || oldEntry.getKey() == null) {
				this.entry = storage.insert(key, value);
				this.entry.setOwner(this);
				return existing;
			} else {
				oldEntry.replace(key, value);
				// replace dropped the owner link, so it is set again to keep this node reachable.
				this.entry.setOwner(this);
			}
		}
		return existing;
	}

	public synchronized TrieNode<T, K> childOrCreate(int idx) {
		TrieNode<T, K> result = null;

		// The method lock stops two threads from creating different children for the same index; a
		// child whose weak reference was cleared is recreated empty.
		Reference<TrieNode<T, K>> weakRef = (Reference<TrieNode<T, K>>) TrieCache.unsafe.getObject(this, TrieCache.fieldOffsets[idx]);

		if (weakRef == null || (result = weakRef.get()) == null) {
			result = new TrieNode<T, K>();
			TrieCache.unsafe.putObject(this, TrieCache.fieldOffsets[idx], new WeakReference<TrieNode<T, K>>(result));
		}
		result.setParent(this);
		return result;
	}

	public TrieNode<T, K> childIfPresent(int idx) {
		Reference<TrieNode<T, K>> weakRef = (Reference<TrieNode<T, K>>) TrieCache.unsafe.getObject(this, TrieCache.fieldOffsets[idx]);
		return weakRef != null ? weakRef.get() : null;
	}

	public void setParent(TrieNode<T, K> parent) {
		this.parent = parent;
	}
}
