/*
 * Describes a database monitored in history mode. It holds the base class's version, type, name,
 * connection name and time zone, plus a user name, password, instance id, database id and schema.
 * All values are fixed by the constructor and read through getters.
 */
package com.ibm.datatools.perf.repository.srv.sqlcollector.definitions;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;

import java.util.TimeZone;

public class SqlCollectionHistoryMonitoredDatabase extends SqlCollectionMonitoredDatabase {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2011 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";
	/**
	 * These fields are package-private and only assigned in the constructor; the Long ids may be
	 * null.
	 */
	String userName = null;
	String password = null;
	Long instanceId = null;
	Long databaseId = null;

	public SqlCollectionHistoryMonitoredDatabase(DatabaseVersion databaseVersion, DatabaseType databaseType, String databaseName, String connectionName, TimeZone timeZone, String userName, String password, Long instanceId, Long databaseId, String schema) {
		super(databaseVersion, databaseType, databaseName, connectionName, timeZone);
		this.userName = userName;
		this.password = password;
		this.instanceId = instanceId;
		this.databaseId = databaseId;
		// The schema is a base-class field that the base constructor does not set, so this
		// subclass assigns it; without this line getSchema would return null, as it does for the
		// realtime variant.
		this.schema = schema;
	}

	public String getUserName() {
		return userName;
	}
	
	public String getPassword() {
		return password;
	}
	
	public Long getInstanceId() {
		return instanceId;
	}
	
	public Long getDatabaseId() {
		return databaseId;
	}
	
}
