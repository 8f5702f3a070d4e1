package com.hv.nitroCache.store3;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * This is a Queue wrapper around ArrayStore so that every get will push
 * the job into a queue and a thread will remove the jobs from the queue and 
 * apply them to the store.
 */
public class QueueStore<X,Y> extends ArrayStore<X,Y> {
	
	private ArrayBlockingQueue<Entry<X,Y>> queue = null;
	
	private Thread worker = null;
	
	private volatile boolean stopped = false;
	
	public QueueStore(int capacity) {
		super(capacity);
		// Bound is capacity/10 held between 500 and 5000: capacity 20000 gives 2000, capacity 1000
		// gives 500.
		queue = new ArrayBlockingQueue<Entry<X,Y>>(
				Math.max(Math.min(capacity/10, 5000),500));
		
		worker = new Thread(new Runnable(){

			@Override
			public void run() {
				Entry<X,Y> e = null;
				while(!stopped) {
					try {
						// After ten idle seconds poll returns null, and access is then called with
						// null.
						e = queue.poll(10, TimeUnit.SECONDS); // wait for some time 
						access(e); // access handling is up to subclass implementation
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}});
		worker.setPriority(Thread.MAX_PRIORITY);
		worker.start();
	}
	
	@Override
	public synchronized  Entry<X, Y> put(X key, Y value) {
		drainQueue(); // whenever we are entering something,let all updates happen
		return super.put(key, value);
	}
	
	public void drainQueue() {
		Entry<X, Y> entry = null;
		while((entry = queue.poll()) != null) {
			access(entry);
		}
	}
	
	/**
	 * Null is dropped here because ArrayBlockingQueue rejects null elements.
	 */
	public void enqueue(Entry<X, Y> entry) {
		if(entry == null) return;
		
		try {
			// blocking put, waits for space in the queue
			queue.put(entry); 
		}catch(Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void shutdown() {
		// The worker sees this only between polls, so it may run up to ten more seconds.
		stopped = true;
	}
}
