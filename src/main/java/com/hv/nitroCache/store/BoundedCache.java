/*
 * Keeps entries in a doubly linked list capped at capacity, with the newest at head and the oldest
 * at tail. Each node's prev points to its older neighbour and its next to the newer one, so put
 * links after head and eviction removes tail, while promote moves a node to head. Every list
 * change holds this object's lock.
 */
package com.hv.nitroCache.store;

import java.util.HashMap;
import java.util.Map;

public class BoundedCache<X, Y> {

	protected Link<X, Y> head = null;

	private Link<X, Y> tail = null;

	private int capacity = 0;

	private int count = 0;

	public static volatile long sequence = 0;

	public BoundedCache(int capacity) {
		this.capacity = capacity;
	}

	protected synchronized void evict() {
		remove(tail);// evict the tail
	}

	public synchronized Link<X, Y> put(X key, Y value) {
		Link<X, Y> node = null;
		{
			if (node == null) {
				// With capacity 2 and two nodes, put evicts the tail first, so count goes from 2
				// to 1 and then back to 2.
				if (count < capacity) {
					node = new LinkNode<X, Y>(key, value);
				} else {
					evict();// evict the tail
					node = new LinkNode<X, Y>(key, value);
				}
			}
		}
		count++;
		if (count > capacity) {
			evict();
		}
		if (count > capacity) {
			System.out.println("**************size is more than _capacity");
		}
		if (head != null) {
			head.setNext(node);
			node.setPrev(head);
		}
		if (tail == null) {
			tail = node;
		}
		head = node; // make the new link as the head
		return head;
	}

	public synchronized Link<X, Y> remove(Link<X, Y> node) {
		// A node with neither neighbour counts as already removed, unless it is still the head: the
		// only node of the list.
		if (node == null || (node.getPrev() == null && node.getNext() == null && head != node)) {
			return null;
		}
		Link<X, Y> next = node.getNext();
		Link<X, Y> prev = node.getPrev();
		if (head == node) {
			head = prev;
		}
		if (tail == node) {
			tail = next;
		}

		if (next != null) {
			next.setPrev(prev);
		}

		if (prev != null) {
			prev.setNext(next);
		}
		node.unlink();
		count--;
		return node;
	}

	public synchronized Link<X, Y> promote(Link<X, Y> node) {
		// A node whose next is null is the head or has been removed, so it is left where it is.
		if (node == null || node.getNext() == null) {
			return null;
		}
		((LinkNode<X, Y>)node).queued = false;
		if (head == node) {
			return node;
		}
		Link<X, Y> next = node.getNext();
		Link<X, Y> prev = node.getPrev();

		if (tail == node) {
			tail = next;
		}

		if (next != null) {
			next.setPrev(prev);
		}

		if (prev != null) {
			prev.setNext(next);
		}

		node.setPrev(head);
		node.setNext(null);

		head.setNext(node);
		head = node;
		return node;
	}
	
	
	public synchronized Map<X,Y> entries() {
		Link<X,Y> node = head;
		int threshold = -10;
		Map<X,Y> ret = new HashMap<X,Y>();
		// Threshold starts at -10, so the walk from newest to oldest stops after capacity plus 11
		// nodes; with capacity 5 that is 16.
		while(node!= null && threshold <= capacity) {
			try {
			  ret.put(node.key(), node.value());
			}catch(Exception ex){};
			node = node.getPrev();
			threshold++;
		}
		return ret;
	}

	public int size() {
		return this.count;
	}

	public void shutdown() {
		System.out.println("Shut down invoked");
	}

}
