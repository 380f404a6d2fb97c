package com.ibm.datatools.perf.repository.profile;

/**
 * The management type of a tablespace.
 */
public enum TablespaceManagementType {

	/**
	 * UNKNOWN is a real constant, so callers get a value here rather than null.
	 */
	DMS, SMS, AUTO, UNKNOWN
}
