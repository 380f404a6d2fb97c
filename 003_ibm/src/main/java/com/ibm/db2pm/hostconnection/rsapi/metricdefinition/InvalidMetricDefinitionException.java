/*
 * Checked exception signalling that a metric definition cannot be built for a monitoring type.
 * MetricDefinition catches it around each per-type MetricDefinitionBase construction. Depending on
 * the constructor, it either leaves that type without a definition or rethrows it wrapped in an
 * IllegalArgumentException.
 */
package com.ibm.db2pm.hostconnection.rsapi.metricdefinition;

public class InvalidMetricDefinitionException extends Exception {

	private static final long serialVersionUID = 1L;
	
	final private static String COPYRIGHT = //$NON-NLS-1$
		"Licensed Materials - Property of IBM\n5724-Y94\n" + //$NON-NLS-1$
		" Copyright IBM Corp. 2011 All Rights Reserved.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
		"IBM Corp."; //$NON-NLS-1$

	public InvalidMetricDefinitionException() {
		super();
	}
	
	public InvalidMetricDefinitionException(String message) {
		super(message);
	}
	
	public InvalidMetricDefinitionException(Throwable cause) {
		super(cause);
	}
	
	public InvalidMetricDefinitionException(String message, Throwable cause) {
		super(message, cause);
	}

}
