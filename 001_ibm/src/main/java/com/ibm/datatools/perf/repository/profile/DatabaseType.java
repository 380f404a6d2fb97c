package com.ibm.datatools.perf.repository.profile;

/**
 * The type of the target database.
 */
public enum DatabaseType {

	/**
	 * Mixed-case constants such as DB2_zOS must be matched exactly by valueOf(); lookup is
	 * case-sensitive.
	 */
	DB2_LUW, DB2_zOS, IDS, Oracle, SQLServer
}
