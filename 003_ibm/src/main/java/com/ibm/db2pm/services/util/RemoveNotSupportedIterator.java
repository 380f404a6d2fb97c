package com.ibm.db2pm.services.util;

import java.util.Iterator;

/**
 * This class provides a generalized means of providing a dummy 
 * {@link Iterator#remove()} method to any object that implements 
 * {@link Iterator} except {@link Iterator#remove()} is not supported.
 */
public class RemoveNotSupportedIterator<E> implements Iterator<E>{
    private Iterator<E> mIter;
    
    
    public RemoveNotSupportedIterator(Iterator<E> iter){
        mIter = iter;                        
    }

    @Override
    public boolean hasNext() {
       return mIter.hasNext();        
    }

    @Override
    public E next() {
        return mIter.next();
    }

    @Override
    public void remove() {        
        throw new UnsupportedOperationException();
    }
}
