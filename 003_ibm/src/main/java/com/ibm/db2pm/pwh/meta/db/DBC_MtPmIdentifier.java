/*
 * String constants give the qualified DB2PM.MT_PM_IDENTIFIER table name and its five column names;
 * as interface fields they are implicitly public, static and final.
 */
package com.ibm.db2pm.pwh.meta.db;

public interface DBC_MtPmIdentifier {
  public static final String MPI_DB2_TABLE = "DB2PM.MT_PM_IDENTIFIER";

  public static final String MPI_ID          = "MPI_ID";
  public static final String MPI_KEYWORD     = "MPI_KEYWORD";
  public static final String MPI_DESCRIPTION = "MPI_DESCRIPTION";
  public static final String MPI_USAGE       = "MPI_USAGE";
  public static final String MPI_VALUE       = "MPI_VALUE";

} // interface DBC_MtPmIdentifier
