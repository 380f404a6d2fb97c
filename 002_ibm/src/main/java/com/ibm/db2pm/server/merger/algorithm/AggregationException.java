package com.ibm.db2pm.server.merger.algorithm;

/**
 * @(#) AggregationException.java
 *
 * Type of exceptions throwed by Aggregators in Data Aggregation algorithm
 * 
 */
public class AggregationException extends DataMergingException {

	/**
	 * Kept at 1 so serialized instances stay compatible; change it only when the serialized form
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

	/**
	 * @see java.lang.Exception
	 */
	public AggregationException() {
		super();
	}
	
	/**
	 * @see java.lang.Exception#Exception(String)
	 */
	public AggregationException(String message) {
		super(message);
	}
}
