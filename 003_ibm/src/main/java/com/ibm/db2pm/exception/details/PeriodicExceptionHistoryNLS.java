/*
 * Supplies display strings for periodic exception history: three labels are read once from the
 * NLSB1 resource bundle when the class loads, the rest are fixed literals.
 */
package com.ibm.db2pm.exception.details;

import java.util.ResourceBundle;

public class PeriodicExceptionHistoryNLS {
	private static ResourceBundle resNLSB1 = java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	public static final String				N_P	= "N/P"; 
	
	private static final String VALUE_Z = "THRD_Filter_Value" ;
	/**
	 * This works only because resNLSB1 is declared above, as static fields initialize in textual
	 * order; a missing key fails class initialization.
	 */
	public static final String VALUE = resNLSB1.getString(VALUE_Z);
	
	private static final String WARNING_THRESHOLD_Z = "Warning_threshold" ;
	public static final String WARNING_THRESHOLD = resNLSB1.getString(WARNING_THRESHOLD_Z);
	
	private static final String PROBLEM_THRESHOLD_Z = "Problem_threshold" ;
	public static final String PROBLEM_THRESHOLD = resNLSB1.getString(PROBLEM_THRESHOLD_Z);
	
	public static final String     ACCOUNTING    = "Accounting";
	public static final String     STATISTICS    = "Statistics";
	
	
	
}
