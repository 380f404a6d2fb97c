package com.ibm.db2pm.pwh.uwo.db;

/**
 * This interface provides the column descriptions of the report instances and their schemas.
 */
public interface DBC_Instances
{
	/**
	 * PWH_DB_QUERY builds its instance queries from these names. getQueryInstanceSchemaNames
	 * writes the two schema columns out literally, so renaming I_SCHEMA_DB2PM or I_SCHEMA_PWH here
	 * does not change that query.
	 */
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	// -------------------------------------------------------------------------
	// -----------> INSTANCES <------------
	// -------------------------------------------------------------------------

	/**
	 * This variable contains the table name for reading the instances table.
	 */
	static final String I_DB2_TABLE = "INSTANCES";

	/**
	 * This variable defines the column name for the instance ID.
	 */
	static final String I_INSTANCE_ID = "I_INSTANCE_ID";

	/**
	 * This variable defines the column name for the schemaname of the DB2PM tables.
	 */
	static final String I_SCHEMA_DB2PM = "I_SCHEMA_DB2PM";

	/**
	 * This variable defines the column name for the schemaname of the PWH tables.
	 */
	static final String I_SCHEMA_PWH = "I_SCHEMA_PWH";

	/**
	 * This variable defines the column name for the time zone ID of the database server.
	 */
	static final String I_TIMEZONE_ID = "I_TIMEZONE_ID";

	/**
	 * This variable defines the column name for the time difference value of the database server.
	 */
	static final String I_TIMEDIFFERENCE = "I_TIMEDIFFERENCE";

	// -------------------------------------------------------------------------
	// --------> INSTANCE_INFO <-----------
	// -------------------------------------------------------------------------
	static final String II_DB2_TABLE = "INSTANCE_INFO";
}
