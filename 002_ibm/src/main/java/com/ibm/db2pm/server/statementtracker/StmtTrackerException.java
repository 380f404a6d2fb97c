/*
 * Signals a statement tracker failure. Each of the three constructors passes its Severities value,
 * and any message and cause, straight to the matching PluginException constructor.
 */
package com.ibm.db2pm.server.statementtracker;

import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;

/**
 * StatementTracker processing exception class
 *
 */
public class StmtTrackerException extends PluginException {
	private static final long serialVersionUID = 1L;

	public StmtTrackerException(Severities actionRequired) {
		super(actionRequired);
	}

	public StmtTrackerException(Severities actionRequired, String message) {
		super(actionRequired, message);
	}

	public StmtTrackerException(Severities actionRequired,
			String message, Throwable cause) {
		super(actionRequired, message, cause);	
	}
}
