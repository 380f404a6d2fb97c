package com.ibm.db2pm.pwh.framework.view.event;

import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;

/**
 * Defines the method a class must implement to be notified when the selected database changes.
 *
 */
public interface IMonitoredDatabaseChangeListener {

	/** The interface copyright statement. */
	public static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");

	/**
	 * Called when a database has been selected.
	 *
	 * @param newMonitoredDatabase
	 *            The database selected at this time
	 */
	public void databaseChanged(MonitoredDatabase newMonitoredDatabase);

}
