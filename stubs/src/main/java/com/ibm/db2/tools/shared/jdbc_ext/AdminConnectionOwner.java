// Stand-in for the DB2 Control Center tools' admin connection owner
// (com.ibm.db2.tools.shared.jdbc_ext.AdminConnectionOwner), a plain stand-in.
package com.ibm.db2.tools.shared.jdbc_ext;

import com.ibm.db2.tools.conn.UserInfo;

public class AdminConnectionOwner {
  public AdminConnectionOwner(String host, int port, UserInfo user) {
  }
}
