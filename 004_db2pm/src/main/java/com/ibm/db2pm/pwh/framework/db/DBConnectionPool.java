package com.ibm.db2pm.pwh.framework.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;

import java.sql.Connection;

/**
 * Provides an abstract interface to the ConnectionPool and it's associated classes.
 *
 */

public interface DBConnectionPool
{
  boolean releaseConnection(Connection connection);

  /**
   * ConnectionPool returns null when its limit is reached; connections are given back through
   * releaseConnection.
   */
  Connection requestConnection() throws PWH_Exception, DBE_Exception;
}
