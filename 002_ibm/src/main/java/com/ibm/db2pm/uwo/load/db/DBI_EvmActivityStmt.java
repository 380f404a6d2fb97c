/*
 * Names the EVM_ACTIVITYSTMT table and its statement-level columns, adding to the six activity
 * columns inherited from DBI_EvmACTIVITIES. Each value equals its identifier, so it can be
 * appended directly into SQL text.
 */
package com.ibm.db2pm.uwo.load.db;

/**
 * Interface defining symbolic names for the columns of the EVM_ACTIVITYSTMT
 * database table.
 * 
 */
public interface DBI_EvmActivityStmt extends DBI_EvmACTIVITIES {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n"
    +"5724-F89\n"
    +"5724-F90\n"
    +"5655-J49\n"
    +"5655-J50\n"
    +"5697-H82\n"
    +"\n"
    +"(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
     * The EVM_ACTIVITYSTMT table holds the statement level metrics
     * of an activity event monitor.
	 */
	public static final String EVM_TABLE = "EVM_ACTIVITYSTMT";	
    /**
     * The count is a fixed number written by hand, not derived from the names listed here. It must
     * be changed along with the table layout.
     */
    public static final int    number_of_columns  = 25;     

    public static final String COMP_ENV_DESC = "COMP_ENV_DESC";
    public static final String CREATOR = "CREATOR";
    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    public static final String PACKAGE_VERSION_ID = "PACKAGE_VERSION_ID";
    public static final String SECTION_ENV = "SECTION_ENV";
    public static final String SECTION_NUMBER = "SECTION_NUMBER";
    public static final String STMT_FIRST_USE_TIME = "STMT_FIRST_USE_TIME";
    public static final String STMT_ISOLATION = "STMT_ISOLATION";
    public static final String STMT_LAST_USE_TIME = "STMT_LAST_USE_TIME";
    public static final String STMT_LOCK_TIMEOUT = "STMT_LOCK_TIMEOUT";
    public static final String STMT_NEST_LEVEL = "STMT_NEST_LEVEL";
    public static final String STMT_PKGCACHE_ID = "STMT_PKGCACHE_ID";
    public static final String STMT_QUERY_ID = "STMT_QUERY_ID";
    public static final String STMT_SOURCE_ID = "STMT_SOURCE_ID";
    public static final String STMT_TYPE = "STMT_TYPE";
    /**
     * STMT_TEXT_ISTRUNC, STMT_TEXT and STMT_TEXT_LARGE are three distinct column names, and none
     * is an alias of another.
     */
    public static final String STMT_TEXT_ISTRUNC = "STMT_TEXT_ISTRUNC";
    public static final String STMT_TEXT = "STMT_TEXT";
    public static final String STMT_TEXT_LARGE = "STMT_TEXT_LARGE";
}
