package com.ibm.db2pm.uwo.load.db;

/**
 * Interface defining symbolic names for the columns of the EVM_ACTIVITYVALS
 * database table.
 * 
 */
public interface DBI_EvmActivityVals extends DBI_EvmACTIVITIES {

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
     * The EVM_ACTIVITYVALS table holds the statement value
     * information for an activity event monitor.
	 */
	public static final String EVM_TABLE = "EVM_ACTIVITYVALS";	
    /**
     * The count is kept by hand. The shared key columns come from DBI_EvmACTIVITIES, and changes
     * there or here mean updating it.
     */
    public static final int    number_of_columns  = 12;     

    public static final String STMT_VALUE_INDEX = "STMT_VALUE_INDEX";
    public static final String STMT_VALUE_DATA = "STMT_VALUE_DATA";
    public static final String STMT_VALUE_ISNULL = "STMT_VALUE_ISNULL";
    public static final String STMT_VALUE_ISREOPT = "STMT_VALUE_ISREOPT";
    public static final String STMT_VALUE_TYPE = "STMT_VALUE_TYPE";
}
