/*
 * Realtime-mode monitored database that adds no fields to the base class, so its schema stays
 * null. Only its type tells it apart from the history variant.
 */
package com.ibm.datatools.perf.repository.srv.sqlcollector.definitions;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;

import java.util.TimeZone;

public class SqlCollectionRealtimeMonitoredDatabase extends SqlCollectionMonitoredDatabase {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2011 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

	/**
	 * Every argument goes straight to the base constructor, which leaves the schema unset.
	 */
	public SqlCollectionRealtimeMonitoredDatabase(DatabaseVersion databaseVersion, DatabaseType databaseType, String databaseName, String connectionName, TimeZone timeZone) {
		super(databaseVersion, databaseType, databaseName, connectionName, timeZone);
	}
	
}
