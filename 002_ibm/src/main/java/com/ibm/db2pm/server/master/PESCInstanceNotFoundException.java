/*
 * Checked exception carrying only a message and/or a cause. Each of the four constructors forwards
 * its arguments unchanged to Exception.
 */
package com.ibm.db2pm.server.master;

public class PESCInstanceNotFoundException extends Exception {

	/**
	 * A fixed serialization id keeps serialized forms compatible as long as it stays unchanged.
	 */
	private static final long serialVersionUID = -9098046129702679015L;

	public PESCInstanceNotFoundException() {
		super();
	}

	/**
	 * @param message
	 */
	public PESCInstanceNotFoundException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public PESCInstanceNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause
	 */
	public PESCInstanceNotFoundException(Throwable cause) {
		super(cause);
	}
}
