package com.ibm.db2pm.server.statementtracker;

import com.ibm.db2pm.common.db.dao.DAOPluginContextException;
import com.ibm.db2pm.server.base.plugin.MonitoredDatabase;
import com.ibm.db2pm.server.master.PEInstanceData;

/**
 * Creates one MonitoredDatabase per database id; a failure while setting up the plugin surfaces as
 * DAOPluginContextException.
 */
public interface IMonitoredDbFactory 
{
	/**
	 * This method returns the monitored database and initializes the StmtTrackerPlugin for the database id
	 * passed in.  
	 *
	 * @param peInstanceData the PEInstanceData used to create the plugin for the database.
	 * @param aDbID the database id associated with the DB2 database.
     *	    
     * @return a monitored database for the database id passed in.
	 * @throws DAOPluginContextException if a problem occurred creating the plugin for the database.
	 */
	public MonitoredDatabase create(PEInstanceData peInstanceData, String aDbID) throws DAOPluginContextException;
}
