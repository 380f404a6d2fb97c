package com.ibm.db2pm.server.base.plugin;

/**
 * A monitored database as the plug-in factories hand it to the trackers.
 */
public class MonitoredDatabase {

	private final String dbName;

	public MonitoredDatabase(String _dbName) {
		dbName = _dbName;
	}

	public String getDbName() {
		return dbName;
	}
}
