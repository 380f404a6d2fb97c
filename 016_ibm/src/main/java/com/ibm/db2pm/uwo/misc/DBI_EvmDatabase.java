/*
 * Names the database event table and its columns as string constants. EVM_TABLE holds the table
 * name, and each other constant holds a column name spelled exactly like the constant. Most names
 * and values match those in DBI_EvmConnection. This interface adds PARTIAL_RECORD, EVMON_FLUSHES,
 * EVMON_ACTIVATES, START_TIME, NODE_NUMBER, DB_NAME and SORT_SHRHEAP_TOP, and it declares eight
 * workspace column names where DBI_EvmConnection has three. No methods, state or call order are
 * involved. The values are compile-time constants copied into the classes that use them, so those
 * classes need recompiling when a value changes.
 */
package com.ibm.db2pm.uwo.misc;

/**
 * Implementing this interface makes the names usable unqualified. However, EVM_TABLE and LL_ID are
 * declared in every DBI_Evm* interface, and other names repeat in DBI_EvmConnection and
 * DBI_EvmTable. Implementing two of these interfaces therefore makes those simple names ambiguous,
 * a compile-time error; qualify them with the interface name.
 */
public interface DBI_EvmDatabase {

    
    /** The table corresponds to the event type 'DATABASE'. */
    public static final String EVM_TABLE  = "EVM_DB";
    
    /** Identifies the linked-list id. */
    public static final String LL_ID  = "LL_ID";
   
    // Various Database Monitor Elements
   
    public static final String APPL_SECTION_INSERTS       = "APPL_SECTION_INSERTS";
   
    /**
     * Follows APPL_SECTION_INSERTS here but precedes it in DBI_EvmConnection; position never
     * matters, since each constant is used by name.
     */
    public static final String  APPL_SECTION_LOOKUPS       = "APPL_SECTION_LOOKUPS";
   
    public static final String  BINDS_PRECOMPILES          = "BINDS_PRECOMPILES";
   
    public static final String  CAT_CACHE_HEAP_FULL        = "CAT_CACHE_HEAP_FULL";
   
    public static final String  CAT_CACHE_INSERTS          = "CAT_CACHE_INSERTS";
   
    public static final String  CAT_CACHE_LOOKUPS          = "CAT_CACHE_LOOKUPS";
   
    public static final String  CAT_CACHE_OVERFLOWS        = "CAT_CACHE_OVERFLOWS";
   
    public static final String  CATALOG_NODE               = "CATALOG_NODE";
   
    public static final String  CATALOG_NODE_NAME          = "CATALOG_NODE_NAME";
   
    /**
     * The *_SQL_STMTS names are spread through the alphabetical order: COMMIT, DDL, DYNAMIC,
     * FAILED, ROLLBACK, SELECT, STATIC and UID, each a separate column.
     */
    public static final String  COMMIT_SQL_STMTS           = "COMMIT_SQL_STMTS";
   
    public static final String  CONNECTIONS_TOP            = "CONNECTIONS_TOP";
   
    public static final String  DB_HEAP_TOP                = "DB_HEAP_TOP";
   
    public static final String  DDL_SQL_STMTS              = "DDL_SQL_STMTS";
   
    public static final String  DEADLOCKS                  = "DEADLOCKS";
   
    public static final String  DIRECT_READ_REQS           = "DIRECT_READ_REQS";
   
    public static final String  DIRECT_READ_TIME           = "DIRECT_READ_TIME";
   
    public static final String  DIRECT_READS               = "DIRECT_READS";
   
    public static final String  DIRECT_WRITE_REQS          = "DIRECT_WRITE_REQS";
   
    public static final String  DIRECT_WRITE_TIME          = "DIRECT_WRITE_TIME";
   
    public static final String  DIRECT_WRITES              = "DIRECT_WRITES";
   
    public static final String  DISCONN_TIME               = "DISCONN_TIME";
   
    public static final String  DYNAMIC_SQL_STMTS          = "DYNAMIC_SQL_STMTS";
   
    public static final String  ELAPSED_EXEC_TIME          = "ELAPSED_EXEC_TIME";
   
    public static final String  FAILED_SQL_STMTS           = "FAILED_SQL_STMTS";
   
    public static final String  FILES_CLOSED               = "FILES_CLOSED";
   
    public static final String  HASH_JOIN_OVERFLOWS        = "HASH_JOIN_OVERFLOWS";
   
    public static final String  HASH_JOIN_SMALL_OVERFLOWS  = "HASH_JOIN_SMALL_OVERFLOWS";
   
    public static final String  INT_AUTO_REBINDS           = "INT_AUTO_REBINDS";
   
    public static final String  INT_COMMITS                = "INT_COMMITS";
   
    public static final String  INT_ROLLBACKS              = "INT_ROLLBACKS";
   
    /**
     * INT_ROWS_DELETED, INT_ROWS_INSERTED and INT_ROWS_UPDATED differ from ROWS_DELETED,
     * ROWS_INSERTED and ROWS_UPDATED further down only by the INT_ prefix; they are separate
     * columns, and a mix-up still compiles.
     */
    public static final String  INT_ROWS_DELETED           = "INT_ROWS_DELETED";
   
    public static final String  INT_ROWS_INSERTED          = "INT_ROWS_INSERTED";
   
    public static final String  INT_ROWS_UPDATED           = "INT_ROWS_UPDATED";
   
    public static final String  LOCK_ESCALS                = "LOCK_ESCALS";
   
    public static final String  LOCK_TIMEOUTS              = "LOCK_TIMEOUTS";
   
    public static final String  LOCK_WAIT_TIME             = "LOCK_WAIT_TIME";
   
    public static final String  LOCK_WAITS                 = "LOCK_WAITS";
   
    public static final String  LOG_READS                  = "LOG_READS";
   
    public static final String  LOG_WRITES                 = "LOG_WRITES";
   
    public static final String  PKG_CACHE_INSERTS          = "PKG_CACHE_INSERTS";
   
    public static final String  PKG_CACHE_LOOKUPS          = "PKG_CACHE_LOOKUPS";
   
    public static final String  PKG_CACHE_NUM_OVERFLOWS    = "PKG_CACHE_NUM_OVERFLOWS";
   
    public static final String  PKG_CACHE_SIZE_TOP         = "PKG_CACHE_SIZE_TOP";
   
    /**
     * POOL_ASYNC_DATA_READ_REQS and POOL_ASYNC_DATA_READS are distinct columns whose names differ
     * only by the _REQ part.
     */
    public static final String  POOL_ASYNC_DATA_READ_REQS  = "POOL_ASYNC_DATA_READ_REQS";
   
    public static final String  POOL_ASYNC_DATA_READS      = "POOL_ASYNC_DATA_READS";
   
    public static final String  POOL_ASYNC_DATA_WRITES     = "POOL_ASYNC_DATA_WRITES";
   
    public static final String  POOL_ASYNC_INDEX_READS     = "POOL_ASYNC_INDEX_READS";
   
    public static final String  POOL_ASYNC_INDEX_WRITES    = "POOL_ASYNC_INDEX_WRITES";
   
    public static final String  POOL_ASYNC_READ_TIME       = "POOL_ASYNC_READ_TIME";
   
    public static final String  POOL_ASYNC_WRITE_TIME      = "POOL_ASYNC_WRITE_TIME";
   
    public static final String  POOL_DATA_FROM_ESTORE      = "POOL_DATA_FROM_ESTORE";
   
    /**
     * POOL_DATA_L_READS and POOL_DATA_P_READS differ by one letter, as do POOL_INDEX_L_READS and
     * POOL_INDEX_P_READS below; each is its own column.
     */
    public static final String  POOL_DATA_L_READS          = "POOL_DATA_L_READS";
   
    public static final String  POOL_DATA_P_READS          = "POOL_DATA_P_READS";
   
    public static final String  POOL_DATA_TO_ESTORE        = "POOL_DATA_TO_ESTORE";
   
    public static final String  POOL_DATA_WRITES           = "POOL_DATA_WRITES";
   
    public static final String  POOL_DRTY_PG_STEAL_CLNS    = "POOL_DRTY_PG_STEAL_CLNS";
   
    public static final String  POOL_DRTY_PG_THRSH_CLNS    = "POOL_DRTY_PG_THRSH_CLNS";
   
    public static final String  POOL_INDEX_FROM_ESTORE     = "POOL_INDEX_FROM_ESTORE";
   
    public static final String  POOL_INDEX_L_READS         = "POOL_INDEX_L_READS";
   
    public static final String  POOL_INDEX_P_READS         = "POOL_INDEX_P_READS";
   
    public static final String  POOL_INDEX_TO_ESTORE       = "POOL_INDEX_TO_ESTORE";
   
    public static final String  POOL_INDEX_WRITES          = "POOL_INDEX_WRITES";
   
    public static final String  POOL_LSN_GAP_CLNS          = "POOL_LSN_GAP_CLNS";
   
    public static final String  POOL_READ_TIME             = "POOL_READ_TIME";
   
    public static final String  POOL_WRITE_TIME            = "POOL_WRITE_TIME";
   
    public static final String  PREFETCH_WAIT_TIME         = "PREFETCH_WAIT_TIME";
   
    public static final String  ROLLBACK_SQL_STMTS         = "ROLLBACK_SQL_STMTS";
   
    public static final String  ROWS_DELETED               = "ROWS_DELETED";
   
    public static final String  ROWS_INSERTED              = "ROWS_INSERTED";
   
    public static final String  ROWS_READ                  = "ROWS_READ";
   
    public static final String  ROWS_SELECTED              = "ROWS_SELECTED";
   
    public static final String  ROWS_UPDATED               = "ROWS_UPDATED";
   
    /**
     * SEC_LOG_USED_TOP and TOT_LOG_USED_TOP, further down, differ only in their first word and
     * name separate columns.
     */
    public static final String  SEC_LOG_USED_TOP           = "SEC_LOG_USED_TOP";
   
    public static final String  SELECT_SQL_STMTS           = "SELECT_SQL_STMTS";
   
    public static final String  SERVER_PLATFORM            = "SERVER_PLATFORM";
   
    public static final String  SORT_OVERFLOWS             = "SORT_OVERFLOWS";
   
    public static final String  STATIC_SQL_STMTS           = "STATIC_SQL_STMTS";
   
    public static final String  TOT_LOG_USED_TOP           = "TOT_LOG_USED_TOP";
   
    public static final String  TOTAL_CONS                 = "TOTAL_CONS";
   
    public static final String  TOTAL_HASH_JOINS           = "TOTAL_HASH_JOINS";
   
    public static final String  TOTAL_HASH_LOOPS           = "TOTAL_HASH_LOOPS";
   
    public static final String  TOTAL_SORT_TIME            = "TOTAL_SORT_TIME";
   
    public static final String  TOTAL_SORTS                = "TOTAL_SORTS";
   
    public static final String  UID_SQL_STMTS              = "UID_SQL_STMTS";
   
    public static final String  UNREAD_PREFETCH_PAGES      = "UNREAD_PREFETCH_PAGES";
   
    /**
     * A separate column from LOCK_ESCALS above; the two names differ only by the X_ prefix.
     */
    public static final String  X_LOCK_ESCALS              = "X_LOCK_ESCALS";
   
    /**
     * This name and every one after it sit outside the alphabetical run above, which is harmless
     * since callers use the names only.
     */
    public static final String  CAT_CACHE_SIZE_TOP         = "CAT_CACHE_SIZE_TOP";
    
    /**
     * PARTIAL_RECORD, EVMON_FLUSHES and EVMON_ACTIVATES have the same names and values in
     * DBI_EvmTable, whose comments describe them for the table event; DBI_EvmConnection declares
     * none of the three.
     */
    public static final String  PARTIAL_RECORD             = "PARTIAL_RECORD";
    
    public static final String  EVMON_FLUSHES              = "EVMON_FLUSHES";
    
    public static final String  EVMON_ACTIVATES            = "EVMON_ACTIVATES";
    
    /**
     * The same column name is declared in DBI_EvmHeader, whose comment marks it as a key in the
     * format 'YYYY-MM-DD HH:mm:ss'; no format is stated for this table.
     */
    public static final String  START_TIME                 = "START_TIME";
    
    /**
     * Also declared, with the same value, in DBI_EvmTable and DBI_EvmStmtOperation;
     * DBI_EvmConnection has no such name.
     */
    public static final String  NODE_NUMBER                = "NODE_NUMBER";
    
    /**
     * Spelled with an underscore, like DBI_EvmHeader.DB_NAME, whereas DBI_EvmConnection uses
     * DBNAME. The two strings differ, so one constant cannot name this column in both tables.
     */
    public static final String  DB_NAME                    = "DB_NAME";
    
    /** High water mark for the shared workspace (in bytes). */
    public static final String  SHR_WORKSPACE_SIZE_TOP = "SHR_WORKSPACE_SIZE_TOP";
    
    /** 
     * Number of times that the database attempts to increase the size of the shared workspace but has
     * insufficient memory to allocate to the workspace to satisfy the request. 
     */
    public static final String  SHR_WORKSPACE_NUM_OVERFLOWS = "SHR_WORKSPACE_NUM_OVERFLOWS";
    
    /**
     * Number of times that a section is looked for in the shared workspace.
     */
    public static final String  SHR_WORKSPACE_SECTION_LOOKUPS = "SHR_WORKSPACE_SECTION_LOOKUPS";
    
    /**
     * Number of times that a section is not found in the shared workspace and inserted. 
     */
    public static final String  SHR_WORKSPACE_SECTION_INSERTS = "SHR_WORKSPACE_SECTION_INSERTS";
    
    /**
     * High water mark for the private workspace (in bytes).
     */
    public static final String  PRIV_WORKSPACE_SIZE_TOP = "PRIV_WORKSPACE_SIZE_TOP";

    /**
     * Number of times that the database attempts to increase the size of the private workspace but has 
     * insufficient memory to allocate to the workspace to satisfy the request. 
     */
    public static final String  PRIV_WORKSPACE_NUM_OVERFLOWS = "PRIV_WORKSPACE_NUM_OVERFLOWS";
    
    /**
     * Number of times that the application looked for a section in the private workspace.
     */
    public static final String  PRIV_WORKSPACE_SECTION_LOOKUPS = "PRIV_WORKSPACE_SECTION_LOOKUPS";
    
    /**
     * Number of times that the application added a section to the private workspace.
     */
    public static final String  PRIV_WORKSPACE_SECTION_INSERTS = "PRIV_WORKSPACE_SECTION_INSERTS";
    
    /**
     * High water mark for database heap usage for sorting data.
     */
    public static final String  SORT_SHRHEAP_TOP = "SORT_SHRHEAP_TOP";
}
