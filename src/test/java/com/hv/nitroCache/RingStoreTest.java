/*
 * Runs the same scenarios on memory.TrieCache and store3.AbstractCache through factory method
 * references, each in FIFO_V2 and LRU mode. It also checks how RingBuffer and ArrayStore turn an
 * int counter into a slot index.
 */
package com.hv.nitroCache;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.function.BiFunction;

import org.junit.jupiter.api.Test;

import com.hv.nitroCache.memory.RingBuffer;
import com.hv.nitroCache.memory.TrieCache;
import com.hv.nitroCache.store3.ArrayStore;

/**
 * memory.TrieCache and store3.AbstractCache: a trie over a ring of slots, in both of their modes.
 */
public class RingStoreTest {

	private static final CacheEviction[] MODES = { CacheEviction.FIFO_V2, CacheEviction.LRU };

	private static final BiFunction<Integer, CacheEviction, Cache<String, Integer>> MEMORY = TrieCache::create;

	private static final BiFunction<Integer, CacheEviction, Cache<String, Integer>> STORE3 = com.hv.nitroCache.store3.AbstractCache::create;

	private void ringJob(BiFunction<Integer, CacheEviction, Cache<String, Integer>> factory) {
		for (CacheEviction mode : MODES) {
			Cache<String, Integer> cache = factory.apply(3, mode);
			assertNull(cache.put("a", 1));
			assertNull(cache.put("b", 2));
			assertNull(cache.put("c", 3));
			assertEquals(1, cache.put("a", 10));
			assertEquals(10, cache.get("a"));
			// In both modes "a" is the entry evicted here, even though it was just overwritten and
			// read, so neither step renews its position.
			cache.put("d", 4);
			assertNull(cache.get("a"));
			assertEquals(3, cache.size());
			assertEquals(Set.of("b", "c", "d"), cache.asMap().keySet());
			// Putting a null value removes the key: the old value 2 is returned and the size drops
			// to 2.
			assertEquals(2, cache.put("b", null));
			assertNull(cache.get("b"));
			assertEquals(2, cache.size());
			cache.shutdown();
		}
	}

	@Test
	public void trieCache() {
		ringJob(MEMORY);
	}

	@Test
	public void arrayStore() {
		ringJob(STORE3);
	}

	@Test
	public void keyPutAgainAfterEvictionIsNewest() {
		for (BiFunction<Integer, CacheEviction, Cache<String, Integer>> factory : java.util.List.of(MEMORY, STORE3)) {
			for (CacheEviction mode : MODES) {
				Cache<String, Integer> cache = factory.apply(3, mode);
				cache.put("a", 1);
				cache.put("b", 2);
				cache.put("c", 3);
				cache.put("d", 4);
				// "a" was evicted by "d", so re-putting it returns null and evicts b. The next
				// put, e, then evicts c, which shows the re-put a counts as newest.
				assertNull(cache.put("a", 10));
				assertEquals(Set.of("a", "c", "d"), cache.asMap().keySet());
				cache.put("e", 5);
				System.gc();
				assertEquals(Set.of("a", "d", "e"), cache.asMap().keySet());
				assertEquals(10, cache.get("a"));
				cache.shutdown();
			}
		}
	}

	@Test
	public void ringIndexAcrossIntOverflow() {
		RingBuffer<String, Integer> ring = new RingBuffer<String, Integer>(10);
		ArrayStore<String, Integer> array = new ArrayStore<String, Integer>(10);
		// Expected indexes equal the counter read as unsigned modulo 10. MAX_VALUE gives
		// 2147483647 mod 10 = 7, and MIN_VALUE read as 2147483648 gives 8, so stepping past
		// overflow moves on one slot. -1 read as 4294967295 gives 5.
		assertEquals(7, ring.toIndex(Integer.MAX_VALUE));
		assertEquals(8, ring.toIndex(Integer.MIN_VALUE));
		assertEquals(7, array.indexOf(Integer.MAX_VALUE));
		assertEquals(8, array.indexOf(Integer.MIN_VALUE));
		assertEquals(5, ring.toIndex(-1));
		assertEquals(5, array.indexOf(-1));
	}
}
