/*
 * Tests store2.CacheFactory, which returns null for FIFO_V2. Its FIFO and LRU caches return the
 * old value on put, treat a null value as removal and evict when full.
 */
package com.hv.nitroCache.store2;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.hv.nitroCache.Cache;
import com.hv.nitroCache.CacheEviction;

public class CacheFactoryTest {

	@Test
	public void fifoDropsTheOldest() {
		assertNull(CacheFactory.create(3, CacheEviction.FIFO_V2));
		Cache<String, Integer> cache = CacheFactory.create(3, CacheEviction.FIFO);
		assertNull(cache.put("a", 1));
		assertEquals(1, cache.put("a", 10));
		assertEquals(10, cache.get("a"));
		cache.put("b", 2);
		cache.put("c", 3);
		// Capacity 3 is full with a, b and c, so d evicts a.
		cache.put("d", 4);
		assertEquals(Map.of("b", 2, "c", 3, "d", 4), cache.asMap());
		assertEquals(3, cache.put("c", null));
		assertEquals(2, cache.size());
		cache.shutdown();
	}

	@Test
	public void lruKeepsWhatWasRead() throws Exception {
		Cache<String, Integer> cache = CacheFactory.create(1000, CacheEviction.LRU);
		for (int i = 0; i < 1000; i++)
			cache.put("k" + i, i);
		assertEquals(0, cache.get("k0"));
		Thread.sleep(200);
		// As with NitroCache, the overflowing put into 1000 entries is expected to leave 901. The
		// 100 least recently used keys, k1 to k100, go, while k0, which was read, stays.
		cache.put("k1000", 1000);
		Set<String> keys = cache.asMap().keySet();
		assertEquals(901, cache.size());
		assertTrue(keys.contains("k0"));
		for (int i = 1; i <= 100; i++)
			assertFalse(keys.contains("k" + i));
		cache.shutdown();
	}

	@Test
	public void onlyNodeLeavesTheList() {
		for (CacheEviction eviction : new CacheEviction[] { CacheEviction.FIFO, CacheEviction.LRU }) {
			Cache<String, Integer> cache = CacheFactory.create(10, eviction);
			cache.put("a", 1);
			// Nulling the only entry must leave an empty cache and an empty map view.
			assertEquals(1, cache.put("a", null));
			assertEquals(0, cache.size());
			assertTrue(cache.asMap().isEmpty());
			cache.shutdown();
		}
		Cache<String, Integer> one = CacheFactory.create(1, CacheEviction.FIFO);
		one.put("a", 1);
		one.put("b", 2);
		assertEquals(Map.of("b", 2), one.asMap());
	}
}
