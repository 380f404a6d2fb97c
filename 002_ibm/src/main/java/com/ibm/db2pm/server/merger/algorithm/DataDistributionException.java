package com.ibm.db2pm.server.merger.algorithm;

/**
 * @(#) DataDistributionException.java
 *
 * Generic Exception class which informs <CODE>Data Controller</CODE> about its distribution problems 
 * 
 */
public class DataDistributionException extends DataMergingException {

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";
	
	/**
	 * Kept at 1 so serialized instances stay compatible; change it only with the serialized form.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @see DataMergingException#DataMergingException()
	 */
	public DataDistributionException() {
		super();
	}

	/**
	 * @see DataMergingException#DataMergingException(String)
	 */
	public DataDistributionException(String message) {
		super(message);
	}

	/**
	 * @see DataMergingException#DataMergingException(Throwable)
	 */
	public DataDistributionException(Throwable e) {
		// Wraps the given cause, so it stays reachable from the thrown exception.
		super(e);
	}

	/**
	 * @see DataMergingException#DataMergingException(String, Throwable)
	 */
	public DataDistributionException(String message, Throwable e) {
		super(message, e);
	}
}
