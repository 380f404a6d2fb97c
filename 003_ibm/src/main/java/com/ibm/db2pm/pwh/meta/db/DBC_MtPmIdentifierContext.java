/*
 * String constants give the qualified DB2PM.MT_PM_ID_CONTEXT table name and its five column names.
 */
package com.ibm.db2pm.pwh.meta.db;

public interface DBC_MtPmIdentifierContext {
  public static final String MPIC_DB2_TABLE = "DB2PM.MT_PM_ID_CONTEXT";

  public static final String MPIC_ID         = "MPIC_ID";
  public static final String MPIC_COMMAND    = "MPIC_COMMAND";
  /**
   * The value has an extra underscore, MPIC_REPORT_SET, unlike the constant's own name.
   */
  public static final String MPIC_REPORTSET  = "MPIC_REPORT_SET";
  public static final String MPIC_SUBCOMMAND = "MPIC_SUBCOMMAND";
  public static final String MPIC_FILTER     = "MPIC_FILTER";

} // interface DBC_MtPmIdentifierContext
