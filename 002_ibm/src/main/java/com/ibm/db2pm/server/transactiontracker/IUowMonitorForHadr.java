package com.ibm.db2pm.server.transactiontracker;

/**
 * Adds a configuration setter and prune(), which callers invoke only after a successful retrieve.
 */
public interface IUowMonitorForHadr extends IUowMonitor
{
	/**
	 * Controls the size of the event monitor's backing table in the underlying database. The external invoker
	 * is expected to call this method if it has retrieved the data successfully.
	 * @throws UowMonitorInternalException
	 */
	public abstract void prune() throws UowMonitorInternalException;

	public abstract void setConfiguration(Configuration configuration);
}
