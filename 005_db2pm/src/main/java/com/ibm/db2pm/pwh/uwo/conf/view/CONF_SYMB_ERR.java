/*
 * Compile-time int constants identifying configuration validation errors. Because they are
 * constant expressions, the compiler copies each value into every class that reads it, so changing
 * a number requires recompiling all such classes.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

public final class CONF_SYMB_ERR {
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	
	public static final int STEP_DBNAME_MISSING = 8001;
	
	public static final int CRD_STEP_EVMNAME_MISSING = 8002;
	
	public static final int CRD_STEP_ELAPSEDTIME_MISSING = 8003;
	
	public static final int CRD_STEP_FLUSHINTERVAL_MISSING = 8004;

	public static final int CRD_STEP_EVMFILESIZE_MISSING = 8005;
	
	public static final int STEP_IS_READ_ONLY = 8006;
	
	public static final int STEP_IN_ACTIVE_PROCESS = 1204;
	
	public static final int REPORT_FILTER_RESTRICTION_VALUE_MISSING = 8007;
	
	public static final int REPORT_FILTER_RESTRICTION_NOT_UNIQUE = 8008;
	
	public static final int CRD_STEP_ELAPSEDTIME_IS_ZERO = 8009;
}
