/*
 * Segment with sixteen reference slots, a volatile marker and a parent link; each construction
 * bumps a static counter.
 */
package com.hv.nitroCache.pool;

import java.lang.ref.Reference;

public class PoolSegment<T, K> {

	protected Reference<PoolSegment<T,K>>[] slots=new Reference[16];

	volatile private Poolable<T, K> marker=null;

	private static int created=0;

	private static int discarded=0;

	private PoolSegment<T, K> parent=null;
	public PoolSegment(){
		created++;
	}
}
