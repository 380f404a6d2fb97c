/*
 * Keeps one process-wide map from JDBC URL to UDBSessionPool, reached through a lazily built
 * singleton. Both lookup methods key on the URL, and on a miss they create and connect a
 * UDBSessionPoolV2. Every map access goes through synchronized methods on the one instance, so
 * lookups, inserts and removals are serialized.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.HashMap;

public class GlobalSessionPool {
	private HashMap<String,UDBSessionPool> iPool = null;
	private static GlobalSessionPool singleton = null;

	private GlobalSessionPool() {
		initialize();
		
	}
	
	/**
	 * Synchronized on the class so concurrent first calls still build exactly one instance.
	 */
	public static synchronized GlobalSessionPool getInstance(){
		if (singleton == null){
			singleton = new GlobalSessionPool();
		}
		
		return singleton;
	}

	private void initialize() {
		iPool = new HashMap<String,UDBSessionPool>();
	}

	public synchronized UDBSessionPool getSessionPool(Subsystem subsys) {
		boolean detailedTraceEnabled = TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED);
		if(detailedTraceEnabled){
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, new StringBuilder(
				"GlobalSessionPool.getSessionPool: Request for Subsystem ").append(subsys).toString());
		}
		UDBSessionPool udbPool = null;
		
		String jdbcURL = subsys.getUrl();
		udbPool = iPool.get(jdbcURL);
		// The new pool is cached only after connect returns; if connect throws, the unconnected
		// pool is still returned but not stored, so the next request for this URL tries again.
		if (udbPool == null) {
			udbPool = new UDBSessionPoolV2();
			try {
				udbPool.connect(jdbcURL);
				iPool.put(jdbcURL, udbPool);
			} catch (HostConnectionException e) {
				e.printStackTrace();
			}
		}
		return udbPool;
	}

	public synchronized UDBSessionPool getSessionPool(String jdbcURL) {
		boolean detailedTraceEnabled = TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED);
		if(detailedTraceEnabled){
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, new StringBuilder(
				"GlobalSessionPool.getSessionPool: Request for jdbc URL ").append(jdbcURL).toString());
		}
		UDBSessionPool udbPool = null;			
		udbPool = iPool.get(jdbcURL);
		if (udbPool == null) {
			udbPool = new UDBSessionPoolV2();
			try {
				udbPool.connect(jdbcURL);
				iPool.put(jdbcURL, udbPool);
			} catch (HostConnectionException e) {
				TraceRouter.printStackTrace(2, e);
			}				
		}
		return udbPool;
	}

	public synchronized void removeSessionPool(String jdbcURL) {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
					new StringBuilder("GlobalSessionPool: RemoveSession has been called for jdbc url ").append(jdbcURL).toString());
		}
		// Only drops the map entry; a later request for the same URL builds and connects a fresh
		// pool.
		iPool.remove(jdbcURL);
	}
}
