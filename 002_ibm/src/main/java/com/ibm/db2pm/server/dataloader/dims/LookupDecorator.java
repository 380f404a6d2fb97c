/*
 * Caches dimension transfer objects so that equal objects resolve to one shared instance, which
 * goes through the DAO only while it lacks a primary key. create builds through the builder and
 * then registers the result. store registers the argument, passes it the cached instance through
 * updatePrimaryKey, and persists only unsaved entries. The cache is a synchronized,
 * insertion-ordered map bounded by a size taken from settings, with a hook that lets subclasses
 * evict by other rules.
 */
package com.ibm.db2pm.server.dataloader.dims;

import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.dims.DimensionDAO;
import com.ibm.db2pm.server.dataloader.to.DimensionTO;
import com.ibm.db2pm.server.dataloader.to.TransferObject;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder;
import com.ibm.db2pm.server.dimensionsbuilder.IRawDimension;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class LookupDecorator<T extends TransferObject & DimensionTO<T>, R extends IRawDimension> implements IDimensionBuilderAndDAO<T, R> {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
        + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
        + "(C) Copyright Example Vendor 1985, 2009.\n";

    /**
     * The map's eviction rule reads this at each insertion, which happens only after the
     * constructor has set it, even though the map is created first.
     */
    public final int LOOK_UP_CACHE_SIZE;

    private final ITracer tracer;
    private final MonitorSettings settings;
    private final DimensionDAO<T> dao;
    private final DimensionBuilder<T, R> builder;
    /**
     * Key and value are the same object, and lookups rely on T's equals and hashCode. Example:
     * with a limit of 2, inserting a third distinct object makes the size 3 > 2, so the
     * first-inserted entry is removed.
     */
    private Map<T,T> transferObjectLookup = Collections.synchronizedMap( new LinkedHashMap<T,T>() {

        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry( Map.Entry<T,T> eldest ) {
            return this.size() > LookupDecorator.this.LOOK_UP_CACHE_SIZE || LookupDecorator.this.shouldBeRemoved(eldest);
        }

    });
    
    
    
    public LookupDecorator( DimensionDAO<T> dao, DimensionBuilder<T, R> builder, ITracer tracer, MonitorSettings settings) {
        this.dao = dao;
        this.builder = builder;
        this.tracer = tracer;
        this.settings = settings;
        this.LOOK_UP_CACHE_SIZE = this.settings.getLookupTableMaxSize();
    }
    
    /**
     * counter counts every lookup, while cachedCounter counts hits only while EXTENSIVE tracing is
     * on.
     */
    private long counter = 0l;
    private long cachedCounter = 0l;
    
    
    @Override
	public T store( T to ) throws DAOException {
        
        // put returns the earlier equal instance or, on a miss, inserts the argument and returns
        // it.
        T cached = put(to);
        ((DimensionTO)to).updatePrimaryKey(cached);
        // Only an instance without a primary key reaches the DAO, so a second store of an equal
        // object skips the DAO once the first store has set the key.
        if (!((DimensionTO)cached).isPrimaryKeySet() ) {
            cached = this.dao.store(cached);
            ((DimensionTO)to).updatePrimaryKey(cached);

            if(tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)){
            	tracer.log(ITracer.TraceLevel.COMPLETE, getClass(),
                        this.dao.getClass().getSimpleName() + ": " 
                        + cached.getClass().getSimpleName() +  " was stored into Performance Repository. " + cached.toString());
            }        

        }
        return cached;

    }
    
    @Override
	public T create( R raw ) throws BuilderException {

        // On a repeated equal build, updatePrimaryKey is applied from the cached instance to the
        // new one, and the cached instance is returned instead.
        T to = this.builder.create(raw);
        return put(to);

    }

    private T put(T to) {
        T cached= get(to);
        if(cached!=null) {
            ((DimensionTO)to).updatePrimaryKey(cached);
            to=cached;
        } else {
            this.transferObjectLookup.put(to,to);
        }
        
        return to;
    }

    private T get(T to) {
        T cached;
        counter++;
        cached = this.transferObjectLookup.get(to);
        if (cached!= null && tracer.isLevelEqualOrBroader(ITracer.TraceLevel.EXTENSIVE)) {
        	cachedCounter++;
        	tracer.log(ITracer.TraceLevel.EXTENSIVE, getClass(),
                    this.dao.getClass().getSimpleName() + ": " 
                    + cached.getClass().getSimpleName() + " was found in cache. " + cached.toString()
                    + (counter==0 ? "" : " Cache successful access rate=" + (((double)cachedCounter)/counter)));
        }
        return cached;
    }
    

    /**
     * Called with the eldest entry after each insertion; returning true removes that entry even
     * below the size limit. DimensionFacadeImpl overrides this to expire old history entries.
     */
    protected boolean shouldBeRemoved( Map.Entry<T, T> eldest ) {
        // template method to override for descendants
        return false;
    }

}
