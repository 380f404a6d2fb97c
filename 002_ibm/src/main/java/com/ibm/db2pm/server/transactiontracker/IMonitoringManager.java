package com.ibm.db2pm.server.transactiontracker;

/**
 * Callers loop on iterate() until it returns true or the thread is interrupted. Call initialize()
 * again after a reconnect and shutdown() to stop.
 */
public interface IMonitoringManager
{

	/**
	 * Makes whatever steps are required to check and initialize internal resources in case of a database
	 * connection loss and reconnection.
	 */
	void initialize();

	/**
	 * Makes one iteration of the monitoring. Runs in a loop until method returns <code>true</code> or the
	 * current thread is interrupted.
	 * @return <code>true</code> if the end of the event subset has been reached and the monitoring loop
	 * shall do something else, <code>false</code> if monitoring is still ongoing
	 */
	boolean iterate();

	/**
	 * Tells the monitoring manager to stop the monitoring loop and do a graceful shutdown.
	 */
	void shutdown();

}
