/*
 * Holds the definition of one stored procedure and, in create, replaces it in schema db2pm: it
 * first drops any existing procedure of that name, then issues a create procedure statement built
 * from the stored fields. The result is 0 or the SQL error code of the failing step that counts.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMSpElement {
  private String NAME = "";
  private String DESCRIPTION = "";
  private String RESULT_SET = "";
  private String PARAMETER = "";
  private String RESIDENT = "";
  private String LANGUAGE = "";
  private String EXT_NAME = "";
  private String PROG_TYPE = "";
  private String SQL_BODY = "";

  public DB2PMSpElement(String MS_SP_NAME, String MS_DESCRIPTION, String MS_RESULT_SET,
                         String MS_PARAMETER, String MS_RESIDENT, String MS_LANGUAGE,
                         String MS_EXT_NAME, String MS_PROG_TYPE, String MS_SQL_BODY) {
    NAME = MS_SP_NAME;
    DESCRIPTION = MS_DESCRIPTION;
    RESULT_SET = MS_RESULT_SET;
    PARAMETER = MS_PARAMETER;
    RESIDENT = MS_RESIDENT;
    LANGUAGE = MS_LANGUAGE;
    EXT_NAME = MS_EXT_NAME;
    PROG_TYPE = MS_PROG_TYPE;
    SQL_BODY = MS_SQL_BODY;
  }

  public int create(Connection con) {
    int rc = 0;

    try {
      Statement s = con.createStatement();

      String sqlClean = "drop procedure db2pm." + NAME;
      try{
        //
        // the procedure may not exist yet; an error here is only traced
        //
        s.executeUpdate(sqlClean);
        SPTraceRouter.println("DB2PMSpElement.create()", 3, sqlClean);
      } catch(SQLException x) {
        SPTraceRouter.println("DB2PMSpElement.create()", 1, "SQLException:"+x);
      }

      // Example: NAME "P1", PARAMETER "IN A INT", RESULT_SET "1", LANGUAGE "JAVA", PROG_TYPE "SUB"
      // and EXT_NAME "c.m" give "create procedure db2pm.P1 (IN A INT) DYNAMIC RESULT SETS 1
      // LANGUAGE JAVA PROGRAM TYPE SUB EXTERNAL NAME 'c.m' " followed by SQL_BODY.
      StringBuffer sbSP = new StringBuffer("create procedure db2pm.");
      sbSP.append(NAME);
      sbSP.append(" (");
      sbSP.append(PARAMETER);
      sbSP.append(") DYNAMIC RESULT SETS ");
      sbSP.append(RESULT_SET);
      sbSP.append(" LANGUAGE ");
      sbSP.append(LANGUAGE);
      sbSP.append(" PROGRAM TYPE ");
      sbSP.append(PROG_TYPE);
      sbSP.append(" EXTERNAL NAME '");
      sbSP.append(EXT_NAME);
      sbSP.append("' ");
      sbSP.append(SQL_BODY);
      try{
        s.executeUpdate(sbSP.toString());
        SPTraceRouter.println("DB2PMSpElement.create()", 3, sbSP.toString());
      } catch(SQLException x) {
        rc = x.getErrorCode();
        SPTraceRouter.println("DB2PMSpElement.create()", 3, "SQLException:"+x);
      } finally {
        try {
          s.close();
        } catch(SQLException x) {
          // A close failure sets rc only when the create itself succeeded, so the caller sees the
          // create's error code first.
          if (rc == 0) {
            rc = x.getErrorCode();
          }
          SPTraceRouter.println("DB2PMSpElement.create()", 3, "SQLException:"+x);
        }
      }

    } catch(SQLException x) {
      // Reached only when createStatement fails, in which case neither the drop nor the create was
      // attempted.
      rc = x.getErrorCode();
      System.out.println("Error: con.createStatement");
      System.out.println(x);
    }

    return rc;
  }
}
