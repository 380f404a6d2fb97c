/*
 * Declares a factory that builds an IStmtTrackerPlugin for a monitored database at a given
 * database version.
 */
package com.ibm.db2pm.server.base.plugin.definitions;

import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.MonitoredDatabase;
import com.ibm.db2pm.server.statementtracker.IStmtTrackerPlugin;

import java.util.Properties;

public interface StmtTrackerPluginFactory {
	/**
	 * Implementations may report a failed creation with any checked Exception, so callers must
	 * catch it.
	 */
	public   IStmtTrackerPlugin createPlugin(DatabaseVersion dbVersion, MonitoredDatabase db, 
			long authId, Properties props) throws Exception;
}
