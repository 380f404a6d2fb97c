/*
 * Runs the DB2PM.PMINIT stored procedure on a given connection and keeps the log directory it
 * reports in a static field, which getSPLogPath then returns; until callpmInit has run,
 * getSPLogPath gives an empty string.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Controller class for the DB2PM.PMINIT stored procedure
 */
public class DB2PMInitSP {
  
  private static String aSPLogDirectory = "";
    
  public static String getSPLogPath() {
    // Trimmed because the second output parameter is registered as CHAR, a fixed-length type whose
    // values can carry trailing blanks.
    return aSPLogDirectory.trim();
  }
  
  public static int callpmInit(Connection con) {
    int outErrorCode = 0;
    CallableStatement callStmt = null;
    
    try {
      String callProc = "CALL DB2PM.PMINIT(?,?)";
      callStmt = con.prepareCall(callProc);
      callStmt.registerOutParameter(1, java.sql.Types.INTEGER);
      callStmt.registerOutParameter(2, java.sql.Types.CHAR);
      callStmt.execute();
      outErrorCode = callStmt.getInt(1);
      aSPLogDirectory = callStmt.getString(2);
      
      callStmt.close();
      callStmt = null;
      
    } catch (SQLException e) {
      outErrorCode = e.getErrorCode();
      TraceRouter.println(65536L, 3, "inside callpmInit(): "+e);
    } finally {
      if (callStmt != null) {
        try {
          callStmt.close();
        } catch (SQLException e) {
          TraceRouter.println(65536L, 3, "inside callpmInit(): "+e);
        }
      }
    }
    
    return outErrorCode;
  }


}
