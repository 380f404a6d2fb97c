/*
 * Collects, as compile-time String constants, the name of the tablespace event table and the names
 * of its columns; it holds no methods or state. Each column constant's value is the same as its
 * own identifier, so renaming a column means changing the value as well. Any class that implements
 * the interface can use the names without qualification.
 */
package com.ibm.db2pm.uwo.load.db;

public interface DBI_EvmTablespace {

    /**
     * Only the bare table name, with no schema prefix, so any qualifier has to be added where one
     * is needed.
     */
    public final static String EVM_TABLE = "EVM_TABLESPACE";
    
    /** column names */
    public static final String LL_ID = "LL_ID";
    
    /**
     * Using these constants instead of literal strings stops a misspelt column name from reaching
     * SQL, where it would only fail when the statement runs.
     */
    public static final String TABLESPACE_NAME = "TABLESPACE_NAME";
    
    public static final String START_TIME = "START_TIME";
    
    public static final String EVENT_TIME = "EVENT_TIME";
    
    public static final String NODE_NUMBER = "NODE_NUMBER";
    
    public static final String DIRECT_READ_REQS = "DIRECT_READ_REQS";
    
    public static final String DIRECT_READ_TIME = "DIRECT_READ_TIME";
    
    public static final String DIRECT_WRITE_TIME = "DIRECT_WRITE_TIME";
    
    public static final String DIRECT_READS = "DIRECT_READS";
    
    public static final String DIRECT_WRITE_REQS = "DIRECT_WRITE_REQS";
    
    public static final String FILES_CLOSED = "FILES_CLOSED";
    
    public static final String POOL_ASYNC_DATA_READ_REQS = "POOL_ASYNC_DATA_READ_REQS";
    
    public static final String POOL_ASYNC_DATA_READS = "POOL_ASYNC_DATA_READS";
    
    public static final String POOL_ASYNC_DATA_WRITES = "POOL_ASYNC_DATA_WRITES";
    
    public static final String POOL_ASYNC_INDEX_READS = "POOL_ASYNC_INDEX_READS";
    
    public static final String POOL_ASYNC_INDEX_WRITES = "POOL_ASYNC_INDEX_WRITES";
    
    public static final String POOL_ASYNC_READ_TIME = "POOL_ASYNC_READ_TIME";
    
    public static final String POOL_ASYNC_WRITE_TIME = "POOL_ASYNC_WRITE_TIME";
    
    public static final String POOL_DATA_FROM_ESTORE = "POOL_DATA_FROM_ESTORE";
    
    public static final String POOL_DATA_L_READS = "POOL_DATA_L_READS";
    
    public static final String POOL_DATA_P_READS = "POOL_DATA_P_READS";
    
    public static final String POOL_DATA_TO_ESTORE = "POOL_DATA_TO_ESTORE";
    
    public static final String POOL_DATA_WRITES = "POOL_DATA_WRITES";
    
    public static final String POOL_INDEX_FROM_ESTORE = "POOL_INDEX_FROM_ESTORE";
    
    public static final String POOL_INDEX_L_READS = "POOL_INDEX_L_READS";
    
    public static final String POOL_INDEX_P_READS = "POOL_INDEX_P_READS";
    
    public static final String POOL_INDEX_TO_ESTORE = "POOL_INDEX_TO_ESTORE";
    
    public static final String POOL_INDEX_WRITES = "POOL_INDEX_WRITES";
    
    public static final String POOL_READ_TIME = "POOL_READ_TIME";
    
    public static final String POOL_WRITE_TIME = "POOL_WRITE_TIME";
    
    public static final String UNREAD_PREFETCH_PAGES = "UNREAD_PREFETCH_PAGES";
    
    public static final String DIRECT_WRITES = "DIRECT_WRITES";
    
    /**
     * DB_NAME and the three constants after it are listed after the counters, but the order of
     * constants in an interface means nothing to the compiler and does not set any column order.
     */
    public static final String DB_NAME = "DB_NAME";
    
    public static final String EVMON_ACTIVATES = "EVMON_ACTIVATES";
    
    public static final String EVMON_FLUSHES = "EVMON_FLUSHES";
    
    public static final String PARTIAL_RECORD = "PARTIAL_RECORD";
    
}
