package com.ibm.db2pm.server.statementtracker;

/**
 * Represents an error while saving away statement text received from OPM agents.
 *
 */
public class StatementTextTrackerException extends Exception {

	/**
	 * Keep unchanged so serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = -3199470430071807140L;

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$


	/**
	 * Creates an exception with no message and no cause.
	 */
	public StatementTextTrackerException() {
	}


	/**
	 * @param message
	 */
	public StatementTextTrackerException(String message) {
		super(message);
	}


	/**
	 * @param message
	 * @param cause
	 */
	public StatementTextTrackerException(String message, Throwable cause) {
		super(message, cause);
	}

}
