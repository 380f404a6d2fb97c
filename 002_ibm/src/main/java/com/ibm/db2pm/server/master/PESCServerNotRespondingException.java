/*
 * Checked exception type whose constructors only forward an optional message and cause to
 * Exception. It adds no state, so only its class tells it apart.
 */
package com.ibm.db2pm.server.master;

public class PESCServerNotRespondingException extends Exception {

	private static final long serialVersionUID = -8915380099226000361L;

	public PESCServerNotRespondingException() {
		super();
	}

	/**
	 * @param message
	 */
	public PESCServerNotRespondingException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public PESCServerNotRespondingException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause
	 */
	public PESCServerNotRespondingException(Throwable cause) {
		super(cause);
	}
}
