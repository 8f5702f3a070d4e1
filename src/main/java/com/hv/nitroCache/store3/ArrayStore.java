package com.hv.nitroCache.store3;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ArrayStore<X,Y> {
	
	private int capacity = 0;
	
	private AtomicInteger writeCounter = new AtomicInteger(0);
	
	private Entry<X,Y>[] entries = null;
	
	private int offset = 0; //for when index becomes -ve
	
	private AtomicInteger size = new AtomicInteger(0);
	
	public ArrayStore(int capacity){
		this.capacity = capacity;
		// keeps the round robin going after the counter overflows
		offset = Integer.MAX_VALUE %this.capacity +1; 
		entries = new Entry[this.capacity];
	}
	
	@SuppressWarnings("unchecked")
	public Entry<X,Y> put(X key, Y value){
		// The counter starts at 0, so the first entry lands in slot 1; a full lap overwrites the
		// oldest slot.
		int idx = indexOf(writeCounter.incrementAndGet());
		
		// size never grows beyond capacity
		if(size.get() < capacity) size.incrementAndGet();
		
		Entry<X,Y> newEntry = new SimpleEntry<X,Y>(key, value);
		
		// clear the overwritten entry, so its key reads null through the trie
		if(entries[idx] != null) entries[idx].clear();
		
		// add entries
		entries[idx] = newEntry;
		newEntry.setIndex(idx); // marked index so as to remove
		return newEntry;
	}
	
	/**
	 * Clears the entry but leaves it in its array slot, where snapshot skips it by its null key.
	 */
	public Entry<X, Y> remove(Entry<X, Y> e) {
		if(e == null) return null; 
		
		e.clear();
		size.decrementAndGet();
		return e;
	}
	
	/* This is overridden by subclasses for specific data access 
	 * and update.*/
	public synchronized Entry<X, Y> access(Entry<X, Y> entry) {
		return entry;
	}
	
	// Not a real size, but tentative to a good extent
	public int size() {
		return size.get();
	}
	
	public Map<X,Y> snapshot(){
		Map<X,Y> map = new HashMap<X,Y>();
		X key = null;
		Y value = null;
		
		// Unfilled or cleared slots are skipped; a repeated key keeps the later slot's value.
		for (Entry<X, Y> entry : entries) {
			try {
				if(entry != null 
						&& (key = entry.getKey()) != null
						&& (value = entry.getValue()) != null) map.put(key, value);
			}catch(Exception e){
				//ignore
			}
		}
		return map;
	}
	
	public void shutdown() {
		System.out.println("Shut down invoked");
	}
	
	/* Round robin strategy - index increments with every element added.
	 * When first lap is completed, we overwrite the oldest 
	 * slot which is equal to the next available slot.
	 * */
	public int indexOf(int counterVal) {
		int ret = 0;
		if(counterVal < 0) {
			ret = (int) (((long) counterVal - Integer.MIN_VALUE + offset) % capacity);
		}else {
			ret = (counterVal) % capacity;
		}
		
		return ret;
	}
}
