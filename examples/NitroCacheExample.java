/*
 * Fills a FIFO NitroCache of capacity 3 past its limit, then prints the contents after a read, an
 * overwrite and a removal, and shuts the cache down.
 */
import com.hv.nitroCache.CacheEviction;
import com.hv.nitroCache.NitroCache;

/**
 * A FIFO cache of capacity 3: the fourth put evicts the oldest entry.
 */
public class NitroCacheExample {

	public static void main(String[] args) {
		NitroCache<String, Integer> cache = NitroCache.getInstance(3, CacheEviction.FIFO);
		cache.put("one", 1);
		cache.put("two", 2);
		cache.put("three", 3);
		// The fourth put into the full cache drops "one", the earliest insertion.
		cache.put("four", 4);
		System.out.println("After four puts: " + cache.entrySet());
		System.out.println("get(\"two\") = " + cache.get("two"));
		System.out.println("put(\"three\", 33) returned " + cache.put("three", 33));
		System.out.println("remove(\"four\") returned " + cache.remove("four"));
		System.out.println("size = " + cache.size() + ", keys = " + cache.keySet());
		cache.shutdown();
	}
}
