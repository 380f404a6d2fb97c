package com.ibm.db2pm.services.misc;

/**
 * This is the return value of an exception handler.
 * 
 * @see IExceptionHandler
 * 
 */
public enum ExceptionHandlerResult {
	 
	/*
	 * 1. enum constants
	 */
		
	/**
	 * Continue without termination.
	 */
	
	CONTINUE(false,0),
	
	/**
	 * Abnormal termination due to for example
	 * system runtime problem.
	 */
	
	TERMINATE_DUE_TO_ERROR(true,1),
	
	/**
	 * Abnormal termination due to standard handled exception
	 */
	
	TERMINATE_DUE_TO_EXCEPTION(true,2),
	
	
	/**
	 * Could be a serious error.
	 * An unknown exception occurred and could not be handled.
	 * This could possibly lead to unpredictable results.
	 */
	
	TERMINATE_UNKNOWN_EXCEPTION(true,3),
	/**
	 * Constants keep return codes 0 to 3 in declaration order. Only CONTINUE has the terminate
	 * flag set to false.
	 */
	;
	
	/** COPYRIGHT */
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM" + "\n" +
		"5724-F89" + "\n" +
		"5724-F90" + "\n" +
		"5655-J49" + "\n" +
		"5655-J50" + "\n" +
		"5697-H82" + "\n" +		
		"\n" +		
		"(C) Copyright IBM Corp. 1985, 2009." + "\n";
	
	/*
	 * 2. instance variables
	 */

	/** Terminate or not terminate flag of the result. */
	private final boolean terminate;
	
	/** return code of the result. */
	private final int returnCode;
		
	/**
	 * Private constructor so that programmer can't simply create an instance.
	 */
	
	private ExceptionHandlerResult(boolean terminate, int returnCode) {
		this.terminate = terminate;
		this.returnCode = returnCode;
	}
	
	/**
	 * Tells whether the return type indicates that the JVM should be terminated.
	 * 
	 * @return the terminate flag
	 */
	public final boolean getTerminationFlag() {
		return this.terminate;
	}
	
	/**
	 * Returns the return code.
	 * 
	 * @return the return code
	 */
	public final int getReturnCode() {
		// The return code is meant for terminating results only. With assertions enabled, calling
		// this on CONTINUE throws AssertionError; without them it returns 0.
		assert getTerminationFlag();
		return this.returnCode;
	}	
}
