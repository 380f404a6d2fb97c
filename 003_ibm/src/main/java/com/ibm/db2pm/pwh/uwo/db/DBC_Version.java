package com.ibm.db2pm.pwh.uwo.db;

/**
 * This interface contains the column descriptions for the version table in this repository version.
 */
public interface DBC_Version
{
	/**
	 * Both table constants name the same VERSION object. The KEYS constants are values held in the
	 * V_KEY column, whose actual name is V_FIELD; they are not column names.
	 */
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
    // ////////////////////////////////////////////////////////////////////
	// ----------> Database view <----------
	/**
	 * Provides the name of this database view.
	 */
	static final String V_DB2_TABLE = "VERSION";

	/**
	 * Provides the column name for reading the single entries from this table.
	 */
	static final String V_KEY = "V_FIELD";

	/**
	 * Name of the read-only view for the entries in version table
	 */
	static final String V_DB2_READ_ONLY_TABLE = "VERSION";

	/**
	 * Column name for yielding the version of an entry in this table.
	 */
	static final String V_VALUE = "V_VALUE";

	// -------------------------------------------------------------------------
	// -------------> KEYS <----------------------
	// -------------------------------------------------------------------------
	/**
	 * Constant for selecting the PTF level.
	 */
	static final String V_DB2_PM_PTF_VERSION = "DB2 PM PTF VERSION";

	/**
	 * Constant for selecting the GA level.
	 */
	static final String V_DB2_PM_VERSION = "DB2 PM VERSION";

	/**
	 * Constant for indicating version 1 as active DB2 GA level.
	 */
	static final String V_DB2_PM_VERSION_V1 = "V1";

	/**
	 * Constant for indicating version 7 as active DB2 GA level.
	 */
	static final String V_DB2_PM_VERSION_V7 = "V7";

	/**
	 * Constant for indicating version 8 as active DB2 GA level.
	 */
	static final String V_DB2_PM_VERSION_V8 = "V8";

}
