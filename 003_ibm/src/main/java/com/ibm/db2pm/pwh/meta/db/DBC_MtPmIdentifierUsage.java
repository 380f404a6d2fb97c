/*
 * String constants give the qualified DB2PM.MT_PM_ID_USAGE table name and its two column names.
 */
package com.ibm.db2pm.pwh.meta.db;

public interface DBC_MtPmIdentifierUsage {
  public static final String MPIU_DB2_TABLE = "DB2PM.MT_PM_ID_USAGE";

  public static final String MPIU_MPIC_ID = "MPIU_MPIC_ID";
  public static final String MPIU_MPI_ID  = "MPIU_MPI_ID";

} // interface DBC_MtPmIdentifierUsage
