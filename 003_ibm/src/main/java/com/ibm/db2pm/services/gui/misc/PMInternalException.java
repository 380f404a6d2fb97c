package com.ibm.db2pm.services.gui.misc;

import com.ibm.db2pm.services.model.CONST;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ResourceBundle;

/**
 *  This is an interal exception class that holds an detailed info object that can be logged as an diagnosis information
 **/
public class PMInternalException extends Exception implements CONST
{
	private static ResourceBundle resNLSB1= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2000";
	private static final String BLANK = " ";
	public static final String NLNL = "\n\n";
	public static final String NL = "\n";

	// return and reason code, -1 if not available
	private int iReturnCode = -1;
	/**
	 * Nothing in this class assigns the codes, so both getters return -1 unless a subclass changes
	 * them.
	 */
	private int iReasonCode = -1;
	private String iDiagnosisInformation = "";

// classinternal resource bundle for loading nls messages
	private static ResourceBundle resNLSB0= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB0"); 
/**
 * This handles all internal errors, even all ugly java messages.
 *
 *
 * @param pe java.lang.Exception whose stacktrace becomes the diagnosis information
 */
public PMInternalException(Exception pe)
{
	super("");
	StringWriter sw = new StringWriter();
	pe.printStackTrace(new PrintWriter(sw));
	// The diagnosis holds the localized stack header, a newline and the full stack trace of the
	// wrapped exception.
	appendToDiagnosisInformation(resNLSB0.getString("pmf_m_stack") + "\n" + new String(sw.getBuffer()));
}
/**
 * This handles all internal errors, even all ugly java messages.
 *
 *
 * @param pe java.lang.Exception whose stacktrace becomes the diagnosis information
 * @param message the exception message
 */
public PMInternalException(Exception pe, String message)
{
	super(message);
	StringWriter sw = new StringWriter();
	pe.printStackTrace(new PrintWriter(sw));
	appendToDiagnosisInformation(resNLSB0.getString("pmf_m_stack") + "\n" + new String(sw.getBuffer()));
}
/**
 * This creates an Internal Exception with the given message.
 *
 * @param message     the exception message
 */
public PMInternalException(String message)
{
	// This constructor adds no diagnosis information, which stays empty.
	super(message);
	StringWriter sw = new StringWriter();
	printStackTrace(new PrintWriter(sw));
}
/**
 * This handles all internal errors, even all ugly java messages.
 *
 *
 * @param t java.lang.Throwable whose message and stacktrace become the diagnosis information
 */
public PMInternalException(Throwable t)
{
	super("");
	// A null message leaves the diagnosis null; the append below then replaces it instead of
	// adding a separator. Message "x" gives "x", a blank line, the stack header and the trace.
	setDiagnosisInformation(t.getMessage());
	StringWriter sw = new StringWriter();
	t.printStackTrace(new PrintWriter(sw));
	appendToDiagnosisInformation(resNLSB0.getString("pmf_m_stack") + "\n" + new String(sw.getBuffer()));
}
/**
 * This handles all internal errors, even all ugly java messages.
 *
 *
 * @param t java.lang.Throwable whose stacktrace becomes the diagnosis information
 * @param message the exception message
 */
public PMInternalException(Throwable t, String message)
{
	super(message);
	StringWriter sw = new StringWriter();
	t.printStackTrace(new PrintWriter(sw));
	appendToDiagnosisInformation(resNLSB0.getString("pmf_m_stack") + "\n" + new String(sw.getBuffer()));
}
/**
 * This appends the given String to the diagnosisInformation.
 * A newline is inserted behind the last data if any.
 *
 * @param diagnosisInfo java.lang.String
 */
public void appendToDiagnosisInformation(String diagnosisInfo)
{
	// A null or empty diagnosis is replaced; otherwise a blank line separates the old and new
	// parts.
	if (iDiagnosisInformation!= null && iDiagnosisInformation.length()>0)
	{
		iDiagnosisInformation+= NLNL + diagnosisInfo;
	}
	else
	{
		iDiagnosisInformation = diagnosisInfo;
	}
}
/**
 * This returns the Diagnosis Information.
 *
 * @return java.lang.String
 */
public String getDiagnosisInformation()
{
	return iDiagnosisInformation;
}
/**
 * This gets the ReasonCode from the HostConnectionPart.
 * A value of -1 means no reason available.
 *
 * @return int reasonCode
 */
public int getReasonCode()
{
	return iReasonCode;
}
/**
 * This gets the ReturnCode from the HostConnectionPart.
 * A value of -1 means no reason available.
 *
 * @return int returnCode
 */
public int getReturnCode()
{
	return iReturnCode;
}
/**
 * This has to be used with care, because it discards all previous data.
 *
 * @param diagnosisInfo java.lang.String
 */
public void setDiagnosisInformation(String diagnosisInfo)
{
	// Discards everything appended before; null is allowed and counts as empty for the next
	// append.
	iDiagnosisInformation = diagnosisInfo;
}
/**
 * This forwards toString from super and append the diagnosis information at the end.
 *
 * @return java.lang.String as an all in one package ...
 */
public String toString()
{
	// Any return code other than 255, including the default -1, produces the long form with
	// diagnosis and codes.
	if (this.getReturnCode()!= 255) {
		// Only the simple class name is shown: "a.b.PMInternalException" becomes
		// "PMInternalException".
		return getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1) + ": " + getMessage() + " - " + getDiagnosisInformation() + " (" + getReturnCode() + "/" + getReasonCode() + ")";
	} else { 
		return getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1) + ": " + getMessage() + resNLSB1.getString("_(hostconnection)");
	}
}
}
