package com.ibm.db2pm.server.transactiontracker;

/**
 * Lifecycle of one UoW event monitor. Call create once after connecting;
 * MonitorAlreadyCreatedException is an expected outcome there. Activate and deactivate switch the
 * monitor, retrieve hands each member to an EventHandler, and destroy removes what create made.
 */
public interface IUowMonitor {
	/**
	 * Returns the name of the individual UoW monitors. Useful for diagnostic meaning.
	 * @return UoW monitor name
	 */
	String getName();	

	/**
	 * Enable event monitor.
	 * @throws       UowMonitorInternalException Problem with sql connection
	 */
	public abstract void activate() throws UowMonitorInternalException;

	/**
	 * Disable event monitor.
	 * @throws UowMonitorInternalException
	 */
	public abstract void deactivate() throws UowMonitorInternalException;

	/**
	 * Create the target SQL objects. Should be called once at the beginning,
	 * after connection is successfully established.
	 * @throws MonitorAlreadyCreatedException Can be expected
	 * @throws UowMonitorInternalException can happen due to error with SQL connection
	 * @throws TbspcDoesNotExistsException tablespace does not exists
	 */
	public abstract void create() throws MonitorAlreadyCreatedException,
			UowMonitorInternalException, TbspcDoesNotExistsException;

	/**
	 * Destroy the previously created monitor.
	 * @throws UowMonitorInternalException
	 */
	public abstract void destroy() throws UowMonitorInternalException;

	/**
	 * Retrieve data from the tables and hand over to the EventHandler.
	 * @param eventHandler   the event handler that expects to receive the: UowMbrTO
	 * @throws UowMonitorInternalException
	 * @throws TbspcDoesNotExistsException tablespace does not exist
	 */
	public abstract void retrieve(EventHandler eventHandler)
			throws UowMonitorInternalException, TbspcDoesNotExistsException;

}
