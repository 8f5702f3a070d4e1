/*
 * Declares a node with sixteen child references, a volatile Slot holder and a parent link; the
 * shown code only constructs it, and each construction increments a static counter shared by every
 * RefNode.
 */
package com.hv.nitroCache.refs;

import java.lang.ref.Reference;
import java.util.concurrent.atomic.AtomicLong;

public class RefNode <T, K>{
	
	/**
	 * Sixteen child slots, numbered 0 to 15, each held through a Reference rather than directly.
	 */
	private Reference<RefNode<T, K>> child0 = null;
	private Reference<RefNode<T, K>> child1 = null;
	private Reference<RefNode<T, K>> child2 = null;
	private Reference<RefNode<T, K>> child3 = null;
	private Reference<RefNode<T, K>> child4 = null;
	private Reference<RefNode<T, K>> child5 = null;
	private Reference<RefNode<T, K>> child6 = null;
	private Reference<RefNode<T, K>> child7 = null;
	private Reference<RefNode<T, K>> child8 = null;
	private Reference<RefNode<T, K>> child9 = null;
	private Reference<RefNode<T, K>> child10 = null;
	private Reference<RefNode<T, K>> child11 = null;
	private Reference<RefNode<T, K>> child12 = null;
	private Reference<RefNode<T, K>> child13 = null;
	private Reference<RefNode<T, K>> child14 = null;
	private Reference<RefNode<T, K>> child15 = null;
	
	public static AtomicLong lookupCount = new AtomicLong(0);
	public static AtomicLong feedCount = new AtomicLong(0);
	
	private volatile Slot<T,K> holder = null;
	
	// instance counters
	private static int instanceCount = 0;
	private static int totalCount = 0;
	
	private RefNode<T, K> parent = null;
	
	
	public RefNode() {
		// The counter is static, so it totals constructions across all instances and all type
		// arguments.
		instanceCount = instanceCount +1;
	}



}
