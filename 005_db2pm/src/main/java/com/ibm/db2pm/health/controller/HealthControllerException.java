package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.services.misc.TraceRouter;

/**
 *  Exception raised by the health controllers. The message is looked up from the ERR_ constants
 *  by the error code.
 */
public class HealthControllerException extends RuntimeException
{
	//constants---------------------------------------------------------------

	/** Component internal */
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	/** Standard error message */
	public static final String ERR_1 = "The specified String counter didn't contain a valid number";
	/** Standard error message */
	public static final String ERR_2 = "The counter was not an IntCounter, DecimalCounter, "
		+ "LongCounter or a StringCounter";
	/** Standard error message */
	public static final String ERR_3 = "The exception handler method was not found or its signature is invalid.";

	//fields------------------------------------------------------------------

	private String appendix = null;

	/**
	 * Selects the message constant; see getMessage.
	 */
	private int errorCode = 0;

	// constructors------------------------------------------------------------

	public HealthControllerException( int code)
	{
		errorCode = code;
		TraceRouter.println( 512,
								1,
								"!! " + getMessage());
	}

	public HealthControllerException( int code, String appendix)
	{
		errorCode = code;
		this.appendix = appendix;
		// Both fields are assigned before tracing so that the logged message includes the
		// appendix.
		TraceRouter.println( 512,
								1,
								"!! " + getMessage());
	}

	// methods-----------------------------------------------------------------

	public int getErrorCode()
	{
		return errorCode;
	}

	public String getMessage()
	{
		String	msg = "Unknown error";
		Class	clazz = null;

		try
		{
			// The code maps to a constant name through its upper-case hex form, e.g. 3 gives ERR_3
			// and 10 gives ERR_A. A missing constant leaves "Unknown error".
			clazz = this.getClass();
			/* get internal error message */
			msg = (String)clazz.getField( "ERR_" + Integer.toHexString( errorCode).toUpperCase()).get( null);
		}
		catch ( Exception ignore)
		{
			/* ignore */
		}

		/* check for additional information */
		if ( appendix != null)
			msg += ": " + appendix;

		// The appendix is added even to "Unknown error".
		return msg;
	}
}
