/*
 * Names the EVM_BUFFERPOOL event monitor table and its columns as string constants, each value
 * spelled exactly like the column name, so SQL text can be built from them. Interface fields are
 * implicitly public, static and final.
 */
package com.ibm.db2pm.uwo.misc;

/**
 * Implementing this interface makes the constants usable without qualification.
 */
public interface DBI_EvmBufferpool {

  /** Table constants for event monitor tables */
  static final String EVM_TABLE = "EVM_BUFFERPOOL";

  /** Foreign key */
  static final String LL_ID = "LL_ID";

  /** Columns public available: */
  static final String BP_NAME = "BP_NAME";
  /**
   * START_TIME and EVENT_TIME share their names with the EVM_TABLESPACE columns that take the
   * header start time and the event's own time.
   */
  static final String START_TIME = "START_TIME";
  static final String EVENT_TIME = "EVENT_TIME";
  /**
   * In EVM_TABLESPACE the same-named column receives the partition number.
   */
  static final String NODE_NUMBER = "NODE_NUMBER";
  static final String DIRECT_READ_REQS = "DIRECT_READ_REQS";
  static final String DIRECT_READ_TIME = "DIRECT_READ_TIME";
  static final String DIRECT_WRITE_TIME = "DIRECT_WRITE_TIME";
  static final String DIRECT_READS = "DIRECT_READS";
  static final String DIRECT_WRITE_REQS = "DIRECT_WRITE_REQS";
  static final String FILES_CLOSED = "FILES_CLOSED";
  static final String POOL_ASYNC_DATA_READ_REQS = "POOL_ASYNC_DATA_READ_REQS";
  static final String POOL_ASYNC_DATA_READS = "POOL_ASYNC_DATA_READS";
  static final String POOL_ASYNC_DATA_WRITES = "POOL_ASYNC_DATA_WRITES";
  static final String POOL_ASYNC_INDEX_READS = "POOL_ASYNC_INDEX_READS";
  static final String POOL_ASYNC_INDEX_WRITES = "POOL_ASYNC_INDEX_WRITES";
  static final String POOL_ASYNC_READ_TIME = "POOL_ASYNC_READ_TIME";
  static final String POOL_ASYNC_WRITE_TIME = "POOL_ASYNC_WRITE_TIME";
  static final String POOL_DATA_FROM_ESTORE = "POOL_DATA_FROM_ESTORE";
  static final String POOL_DATA_L_READS = "POOL_DATA_L_READS";
  static final String POOL_DATA_P_READS = "POOL_DATA_P_READS";
  static final String POOL_DATA_TO_ESTORE = "POOL_DATA_TO_ESTORE";
  static final String POOL_DATA_WRITES = "POOL_DATA_WRITES";
  static final String POOL_INDEX_FROM_ESTORE = "POOL_INDEX_FROM_ESTORE";
  static final String POOL_INDEX_L_READS = "POOL_INDEX_L_READS";
  static final String POOL_INDEX_P_READS = "POOL_INDEX_P_READS";
  static final String POOL_INDEX_TO_ESTORE = "POOL_INDEX_TO_ESTORE";
  static final String POOL_INDEX_WRITES = "POOL_INDEX_WRITES";
  static final String POOL_READ_TIME = "POOL_READ_TIME";
  static final String POOL_WRITE_TIME = "POOL_WRITE_TIME";
  static final String UNREAD_PREFETCH_PAGES = "UNREAD_PREFETCH_PAGES";
  static final String DIRECT_WRITES = "DIRECT_WRITES";
  /**
   * DB_NAME has no counterpart in the EVM_TABLESPACE column lists.
   */
  static final String DB_NAME = "DB_NAME";
  static final String EVMON_ACTIVATES = "EVMON_ACTIVATES";
  static final String EVMON_FLUSHES = "EVMON_FLUSHES";
  /**
   * Changing any value here changes the column name used in SQL built from it, so it must match
   * the table definition.
   */
  static final String PARTIAL_RECORD = "PARTIAL_RECORD";

}
