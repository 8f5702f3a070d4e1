/*
 * Describes a list node holding a key and value, two neighbour links and a back link to its index
 * bucket.
 */
package com.hv.nitroCache.store;

public interface Link<X,Y> {

   public X key() ;

   public Y value() ;
   
   public Link<X,Y> getNext() ;
   
   public <T extends Link<X,Y>> void setNext(T next) ;
   
   public Link<X,Y> getPrev();
   
   public <T extends Link<X,Y>> void setPrev(T prev) ;
   
   public void unlink();
   
   public void setBucket(IndexBucket<X,Y> bucket) ;
   
}
