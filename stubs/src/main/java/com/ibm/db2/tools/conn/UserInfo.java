// Stand-in for the DB2 Control Center tools' user (com.ibm.db2.tools.conn.UserInfo), a plain
// stand-in.
package com.ibm.db2.tools.conn;

public class UserInfo {
  public UserInfo(String userId, String password) {
  }
}
