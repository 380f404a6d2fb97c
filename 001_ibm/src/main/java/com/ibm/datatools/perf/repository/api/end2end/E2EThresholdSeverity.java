package com.ibm.datatools.perf.repository.api.end2end;

/**
 * This class holds the different severity modi for threshold handling
 *
 */

public enum E2EThresholdSeverity {

	/** representing a warning */
	WARNING(5),
	/** representing a problem */
	PROBLEM(10);

	/**
	 * Compare by this level: PROBLEM (10) ranks above WARNING (5).
	 */
	private final int severityLevel;

	/**
	 * Create object with the given severity level
	 * @param severityLevel the severity value for evaluation and compare
	 */
	private E2EThresholdSeverity(int severityLevel) {
		this.severityLevel = severityLevel;
	}

	/**
	 * Gets the severity level
	 * @return the value to evaluate that within compare functions
	 */
	public final int getSeverityLevel() {
		return this.severityLevel;
	}

}
