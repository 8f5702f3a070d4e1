/*
 * Ties a hash-digit trie index to a bounded linked list. A get reads the value straight from the
 * index bucket, while a put goes through the bucket, which unlinks any old list node and links a
 * new one into the store. The create method first loads sun.misc.Unsafe and the offsets of the
 * IndexBucket child slots, which the index needs before any bucket is walked; if that fails, it
 * returns CacheFactory's cache instead. FIFO eviction gets a plain list, and any other choice gets
 * a queued list whose hits are promoted.
 */
package com.hv.nitroCache.store;

import com.hv.nitroCache.Cache;
import com.hv.nitroCache.CacheEviction;
import com.hv.nitroCache.store2.CacheFactory;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sun.misc.Unsafe;

public abstract class AbstractCache<X,Y> implements Cache<X,Y> {

	/**
	 * Both are set in the constructor and set to null by shutdown, so the cache cannot be used
	 * after shutdown.
	 */
	protected KeyIndex<X,Y> index = null;
	
	protected BoundedCache<X,Y> store = null;
	
	private AbstractCache(int capacity) {
		index = new KeyIndex<X,Y>();
		store = createStore();
	}
	
	abstract BoundedCache<X,Y> createStore();
	
	@Override
	public Y get(X key) {
		return index.get(key);
	}

	@Override
	public Y put(X key, Y value) {
		return index.put(key, value,store);
	}

	@Override
    public void shutdown() {
    	System.out.println("Shutting down cache :"+this);
	    store.shutdown();
	    index =null;
	    store = null;
    }
    
	static Unsafe unsafe = null;
	static long[] referenceOffsets = null;
	static boolean unsafeReady = false;
	public static <X,Y> Cache<X,Y> create(int capacity, CacheEviction eviction) {
        try {
        	initUnsafe();
		} catch (Exception e) {
			// Unsafe is not available, use the implementation that does not need it
			return CacheFactory.create(capacity, eviction);
		}
		if(eviction == CacheEviction.FIFO) {
    	  return new AbstractCache<X,Y>(capacity) {
		    	@Override
		    	BoundedCache<X,Y> createStore() {
		    		return new BoundedCache<X,Y>(capacity);
		    	}
		     };
		}else {
	    	  return new AbstractCache<X,Y>(capacity) {
			    	@Override
			    	BoundedCache<X,Y> createStore() {
			    		return new QueuedCache<X,Y>(capacity);
			    	}
			    	@Override
			    	public Y get(X key) {
			    		// The cast holds because this subclass's createStore returns a
			    		// QueuedCache; hits are queued for promotion instead of moving the node
			    		// here.
			    		return index.get(key, (QueuedCache<X,Y>)store);
			    	}
			     };
		}
     }
	
	public static void initUnsafe() {
		if(unsafeReady) {
			return ;
		}try {
			Field f = Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			unsafe = (Unsafe) f.get(Unsafe.class);
			// Offsets follow the order of the fields from getReferenceFields, and a digit from 0
			// to 15 is used as the index into this array.
			referenceOffsets = computeOffsets(AbstractCache.getReferenceFields());
			unsafeReady = true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}

	 // the child slots of IndexBucket, which are read and written by offset through Unsafe
	 public static final Field[] getReferenceFields() {
		 List<Field> fields = new ArrayList<>();
		 for (Field field : IndexBucket.class.getDeclaredFields()) {
			    if (field.getType() == Reference.class) {
			       fields.add(field);
			    }
		 }
		return fields.toArray(new Field[0]);
	 }

	 public static final long[] computeOffsets(Field[] fields) {
		    long[] offsets = new long[fields.length];
		    int cnt = 0;
		    for (Field f : fields) {
		        offsets[cnt++] = unsafe.objectFieldOffset(f);
		    }
		    return offsets;
	}
	 

	@Override
	public Map<X,Y> asMap() {
		return store.entries();
    }
    
	@Override
    public int size() {
    	return store.size();
    }
}
