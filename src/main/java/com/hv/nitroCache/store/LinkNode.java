/*
 * Holds one cache entry in the store's list. Every accessor locks the node, and unlink clears both
 * neighbours and the bucket link so the node reads as removed.
 */
package com.hv.nitroCache.store;

public class LinkNode<X,Y> implements Link<X,Y> {

	private X key = null;

	private Y value = null;
	
	Link<X,Y> next = null;
	
	Link<X,Y> prev = null;
	
	IndexBucket<X,Y> bucket = null;
	
	/**
	 * Set when the node is put on the promotion queue and cleared by promote, so a node sits in
	 * the queue at most once at a time.
	 */
	boolean queued = false;
	
	private static int instanceCount = 0;

	public LinkNode(X key, Y value) {
		this.key = key;
		this.value = value;
		instanceCount++;
	}

	@Override
	synchronized public X key() {
		return key;
	}

	@Override
	synchronized public Y value() {
		return value;
	}

	@Override
	synchronized public Link<X, Y> getPrev() {
		return prev;
	}

	@Override
	synchronized public Link<X, Y> getNext() {
		return next;
	}
	
	@Override
	synchronized public <T extends Link<X, Y>> void setPrev(T prev) {
		this.prev = prev;
	}

	@Override
	synchronized public <T extends Link<X, Y>> void setNext(T next) {
		this.next = next;
	}

	@Override
	synchronized public void unlink() {
		next = null;
		prev = null;
		bucket = null;
	}

	@Override
	synchronized public void setBucket(IndexBucket<X, Y> bucket) {
		this.bucket = bucket;
	}
	
    
}
