package com.ibm.db2pm.server.lockmon;

/**
 * Does not extend ILockMonitor. Its retrieve may also throw creation, tablespace and authorization
 * exceptions, while deactivate and destroy declare no checked exceptions.
 */
public interface ITandemLockMonitor {

	void activate() throws LockMonitorInternalException,
			AuthorizationException;

	/**
	 * Create the lock monitor
	 * @throws AuthorizationException 
	 */
	void create() throws MonitorAlreadyCreatedException, TablespaceException,
			LockMonitorInternalException, AuthorizationException;

	/**
	 * Deactivate the lock monitor
	 */
	void deactivate();

	/**
	 * Destroy the lock monitor
	 */
	void destroy();

	/**
	 * Gets name/instance of this lock monitor
	 */
	String getName();

	/**
	 * Retrieve events since last time and process them
	 * 
	 * @param eventHandler
	 * @throws AuthorizationException 
	 * @throws LockMonitorInternalException
	 */
	void retrieve(LockEventHandler eventHandler)
			throws MonitorAlreadyCreatedException, LockMonitorInternalException,
			TablespaceException, AuthorizationException;

	void shutdown();

}
