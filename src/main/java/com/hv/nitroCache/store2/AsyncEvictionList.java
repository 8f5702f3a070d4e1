/*
 * Eviction list whose reads reorder it asynchronously. enqueue places hit nodes on a bounded
 * queue, a maximum-priority thread started by the constructor moves each one to the head, and put
 * first drains any left over. shutdown only sets the flag the worker checks after each poll, which
 * may be up to ten seconds later.
 */
package com.hv.nitroCache.store2;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AsyncEvictionList<X,Y> extends EvictionList<X,Y>{

	private ArrayBlockingQueue<LinkedNode<X, Y>> queue = null;
	private Thread thread = null;
	private volatile boolean closed =false;
	private int queueSize=0;
	public AsyncEvictionList(int capacity) {
		super(capacity);
		// Capacity 1000 gives a queue of 100; below 500 the floor of 50 applies, and above 50000
		// the cap of 5000 applies.
		queueSize=Math.max(Math.min(capacity/10, 5000),50);
		queue = new ArrayBlockingQueue<LinkedNode<X, Y>>(queueSize);
		thread=new Thread(new Runnable(){
			public void run() {
				LinkedNode<X, Y> node=null;
				while(!closed){
					try{
						node=queue.poll(10, TimeUnit.SECONDS);
						if(node!=null){
							moveToHead(node);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	@Override
	public synchronized LinkedNode<X, Y> put(X key, Y value) {
		drainQueue();
		return super.put(key, value);
	}

	public void drainQueue() {
		LinkedNode<X, Y> node=null;
		while ( (node=queue.poll())!=null){
			moveToHead(node);
		}
	}

	public void enqueue(LinkedNode<X, Y> node) {
		// Skips null, the head and nodes already flagged, so a node sits in the queue at most
		// once; the flag is set before put, which blocks while the queue is full.
		if(node!=null&& head!=node && !((LinkedEntry<X, Y>)node).queued)
			try{
				((LinkedEntry<X, Y>)node).queued=true;
				queue.put(node);
			}catch(Exception e){
				e.printStackTrace();
				throw new RuntimeException(e);
			}
	}

	@Override
	protected synchronized void evictTail(){
		// Each eviction removes queueSize oldest nodes: with capacity 1000, a put on a full list
		// drops 100 nodes and leaves 901.
		for(int i =0;i<queueSize;i++)
			super.evictTail();
	}

	@Override
	public void shutdown(){
		closed=true;
	}
}
