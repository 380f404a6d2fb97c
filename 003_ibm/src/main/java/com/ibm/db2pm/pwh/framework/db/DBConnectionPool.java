package com.ibm.db2pm.pwh.framework.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;

import java.sql.Connection;

/**
 * Title:        DBConnectionPool
 * Description:
 * Interface for a pool of database connection.
 * Provides functions to request and release a Connection object from and
 * to the pool.
 */

public interface DBConnectionPool {

	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	/**
	 * True when the connection went back to the pool. ConnectionPool returns false when it had to
	 * discard the connection.
	 */
	public boolean releaseConnection(Connection releasedConnection);

	public Connection requestConnection() throws PWH_Exception, DBE_Exception;

	/**
	 * ConnectionPool returns null here when every allowed connection is already in use.
	 */
	public Connection requestConnection(int isolationLevel) throws PWH_Exception, DBE_Exception;

	public void setAttrInfoAccStr(Connection conn, String accStr);

	public void setAttrInfoApplName(Connection conn, String applName);
}//interface DBConnectionPool
