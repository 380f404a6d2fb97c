/*
 * Names the EVM_ACTIVITY table and its activity-level columns as string constants, adding to the
 * six shared activity columns inherited from DBI_EvmACTIVITIES. Each value is the column name
 * spelled exactly as its identifier, so code that builds SQL text can append the constant in place
 * of a literal. The interface holds no methods or state; a loader implements it or refers to it to
 * get the names.
 */
package com.ibm.db2pm.uwo.load.db;

/**
 * Interface defining symbolic names for the columns of the EVM_ACTIVITY
 * database table.
 * 
 */
public interface DBI_EvmActivity extends DBI_EvmACTIVITIES {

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
     * The EVM_ACTIVITY table holds the activity level metrics
     * of an activity event monitor.
	 */
	public static final String EVM_TABLE = "EVM_ACTIVITY";	
    /**
     * The count is written out as a number rather than computed from the constants, so adding or
     * removing a column name here leaves it unchanged. Update it by hand whenever the table layout
     * changes. Its lower-case name sets it apart from the column-name constants.
     */
    public static final int    number_of_columns  = 56;     

    /**
     * The column names below are mostly in name order. SYSTEM_CPU_TIME, USER_CPU_TIME,
     * SORT_OVERFLOWS, TOTAL_SORTS and several pool read names are also declared in
     * DBI_EvmConnection. A type implementing both interfaces must therefore write these names
     * qualified, or it does not compile.
     */
    public static final String ACT_EXEC_TIME = "ACT_EXEC_TIME";
    public static final String ACTIVITY_TYPE = "ACTIVITY_TYPE";
    public static final String AGENT_ID = "AGENT_ID";
    public static final String APPL_NAME = "APPL_NAME";
    public static final String ARM_CORRELATOR = "ARM_CORRELATOR";
    /**
     * This constant is distinct from the inherited PARTITION_NUMBER. Both names exist side by
     * side, so pick the exact constant the target column needs.
     */
    public static final String COORD_PARTITION_NUM = "COORD_PARTITION_NUM"; 
	public static final String DB_WORK_ACTION_SET_ID = "DB_WORK_ACTION_SET_ID";
    public static final String DB_WORK_CLASS_ID = "DB_WORK_CLASS_ID";
    public static final String PARENT_ACTIVITY_ID = "PARENT_ACTIVITY_ID";
    public static final String PARENT_UOW_ID = "PARENT_UOW_ID";
    public static final String POOL_DATA_L_READS = "POOL_DATA_L_READS";
    public static final String POOL_DATA_P_READS = "POOL_DATA_P_READS";
    public static final String POOL_INDEX_L_READS = "POOL_INDEX_L_READS";
    public static final String POOL_INDEX_P_READS = "POOL_INDEX_P_READS";
    public static final String POOL_TEMP_DATA_L_READS = "POOL_TEMP_DATA_L_READS";
    public static final String POOL_TEMP_DATA_P_READS = "POOL_TEMP_DATA_P_READS";
    public static final String POOL_TEMP_INDEX_L_READS = "POOL_TEMP_INDEX_L_READS";
    public static final String POOL_TEMP_INDEX_P_READS = "POOL_TEMP_INDEX_P_READS";
    public static final String POOL_TEMP_XDA_L_READS = "POOL_TEMP_XDA_L_READS";
    public static final String POOL_TEMP_XDA_P_READS = "POOL_TEMP_XDA_P_READS";
    public static final String POOL_XDA_L_READS = "POOL_XDA_L_READS";
    public static final String POOL_XDA_P_READS = "POOL_XDA_P_READS";
    public static final String PREP_TIME = "PREP_TIME";
    public static final String QUERY_CARD_ESTIMATE = "QUERY_CARD_ESTIMATE";
    public static final String QUERY_COST_ESTIMATE = "QUERY_COST_ESTIMATE";
    public static final String ROWS_FETCHED = "ROWS_FETCHED";
    public static final String ROWS_MODIFIED = "ROWS_MODIFIED";
    public static final String ROWS_RETURNED = "ROWS_RETURNED";
    public static final String SC_WORK_ACTION_SET_ID = "SC_WORK_ACTION_SET_ID";
    public static final String SC_WORK_CLASS_ID = "SC_WORK_CLASS_ID";
    public static final String SERVICE_SUBCLASS_NAME = "SERVICE_SUBCLASS_NAME";
    public static final String SERVICE_SUPERCLASS_NAME = "SERVICE_SUPERCLASS_NAME";
    public static final String SESSION_AUTH_ID = "SESSION_AUTH_ID";
    public static final String SORT_OVERFLOWS = "SORT_OVERFLOWS";
    public static final String SQLCODE = "SQLCODE";
    public static final String SQLSTATE = "SQLSTATE";
    public static final String SYSTEM_CPU_TIME = "SYSTEM_CPU_TIME";
    public static final String TIME_COMPLETED = "TIME_COMPLETED";
    public static final String TIME_CREATED = "TIME_CREATED";
    public static final String TIME_STARTED = "TIME_STARTED";
    public static final String TOTAL_SORT_TIME = "TOTAL_SORT_TIME";
    public static final String TOTAL_SORTS = "TOTAL_SORTS";
    public static final String TPMON_ACC_STR = "TPMON_ACC_STR";
    public static final String TPMON_CLIENT_APP = "TPMON_CLIENT_APP";
    public static final String TPMON_CLIENT_USERID = "TPMON_CLIENT_USERID";
    public static final String TPMON_CLIENT_WKSTN = "TPMON_CLIENT_WKSTN";
    public static final String USER_CPU_TIME = "USER_CPU_TIME";
    public static final String WORKLOAD_ID = "WORKLOAD_ID";
    public static final String WORKLOAD_OCCURRENCE_ID = "WORKLOAD_OCCURRENCE_ID";
}
