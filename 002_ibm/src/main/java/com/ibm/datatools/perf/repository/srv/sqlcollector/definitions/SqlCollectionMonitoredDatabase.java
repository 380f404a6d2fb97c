/*
 * Abstract holder for the data common to every monitored database, read through getters. The
 * history and realtime subclasses call its constructor, and the history one also fills the schema.
 */
package com.ibm.datatools.perf.repository.srv.sqlcollector.definitions;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;

import java.util.TimeZone;

public abstract class SqlCollectionMonitoredDatabase {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";
	/**
	 * The fields are package-private, so subclasses in this package can assign them directly.
	 */
	DatabaseVersion databaseVersion = null;
	DatabaseType databaseType = null;
	String databaseName = null;
	String connectionName = null;
	/**
	 * This is not a constructor parameter, so it stays null unless a subclass assigns it.
	 */
	String schema = null;
	TimeZone timeZone = null;

	public SqlCollectionMonitoredDatabase(DatabaseVersion databaseVersion, DatabaseType databaseType, String databaseName, String connectionName, TimeZone timeZone) {
		this.databaseVersion = databaseVersion;
		this.databaseType = databaseType;
		this.databaseName = databaseName;
		this.connectionName = connectionName;
		this.timeZone = timeZone;
	}

	public DatabaseVersion getDatabaseVersion() {
		return databaseVersion;
	}
	
	public String getDatabaseName() {
		return databaseName;
	}
	
	public DatabaseType getDatabaseType() {
		return databaseType;
	}
	
	public String getConnectionName() {
		return connectionName;
	}
	
	public TimeZone getTimeZone() {
		return timeZone;
	}
	
	public String getSchema() {
		return schema;
	}
}
