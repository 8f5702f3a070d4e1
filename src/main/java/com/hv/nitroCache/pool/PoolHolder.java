/*
 * Holder owning a single PoolSegment, created with each instance.
 */
package com.hv.nitroCache.pool;

public class PoolHolder<T, K> {

	private PoolSegment<T, K> segment = new PoolSegment<T, K>();
}
