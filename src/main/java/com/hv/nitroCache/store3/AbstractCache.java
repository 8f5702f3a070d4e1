/*
 * Implements Cache by pairing a NibbleTrie index, which locates a node from the key's hash, with
 * an ArrayStore holding entries in a fixed array. The create factory picks a plain ArrayStore for
 * FIFO_V2 and a QueueStore otherwise, whose get also enqueues the found entry.
 */
package com.hv.nitroCache.store3;

import com.hv.nitroCache.Cache;
import com.hv.nitroCache.CacheEviction;

import java.util.Map;

public abstract class AbstractCache<X,Y> implements Cache<X, Y>{

	protected NibbleTrie<X,Y> index = null;
	protected ArrayStore<X, Y> store = null;
	
	/**
	 * Only create's anonymous subclasses can call this private constructor; capacity reaches the
	 * store solely through createStore.
	 */
	private AbstractCache(int capacity) {
		index = new NibbleTrie<X,Y>();
		store = createStore();
	}
	
	abstract ArrayStore<X, Y> createStore();
	
	public Y get(X key) {
		return index.get(key);
	}
	
	public Y put(X key, Y obj) {
		return index.put(key, obj, store);
	}

	@Override
	public void shutdown() {
		System.out.println("Shutting down cache :" +this);
		this.store.shutdown();
		// Once both fields are nulled, any later call on this cache throws NullPointerException.
		index = null;
		store = null;
	}
	
	public static <X,Y> AbstractCache<X,Y> create(int capacity, CacheEviction eviction) {
		
		if (eviction == CacheEviction.FIFO_V2) {
			return new AbstractCache<X,Y>(capacity) {
					@Override	
					ArrayStore<X, Y> createStore() {
						return new ArrayStore<X,Y>(capacity);
					}
				};
		} else {
			return new AbstractCache<X,Y>(capacity){
				@Override	
				ArrayStore<X, Y> createStore() {
					return new QueueStore<X,Y>(capacity);
				}
				
				// in case of queue,we dont make a call to index.get but
				// trigger this custom get where the key will get queued.
				@Override
				public Y get(X key) {
					return index.getAndEnqueue(key, (QueueStore<X,Y>)store);	
				}
			};
		}
	}
	
	@Override
	public Map<X, Y> asMap() {
		return store.snapshot();
	}
	
	@Override
	public int size() {
		return store.size();
	}
}
