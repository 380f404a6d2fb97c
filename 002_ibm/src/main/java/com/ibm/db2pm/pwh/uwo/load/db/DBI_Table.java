/*
 * Names the columns of per-table records as string constants, each value spelled the same as its
 * constant name.
 */
package com.ibm.db2pm.pwh.uwo.load.db;

/**
 * Define constants used for the table data.
 */
public interface DBI_Table
{
  /**
   * Table name
   */
  public final static String T_TABLE_NAME = "TABLE";
  
  // PWH_LOAD_APP specific data
  public final static String DB_NAME = "DB_NAME";
  public final static String ROWS_WRITTEN = "ROWS_WRITTEN";
  public final static String ROWS_READ = "ROWS_READ";
  public final static String OVERFLOW_ACCESSES = "OVERFLOW_ACCESSES";
  public final static String TABLE_FILE_ID = "TABLE_FILE_ID";
  public final static String TABLE_TYPE = "TABLE_TYPE";
  public final static String TYPE = "TYPE";
  public final static String PAGE_REORGS = "PAGE_REORGS";
  public final static String TABLE_NAME = "TABLE_NAME";
  public final static String TABLE_SCHEMA = "TABLE_SCHEMA";
  public final static String MEMBER_ID = "MEMBER_ID";
  /**
   * DBI_Bufferpool defines its own INTERVAL_FROM and INTERVAL_TO as these two constants, so
   * changing a value here changes the bufferpool column name too.
   */
  public final static String INTERVAL_FROM = "INTERVAL_FROM";
  public final static String INTERVAL_TO = "INTERVAL_TO";
  
  /**
   * DB_NAME, MEMBER_ID, the two interval names and TABLESPACE_ID also appear in DBI_Tablespace
   * with equal values; a class implementing both interfaces must qualify them, because an
   * unqualified reference would be ambiguous in Java.
   */
  public final static String TABLESPACE_ID = "TABLESPACE_ID";
  public final static String DATA_OBJECT_PAGES   = "DATA_OBJECT_PAGES";
  public final static String INDEX_OBJECT_PAGES  = "INDEX_OBJECT_PAGES";
  public final static String LOB_OBJECT_PAGES    = "LOB_OBJECT_PAGES";
  public final static String LONG_OBJECT_PAGES   = "LONG_OBJECT_PAGES";
}
