package com.ibm.db2pm.server.base.plugin.impl;

import com.ibm.db2pm.server.base.plugin.MonitoredDatabase;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.statementtracker.IMonitoredDbFactory;

import java.util.Iterator;

/**
 * The monitored databases of a DB2 LUW instance as the statement trackers hand them to their plug-ins: a database (given
 * by its remote alias) by the local alias that this machine's catalog holds it under, which its plug-ins connect to.
 */
public class LUWMonitoredDbFactory implements IMonitoredDbFactory {

	public MonitoredDatabase create(PEInstanceData peInstanceData, String aDbID) {
		for (Iterator<?> it = peInstanceData.getDatabases(); it.hasNext();) {
			DBE_Databases db = (DBE_Databases) it.next();
			if (aDbID.equals(db.getD_db_remote_alias())) {
				return new MonitoredDatabase(db.getD_db_alias());
			}
		}
		return new MonitoredDatabase(aDbID);
	}
}
