package com.ibm.db2pm.pwh.uwo.db;

/**
 * This interface contains the column descriptions for the UWO database views.
 */
public interface DBC_Databases
{

	/**
	 * PWH_DB_QUERY builds SQL from these names and DBQI_Databases uses the column names as
	 * Hashtable keys, so a rename changes both the query and the row keys.
	 */
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    // ////////////////////////////////////////////////////////////////////
	// ----------> DBC_Databases <----------
	/**
	 * Provides the name of this database view.
	 */
	static final String D_DB2_TABLE = "DATABASES";

	/**
	 * The instance ID.
	 */
	static final String D_I_INSTANCE_ID = "D_I_INSTANCE_ID";

	/**
	 * The name of the database.
	 */
	static final String D_DB_NAME = "D_DB_NAME";

	/**
	 * The list of partition numbers the database is located at.
	 */
	static final String D_PARTITIONNUMBERS = "D_PARTITIONNUMBERS";

	// ////////////////////////////////////////////////////////////////////

}
