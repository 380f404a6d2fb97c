package com.ibm.db2pm.server.connection;

/**
 * Thrown by a connection plug-in when it cannot check, open or close its connection.
 */
public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
