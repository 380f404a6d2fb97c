package com.ibm.db2pm.common.sql;

/**
 * Common constants used for DB2 PM Code
 * 
 * In addition the copyright texts are defined
 */
public interface CommonConstants  {

	/** Internal use only */
	static final String COPYR1 = "<!--\n**********************************************\n";
	/**
	 * Each piece ends with a newline, so the combined texts below keep one entry per line. COPYR1
	 * and COPYR6 are in neither combined text, and all of these are compile-time constants.
	 */
	static final String COPYR2 = "IBM DB2 Performance Expert for Multiplatforms\n";
	static final String COPYR3 = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n";

	static final String COPYR4 = "(C) Copyright IBM Corp. 1985, 2007.\n";
	static final String COPYR5 = "All rights reserved.\n";
	static final String COPYR6 = "**********************************************\n-->\n";

	/** Internal use only */
	static final String COPYRIGHT_FULL = COPYR2 + COPYR3 + COPYR4
			+ COPYR5;

	/** Internal use only */
	static final String COPYRIGHT_SHORT = COPYR3 + COPYR4;

	/**
	 * Marker text {@value}.
	 */
	public static final String N_A = "N/A"; //$NON-NLS-1$

	/**
	 * Marker text {@value}.
	 */
	public static final String N_C = "N/C"; //$NON-NLS-1$

	/**
	 * Marker text {@value}.
	 */
	public static final String N_P = "N/P"; //$NON-NLS-1$
}
