/*
 * Node contract for the eviction list: key, value, neighbour links, unlinking and the owning
 * bucket.
 */
package com.hv.nitroCache.store2;

public interface LinkedNode<X, Y> {

	public X key();

	public Y value();

	public LinkedNode<X, Y> getNext();

	public <T extends LinkedNode<X,Y>> void setNext(T left);

	public LinkedNode<X, Y> getPrev();

	public <T extends LinkedNode<X,Y>> void setPrev(T right);

	public void detach();

	void setOwner(IndexBucket<X, Y> owner);

}
