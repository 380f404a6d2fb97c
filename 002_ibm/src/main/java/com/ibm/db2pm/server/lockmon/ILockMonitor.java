package com.ibm.db2pm.server.lockmon;

/**
 * Interface for Lock Monitor
 */
public interface ILockMonitor {
	
	/**
	 * Create the lock monitor
	 */
	void create() throws MonitorAlreadyCreatedException, TablespaceException, LockMonitorInternalException, AuthorizationException;
	
	/**
	 * Activate the lock monitor
	 */
	void activate() throws LockMonitorInternalException, AuthorizationException;
	
	/**
	 * Deactivate the lock monitor
	 */
	void deactivate() throws LockMonitorInternalException, AuthorizationException;
	
	/**
	 * Destroy the lock monitor
	 * @throws AuthorizationException 
	 */
	void destroy() throws LockMonitorInternalException, AuthorizationException;
	
	/**
	 * Retrieve events since last time and process them
	 * @param eventHandler
	 * @throws LockMonitorInternalException
	 */
	void retrieve(LockEventHandler eventHandler) throws LockMonitorInternalException;
	
	/**
	 * Gets name/instance of this lock monitor
	 */
	String getName();

	String getUeTableSchema() throws LockMonitorInternalException;

	String getUeTableName() throws LockMonitorInternalException;

}
