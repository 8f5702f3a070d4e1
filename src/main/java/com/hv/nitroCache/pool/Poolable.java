/*
 * Marker interface with two type parameters and no members.
 */
package com.hv.nitroCache.pool;

public interface Poolable<X, Y> {
}
