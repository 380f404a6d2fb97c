/*
 * Holds one user-defined function definition and, in create, issues a create function statement
 * built from its name, argument types, return types and body, returning 0 or the SQL error code of
 * the failure.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMUdfElement {
  private String NAME = "";
  private String ARGUMENT_TYPES = "";
  private String RETURN_TYPES = "";
  private String BODY = "";

  public DB2PMUdfElement(String MTU_UDF_NAME, String MTU_ARGUMENT_TYPES, String MTU_RETURN_TYPES,
                             String MTU_BODY) {
    NAME = new String(MTU_UDF_NAME);
    ARGUMENT_TYPES = new String(MTU_ARGUMENT_TYPES);
    RETURN_TYPES = new String(MTU_RETURN_TYPES);
    BODY = new String(MTU_BODY);
  }

  public String getName() {
    return NAME;
  }

  public int create(Connection con){
    int rc = 0;

    Statement s = null;
    // Example: NAME "F", ARGUMENT_TYPES "INTEGER" and RETURN_TYPES "INTEGER" give "create function
    // F (INTEGER) returns INTEGER " followed by BODY.
    StringBuffer sbSql = new StringBuffer("create function ");
    sbSql.append(NAME);
    sbSql.append(" (");
    sbSql.append(ARGUMENT_TYPES);
    sbSql.append(") returns ");
    sbSql.append(RETURN_TYPES);
    sbSql.append(" ");
    sbSql.append(BODY);

    try {
      s = con.createStatement();
      try {
        s.executeUpdate(sbSql.toString());
      } catch( SQLException x ){
        SPTraceRouter.println("DB2PMUdfElement.create", 1, "SQLException:"+x);
        SPTraceRouter.println("DB2PMUdfElement.create", 1, "statement:"+sbSql.toString());
        rc = x.getErrorCode();
      }
    } catch( SQLException x ){
      SPTraceRouter.println("DB2PMUdfElement.create", 1, "SQLException:"+x);
      rc = x.getErrorCode();
    } finally {
      try {
        // s is still null when createStatement failed, which is why it is checked; close errors
        // are dropped, so rc reflects only the creation.
        if( s != null) s.close();
      } catch( SQLException excp ){
      }
    }
    return rc;
  }
}
