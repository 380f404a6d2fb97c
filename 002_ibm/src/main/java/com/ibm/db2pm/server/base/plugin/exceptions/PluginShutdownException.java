package com.ibm.db2pm.server.base.plugin.exceptions;

/**
 * Exception that is thrown when a severe error has occurred while shutting down
 * a plug-in.<br>
 * If possible the {@link #getActionRequired()} method notifies whether a retry
 * of the shutdown will eventually succeed.
 *
 */
public class PluginShutdownException extends PluginException {
	private static final long serialVersionUID = -6863186457771727953L;
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\n"
			+ "IBM Corp.";

	/**
	 * All constructors only forward to PluginException. The severity tells the caller whether
	 * repeating the shutdown may eventually succeed (RETRY) or not (SHUTDOWN).
	 */
	public PluginShutdownException(PluginException.Severities actionRequired) {
		super(actionRequired);
	}

	public PluginShutdownException(PluginException.Severities actionRequired, String message) {
		super(actionRequired, message);
	}

	public PluginShutdownException(PluginException.Severities actionRequired, String message, Throwable cause) {
		super(actionRequired, message, cause);
	}

}
