package com.ibm.db2pm.uwo.misc;

/**
 * Column-name constants for the EVM_STMT_IDENTIFIER table. Its LL_ID and STMT_ID hold the same
 * strings as in DBI_EvmStmtOperation and DBI_EvmStmtSum.
 */
public interface DBI_EvmStmtID {

    
    /** The table corresponds to the event type 'STMT_IDENTIFIER'. */
    public static final String EVM_TABLE = "EVM_STMT_IDENTIFIER";
    
    /** Primary Key: column identifying the linked list from the DB2-EVENT-MON file. */
    public static final String LL_ID = "LL_ID";
          
    public static final String STMT_ID                             = "STMT_ID";
    
    public static final String CREATOR                             = "CREATOR";
    public static final String CURSOR_NAME                         = "CURSOR_NAME";
    public static final String PACKAGE_NAME                        = "PACKAGE_NAME";
    
    /**
     * The package version ID is defined on the SQL YACC interface named "VERSION". A
     * package can have multiple versions created with the VERSION keyword.
     */
    public static final String PACKAGE_VERSION_ID                  = "PACKAGE_VERSION_ID";
    public static final String CONSISTENCY_TOKEN                   = "CONSISTENCY_TOKEN";
    public static final String SECTION_NUMBER                      = "SECTION_NUMBER";
    /**
     * STMT_TYPE is also declared with this value in DBI_EvmStmtOperation and DBI_EvmStmtSum.
     */
    public static final String STMT_TYPE                           = "STMT_TYPE";
}
