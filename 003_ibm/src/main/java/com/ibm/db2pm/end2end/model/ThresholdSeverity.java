package com.ibm.db2pm.end2end.model;

/**
 * This class holds the different severity modi for threshold handling
 *
 */

public enum ThresholdSeverity {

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
	private ThresholdSeverity(int severityLevel) {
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
