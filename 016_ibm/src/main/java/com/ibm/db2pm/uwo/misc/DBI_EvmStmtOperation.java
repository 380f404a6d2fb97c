package com.ibm.db2pm.uwo.misc;

/**
 * Column-name constants for the EVM_STMT_OPERATIONS table. STMT_ID has the same value as in
 * DBI_EvmStmtID. STMT_TEXT_ID has the same value as in DBI_EvmStmtText, which is the only
 * interface here with a STMT_TEXT column.
 */
public interface DBI_EvmStmtOperation {

    /** The table corresponds to the event type 'STMT_OPERATIONS'. */
    public static final String EVM_TABLE = "EVM_STMT_OPERATIONS";
    
    /** Primary Key: columns identifying the linked list from the DB2-EVENT-MON File. */
    public static final String LL_ID = "LL_ID";

    public static final String STMT_ID                             = "STMT_ID";
    
    /**
     * Globally unique identifier that relates an event to another event. 
     * Each record of a STMTTEXT event is assigned an identifier that is 
     * unique for the schema name within a partition. 
     * The key is used to identify a particular statement among all of its occurrences.
     */
    public static final String STMT_TEXT_ID                        = "STMT_TEXT_ID"; 
    public static final String STMT_TYPE                           = "STMT_TYPE";
    public static final String AGENTS_TOP                          = "AGENTS_TOP";
    public static final String FETCH_COUNT                         = "FETCH_COUNT";
    /**
     * The three INT_ROWS_* names below also exist in DBI_EvmConnection and DBI_EvmDatabase with
     * the same strings.
     */
    public static final String INT_ROWS_DELETED                    = "INT_ROWS_DELETED";
    public static final String INT_ROWS_INSERTED                   = "INT_ROWS_INSERTED";
    public static final String INT_ROWS_UPDATED                    = "INT_ROWS_UPDATED";
    /**
     * ROWS_READ and ROWS_WRITTEN also exist in DBI_EvmTable with the same values.
     */
    public static final String ROWS_READ                           = "ROWS_READ";
    public static final String ROWS_WRITTEN                        = "ROWS_WRITTEN";
    public static final String SORT_OVERFLOWS                      = "SORT_OVERFLOWS";
    public static final String SQLCODE                             = "SQLCODE";
    public static final String SQLSTATE                            = "SQLSTATE";
    public static final String START_TIME                          = "START_TIME";
    public static final String STMT_OPERATION                      = "STMT_OPERATION";
    public static final String STOP_TIME                           = "STOP_TIME";
    public static final String SYSTEM_CPU_TIME                     = "SYSTEM_CPU_TIME";
    public static final String TOTAL_SORT_TIME                     = "TOTAL_SORT_TIME";
    public static final String TOTAL_SORTS                         = "TOTAL_SORTS";
    public static final String USER_CPU_TIME                       = "USER_CPU_TIME";
    
    /**
     * uniquely defines the contents of this subsection element. Number is of
     * the form xyv where: x relates to subsection number y indicates segment
     * information and takes a value of 0,1,2... v is a sequential number
     * starting at 0 */
    public static final String SEQUENCE_NO                         = "SEQUENCE_NO";
    /**
     * NODE_NUMBER is also declared in DBI_EvmDatabase and DBI_EvmTable.
     */
    public static final String NODE_NUMBER                         = "NODE_NUMBER";
    public static final String SQL_REQ_ID                          = "SQL_REQ_ID";
    /**
     * APPL_ID and AGENT_ID are also declared in DBI_EvmStmtSum with the same values.
     */
    public static final String APPL_ID                             = "APPL_ID";
    public static final String AGENT_ID                            = "AGENT_ID";
    
    /**
     * Available only if the LOCKING column of table DBCFG is 'Yes'.
     * Indicates that the row was returned as part of a blocking cursor. If the value is greater than 0, the row was built in a
     * message buffer and returned as part of a block; the value represents the number of rows contained in the block. If
     * the value is 0, the row is not associated with a block.
     */
    public static final String BLOCKING_CURSOR                     = "BLOCKING_CURSOR";
}
