// Stand-in for the DB2 Control Center tools' connection pool
// (com.ibm.db2.tools.conn.ConnectionPoolManager), a plain stand-in: with no Control Center server
// here it has no connections to hand out.
package com.ibm.db2.tools.conn;

import com.ibm.db2.tools.shared.jdbc_ext.AdminConnectionOwner;

import java.sql.Connection;

public class ConnectionPoolManager {

  public static ConnectionPoolManager MGetConnectionPoolManager(AdminConnectionOwner owner, int size) {
    return new ConnectionPoolManager();
  }

  public Connection getConnection(Context context, UserInfo user) {
    return null;
  }

  public boolean freeConnection(Connection c) {
    return false;
  }
}
