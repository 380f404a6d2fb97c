package com.ibm.datatools.perf.repository.profile;

/**
 * The way inflight monitoring data is collected.
 */
public enum InflightMonitoringType {
	/**
	 * Renaming a constant changes the strings that name() returns and that valueOf() accepts.
	 */
	SNAPSHOT_API_BASED,
	SQL_BASED
}
