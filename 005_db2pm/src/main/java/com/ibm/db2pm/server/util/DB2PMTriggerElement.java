/*
 * Holds one trigger definition read from MT_TRIGGER and, in create, issues a create trigger
 * statement built from it on the given connection, returning 0 or the SQL error code.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMTriggerElement {
  private String NAME = "";
  private String INVOKATION = "";
  private String REFERENCING = "";
  private String FOR_EACH = "";
  private String WHENCONDITION = "";
  private String ACTION = "";

  public DB2PMTriggerElement(String MTT_NAME, String MTT_INVOKATION, String MTT_REFERENCING,
                             String MTT_FOR_EACH, String MTT_WHENCONDITION, String MTT_ACTION) {
    // Each value is copied with new String, so a null column value makes the constructor throw
    // NullPointerException.
    NAME = new String(MTT_NAME);
    INVOKATION = new String(MTT_INVOKATION);
    REFERENCING = new String(MTT_REFERENCING);
    FOR_EACH = new String(MTT_FOR_EACH);
    WHENCONDITION = new String(MTT_WHENCONDITION);
    ACTION = new String(MTT_ACTION);
  }

  public String getName() {
    return NAME;
  }

  public int create(Connection con){
    int rc = 0;
    try {
      Statement s = con.createStatement();
      // Example: NAME "T1", INVOKATION "AFTER INSERT ON X", REFERENCING "NEW AS N", FOR_EACH
      // "ROW", WHENCONDITION "" and ACTION "INSERT INTO L VALUES (1)" give "create trigger T1
      // AFTER INSERT ON X NEW AS N for each ROW mode db2sql  INSERT INTO L VALUES (1)".
      String sql = new StringBuffer("create trigger ").append(NAME)
                                                      .append(" ").append(INVOKATION)
                                                      .append(" ").append(REFERENCING)
                                                      .append(" for each ").append(FOR_EACH)
                                                      .append(" mode db2sql ").append(WHENCONDITION)
                                                      .append(" ").append(ACTION)
                                                      .toString();
      try {
        s.executeUpdate(sql);
      } catch( SQLException x ){
        SPTraceRouter.println("DB2PMTriggerElement.create", 3, "SQLException: "+x);
        rc = x.getErrorCode();
      } finally {
        // If close throws, the outer handler replaces rc with the code of the close error.
        s.close();
      }
    } catch( SQLException x ){
      SPTraceRouter.println("DB2PMTriggerElement.create", 3, "SQLException: "+x);
      rc = x.getErrorCode();
    }
    return rc;
  }
}
