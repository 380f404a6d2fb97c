/*
 * Lists the table name and the column names of tablespace records as string constants, each value
 * spelled the same as its constant name. A class that implements the interface can use these names
 * unqualified, as DBE_Databases does with DBI_Databases. The counters reuse the spellings of
 * DBI_Bufferpool, and the last group holds the key columns that DBI_Table also declares.
 */
package com.ibm.db2pm.pwh.uwo.load.db;

/**
 * Define the string constants used for the Tablespace table.
 */
public interface DBI_Tablespace
{
  /**
   * Table name.
   */
  public final static String T_TABLE = "TABLESPACE";
  
  /**
   * Column names.
   */  
  public final static String TABLESPACE_CONTENT_TYPE = "TABLESPACE_CONTENT_TYPE";
  public final static String TABLESPACE_CUR_POOL_ID = "TABLESPACE_CUR_POOL_ID";
  public final static String TABLESPACE_EXTENT_SIZE = "TABLESPACE_EXTENT_SIZE";
  public final static String TABLESPACE_ID = "TABLESPACE_ID";
  public final static String TABLESPACE_NEXT_POOL_ID = "TABLESPACE_NEXT_POOL_ID";
  public final static String TABLESPACE_PAGE_SIZE = "TABLESPACE_PAGE_SIZE";
  public final static String TABLESPACE_PREFETCH_SIZE = "TABLESPACE_PREFETCH_SIZE";
  public final static String TABLESPACE_TYPE = "TABLESPACE_TYPE";
  public final static String DB_NAME = "DB_NAME";
  /**
   * Every counter from here through FILES_CLOSED, except POOL_ASYNC_DATA_READ_REQS, has the same
   * string as its namesake in DBI_Bufferpool.
   */
  public final static String POOL_DATA_L_READS = "POOL_DATA_L_READS";
  public final static String POOL_DATA_P_READS = "POOL_DATA_P_READS";
  public final static String POOL_ASYNC_DATA_READS = "POOL_ASYNC_DATA_READS";
  public final static String POOL_DATA_WRITES = "POOL_DATA_WRITES";
  public final static String POOL_ASYNC_DATA_WRITES = "POOL_ASYNC_DATA_WRITES";
  public final static String POOL_INDEX_L_READS = "POOL_INDEX_L_READS";
  public final static String POOL_INDEX_P_READS = "POOL_INDEX_P_READS";
  public final static String POOL_INDEX_WRITES = "POOL_INDEX_WRITES";
  public final static String POOL_ASYNC_INDEX_WRITES = "POOL_ASYNC_INDEX_WRITES";
  public final static String POOL_READ_TIME = "POOL_READ_TIME";
  public final static String POOL_WRITE_TIME = "POOL_WRITE_TIME";
  public final static String POOL_ASYNC_READ_TIME = "POOL_ASYNC_READ_TIME";
  public final static String POOL_ASYNC_WRITE_TIME = "POOL_ASYNC_WRITE_TIME";
  public final static String DIRECT_READ_TIME = "DIRECT_READ_TIME";
  public final static String DIRECT_WRITE_TIME = "DIRECT_WRITE_TIME";
  public final static String POOL_ASYNC_DATA_READ_REQS = "POOL_ASYNC_DATA_READ_REQS";
  public final static String DIRECT_READS = "DIRECT_READS";
  public final static String DIRECT_WRITES = "DIRECT_WRITES";
  public final static String DIRECT_READ_REQS = "DIRECT_READ_REQS";
  public final static String DIRECT_WRITE_REQS = "DIRECT_WRITE_REQS";
  public final static String POOL_ASYNC_INDEX_READS = "POOL_ASYNC_INDEX_READS";
  public final static String POOL_DATA_TO_ESTORE = "POOL_DATA_TO_ESTORE";
  public final static String POOL_INDEX_TO_ESTORE = "POOL_INDEX_TO_ESTORE";
  public final static String POOL_INDEX_FROM_ESTORE = "POOL_INDEX_FROM_ESTORE";
  public final static String POOL_DATA_FROM_ESTORE = "POOL_DATA_FROM_ESTORE";
  public final static String FILES_CLOSED = "FILES_CLOSED";
  
  /**
   * PWH_LOAD_APP specific data.
   */
  public final static String TABLESPACE_NAME = "TABLESPACE_NAME";
  /**
   * These repeat DBI_Table's values as separate literals rather than references, so, unlike in
   * DBI_Bufferpool, a change in DBI_Table does not carry over here.
   */
  public final static String MEMBER_ID = "MEMBER_ID";
  public final static String INTERVAL_FROM = "INTERVAL_FROM";
  public final static String INTERVAL_TO = "INTERVAL_TO";
}
