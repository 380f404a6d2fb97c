package com.ibm.db2pm.uwo.misc;

/**
 * Column-name constants for the EVM_STMT_SUMMARY table, the only interface here that also names a
 * schema. Joined with a dot, EVM_SCHEMA and EVM_TABLE give SESSION.EVM_STMT_SUMMARY. In DB2,
 * SESSION is the qualifier used for declared temporary tables.
 */
public interface DBI_EvmStmtSum {
    
    
    /** The table corresponds to the event type 'STMT_SUMMARY'. */
    public static final String EVM_TABLE = "EVM_STMT_SUMMARY";
    
    /** The schema in which the table lives. */
    public  static  final  String    EVM_SCHEMA = "SESSION";
    
    /** Identifies the linked-list id. */
    public static final String LL_ID = "LL_ID";
    
    public static final String STMT_ID                             = "STMT_ID";
    
    /**
     * Globally unique identifier that relates an event to another event. Each
     * record of a STMTTEXT event is assigned an identifier that is unique for
     * the schema name within a partition. The key is used to identify a
     * particular statement among all of its occurrences.
     */
    public static final String STMT_TEXT_ID                        = "STMT_TEXT_ID"; 
   
    /**
     * APPL_ID and AGENT_ID hold the same strings as in DBI_EvmStmtOperation.
     */
    public static final String APPL_ID                             = "APPL_ID"; 
    
    public static final String AGENT_ID                            = "AGENT_ID";
    
    public static final String STMT_TYPE                           = "STMT_TYPE";
    
    /**
     * SQL_TYPE is a separate column from STMT_TYPE above; the two strings differ.
     */
    public static final  String  SQL_TYPE                          = "SQL_TYPE";
    
    public static final  String  NO_OF_EXECUTIONS                  = "NO_OF_EXECUTIONS";
    
    /** 
     * The number of rows bound to the cursor and available for retrieval. 
     * If the statement is an INSERT, UPDATE or DELETE,
     * this will indicate the underlying VOLUME of the statement.
     */
    public static final  String  NO_OF_RECORDS                     = "NO_OF_RECORDS";
    
    public static final  String  TOTAL_ROWS_READ                   = "TOTAL_ROWS_READ";
    public static final  String  PREPARE_ROWS_READ                 = "PREPARE_ROWS_READ";
    public static final  String  TOTAL_ROWS_WRITTEN                = "TOTAL_ROWS_WRITTEN";
    /**
     * NO_OF_PREPARES and NUMBER_OF_PREPARES below are two distinct column names. One cannot stand
     * in for the other.
     */
    public static final  String  NO_OF_PREPARES                    = "NO_OF_PREPARES";
    public static final  String  NO_OF_ERRORS                      = "NO_OF_ERRORS";
    public static final  String  NO_OF_WARNINGS                    = "NO_OF_WARNINGS";
    public static final  String  NUMBER_OF_PREPARES                = "NUMBER_OF_PREPARES";
    public static final  String  NUMBER_OF_PREPARE_ERRORS          = "NUMBER_OF_PREPARE_ERRORS";
    public static final  String  TOTAL_FETCH_COUNT                 = "TOTAL_FETCH_COUNT";
    public static final  String  TOTAL_SORT_TIME                   = "TOTAL_SORT_TIME";
    public static final  String  TOTAL_EXECUTION_TIME              = "TOTAL_EXECUTION_TIME";
    
    public static final  String  TOTAL_PREPARE_TIME                = "TOTAL_PREPARE_TIME";
}
