/*
 * Ring buffer that also takes entries handed over by tracked cache hits. A bounded queue collects
 * them, and a background thread started in the constructor polls the queue and processes them.
 * Each insert first drains whatever is still queued, under the instance lock that process also
 * takes.
 */
package com.hv.nitroCache.memory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class QueuedRingBuffer<X, Y> extends RingBuffer<X, Y> {

	private ArrayBlockingQueue<CacheEntry<X, Y>> queue = null;
	private Thread worker = null;
	private volatile boolean stopped = false;

	public QueuedRingBuffer(int capacity) {
		super(capacity);
		// Queue size is a tenth of capacity, kept between 500 and 5000: capacity 1000 gives 500,
		// 20000 gives 2000, and 100000 gives 5000.
		queue = new ArrayBlockingQueue<CacheEntry<X, Y>>(Math.max(Math.min(capacity / 10, 5000), 500));
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				CacheEntry<X, Y> entry = null;
				while (!stopped) {
					try {
						// The timeout lets the loop see stopped within about ten seconds; a
						// timeout passes null to process.
						entry = queue.poll(10, TimeUnit.SECONDS);
						process(entry);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});
		worker.setPriority(Thread.MAX_PRIORITY);
		worker.start();
	}

	@Override
	public synchronized CacheEntry<X, Y> insert(X key, Y value) {
		drainQueue();
		return super.insert(key, value);
	}

	public void drainQueue() {
		CacheEntry<X, Y> entry = null;
		while ((entry = queue.poll()) != null) {
			process(entry);
		}
	}

	public void enqueue(CacheEntry<X, Y> entry) {
		if (entry == null) {
			return;
		}
		try {
			// put blocks while the queue is full, so tracked lookups wait for the worker or the
			// next insert to drain it.
			queue.put(entry);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void shutdown() {
		stopped = true;

	}
}
