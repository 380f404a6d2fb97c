package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.server.merger.algorithm.IMatchable;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

/**
 * Supplies the reader, relation checker and monitoring manager that match the monitored database.
 */
public interface IDependencyFactory
{

	/**
	 * Provides the relation checker.
	 * @return the relations checker
	 */
	IMatchable getRelationsChecker();

	/**
	 * Returns the corresponding reader for the monitored database.
	 * @return the event reader
	 */
	EventReader getEventReader();

	/**
	 * Assembles the corresponding monitoring manager for the monitored database.
	 * @param buffer the monitoring specific UoW buffer to put the parsed UoW data into
	 * @return the monitoring manager
	 */
	IMonitoringManager getMonitoringManager(UoWBuffer buffer);

	/**
	 * Monitor settings for the monitored database.
	 */
	MonitorSettings getMonitoringSettings();

	/**
	 * Tells whether HADR monitoring applies to the given node number.
	 */
	boolean isHadrBeingMonitored(int nodeNumber);
}
