package com.ibm.db2pm.controller.tools;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * A manager for all open SnapshotStore. It controls how many stores are kept open at a time.
 * Each new store gets a key created from the current time; when too many stores are open,
 * the older half is released.
 */
public final class SnapshotStoreManager {
	
	///////////////////////
	// INSTANCE VARIABLES
	///////////////////////
	
	/** cache for all open stores */
	private HashMap allStores;
	/** number of open stores at which the older half is released */
	private int maxNumStores;
	/** the latest generated key */
	private long latestKey;
	
	
/**
 * Create a Snapshot store manager.
 */
public SnapshotStoreManager() {
	super();
	
	// initialize">
	initialize();
	
}





/**
 * add a store to the cache. If the number of opened stores reaches the maximum we
 * automatically release the older half.
 * @param aStore com.ibm.db2pm.hostconnection.snapshot.SnapshotStore
 * @exception com.ibm.db2pm.hostconnection.HostConnectionException 
 */
public synchronized boolean add(SnapshotStore aStore) throws HostConnectionException {
	
	
	// trace">
	if ( isTraceActive() ) traceln("add(...)");
	// <trace
	
	// test internal integrity
	if ( aStore == null || allStores == null ) return false;
	
	
	// generate a new key for this store
	Long key = generateKey();
	// The store is put before the size check, so it counts toward the limit. Its key is the
	// largest, so it is never in the released half.
	allStores.put(key,aStore);
	// trace">
	if ( isTraceActive() ) traceln("add(...) key: " + key.toString());
	// <trace
	
	
	
	// release the last recently used stores
	if ( allStores.size() >= maxNumStores ) releaseLRU(maxNumStores / 2);
	
	// false is returned only when aStore is null, or when the map has not been created.
	return true;
	
	
	
}





/**
 * close and release all still open stores in this manager. 
 * @exception com.ibm.db2pm.hostconnection.HostConnectionException 
 */
public synchronized void dispose() throws HostConnectionException {


	// trace">
	if ( isTraceActive() ) traceln("*******  dispose  *******");
	// <trace

	releaseAll();

}





/**
 * Generate a key for a new opened SnapshotStore. 
 * The timestamp is used as key; it is increased if it is not greater than the latest key,
 * so that every key is unique.
 * @return java.lang.Long
 */
private Long generateKey() {
	
	// trace">
	if ( isTraceActive() ) traceln("generateKey()");
	// <trace

	// use the timestamp of now
	long key = System.currentTimeMillis();

	// loop to ensure that it is unique
	Long keyObj;
	do
	{
		// trace">
		if ( isTraceActive() ) traceln("try with key: " + key);
		// <trace
		if ( key <= latestKey ) key = latestKey + 1;
		// Keys strictly increase within this manager, for example latestKey 1000 and a clock
		// reading of 1000 give 1001. Ascending order therefore equals insertion order.
		latestKey = key;
		keyObj = new Long(key);
	} while ( allStores.containsValue(keyObj) );
	
	return keyObj;
	
}





/**
 * initialize this manager.
 */
private void initialize() {


	// trace">
	if ( isTraceActive() ) traceln("*******  initialize  *******");
	// <trace

	maxNumStores = 6;
	// maxNumStores must be set before the map is sized from it. At 6, reaching 6 stores releases
	// the 3 oldest.
	latestKey = 0;
	allStores = new HashMap(maxNumStores + 1);


}





/**
 * Is the tracing for this class active.
 * We use the tracing facility.
 */
private boolean isTraceActive() {

	return TraceRouter.isTraceActive(TraceRouter.CONTROLLER,TraceRouter.TRACE);

}





/**
 * release all still open stores. 
 * @exception com.ibm.db2pm.hostconnection.HostConnectionException 
 */
private void releaseAll() throws HostConnectionException {


	// trace">
	if ( isTraceActive() ) traceln("releaseAll()");
	// <trace

	// free all stores
	releaseLRU(allStores.size());

}





/**
 * release the last recently used stores.
 * @param number int number of keys
 * @exception com.ibm.db2pm.hostconnection.HostConnectionException 
 */
private void releaseLRU(int number) throws HostConnectionException {


	// trace">
	if ( isTraceActive() ) traceln("releaseLRU(...)");
	// <trace



	// create a list of all keys
	ArrayList keys = new ArrayList(allStores.keySet());
	// Copying the keys into a list lets the map be changed inside the loop below.
	keys.trimToSize();
	
	
	
	// sort all keys, oldest first
	Collections.sort(keys);
	// trace">
	if ( isTraceActive() )
	{
		// Ascending Long order puts the oldest stores first, because keys only increase.
		traceln("releaseLRU(...) all keys sorted: ");
		for ( int k = 0; k < keys.size(); k++ ) traceln("          " + keys.get(k).toString());
	}
	// <trace
	
	
	
	// release "number" older stores	
	SnapshotStore aStore;
	Object aKey;
	
	
	// trace">
	if ( isTraceActive() ) traceln("releaseLRU(...) now all released keys: ");
	// <trace
	for ( int i = 0; i < number && i < keys.size(); i++ )
	{
		
		// get the key and the store
		aKey = keys.get(i);
		// The key comes from the map's own key set, so the store is found.
		aStore = (SnapshotStore) allStores.get(aKey);
		
		// Invalid stores are not released but are still removed from the map.
		if ( aStore.isValid() )
		{
			// If release throws, the loop stops, and this store and the later ones stay in the
			// map.
			aStore.release();
		
			// trace">
			if ( isTraceActive() ) traceln("          " + aKey.toString());
			// <trace
		}
		
		// remove it with its key from the table
		allStores.remove(aKey);
	}


	
}





/**
 * Write a trace line prefixed with the class name.
 * @param out java.lang.String
 */
private void traceln(String out) {

	// Uses the same arguments as isTraceActive, so only lines that pass the check are written.
	TraceRouter.println(TraceRouter.CONTROLLER,TraceRouter.TRACE,"SnapshotStoreManager: " + out);

}


}
