package com.ibm.db2pm.server.base.plugin.exceptions;

/**
 * Base exception that is thrown by the plug-in manager if failures occur that
 * affect the plug-in life cycle.<br>
 *
 */
public class PluginException extends Exception {
	
	/**
	 * A possible severity of the exception. This will influence further
	 * OPM behavior.
	 */
	public enum Severities {
		/**
		 * The exception that was rasied is a transient exception.
		 * OPM could retry the respective action.
		 */
		RETRY,	/**
		 * The exception that was rasied is a severe exception.
		 * OPM will shutdown
		 */
		SHUTDOWN
	}
	
	private static final long serialVersionUID = -4273692556475009719L;
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\n"
		+ "IBM Corp.";
	
	/**
	 * Set once at construction and never changed. The constructors do not check it, so it can be
	 * null if a caller passes null.
	 */
	private final Severities actionRequired;

	/**
	 * Each constructor takes the severity first. RETRY marks a transient failure; SHUTDOWN marks
	 * one severe enough to stop OPM.
	 */
	public PluginException(Severities actionRequired) {
		super();
		this.actionRequired = actionRequired;
	}

	public PluginException(Severities actionRequired, String message) {
		super(message);
		this.actionRequired = actionRequired;
	}

	public PluginException(Severities actionRequired, String message, Throwable cause) {
		super(message, cause);
		this.actionRequired = actionRequired;
	}

	/**
	 * Final, so subclasses cannot report a different severity than the one given to the
	 * constructor.
	 */
	public final Severities getActionRequired() {
		return this.actionRequired;
	}

}
