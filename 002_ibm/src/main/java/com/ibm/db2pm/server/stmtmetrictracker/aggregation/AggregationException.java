/*
 * Signals a failure in the aggregation step and extends StatementMetricTrackerException. The
 * factory throws it with a message naming an unsupported data type, and aggregate declares it.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricTrackerException;

public class AggregationException extends StatementMetricTrackerException
{
	private static final long serialVersionUID = -2866250184198812748L;

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n" + //$NON-NLS-1$
		"5724-Y94\n" +//$NON-NLS-1$
		" Copyright Acme Systems Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
		"Acme Systems Corp."; //$NON-NLS-1$

	public AggregationException()
	{
		super();
	}
	
	/**
	 * The message is passed unchanged to the superclass.
	 */
	public AggregationException(String message)
	{
		super(message);
	}
}
