package com.ibm.db2pm.server.base;

/**
 * The <code>LicenseException</code> gets thrown to indicate license problems.
 * <P>
 */

public final class LicenseException extends Exception {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * The error message.
	 */
	private String errorMessage = null;

	/**
	 * Constructs a <code>LicenseException</code> with <code>null</code> as its error detail message.
	 */
	public LicenseException() {
		super();
	}

	/**
	 * Constructs a <code>LicenseException</code> with the specified detail message.
	 * 
	 * @param msg the detail message.
	 */
	public LicenseException(String msg) {
		super(msg);
		this.errorMessage = msg;
	}

	
	/**
	 * Falls back to getMessage() when no message was set, so the no-argument constructor gives
	 * null here.
	 */
	public String getErrorMessage() {
		if (this.errorMessage == null) {
			return super.getMessage();
		}
		return this.errorMessage;
	}

	/**
	 * Only changes what getErrorMessage() returns; getMessage() keeps the message given to the
	 * constructor.
	 */
	public void setErrorMessage(String msg) {
		this.errorMessage = msg;
	}

}
