// Stand-in for DB2's JDBC driver, its connection interface DB2Connection: the connections that
// the stand-in DB2Driver hands out from Derby implement it; the client information stays with the
// connection.
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.SQLException;

public interface DB2Connection extends Connection {

  boolean isDB2Alive() throws SQLException;

  void setDB2ClientAccountingInformation(String info) throws SQLException;

  void setDB2ClientApplicationInformation(String info) throws SQLException;

  void setDB2ClientUser(String user) throws SQLException;

  void setDB2ClientWorkstation(String name) throws SQLException;

  String getDB2ClientAccountingInformation() throws SQLException;

  String getDB2ClientApplicationInformation() throws SQLException;

  String getDB2ClientUser() throws SQLException;

  String getDB2ClientWorkstation() throws SQLException;
}
