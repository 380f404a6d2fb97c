package com.ibm.db2pm.server.base.plugin.impl;

import com.ibm.db2pm.server.base.plugin.MonitoredDatabase;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.statementtracker.IMonitoredDbFactory;

/**
 * The monitored databases of a DB2 LUW instance as the statement trackers hand them to their plug-ins: a database by the
 * name its trackers connect to it with.
 */
public class LUWMonitoredDbFactory implements IMonitoredDbFactory {

	public MonitoredDatabase create(PEInstanceData peInstanceData, String aDbID) {
		return new MonitoredDatabase(aDbID);
	}
}
