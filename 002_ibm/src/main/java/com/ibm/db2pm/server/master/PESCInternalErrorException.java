/*
 * Checked exception with no fields of its own. The four constructors pass message and cause
 * straight to Exception, so callers must catch or declare it.
 */
package com.ibm.db2pm.server.master;

public class PESCInternalErrorException extends Exception {

	private static final long serialVersionUID = -5656628403886730137L;

	public PESCInternalErrorException() {
		super();
	}

	/**
	 * @param message
	 */
	public PESCInternalErrorException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public PESCInternalErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause
	 */
	public PESCInternalErrorException(Throwable cause) {
		super(cause);
	}
}
