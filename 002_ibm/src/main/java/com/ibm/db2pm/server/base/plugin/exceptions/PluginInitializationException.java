package com.ibm.db2pm.server.base.plugin.exceptions;

/**
 * Exception type that is thrown when the initialization of a plug-in has
 * failed in a way that it cannot be used. <br>
 *
 */
public class PluginInitializationException extends PluginException {
	private static final long serialVersionUID = 2867757399628644325L;
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\n"
			+ "IBM Corp.";

	/**
	 * All constructors only forward to PluginException. The severity passed here tells the caller
	 * whether to retry the initialization or shut down.
	 */
	public PluginInitializationException(PluginException.Severities actionRequired) {
		super(actionRequired);
	}

	public PluginInitializationException(PluginException.Severities actionRequired, String message) {
		super(actionRequired, message);
	}

	public PluginInitializationException(PluginException.Severities actionRequired, String message, Throwable cause) {
		super(actionRequired, message, cause);
	}

}
