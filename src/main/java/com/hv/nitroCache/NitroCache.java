/*
 * Adapts a Cache to java.util.Map by forwarding each call to a wrapped cache. The constructor and
 * clear get that cache from AbstractCache.create and fall back to TrieCache.create when it returns
 * null; capacity and eviction are kept only so clear can rebuild it. A null value marks absence:
 * remove stores null for the key, and containsKey reports false whenever get yields null. shutdown
 * leaves the cache field null, so no other call may follow it.
 */
package com.hv.nitroCache;

import com.hv.nitroCache.memory.TrieCache;
import com.hv.nitroCache.store.AbstractCache;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class NitroCache<K, V> implements Map<K, V> {

	private int capacity = 0;
	private CacheEviction eviction = null;
	private Cache<K, V> cache = null;
	
	public void shutdown(){
		System.out.println("Shutting down cache :"+this);
		cache.shutdown();
		cache=null;
	}
	private NitroCache(int capacity, CacheEviction eviction){
		super();
		this.capacity=capacity;
		this.eviction=eviction;
		cache = AbstractCache.create(capacity, eviction);
		if(cache==null)
			cache=TrieCache.create(capacity, eviction);
	}
	public static <X, Y> NitroCache<X, Y> getInstance(int capacity, CacheEviction eviction){
		return new NitroCache<X, Y>(capacity, eviction);
	}
	@Override
	public boolean isEmpty() {
		if(this.cache.size() == 0)
			return true;
		return false;
	}

	@Override
	public boolean containsKey(Object key) {
		if(this.cache.get((K) key)!=null)
			return true;
		return false;
	}

	@Override
	public boolean containsValue(Object value) {
		throw new UnsupportedOperationException("containsValue() is not supported");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void clear() {
		// The old cache is shut down before a new one with the same capacity and policy replaces
		// it.
		cache.shutdown();
		cache=AbstractCache.create(capacity, eviction);
		if(cache==null)
			cache= TrieCache.create(capacity, eviction);		
	}


	@Override
	public Set<K> keySet() {
		return cache.asMap().keySet();
	}

	@Override
	public Set<java.util.Map.Entry<K, V>> entrySet() {
		return cache.asMap().entrySet();
	}

	@Override
	public V get(Object key) {
		return this.cache.get((K) key);
	}

	@Override
	public V put(K key, V value) {
		return this.cache.put(key, value);
	}

	@Override
	public int size() {
		return this.cache.size();
	}

	@Override
	public V remove(Object key) {
		return this.cache.put((K) key, null);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		// A null map is ignored; entries are put one at a time, so a failure partway leaves the
		// earlier ones stored.
		if(map!=null){
			for(java.util.Map.Entry<? extends K, ? extends V> entry: map.entrySet())
				this.cache.put(entry.getKey(), entry.getValue());
		}
		else
			return;
	}

	@Override
	public Collection<V> values() {
		return cache.asMap().values();
	}
}
