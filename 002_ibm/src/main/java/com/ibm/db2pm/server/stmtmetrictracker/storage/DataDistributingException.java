/*
 * Exception type for failures while storing aggregated statement metrics. It declares no
 * constructors, so only the implicit no-argument one exists and no message or cause can be passed.
 */
package com.ibm.db2pm.server.stmtmetrictracker.storage;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricTrackerException;

/**
 * Exception for problems while storing collected statement metrics data.
 */
public class DataDistributingException extends StatementMetricTrackerException {

	/**
	 * Fixed so serialized instances stay compatible while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 8079891264790474776L;

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme Software\n"
		+ "5724-Y94\n" + " Copyright "
		+ "Acme Software 2010 All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with\n"
		+ "Acme Software"; 
}
