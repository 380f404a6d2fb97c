// Stand-in for DB2's JDBC driver, its interface DB2Diagnosable: the SQLExceptions of the
// stand-in DB2Driver implement it.
package com.ibm.db2.jcc;

import java.io.PrintWriter;

public interface DB2Diagnosable {

  DB2Sqlca getSqlca();

  void printTrace(PrintWriter pw, String header);
}
