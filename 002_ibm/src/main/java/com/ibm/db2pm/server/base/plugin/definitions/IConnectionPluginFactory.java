package com.ibm.db2pm.server.base.plugin.definitions;

import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.MonitoredDatabase;

import java.util.Properties;

/**
 * A base interface for the connection plug-ins
 */
public interface IConnectionPluginFactory {
	
	// Methods
	// -------------------------------------------------------------------------------------------------------

   /**
     * Create a zOS monitored database. 
     * 
     */
	MonitoredDatabase createZOSMonitoredDatabase(MonitoredDatabase db, String host, int port, String location);
	
        
	/**
	 * Create a connection plugin. 
	 * 
	 */
	IConnectionPlugin createPlugin(DatabaseVersion dbVersion, MonitoredDatabase db, long connectionID, Properties props);
 
	
}
