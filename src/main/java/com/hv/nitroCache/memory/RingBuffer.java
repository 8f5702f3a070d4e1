/*
 * Fixed-size FIFO store for cache entries. Each insert takes the next slot from an ever-increasing
 * write counter and clears whatever entry held that slot, so once every slot is full the oldest
 * entry is evicted. count tracks entries for size, and snapshot reads the slots back into a map.
 */
package com.hv.nitroCache.memory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RingBuffer<X, Y> {
	private int capacity = 0;
	private AtomicInteger writeCounter = new AtomicInteger(0);

	private CacheEntry<X, Y>[] slots = null;
	private int wrapOffset = 0;
	private AtomicInteger count = new AtomicInteger(0);

	@SuppressWarnings("unchecked")
	public RingBuffer(int capacity) {
		this.capacity = capacity;
		// Capacity must be positive, since modulo by zero throws. wrapOffset keeps indexes
		// continuous when the counter overflows: with capacity 10, MAX_VALUE maps to 7, and the
		// next write, MIN_VALUE, maps to (0 + 8) % 10 = 8.
		this.wrapOffset = Integer.MAX_VALUE % this.capacity + 1;
		this.slots = new CacheEntry[this.capacity];
	}

	public CacheEntry<X, Y> insert(X key, Y value) {
		// The counter starts at 1, so with capacity 10 the first insert uses slot 1, the tenth
		// uses slot 0, and the eleventh overwrites slot 1.
		int idx = toIndex(writeCounter.incrementAndGet());
		if (count.get() < capacity) {
			count.incrementAndGet();
		}
		CacheEntry<X, Y> entry = new SimpleEntry<X, Y>(key, value);
		// The overwritten entry is cleared, so its key reads null through the trie.
		if (slots[idx] != null) {
			slots[idx].clear();
		}
		slots[idx] = entry;
		entry.setIndex(idx);
		return entry;
	}

	public CacheEntry<X, Y> remove(CacheEntry<X, Y> entry) {
		if (entry == null) {
			return null;
		}
		entry.clear();
		count.decrementAndGet();
		return entry;
	}

	public synchronized CacheEntry<X, Y> process(CacheEntry<X, Y> entry) {
		return entry;
	}

	public int size() {
		return count.get();
	}

	public Map<X, Y> snapshot() {
		Map<X, Y> result = new HashMap<X, Y>();
		X k = null;
		Y v = null;
		for (CacheEntry<X, Y> entry : slots) {
			try {
				// Cleared entries give a null key and are skipped; an exception from any entry is
				// swallowed so the snapshot still completes.
				if (entry != null && (k = entry.getKey()) != null && (v = entry.getValue()) != null) {
					result.put(k, v);
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	public void shutdown() {
		System.out.println("Shut down invoked");
	}

	public int toIndex(int write) {
		int idx = 0;
		if (write < 0) {
			idx = (int) (((long) write - Integer.MIN_VALUE + wrapOffset) % capacity);
		} else {
			idx = write % capacity;
		}
		return idx;
	}
}
