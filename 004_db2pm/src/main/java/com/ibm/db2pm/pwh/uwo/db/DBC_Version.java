/*
 * Names the DB2 table and key/value columns that hold product version entries, plus the key
 * strings and version values stored in that table.
 */
package com.ibm.db2pm.pwh.uwo.db;

/**
 * Interface DBC_Version.
 *
 */
public interface DBC_Version {

  final static String COPYRIGHT
    = "(C) Copyright IBM Corp. 1985, 2002.\n";

  final static String V_DB2_TABLE = "VERSION";


	/**
	 * Holds the same table name as V_DB2_TABLE.
	 */
	final static String V_DB2_READ_ONLY_TABLE = "VERSION";

  final static String V_KEY = "V_FIELD";
  final static String V_VALUE = "V_VALUE";


	final static String V_DB2_PM_PTF_VERSION = "DB2 PM PTF VERSION";
	final static String V_DB2_PM_VERSION = "DB2 PM VERSION";
	final static String V_DB2_PM_VERSION_V1 = "V1";
	final static String V_DB2_PM_VERSION_V7 = "V7";
  final static String V_DB2_PM_VERSION_V8 = "V8";
}
