package com.ibm.db2pm.pwh.uwo.load.db;

/**
 * Define the string constants used for the Bufferpool table.
 */
public interface DBI_Bufferpool
{
  /**
   * Table name
   */
  public final static String BP_TABLE = "BUFFERPOOL";
  
  // PWH_LOAD_APP specific data
  public final static String BP_NAME = "BP_NAME";
  /**
   * The same string is declared in DBI_Table and DBI_Tablespace, so a rename must be made in all
   * three.
   */
  public final static String DB_NAME = "DB_NAME";
  
  /**
   * Partition id.<br>
   * The column is part of the primary key for 
   * partitioned databases (DB2 UDB for UNIX).
   */

  public final static String MEMBER_ID = "MEMBER_ID";

  /**
  * The field 'BUFFERPOOL_ID' contains the identifier of this record.
  * This field must be of type integer for the DB2
  * database compatibility.
  */

  public final static String BUFFERPOOL_ID = "BUFFERPOOL_ID";
  
  /**
   * The total number of logical buffer pool read requests
   * for data pages.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_DATA_L_READS = "POOL_DATA_L_READS";
  
  /**
   * The total number of physical read requests to get
   * data pages into the buffer pool.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_DATA_P_READS = "POOL_DATA_P_READS";
  
  /**
   * The total number of data pages physically written.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_DATA_WRITES = "POOL_DATA_WRITES";
  
  /**
   * The total number of logical buffer pool read
   * requests for regular index pages.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */
  public final static String POOL_INDEX_L_READS = "POOL_INDEX_L_READS";
  
  /**
   * The total number of physical read requests to get
   * index pages into the buffer pool for regular indexes.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_INDEX_P_READS = "POOL_INDEX_P_READS";
  
  /**
   * The total number of index pages physically written.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_INDEX_WRITES = "POOL_INDEX_WRITES";
  
  /**
   * The total elapsed time spent physically reading
   * data and index pages.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_READ_TIME = "POOL_READ_TIME";
  
  /**
   * The total elapsed time spent physically writing
   * data and index pages.<br>
   * This field must be of type integer for the DB2
   * database compatibility
   */

  public final static String POOL_WRITE_TIME = "POOL_WRITE_TIME";
  
  /**
   * Total read requests to perform neighboring
   * prefetching.<br>
   * This field must be of type integer for the DB2
   * database compatibility
   */
  public final static String POOL_ASYNC_DATA_READS = "POOL_ASYNC_DATA_READS";
  
  /**
   * Total requests to write data pages.<br>
   * This element can be used to determine the number
   * of requests to write data that were not performed
   * asynchronously.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */
  public final static String POOL_ASYNC_DATA_WRITES = "POOL_ASYNC_DATA_WRITES";
  
  /**
   * Total requests to write index pages.<br>
   * This element can be used to determine the number
   * of requests to write index pages that were not
   * performed asynchronously.<br>
   * This field must be of type integer for the DB2
   * database compatibility
   */
  public final static String POOL_ASYNC_INDEX_WRITES = "POOL_ASYNC_INDEX_WRITES";
  
  /**
   * Total elapsed asynchronous read time.<br>
   * This element can be used to determine time spent
   * reading pages in asynchronously.<br>
   * This field must be of type integer for the DB2
   * database compatibility
   */
  public final static String POOL_ASYNC_READ_TIME = "POOL_ASYNC_READ_TIME";
  
  /**
   * Total elapsed asynchronous write time.<br>
   * This element can be used to determine time spent
   * writing pages out asynchronously.<br>
   * This field must be of type integer for the DB2
   * database compatibility
   */
  public final static String POOL_ASYNC_WRITE_TIME = "POOL_ASYNC_WRITE_TIME";
  
  /**
   * The number of physical read operations performed, in
   * terms of 4KB pages, involving data transfers between
   * the database buffer pool and tablespace containers,
   * bypassing the buffer pool.<br>
   * This field must be of type integer for the DB2
   * database compatibility
   */

  public final static String DIRECT_READS = "DIRECT_READS";
  
  /**
   * The number of physical write operations
   * performed involving data transfers between the
   * database buffer pool and tablespace containers,
   * bypassing the buffer pool.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String DIRECT_WRITES = "DIRECT_WRITES";
  
  /**
   * The number of times that an agent needed to wait
   * for direct I/O read requests to complete.<br>
   * This field must be of type integer for the DB2
   * database compatibility
   */

  public final static String DIRECT_READ_REQS = "DIRECT_READ_REQS";
  
  /**
   * The number of times that an agent needed to wait
   * for direct I/O write requests to complete.<br>
   * This field must be of type integer for the DB2
   * database compatibility
   */

  public final static String DIRECT_WRITE_REQS = "DIRECT_WRITE_REQS";
  
  /**
   * The total elapsed time waiting for direct I/O read
   * requests to complete.
   */

  public final static String DIRECT_READ_TIME = "DIRECT_READ_TIME";
  
  /**
   * The total elapsed time waiting for direct I/O
   * write requests to complete.
   */

  public final static String DIRECT_WRITE_TIME = "DIRECT_WRITE_TIME";
  
  /**
   * The total number of asynchronous read requests
   * for index pages.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_ASYNC_INDEX_READS = "POOL_ASYNC_INDEX_READS";
  
  /**
   * The number of data pages moved to extended storage.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_DATA_TO_ESTORE = "POOL_DATA_TO_ESTORE";
  
  /**
   * The number of index pages moved to extended storage.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_INDEX_TO_ESTORE = "POOL_INDEX_TO_ESTORE";
  
  /**
   * The number of index pages read into buffer pool
   * from extended storage.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_INDEX_FROM_ESTORE = "POOL_INDEX_FROM_ESTORE";
  
  /**
   * The number of data pages read into buffer pool
   * from extended storage.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String POOL_DATA_FROM_ESTORE = "POOL_DATA_FROM_ESTORE";
  
  /**
   * The number of unread prefetched pages in the buffer pool.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String UNREAD_PREFETCH_PGS = "UNREAD_PREFETCH_PGS";
  
  /**
   * The total number of database files closed by the buffer
   * pool.<br>
   * This field must be of type integer for the DB2
   * database compatibility.
   */

  public final static String FILES_CLOSED = "FILES_CLOSED";
  
  /**
   * Path to an alias in the catalog directory for one of
   * these databases.<br>
   * This field must be of type 'String' and have a length of 15 characters for
   * the DB2 database compatibility.
   */
  public final static String DB_PATH = "DB_PATH";
  
  /**
   * The name given to the database by the client that currently owns the collection of event monitor data
   * being returned. If the value of this field cannot be determined, the empty string is returned.
   * Monitor applications must be prepared to handle a return value of empty string for this field.
   * This field must be of type string and have a length of 8 characters for the DB2 database compatibility.
   */
  public final static String INPUT_DB_ALIAS = "INPUT_DB_ALIAS";
  
  
  /**
   * Number of asynchronous page reads.
   */
  public final static String BLOCK_IOS = "BLOCK_IOS";
  
  /**
   * Number of pages read from the table space containers by asynchronous page readers
   * during block I/O.
   */
  public final static String PAGES_FROM_BLOCK_IOS = "PAGES_FROM_BLOCK_IOS";
  
  /**
   * Number of pages read from the table space containers by asynchronous page readers
   * during vectored I/O operations.
   */
  public final static String PAGES_FROM_VECTORED_IOS = "PAGES_FROM_VECTORED_IOS";
  
  /**
   * Number of mapped pages read from the table space containers by asynchronous read.<br>
   * This element becomes useful when using DMS file containers that have
   * file system caching disabled. Caching is disabled either by default
   * (with DMS raw containers) or explicitly by specifying the
   * FILE_SYSTEM_CACHING parameter on the CREATE TABLESPACE statement.
   * Pages are physically read from DMS files but are mapped directly to
   * the buffer pool.
   */
  public final static String PHYSICAL_PAGE_MAPS = "PHYSICAL_PAGE_MAPS";
  
  /**
   * Number of prefetch requests using vectored I/O.
   */
  public final static String VECTORED_IOS = "VECTORED_IOS";
  
  // PWH_LOAD_APP specific data
  public final static String INTERVAL_FROM = DBI_Table.INTERVAL_FROM;
  /**
   * Both interval bounds alias DBI_Table, so they change with that interface. DBI_Tablespace
   * declares its own literals with the same values.
   */
  public final static String INTERVAL_TO = DBI_Table.INTERVAL_TO;
}
