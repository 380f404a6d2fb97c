/*
 * Plain checked exception: four constructors forward a message, a cause or both to Exception, and
 * the class adds no behavior.
 */
package com.ibm.db2pm.server.master;

public class PESCTimeoutException extends Exception {

	/**
	 * Explicit id, so serialization does not rely on the computed default.
	 */
	private static final long serialVersionUID = -4942244531358556730L;

	public PESCTimeoutException() {
		super();
	}

	/**
	 * @param message
	 */
	public PESCTimeoutException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public PESCTimeoutException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause
	 */
	public PESCTimeoutException(Throwable cause) {
		super(cause);
	}
}
