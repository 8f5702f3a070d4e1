/*
 * Records hits in a bounded queue that a worker thread drains, moving each hit node to head. A put
 * also drains the queue first, so pending moves apply before the tail is evicted.
 */
package com.hv.nitroCache.store;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class QueuedCache<X,Y> extends BoundedCache<X,Y> {

	private ArrayBlockingQueue<Link<X,Y>> queue = null;
	
	private Thread worker = null;
	
	private volatile boolean stopped = false;
	
	private int queueSize = 0;

	public QueuedCache(int capacity) {
		super(capacity);
		// Capacity 1000 gives 100, capacity 100 gives 50, and capacity 100000 gives 5000.
		queueSize = Math.max(Math.min(capacity/10, 5000),50);
		queue = new ArrayBlockingQueue<Link<X,Y>>(queueSize);
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				Link<X,Y> node = null;
				while(!stopped) {
					try {
						if((node = queue.poll(10, TimeUnit.SECONDS))!=null) {
							promote(node);
						}
					}catch(Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		worker.setPriority(Thread.MAX_PRIORITY);
		worker.start();
	}

	@Override
    public synchronized Link<X,Y> put(X key, Y value) {
    	drain();
		return super.put(key, value);
	}
	
	public synchronized void drain() {
		Link<X,Y> node = null;
		while((node = queue.poll())!=null) {
			promote(node);
		}
	}

	public void enqueue(Link<X,Y> node) {
		if(node == null || head == node || ((LinkNode<X,Y>)node).queued) {
			return;
		}
		try {
			((LinkNode<X,Y>)node).queued = true;
			// put blocks the reader while the queue is full.
			queue.put(node);
		}catch(Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
    
	@Override
	protected synchronized void evict() {
		// Each eviction drops up to queueSize of the oldest nodes at once.
		for(int i = 0; i < queueSize; i++) {
			super.evict();
		}
	}

	@Override
    public void shutdown() {
    	// The worker sees the flag only after its current poll, which waits up to 10 seconds.
    	stopped = true;
	}
    
}
