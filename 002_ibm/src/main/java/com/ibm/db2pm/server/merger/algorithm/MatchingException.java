/*
 * Signals a failure during matching. As a DataMergingException subtype, it gets its own
 * nested-exception message in DataMergingExceptionHandler, and unlike its parent it has no
 * cause-only constructor.
 */
package com.ibm.db2pm.server.merger.algorithm;

public class MatchingException extends DataMergingException
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$
	
	private static final long serialVersionUID = 1L;

	public MatchingException() 							{ super(); }
	public MatchingException(String message) 			{ super(message); }
	public MatchingException(String message, Throwable cause) 	{ super(message, cause); }
}
