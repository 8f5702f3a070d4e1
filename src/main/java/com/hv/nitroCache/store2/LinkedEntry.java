/*
 * List node holding one key and value, with package-visible fields the list classes read directly:
 * next leads to the newer neighbour, prev to the older, owner to the indexing bucket, and queued
 * marks a pending promotion. Accessors lock the entry itself.
 */
package com.hv.nitroCache.store2;

public class LinkedEntry<X, Y> implements LinkedNode<X, Y> {

	private X key = null;

	private Y value = null;

	LinkedNode<X, Y> next = null;

	LinkedNode<X, Y> prev = null;

	IndexBucket<X, Y> owner = null;

	boolean queued = false;

	private static int created = 0;

	public LinkedEntry(X key, Y value) {
		this.key = key;
		this.value = value;
		created++;
	}

	public synchronized X key() {
		return key;
	}

	@Override
	public synchronized Y value() {
		return value;
	}

	@Override
	public synchronized LinkedNode<X, Y> getPrev() {
		return prev;
	}

	@Override
	public synchronized LinkedNode<X, Y> getNext() {
		return next;
	}

	@Override
	public synchronized <T extends LinkedNode<X, Y>> void setPrev(T right) {
		prev = right;
	}

	@Override
	public synchronized <T extends LinkedNode<X, Y>> void setNext(T left) {
		next = left;
	}

	/**
	 * Clearing both links lets remove and moveToHead skip the node, and dropping owner releases
	 * its bucket.
	 */
	@Override
	public synchronized void detach() {
		next = null;
		prev = null;
		owner = null;
	}

	@Override
	public synchronized void setOwner(IndexBucket<X, Y> owner) {
		this.owner = owner;

	}
}
