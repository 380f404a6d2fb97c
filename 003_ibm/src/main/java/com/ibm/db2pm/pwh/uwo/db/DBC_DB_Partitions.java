package com.ibm.db2pm.pwh.uwo.db;

/**
 * This interface contains the column descriptions for the UWO database partition view.
 */
public interface DBC_DB_Partitions
{
	/**
	 * PWH_DB_QUERY concatenates these names straight into SQL, so they must match the view and
	 * column names exactly.
	 */
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    // ////////////////////////////////////////////////////////////////////
	/**
	 * Provides the name of this database view.
	 */
	static final String DB_PARTITIONS = "DB_PARTITIONS";
	/**
	 * Provides the partition number for the database partitions.
	 */
	static final String PARTITION_NUMBER = "PARTITION_NUMBER";

	/**
	 * Provides the host name for the database partitions.
	 */
	static final String HOST_NAME = "HOST_NAME";

	// ////////////////////////////////////////////////////////////////////

}
