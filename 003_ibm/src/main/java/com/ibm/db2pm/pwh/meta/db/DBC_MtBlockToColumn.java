/*
 * String constants give the qualified DB2PM.MT_BLOCK_TO_COLUMN table name and the names of its
 * four columns.
 */
package com.ibm.db2pm.pwh.meta.db;

public interface DBC_MtBlockToColumn {
  public static final String MBC_DB2_TABLE = "DB2PM.MT_BLOCK_TO_COLUMN";

  public static final String MBC_BLOCK_NAME  = "MBC_BLOCK_NAME";
  public static final String MBC_COLUMN_NAME = "MBC_COLUMN_NAME";
  public static final String MBC_TABLE_NAME  = "MBC_TABLE_NAME";
  public static final String MBC_BLOCK_POS   = "MBC_BLOCK_POS";

} // interface DBC_MtBlockToColumn
