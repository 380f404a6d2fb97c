/*
 * Contract for a collection service: getStagingConnection returns the StagingConnection that
 * collectMetrics takes along with the database and request, releaseStagingConnection accepts it
 * back, and two prune methods take an instance id or a staging connection id.
 */
package com.ibm.datatools.perf.repository.srv.sqlcollector.definitions;

import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;

public interface ISqlCollectionService {

	void collectMetrics(StagingConnection stagingConnection, SqlCollectionMonitoredDatabase monitoredDatabase, SqlCollectionRequest collectionRequest) throws PluginException;
	StagingConnection getStagingConnection(SqlCollectionRequest collectionRequest) throws PluginException;
	void releaseStagingConnection(StagingConnection stagingConnection);
	void pruneHistoryConnection(long instanceId) throws PluginException;
	void pruneRealtimeConnection(String stagingConnectionId) throws PluginException;
	
}
