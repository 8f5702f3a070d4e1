package com.hv.nitroCache.refs;

/**
 * This is a slot inside an entry, which will have key, value 
 */
public interface Slot <X,Y> {
	
}
