/*
 * Contract for key-value caches: lookup, insert, size, map form, shutdown.
 */
package com.hv.nitroCache;

import java.util.Map;

public interface Cache<X, Y>{

	public Y get(X key);
	public Y put(X key, Y value);
	public int size();
	public Map<X, Y> asMap();
	public void shutdown();
}
