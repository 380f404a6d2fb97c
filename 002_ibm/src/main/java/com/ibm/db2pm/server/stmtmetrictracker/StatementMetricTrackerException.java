package com.ibm.db2pm.server.stmtmetrictracker;

/**
 * Represents the StatementMetricTrackerException.
 */
public class StatementMetricTrackerException extends Exception
{


	/**
	 * Kept fixed so serialized instances stay readable. Changing it makes older serialized forms
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new StatementMetricTrackerException.
	 */
	public StatementMetricTrackerException()
	{
		super();
	}

	/**
	 * Creates a new StatementMetricTrackerException with the given message.
	 * @param message the exception message
	 */
	public StatementMetricTrackerException(String message)
	{
		super(message);
	}

	/**
	 * Creates a new StatementMetricTrackerException with the given message and the Throwable cause.
	 * @param message the exception message
	 * @param cause the exception cause
	 */
	public StatementMetricTrackerException(String message, Throwable cause)
	{
		// Keeps the cause available through getCause(), so the original failure stays visible
		// after wrapping.
		super(message, cause);
	}
	
}
