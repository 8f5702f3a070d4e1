/*
 * Tests NitroCache, the Map-style wrapper from getInstance, and four Cache implementations from
 * the store, store2, memory and store3 packages. The scenarios cover FIFO eviction order, LRU
 * sparing an entry that was read, FIFO_V2 batch eviction, null-key handling, single-entry lists
 * and integer keys with extreme hash codes.
 */
package com.hv.nitroCache;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class NitroCacheTest {

	@Test
	public void fifoMap() {
		NitroCache<String, Integer> cache = NitroCache.getInstance(3, CacheEviction.FIFO);
		assertTrue(cache.isEmpty());
		assertNull(cache.put("a", 1));
		assertEquals(1, cache.put("a", 10));
		assertEquals(10, cache.get("a"));
		cache.putAll(Map.of("b", 2, "c", 3));
		// A null map passed to putAll must be accepted without an exception.
		cache.putAll(null);
		assertTrue(cache.containsKey("b"));
		assertFalse(cache.containsKey("x"));
		// With a, b and c filling capacity 3, this put evicts a, the earliest inserted.
		cache.put("d", 4);
		assertEquals(3, cache.size());
		assertEquals(Set.of("b", "c", "d"), cache.keySet());
		assertTrue(cache.values().containsAll(Set.of(2, 3, 4)));
		assertEquals(3, cache.entrySet().size());
		assertEquals(2, cache.remove("b"));
		assertEquals(Set.of("c", "d"), cache.keySet());
		cache.clear();
		assertTrue(cache.isEmpty());
		// After clear the insertion order starts over, so of w, x, y and z only w is evicted.
		for (String key : new String[] { "w", "x", "y", "z" })
			cache.put(key, 0);
		assertEquals(Set.of("x", "y", "z"), cache.keySet());
		cache.shutdown();
	}

	@Test
	public void lruMapKeepsWhatWasRead() throws Exception {
		NitroCache<String, Integer> cache = NitroCache.getInstance(1000, CacheEviction.LRU);
		for (int i = 0; i < 1000; i++)
			cache.put("k" + i, i);
		assertEquals(0, cache.get("k0"));
		Thread.sleep(200);
		// The cache holds 1000 entries at capacity, and this overflowing put is expected to leave
		// 901 (1001 minus 100). The read keeps k0, while k1 to k100, the least recently used, are
		// removed.
		cache.put("k1000", 1000);
		Set<String> keys = cache.keySet();
		assertEquals(901, cache.size());
		assertTrue(keys.contains("k0"));
		for (int i = 1; i <= 100; i++)
			assertFalse(keys.contains("k" + i));
		assertTrue(keys.contains("k101") && keys.contains("k1000"));
		cache.shutdown();
	}

	@Test
	public void fifoV2MapEvictsATenthAtOnce() {
		NitroCache<String, Integer> cache = NitroCache.getInstance(100, CacheEviction.FIFO_V2);
		assertNull(cache.put("k0", 0));
		assertEquals(0, cache.put("k0", 10));
		assertEquals(10, cache.remove("k0"));
		// After the removal the cache is empty. Putting k0 to k100, 101 entries into capacity 100,
		// is expected to leave 51, with k0 to k49 dropped and k50 onward kept.
		for (int i = 0; i <= 100; i++)
			cache.put("k" + i, i);
		assertEquals(51, cache.size());
		assertFalse(cache.keySet().contains("k49"));
		assertTrue(cache.keySet().contains("k50"));
		cache.shutdown();
	}

	@Test
	public void errorPaths() {
		NitroCache<String, Integer> map = NitroCache.getInstance(3, CacheEviction.FIFO);
		assertThrows(UnsupportedOperationException.class, () -> map.containsValue(1));
		// A raw Cache array is used because Java cannot create arrays of a generic type, and the
		// assignment is unchecked.
		Cache<String, Integer>[] caches = new Cache[] { com.hv.nitroCache.store.AbstractCache.create(3, CacheEviction.FIFO),
				com.hv.nitroCache.store2.CacheFactory.create(3, CacheEviction.FIFO),
				com.hv.nitroCache.memory.TrieCache.create(3, CacheEviction.FIFO_V2),
				com.hv.nitroCache.store3.AbstractCache.create(3, CacheEviction.FIFO_V2) };
		for (Cache<String, Integer> cache : caches) {
			assertNull(cache.get(null));
			assertThrows(RuntimeException.class, () -> cache.put(null, 1));
		}
		assertNull(map.get(null));
		assertThrows(RuntimeException.class, () -> map.put(null, 1));
	}

	@Test
	public void onlyNodeLeavesTheList() {
		for (CacheEviction eviction : new CacheEviction[] { CacheEviction.FIFO, CacheEviction.LRU }) {
			NitroCache<String, Integer> cache = NitroCache.getInstance(10, eviction);
			// With a single entry, overwriting and then removing it must leave the size, key set
			// and values empty in both FIFO and LRU.
			cache.put("a", 0);
			assertEquals(0, cache.put("a", 1));
			assertEquals(1, cache.size());
			assertEquals(java.util.List.of(1), new java.util.ArrayList<Integer>(cache.values()));
			assertEquals(1, cache.remove("a"));
			assertEquals(0, cache.size());
			assertTrue(cache.isEmpty());
			assertTrue(cache.keySet().isEmpty());
			cache.shutdown();
		}
		NitroCache<String, Integer> one = NitroCache.getInstance(1, CacheEviction.FIFO);
		one.put("a", 1);
		one.put("b", 2);
		assertEquals(Set.of("b"), one.keySet());
	}

	@Test
	public void hashEdgeKeysInEachTrie() {
		Cache<Integer, String>[] caches = new Cache[] { com.hv.nitroCache.store.AbstractCache.create(10, CacheEviction.FIFO),
				com.hv.nitroCache.store2.CacheFactory.create(10, CacheEviction.FIFO),
				com.hv.nitroCache.memory.TrieCache.create(10, CacheEviction.FIFO_V2),
				com.hv.nitroCache.store3.AbstractCache.create(10, CacheEviction.FIFO_V2) };
		for (Cache<Integer, String> cache : caches) {
			// Integer hash codes equal the values, so these keys hash to no bits set, all bits set
			// and only the sign bit set. Every implementation must store and find each one.
			cache.put(0, "root");
			cache.put(-1, "all nibbles");
			cache.put(Integer.MIN_VALUE, "min");
			assertEquals("root", cache.get(0));
			assertEquals("all nibbles", cache.get(-1));
			assertEquals("min", cache.get(Integer.MIN_VALUE));
		}
	}
}
