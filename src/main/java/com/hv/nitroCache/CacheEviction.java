/*
 * Eviction policy constants compared by identity; the private constructors allow no other
 * instances, and toString returns the name given at creation.
 */
package com.hv.nitroCache;

public final class CacheEviction {
	private String name = null;
	public static final CacheEviction FIFO = new CacheEviction("FIFO");
	public static final CacheEviction FIFO_V2 = new CacheEviction("FIFO_V2");
	public static final CacheEviction LRU =  new CacheEviction("LRU");
	private CacheEviction(){};
	private CacheEviction(String name){
		this.name=name;
	}
	public String toString(){
		return name;
	}
}
