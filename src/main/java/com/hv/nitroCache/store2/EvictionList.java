/*
 * Bounded doubly linked list of cache entries. head is the newest node and tail the oldest; next
 * links point toward the head and prev links toward the tail. put adds at the head and evicts from
 * the tail at capacity, remove unlinks and detaches a node, and moveToHead relinks a node as
 * newest. Every method that changes links synchronizes on the list.
 */
package com.hv.nitroCache.store2;

import java.util.HashMap;
import java.util.Map;

/*
 * Owner connects to linked node with a strong ref.
 * Linked node connects to Value with a strong ref. 
 * Evictor or Put api can detach the node.
 */
public class EvictionList<X, Y> {

	protected LinkedNode<X, Y> head = null;

	private LinkedNode<X, Y> tail = null;

	private int capacity = 0;

	private int size = 0;

	public static volatile long clock = 0;


	public EvictionList(int capacity) {
		this.capacity = capacity;
	}

	protected synchronized void evictTail() {
		remove(tail);
	}


	/**
	 * At capacity the tail is evicted before the new node is linked, so size holds steady: a list
	 * of capacity 2 holding two nodes drops to 1 and returns to 2.
	 */
	public synchronized LinkedNode<X, Y> put(X key, Y value) {
		LinkedNode<X, Y> newNode = null;

		if (newNode == null) {
			if (size < capacity)
				newNode = new LinkedEntry<X, Y>(key, value);
			else {
				evictTail();
				newNode = new LinkedEntry<X, Y>(key, value);
			}
		}
		size++;
		if (size > capacity)
			evictTail();		
		if (size > capacity) {
			System.out.println("**************size is more than _capacity");
		}

		if (head != null) {
			head.setNext(newNode);
			newNode.setPrev(head);
		}

		if (tail == null)
			tail = newNode;
		head = newNode;

		return head;
	}


	/**
	 * Because detach clears both links, removing the same node twice lowers size only once.
	 */
	public synchronized LinkedNode<X, Y> remove(LinkedNode<X, Y> node) {
		LinkedNode<X, Y> tmpLeft = null;
		LinkedNode<X, Y> tmpRight = null;

		// A node with neither link returns null untouched, as happens after detach, unless it is
		// still the head: the only node of the list.
		if ((node != null)
				&& (node.getPrev() != null || node.getNext() != null || head == node)) {
			tmpLeft = node.getNext();
			tmpRight = node.getPrev();

			if (head == node)
				head = tmpRight;
			if (tail == node)
				tail = tmpLeft;

			if (tmpLeft != null)
				tmpLeft.setPrev(tmpRight);
			if (tmpRight != null)
				tmpRight.setNext(tmpLeft);
		}
		else
			return null;

		node.detach();
		size--;

		return node;
	}

	/**
	 * Moves only a node that has a newer neighbour; the head and detached nodes have no next link
	 * and return null. It clears the queued flag so the node can be queued again.
	 */
	public synchronized LinkedNode<X, Y> moveToHead(LinkedNode<X, Y> node) {
		LinkedNode<X, Y> tmpLeft = null;
		LinkedNode<X, Y> tmpRight = null;
		if (node != null && node.getNext() != null){
			((LinkedEntry<X,Y>)node).queued=false;
			if (this.head == node) {
				return node;
			}

			tmpLeft = node.getNext();
			tmpRight = node.getPrev();

			if (tail == node)
				tail = tmpLeft;

			if (tmpLeft != null)
				tmpLeft.setPrev(tmpRight);
			if (tmpRight != null)
				tmpRight.setNext(tmpLeft);

			node.setPrev(head);
			node.setNext(null);
			head.setNext(node);
			head = node;
		} else
			return null;

		return node;
	}

	public synchronized Map<X, Y> asMap() {
		LinkedNode<X, Y> curNode = head;
		// The counter starts at -10 and stops once it passes capacity, so the walk from head
		// toward tail copies at most capacity + 11 nodes; capacity 5 allows 16.
		int i = -10;
		Map<X, Y> ret = new HashMap<X, Y>();
		while (curNode != null && i <= this.capacity) {
			try {
				ret.put(curNode.key(), curNode.value());
			} catch (Exception ex) {
			}
			curNode = curNode.getPrev();
			i++;
		}
		return ret;
	}

	public int size() {
		return size;
	}



	public void shutdown(){
		System.out.println("Shut down invoked");
	}



}
