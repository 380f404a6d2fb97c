package com.ibm.db2pm.uwo.misc;

/**
 * Column-name constants for the EVM_STMT_TEXTS table. STMT_TEXT_ID carries the same value as in
 * DBI_EvmStmtOperation and DBI_EvmStmtSum, neither of which declares a text column.
 */
public interface DBI_EvmStmtText {
   
    
    /** The table corresponds to the event type 'STATEMENT_TEXTS'. */
    public  static final String EVM_TABLE = "EVM_STMT_TEXTS";

    /** Primary Key: columns identifying the linked list from the DB2-EVENT-MON File. */
    public static final String LL_ID = "LL_ID";
    
    /**
     * Globally unique identifier that relates an event to another event. 
     * Each record of a STMTTEXT event is assigned an identifier that is unique
     * for the schema name within a partition. 
     * The key is used to identify a particular statement among all of its occurrences. 
     */
    public static final String STMT_TEXT_ID                        = "STMT_TEXT_ID"; 
    public static final String STMT_TEXT                           = "STMT_TEXT"; 
}
