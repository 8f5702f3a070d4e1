/*
 * Holds one RefNode, created along with the segment, as its head.
 */
package com.hv.nitroCache.refs;

public class Segment<T,K> {

	private RefNode<T,K> head = new RefNode<T,K>();  // dummy head
	
}
