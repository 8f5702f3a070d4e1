/*
 * Cache built from a Trie index over a RingBuffer store. create first prepares sun.misc.Unsafe and
 * the child-field offsets that TrieNode needs, and falls back to store3.AbstractCache if that
 * fails. It then picks a plain ring buffer for FIFO_V2, or a queued one whose gets report each hit
 * back to it. Gets and puts go through the trie, while size and asMap come from the ring buffer.
 */
package com.hv.nitroCache.memory;

import com.hv.nitroCache.Cache;
import com.hv.nitroCache.CacheEviction;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TrieCache<X, Y>  implements Cache<X, Y> {

	protected Trie<X, Y> trie = null;
	protected RingBuffer<X, Y> storage = null;

	abstract RingBuffer<X, Y> createStorage();

	static sun.misc.Unsafe unsafe = null;
	static long[] fieldOffsets = null;
	static boolean initialized = false;

	private TrieCache(int capacity) {
		trie = new Trie<X, Y>();
		storage = createStorage();
	}

	@Override
	public Y get(X key) {
		return trie.get(key);
	}

	@Override
	public Y put(X key, Y value) {
		return trie.put(key, value, storage);
	}

	@Override
	public void shutdown() {
		System.out.println("Shutting down cache :" + this);
		storage.shutdown();
		trie = null;
		storage = null;
	}

	public static <X, Y> Cache<X, Y> create(int capacity, CacheEviction eviction) {
		try {
			// Any failure to obtain Unsafe or the offsets gives the alternative cache instead of
			// an exception.
			initUnsafe();
		} catch (Exception e) {
			return com.hv.nitroCache.store3.AbstractCache.create(capacity, eviction);
		}

		if (eviction == CacheEviction.FIFO_V2) {
			return new TrieCache<X, Y>(capacity) {
				@Override
				RingBuffer<X, Y> createStorage() {
					return new RingBuffer<X, Y>(capacity);
				}
			};
		} else {
			return new TrieCache<X, Y>(capacity) {
				@Override
				RingBuffer<X, Y> createStorage() {
					return new QueuedRingBuffer<X, Y>(capacity);
				}

				@Override
				public Y get(X key) {
					// Tracked gets hand each hit entry to the queued buffer, so a get can block
					// while that buffer's queue is full.
					return trie.getTracked(key, (QueuedRingBuffer<X, Y>) storage);
				}

			};
		}

	}

	public synchronized static void initUnsafe() {
		// The flag is set only after both steps succeed, so a failed attempt is retried on the
		// next call; the method lock keeps setup to one thread.
		if (initialized) {
			return;
		}

		try {

			Field theUnsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			theUnsafeField.setAccessible(true);
			unsafe = (sun.misc.Unsafe) theUnsafeField.get(sun.misc.Unsafe.class);
			fieldOffsets = computeOffsets(referenceFields());
			initialized = true;

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static final Field[] referenceFields() {
		List<Field> list = new ArrayList<Field>();
		for (Field field : com.hv.nitroCache.store.IndexBucket.class.getDeclaredFields()) {
			Class<?> fieldType = field.getType();
			// Only fields declared exactly as Reference count, so a field of a subclass type such
			// as WeakReference is skipped. TrieNode reads fieldOffsets at indexes 0 to 15.
			if (fieldType == Reference.class) {
				System.out.println(" Reference class found ");
				list.add(field);
			} else {
				System.out.println("Different type found: " + fieldType.getName());
			}
		}
		return list.toArray(new Field[0]);
	}

	public static final long[] computeOffsets(Field[] fields) {
		long[] offsets = new long[fields.length];
		int index = 0;
		for (Field field : fields) {
			offsets[index++] = unsafe.objectFieldOffset(field);
		}
		return offsets;
	}

	@Override
	public Map<X, Y> asMap() {
		return storage.snapshot();
	}

	@Override
	public int size() {
		return storage.size();
	}

}
