/*
 * String constants name the DB2PM.MT_BLOCK table, its three columns and two category values, and
 * one Long constant holds -1.
 */
package com.ibm.db2pm.pwh.meta.db;

public interface DBC_MtBlock {
  public static final String MB_DB2_TABLE = "DB2PM.MT_BLOCK";

  public static final String MB_BLOCK_NAME  = "MB_BLOCK_NAME";
  public static final String MB_DESCRIPTION = "MB_DESCRIPTION";
  public static final String MB_CATEGORY    = "MB_CATEGORY";
  public static final String MB_CATEGORY_STAT = "STAT";
  public static final String MB_CATEGORY_ACCT = "ACCT";

  /**
   * Built with new Long, so it is its own object: compare it with equals, not ==.
   */
  public static final Long MB_ALL_COLUMNS = new Long(-1);

} // interface DBC_MtBlock
