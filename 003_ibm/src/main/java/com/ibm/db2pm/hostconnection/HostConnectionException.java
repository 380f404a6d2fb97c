/*
 * Carries a return code, a reason code, an optional cause and either a passed message or one
 * looked up from the codes. Each constructor sets all fields before tracing getMessage, because
 * getMessage depends on messagePassed and the codes, and then traces the cause. getMessage finds
 * code-based text by reflection on HostConnectionErrorMessages, and toString appends the codes in
 * hex unless the return code is 255.
 */
package com.ibm.db2pm.hostconnection;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.lang.reflect.Field;

/**
 * General Exception thrown by the Host Connection package.
 * 
 * 
 */
public class HostConnectionException extends java.lang.Exception
{
	private static final long serialVersionUID = -5913562081650105552L;

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006"; //$NON-NLS-1$

	/**
	 * 255 marks exceptions built from text without a real return code; toString then leaves the
	 * codes out.
	 */
	private int returnCode = 0;
	private int reasonCode = 0;
	private Integer overrideMessageCode = null;
	private boolean messagePassed = false;
	/**
	 * Kept in its own field rather than Throwable's cause; getCause returns this field.
	 */
	private Throwable cause = null;
	private Object[] formatParameters = null;

	public HostConnectionException(Throwable origin, int ret, int reason)
	{
		super();
		// Rejects only the case where both codes are zero; this constructor passes no message, so
		// its text comes from the code lookup.
		if(ret == 0 && reason == 0)
			throw new IllegalArgumentException(
			"Return and reason codes can't be zero.");
		cause = origin;
		this.returnCode = ret;
		this.reasonCode = reason;
		TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.ERROR, 
				"!! " + getMessage());//$NON-NLS-1$
		traceCause();
	}

	public HostConnectionException(Throwable origin, int ret, int reason, String message)
	{
		super(message);
		cause = origin;
		this.returnCode = ret;
		this.reasonCode = reason;
		// Set before the trace call so getMessage returns the given text instead of doing the
		// lookup.
		messagePassed = true;
		TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.ERROR, 
				"!! " + getMessage());//$NON-NLS-1$
		traceCause();
	}

	public HostConnectionException(Throwable origin, int rs, String txt)
	{
		super(txt);
		cause = origin;
		reasonCode = rs;
		returnCode = 255;
		messagePassed = true;
		TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.ERROR, 
				"!! " + getMessage());//$NON-NLS-1$
		traceCause();
	}

	public HostConnectionException(Throwable origin, String txt)
	{
		super(txt);
		cause = origin;
		reasonCode = 255;
		returnCode = 255;
		messagePassed = true;
		TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.ERROR, 
				"!! " + getMessage());//$NON-NLS-1$
		traceCause();
	}
	
	/**
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage()
	{
		Class clazz = null;

		String errorText = "Unknown error"; //$NON-NLS-1$
		String packageName = HostConnectionException.class.getName().substring(0,
				HostConnectionException.class.getName().lastIndexOf(".")); //$NON-NLS-1$
		if (messagePassed)
			return super.getMessage();

		try
		{
			clazz = Class.forName(packageName
					+ ".HostConnectionErrorMessages"); //$NON-NLS-1$
			// The field name joins upper-case hex codes: return 0x10 and reason 0x2A look up
			// ERR_10_2A; any reflection failure leaves "Unknown error".
			Field errField = clazz.getField("ERR_"
					+ NLSUtilities.toUpperCase(Integer.toHexString(getReturnCode()))
					+ "_"
					+ NLSUtilities.toUpperCase(Integer.toHexString(getReasonCode())));
			errorText = (String) errField.get(null);
		} catch (Exception ignored)
		{
			TraceRouter.printStackTrace(
					TraceRouter.FRAMEWORK,
					TraceRouter.DETAILED, 
					ignored);
			if (Debug.isDebugMode())
			{
				Debug.printDebugMessageToStdErr(
						"Error while loading HostConnectionException error message!"); //$NON-NLS-1$
				Debug.printDebugThrowable(ignored);
			}
		}
		return errorText;
	}
	
	public Throwable getCause()
	{return cause;}
	
	/**
	 * Returns the reason code.
	 * 
	 * @return reason code.
	 */
	public int getReasonCode()
	{return reasonCode;}
	
	/**
	 * Returns the return code.
	 * 
	 * @return return code.
	 */
	public int getReturnCode()
	{return returnCode;}
	
	/**
	 * Override <tt>toString()</tt> implementation of class
	 * <tt>java.lang.Throwable</tt> to provide additional
	 * return and reason code information in case of
	 * host communication.
	 * 
	 * @return
	 *  String containing class name, exception text and
	 *  possibly return and reason code.
	 */
	public String toString()
	{
		// Example: return 0x10, reason 0x2A and text T give "HostConnectionException: T (10/2a)",
		// hex in lower case; a subclass shows its own simple name.
		if (getReturnCode() != 255)
		{
			return this.getClass().getName().substring(
				this.getClass().getName().lastIndexOf(".") + 1) + ": " //$NON-NLS-1$
				+ getMessage()
				+ " (" //$NON-NLS-1$
				+ Integer.toHexString(getReturnCode()) + "/" //$NON-NLS-1$
				+ Integer.toHexString(getReasonCode()) + ")"; //$NON-NLS-1$
		}
		else
		{
			return this.getClass().getName().substring(
				this.getClass().getName().lastIndexOf(".") + 1) + ": " //$NON-NLS-1$
				+ getMessage()
				+ " (hostconnection)"; //$NON-NLS-1$
		}
	}
	
	/**
	 * Writes the exception which caused this exception to the trace.
	 */
	private void traceCause()
	{
		if (cause != null)
		{
			TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.DETAILED,
				"HostConnectionException.traceCause: " //$NON-NLS-1$
					+ "Tracing causing exception of <" //$NON-NLS-1$
					+ getMessage() + ">."); //$NON-NLS-1$
			TraceRouter.printStackTrace(
				TraceRouter.HOSTCONN,
				TraceRouter.DETAILED,
				cause);
		}
	}

	/**
	 * Stored for callers together with the format parameters; nothing in this class reads either
	 * value.
	 */
	public void setOverrideMessageCode(int messageCode) {
		overrideMessageCode = new Integer(messageCode);
	}

	public Integer getOverrideMessageCode() {
		return overrideMessageCode;
	}

	public void setFormatParameters(Object[] params) {
		formatParameters = params;
	}

	public Object[] getFormatParameters() {
		return formatParameters;
	}
}
