/*
 * String constants give the qualified DB2PM.MT_TABLE table name, its five column names and two
 * category values.
 */
package com.ibm.db2pm.pwh.meta.db;

public interface DBC_MtTable {
  public static final String MT_DB2_TABLE = "DB2PM.MT_TABLE";

  /**
   * These hold the same strings as the category values in DBC_MtBlock.
   */
  public static final String MT_CATEGORY_STAT = "STAT";
  public static final String MT_CATEGORY_ACCT = "ACCT";

  public static final String MT_TABLE_NAME    = "MT_TABLE_NAME";
  public static final String MT_DESCRIPTION   = "MT_DESCRIPTION";
  public static final String MT_CATEGORY      = "MT_CATEGORY";
  public static final String MT_REPORTTYPES   = "MT_REPORTTYPES";
  public static final String MT_DOMAIN        = "MT_DOMAIN";

} // interface DBC_MtTable
