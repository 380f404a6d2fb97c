// Stand-in for DB2's JDBC driver, its class DB2ExceptionFormatter: prints the SQLCA of an
// error of the stand-in DB2Driver.
package com.ibm.db2.jcc;

import java.io.PrintWriter;

public class DB2ExceptionFormatter {

  public static void printTrace(DB2Sqlca sqlca, PrintWriter pw, String header) {
    pw.println(header + "SQLCODE=" + sqlca.sqlCode + ", SQLSTATE=" + sqlca.sqlState + ", SQLERRMC="
        + String.join(";", sqlca.tokens));
  }
}
