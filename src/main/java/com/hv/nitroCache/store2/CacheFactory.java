/*
 * Builds caches from a trie index plus an eviction list. put goes through the index, which records
 * each entry in the list, while size and asMap read the list. create chooses the list by policy: a
 * plain insertion-order list for FIFO, or for LRU an asynchronous one whose get queues hit nodes
 * for promotion. Any other policy yields null.
 */
package com.hv.nitroCache.store2;

import com.hv.nitroCache.Cache;
import com.hv.nitroCache.CacheEviction;

import java.util.Map;

public abstract class CacheFactory<X,Y> implements Cache<X, Y> {

	protected HashIndex<X, Y> index = null;

	protected EvictionList<X, Y> history = null;

	private CacheFactory(int capacity){
		this.index = new HashIndex<X, Y>();
		this.history=createHistory();	
	}

	abstract EvictionList<X, Y> createHistory();


	@Override
	public Y get(X key) {
		return index.get(key);
	}

	@Override
	public Y put(X key, Y value) {
		return index.put(key, value, history);
	}

	/**
	 * After this, both fields are null, so the instance cannot serve further calls.
	 */
	public void shutdown(){
		System.out.println("Shutting down cache :"+this);
		history.shutdown();
		index=null;
		history=null;
	}
	
	public static <X, Y> Cache<X,Y>  create(int capacity, CacheEviction eviction){
		if(eviction==CacheEviction.FIFO){
			return new CacheFactory<X, Y>(capacity) {
				@Override
				EvictionList<X, Y> createHistory() {
					return new EvictionList<X, Y>(capacity);
				}
			};
		}
		if(eviction==CacheEviction.LRU){
			return new CacheFactory<X,Y>(capacity) {
				@Override
				EvictionList<X, Y> createHistory() {
					return new AsyncEvictionList<X, Y>(capacity);
				}
				public Y get(X key) {
					return index.getAndTouch(key, (AsyncEvictionList<X,Y>) history);

				}
			};			
		}
		return null;
	}
	@Override
	public Map<X, Y> asMap() {
		return this.history.asMap();
	}

	@Override
	public int size() {
		return this.history.size();
	}	
}
