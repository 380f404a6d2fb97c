// Stand-in for DB2's JDBC driver, its class DB2Sqlca: the SQL communication area of an
// error of the stand-in DB2Driver, filled from Derby's SQLException.
package com.ibm.db2.jcc;

import java.sql.SQLException;

public class DB2Sqlca {
  final int sqlCode;
  final String sqlState;
  final String message;
  final String[] tokens;

  DB2Sqlca(int sqlCode, String sqlState, String message, String[] tokens) {
    this.sqlCode = sqlCode;
    this.sqlState = sqlState;
    this.message = message;
    this.tokens = tokens;
  }

  public String getMessage() throws SQLException {
    return message;
  }

  public String[] getSqlErrmcTokens() {
    return tokens;
  }
}
