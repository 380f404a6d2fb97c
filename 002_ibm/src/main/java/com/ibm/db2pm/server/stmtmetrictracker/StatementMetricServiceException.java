package com.ibm.db2pm.server.stmtmetrictracker;

import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;

/**
 * Plugin exception for the statement metric service. The Severities value passed to each
 * constructor tells the caller which action the failure requires.
 */
public class StatementMetricServiceException extends PluginException {

	// PRIVATE STATIC FINAL Constants
	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft"
			+ "\n" //$NON-NLS-1$
			+ "5724-Y94" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ " Copyright Examplesoft 2010 All Rights Reserved." //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "Examplesoft."; //$NON-NLS-1$

	/**
	 * This stays unchanged so that serialized instances stay readable across builds of this class.
	 */
	private static final long serialVersionUID = -5080603726808146331L;

	/**
	 * Constructor that takes an Severity constant parameter indicating the
	 * action to take for this exception.
	 * 
	 * @param actionRequired
	 *            Constant from Severities enum for the exception.
	 */
	public StatementMetricServiceException(final Severities actionRequired) {
		// The action is the only required information; message and cause are optional through the
		// other constructors.
		super(actionRequired);
	}

	/**
	 * Constructor that takes an Severity constant parameter indicating the
	 * action to take for this exception and an exception message String.
	 * 
	 * @param actionRequired
	 *            Constant from Severities enum for the exception.
	 * @param message
	 *            The exception message, a short description of the exception in
	 *            english.
	 */
	public StatementMetricServiceException(final Severities actionRequired,
			final String message) {
		super(actionRequired, message);
	}

	/**
	 * Constructor that takes an Severity constant parameter indicating the
	 * action to take for this exception, an exception message String and a
	 * reference to the exception this exception is caused of.
	 * 
	 * @param actionRequired
	 *            Constant from Severities enum for the exception.
	 * @param message
	 *            The exception message, a short description of the exception in
	 *            english.
	 * @param cause
	 *            The cause of this exception.
	 */
	public StatementMetricServiceException(final Severities actionRequired,
			final String message, final Throwable cause) {
		super(actionRequired, message, cause);
	}

}
