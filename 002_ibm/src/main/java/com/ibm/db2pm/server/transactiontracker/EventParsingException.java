/*
 * Checked exception for event data that cannot be parsed, as declared by EventReader.parse, with
 * or without an underlying cause.
 */
package com.ibm.db2pm.server.transactiontracker;

public class EventParsingException extends Exception
{
	/**
	 * Fixed so serialized instances stay compatible while the class shape is unchanged.
	 */
	private static final long serialVersionUID = -836472195490156564L;

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n"
	                           + "5724-F89\n"
	                           + "5724-F90\n"
	                           + "5655-J49\n"
	                           + "5655-J50\n"
	                           + "5697-H82\n"
	                           + "\n"
	                           + "(C) Copyright Acme Software 1985, 2009.\n";

	/**
	 * Keeps the root exception so its stack trace travels with the parse failure.
	 */
	public EventParsingException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public EventParsingException(String message)
	{
		super(message);
	}
}
