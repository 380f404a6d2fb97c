/*
 * Signals delta-calculation failures. For example, createMetric throws it for a data type other
 * than Long, String or Timestamp. Each constructor hands its arguments unchanged to the
 * superclass.
 */
package com.ibm.db2pm.server.stmtmetrictracker.deltacalc;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricTrackerException;

public class DeltaCalculationException extends StatementMetricTrackerException {

	private static final long serialVersionUID = -710152274670439635L;

	private static final String	COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

	/**
	 * @see StatementMetricTrackerException
	 */
	public DeltaCalculationException() {
	}

	/**
	 * @see StatementMetricTrackerException#StatementMetricTrackerException(java.lang.String, java.lang.Throwable)
	 */
	public DeltaCalculationException(final String message, final Throwable cause) {
		// Keeps the underlying cause attached, so the original exception can be traced.
		super(message, cause);
	}

	/**
	 * @see StatementMetricTrackerException#StatementMetricTrackerException(java.lang.String)
	 */
	public DeltaCalculationException(final String message) {
		// Use this form when there is only a message, such as "Unknown data type: ...".
		super(message);
	}

}
