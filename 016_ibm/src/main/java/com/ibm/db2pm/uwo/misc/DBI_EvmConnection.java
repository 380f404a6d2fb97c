/*
 * Names the connection event table and its columns as string constants. EVM_TABLE holds the table
 * name, and every other constant holds a column name spelled exactly like the constant itself.
 * Callers use them to build SQL text or to read result columns; there is no behavior, no shared
 * state and no call order. Interface fields are implicitly public, static and final, and these are
 * set from literals, so they are compile-time constants copied into the classes that use them.
 * After a value changes, those classes must be recompiled to see it.
 */
package com.ibm.db2pm.uwo.misc;

/**
 * A class may implement this interface to use the names unqualified. Many names, including
 * EVM_TABLE and LL_ID, are also declared in DBI_EvmDatabase, so a class implementing both gets
 * ambiguous simple names, which Java rejects at compile time; qualify such names with the
 * interface instead.
 */
public interface DBI_EvmConnection {

    /** The table corresponds to the event type 'CONNECTION'. */
    public  static final  String  EVM_TABLE = "EVM_Connection";
    
    /** Primary Key: linked list ID. */
    public  static final  String  LL_ID = "LL_ID";
    
    /** The database alias. */
    public  static final  String  DBNAME = "DBNAME";
    
    
    /**
     * Declared before APPL_SECTION_INSERTS, the reverse of DBI_EvmDatabase; declaration order has
     * no effect because each constant is used by name only.
     */
    public  static  final  String  APPL_SECTION_LOOKUPS    = "APPL_SECTION_LOOKUPS";
    
    public  static  final  String  APPL_SECTION_INSERTS    = "APPL_SECTION_INSERTS";
    
    /**
     * Has no counterpart in DBI_EvmDatabase. Likewise the database alias column here is DBNAME,
     * while DBI_EvmDatabase and DBI_EvmHeader spell it DB_NAME, so code shared between these
     * tables cannot use one constant for both.
     */
    public  static  final  String  AUTHORITY_LVL           = "AUTHORITY_LVL";
    
    public  static  final  String  BINDS_PRECOMPILES       = "BINDS_PRECOMPILES";
    
    /**
     * CAT_CACHE_HEAP_FULL through CAT_CACHE_OVERFLOWS run in alphabetical order, but
     * CAT_CACHE_SIZE_TOP, with the same prefix, is declared apart near the end.
     */
    public  static  final  String  CAT_CACHE_HEAP_FULL     = "CAT_CACHE_HEAP_FULL";
    
    public  static  final  String  CAT_CACHE_INSERTS       = "CAT_CACHE_INSERTS";
    
    public  static  final  String  CAT_CACHE_LOOKUPS       = "CAT_CACHE_LOOKUPS";
   
    public  static  final  String  CAT_CACHE_OVERFLOWS     = "CAT_CACHE_OVERFLOWS";
    
    public  static  final  String  CATALOG_NODE            = "CATALOG_NODE";
    
    public  static  final  String  CATALOG_NODE_NAME       = "CATALOG_NODE_NAME";
    
    /**
     * The *_SQL_STMTS names are spread through the alphabetical order: COMMIT, DDL, DYNAMIC,
     * FAILED, ROLLBACK, SELECT, STATIC and UID, each a separate column.
     */
    public  static  final  String  COMMIT_SQL_STMTS        = "COMMIT_SQL_STMTS";
    
    public  static  final  String  CONNECTIONS_TOP         = "CONNECTIONS_TOP";
    
    public  static  final  String  DB_HEAP_TOP             = "DB_HEAP_TOP";
    
    public  static  final  String  DDL_SQL_STMTS           = "DDL_SQL_STMTS";
    
    public  static  final  String  DEADLOCKS               = "DEADLOCKS";
    
    public  static  final  String  DIRECT_READ_REQS        = "DIRECT_READ_REQS";
    
    public  static  final  String  DIRECT_READ_TIME        = "DIRECT_READ_TIME";
    
    public  static  final  String  DIRECT_READS            = "DIRECT_READS";
    
    public  static  final  String  DIRECT_WRITE_REQS       = "DIRECT_WRITE_REQS";
    
    public  static  final  String  DIRECT_WRITE_TIME       = "DIRECT_WRITE_TIME";
    
    public  static  final  String  DIRECT_WRITES           = "DIRECT_WRITES";
    
    public  static  final  String  DISCONN_TIME            = "DISCONN_TIME";
    
    public  static  final  String  DYNAMIC_SQL_STMTS       = "DYNAMIC_SQL_STMTS";
    
    public  static  final  String  ELAPSED_EXEC_TIME       = "ELAPSED_EXEC_TIME"; 
    
    public  static  final  String  FAILED_SQL_STMTS        = "FAILED_SQL_STMTS";
    
    public  static  final  String  FILES_CLOSED            = "FILES_CLOSED";
    
    public  static  final  String  HASH_JOIN_OVERFLOWS     = "HASH_JOIN_OVERFLOWS";
    
    public  static  final  String  HASH_JOIN_SMALL_OVERFLOWS = "HASH_JOIN_SMALL_OVERFLOWS";
    
    /**
     * The INT_ROWS_* names differ from ROWS_DELETED, ROWS_INSERTED and ROWS_UPDATED further down
     * only by the INT_ prefix; they are separate columns, and picking the wrong one still
     * compiles.
     */
    public  static  final  String  INT_AUTO_REBINDS        = "INT_AUTO_REBINDS";
    
    public  static  final  String  INT_COMMITS             = "INT_COMMITS";
    
    public  static  final  String  INT_ROLLBACKS           = "INT_ROLLBACKS";
    
    public  static  final  String  INT_ROWS_DELETED        = "INT_ROWS_DELETED";
    
    public  static  final  String  INT_ROWS_INSERTED       = "INT_ROWS_INSERTED";
    
    public  static  final  String  INT_ROWS_UPDATED        = "INT_ROWS_UPDATED";
    
    public  static  final  String  LOCK_ESCALS             = "LOCK_ESCALS";
    
    public  static  final  String  LOCK_TIMEOUTS           = "LOCK_TIMEOUTS";
    
    public  static  final  String  LOCK_WAIT_TIME          = "LOCK_WAIT_TIME";
    
    public  static  final  String  LOCK_WAITS              = "LOCK_WAITS";
    
    public  static  final  String  LOG_READS               = "LOG_READS";
    
    public  static  final  String  LOG_WRITES              = "LOG_WRITES";
    
    public  static  final  String  PKG_CACHE_INSERTS       = "PKG_CACHE_INSERTS";
    
    public  static  final  String  PKG_CACHE_LOOKUPS       = "PKG_CACHE_LOOKUPS";
    
    public  static  final  String  PKG_CACHE_NUM_OVERFLOWS = "PKG_CACHE_NUM_OVERFLOWS";
    
    public  static  final  String  PKG_CACHE_SIZE_TOP      = "PKG_CACHE_SIZE_TOP";
    
    /**
     * POOL_ASYNC_DATA_READ_REQS and POOL_ASYNC_DATA_READS are distinct columns whose names differ
     * only by the _REQ part.
     */
    public  static  final  String  POOL_ASYNC_DATA_READ_REQS = "POOL_ASYNC_DATA_READ_REQS";
    
    public  static  final  String  POOL_ASYNC_DATA_READS   = "POOL_ASYNC_DATA_READS";
    
    public  static  final  String  POOL_ASYNC_DATA_WRITES  = "POOL_ASYNC_DATA_WRITES";
    
    public  static  final  String  POOL_ASYNC_INDEX_READS  = "POOL_ASYNC_INDEX_READS";
 
    public  static  final  String  POOL_ASYNC_INDEX_WRITES = "POOL_ASYNC_INDEX_WRITES";
    
    public  static  final  String  POOL_ASYNC_READ_TIME    = "POOL_ASYNC_READ_TIME";
    
    public  static  final  String  POOL_ASYNC_WRITE_TIME   = "POOL_ASYNC_WRITE_TIME";
    
    public  static  final  String  POOL_DATA_FROM_ESTORE   = "POOL_DATA_FROM_ESTORE";
    
    /**
     * POOL_DATA_L_READS and POOL_DATA_P_READS differ by one letter, as do POOL_INDEX_L_READS and
     * POOL_INDEX_P_READS below; each is its own column.
     */
    public  static  final  String  POOL_DATA_L_READS       = "POOL_DATA_L_READS";
    
    public  static  final  String  POOL_DATA_P_READS       = "POOL_DATA_P_READS";
    
    public  static  final  String  POOL_DATA_TO_ESTORE     = "POOL_DATA_TO_ESTORE";
    
    public  static  final  String  POOL_DATA_WRITES        = "POOL_DATA_WRITES";
    
    public  static  final  String  POOL_DRTY_PG_STEAL_CLNS = "POOL_DRTY_PG_STEAL_CLNS";
    
    public  static  final  String  POOL_DRTY_PG_THRSH_CLNS =  "POOL_DRTY_PG_THRSH_CLNS";
    
    public  static  final  String  POOL_INDEX_FROM_ESTORE  =  "POOL_INDEX_FROM_ESTORE";
    
    public  static  final  String  POOL_INDEX_L_READS      = "POOL_INDEX_L_READS";
    
    public  static  final  String  POOL_INDEX_P_READS      = "POOL_INDEX_P_READS";
    
    public  static  final  String  POOL_INDEX_TO_ESTORE    = "POOL_INDEX_TO_ESTORE";
    
    public  static  final  String  POOL_INDEX_WRITES       = "POOL_INDEX_WRITES";
    
    public  static  final  String  POOL_LSN_GAP_CLNS       = "POOL_LSN_GAP_CLNS";
    
    public  static  final  String  POOL_READ_TIME          = "POOL_READ_TIME";
    
    public  static  final  String  POOL_WRITE_TIME         = "POOL_WRITE_TIME";
    
    public  static  final  String  PREFETCH_WAIT_TIME      = "PREFETCH_WAIT_TIME";
    
    public  static  final  String  ROLLBACK_SQL_STMTS      = "ROLLBACK_SQL_STMTS";
    
    public  static  final  String  ROWS_DELETED            = "ROWS_DELETED";
    
    public  static  final  String  ROWS_INSERTED           = "ROWS_INSERTED";
    
    public  static  final  String  ROWS_READ               = "ROWS_READ";
    
    public  static  final  String  ROWS_SELECTED           = "ROWS_SELECTED";
    
    public  static  final  String  ROWS_UPDATED            = "ROWS_UPDATED";
    
    /**
     * SEC_LOG_USED_TOP and TOT_LOG_USED_TOP, further down, differ only in their first word and
     * name separate columns.
     */
    public  static  final  String  SEC_LOG_USED_TOP        = "SEC_LOG_USED_TOP";
    
    public  static  final  String  SELECT_SQL_STMTS        = "SELECT_SQL_STMTS";
    
    public  static  final  String  SERVER_PLATFORM         = "SERVER_PLATFORM";
    
    public  static  final  String  SORT_OVERFLOWS          = "SORT_OVERFLOWS";
    
    public  static  final  String  STATIC_SQL_STMTS        = "STATIC_SQL_STMTS";
    
    public  static  final  String  TOT_LOG_USED_TOP        = "TOT_LOG_USED_TOP";
    
    public  static  final  String  TOTAL_CONS              = "TOTAL_CONS";
    
    public  static  final  String  TOTAL_HASH_JOINS        = "TOTAL_HASH_JOINS";
    
    public  static  final  String  TOTAL_HASH_LOOPS        = "TOTAL_HASH_LOOPS";
    
    public  static  final  String  TOTAL_SORT_TIME         = "TOTAL_SORT_TIME";
    
    public  static  final  String  TOTAL_SORTS             = "TOTAL_SORTS";
    
    public  static  final  String  UID_SQL_STMTS           = "UID_SQL_STMTS";
    
    public  static  final  String  UNREAD_PREFETCH_PAGES   = "UNREAD_PREFETCH_PAGES";
    
    /**
     * A separate column from LOCK_ESCALS above; the two names differ only by the X_ prefix.
     */
    public  static  final  String  X_LOCK_ESCALS           = "X_LOCK_ESCALS";
    
    /**
     * This and the next three names sit outside the alphabetical run above; only their names, not
     * their position, matter to callers.
     */
    public  static  final  String  CAT_CACHE_SIZE_TOP      = "CAT_CACHE_SIZE_TOP";
    
    /**
     * Of the eight workspace column names in DBI_EvmDatabase, this interface declares just three:
     * SHR_WORKSPACE_NUM_OVERFLOWS, PRIV_WORKSPACE_SIZE_TOP and PRIV_WORKSPACE_SECTION_INSERTS. The
     * others, such as SHR_WORKSPACE_SIZE_TOP, have no constant here.
     */
    public  static  final  String  SHR_WORKSPACE_NUM_OVERFLOWS = "SHR_WORKSPACE_NUM_OVERFLOWS";
    
    public  static  final  String  PRIV_WORKSPACE_SIZE_TOP = "PRIV_WORKSPACE_SIZE_TOP";
    
    public  static  final  String  PRIV_WORKSPACE_SECTION_INSERTS = "PRIV_WORKSPACE_SECTION_INSERTS";
}
