package com.ibm.db2pm.controller;

/**
 * This exception is thrown if an exception occurs in the controller.
 */

public class ControllerException extends Exception {

	private static final String COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
		"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2006.\n";

	/**
	 * These reason codes are passed as cause. The constructor accepts any int without checking it
	 * against this list.
	 */
	public static final int TIMEOUT = 1;
	public static final int THREAD_INTERRUPT = 2;
	public static final int XML_ERROR_NO_LOD = 3;
	private int reasonCode;

	/**
	 * Exception Constructor
	 * @param cause the reason code
	 * @param message the exception message
	 */
	public ControllerException(int cause, String message) {
		super(message);
		reasonCode = cause;
	}
	
	/**
	 * Get Methode for a ControllerException reasonCode
	 * 
	 * @return int controller reasonCode.
	 */
	public int getReasonCode() {
		return reasonCode;
	}
}
