package com.ibm.db2pm.uwo.load.db;

/**
 * Interface defining symbolic names for the columns shared by the
 * activity event monitor database tables.
 */
public interface DBI_EvmACTIVITIES {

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
	 * These columns are shared by EVM_ACTIVITY, EVM_ACTIVITYSTMT and EVM_ACTIVITYVALS. Each
	 * sub-interface inherits them instead of repeating them.
	 */
	public static final String PARTITION_NUMBER = "PARTITION_NUMBER";
	public static final String APPL_ID          = "APPL_ID";
	public static final String UOW_ID          = "UOW_ID";
	public static final String ACTIVITY_ID      = "ACTIVITY_ID";
	public static final String ACTIVITY_SECONDARY_ID = "ACTIVITY_SECONDARY_ID";
	public static final String ACTIVATE_TIMESTAMP      = "ACTIVATE_TIMESTAMP";

	
}
