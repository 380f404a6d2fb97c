/*
 * Holds an error's return code, reason code, diagnosis text and error ID for callers to read back
 * or print. Constructors that take explicit codes reject a zero/zero pair and send the message to
 * the global error trace. Constructors that wrap another exception put its class name and message
 * into the diagnosis and never trace. toString picks between two formats based on the return code.
 */
package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.CONST;

public class PMException extends Exception implements CONST

{

	private static final String COPYRIGHT = 	"Licensed Materials - Property of IBM\n5724-F89\n" +

			"5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +

			"(C) Copyright IBM Corp. 1985, 2009.\n";



	private static final String BLANK = " ";



	public static final String  NLNL = "\n\n";



	/**
	 * Codes stay 0 unless a constructor sets them; the wrapping and message-only constructors
	 * leave or set both at 0 without the zero check.
	 */
	private int iReturnCode = 0;

	private int iReasonCode = 0;

	private String iDiagnosisInformation = "";



	// The ID of the error

	private int errorID = 0;



	public PMException(int errorID)

	{

		super();

		this.errorID = errorID;

	}



	public PMException ( int returnCode, int reasonCode )

	{

		super();



		// The check runs before any field is set or traced, so a rejected pair leaves no trace
		// line.
		if ( (returnCode==0) && (reasonCode==0) )

			throw new IllegalArgumentException("Return and reason codes can't be zero.");

		iReturnCode = returnCode;

		iReasonCode = reasonCode;

        // super() leaves the detail message null, so this trace line reads "!! null".
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "!! " + getMessage());

	}



	public PMException ( int returnCode, int reasonCode, String message )

	{

		super(message);

		if ( (returnCode==0) && (reasonCode==0) )

			throw new IllegalArgumentException("Return and reason codes can't be zero.");

		iReturnCode = returnCode;

		iReasonCode = reasonCode;

        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "!! " + getMessage());

	}



	public PMException ( int returnCode, int reasonCode, String message, String diagnosis )

	{

		super(message);

		if ( (returnCode==0) && (reasonCode==0) )

			throw new IllegalArgumentException("Return and reason codes can't be zero.");

		iReturnCode = returnCode;

		iReasonCode = reasonCode;

		iDiagnosisInformation = diagnosis;

        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "!! " + getMessage());

	}



	public PMException ( HostConnectionException hostConnectionException )

	{

		super("");

		// The host exception's message goes into the diagnosis while getMessage stays empty; a
		// null argument throws NullPointerException here.
		this.iReturnCode = hostConnectionException.getReturnCode();

		this.iReasonCode = hostConnectionException.getReasonCode();

		this.iDiagnosisInformation = hostConnectionException.getMessage();

	}



	public PMException ( Exception e )

	{

		super("");

		iReturnCode = 0;

		iReasonCode = 0;

		// The class name and message are joined by a space, e.g. an IOException with message "x"
		// gives "java.io.IOException x"; a null message leaves a trailing space.
		iDiagnosisInformation = e.getClass().getName() + " " + ((e.getMessage() == null) ? "" : e.getMessage());

	}



	public PMException ( Exception e, int rc, int rs )

	{

		super("");

		iReturnCode = rc;

		iReasonCode = rs;

		iDiagnosisInformation = e.getClass().getName() + " " + ((e.getMessage() == null) ? "" : e.getMessage());

	}



	public PMException (Exception e, int rc, int rs, String aDiagnosisInfo)

	{

		super("");

		iReturnCode = rc;

		iReasonCode = rs;

		// The extra info is joined with no separator, so the "x" example with "abc" gives
		// "java.io.IOException xabc".
		iDiagnosisInformation = e.getClass().getName() + " " + ((e.getMessage() == null) ? "" : e.getMessage()) + aDiagnosisInfo;

	}



	public PMException( String message )

	{

		super( message );

		iReasonCode = 0;

		iReturnCode = 0;

	}



	/**

	 * Append a diagnosis information string to any previous set

	 * @param aDiagnosisInformation java.lang.String

	 */

	public void appendToDiagnosisInformation(String aDiagnosisInformation)

	{

		// With the default empty diagnosis, the result starts with the two newlines.
		iDiagnosisInformation = iDiagnosisInformation + NLNL + aDiagnosisInformation;

	}



	/**

	 * @return java.lang.String

	 */

	public final String getDiagnosisInformation()

	{

		return iDiagnosisInformation;

	}



	/**

	 * Returns the ID of the error.

	 */

	public final int getErrorID()

	{

		return errorID;

	}



	/**

	 * @return java.lang.String

	 */

	public String getMessage() 

	{

		return super.getMessage();

	}



	/**

	 * @return int

	 */

	public final int getReasonCode()

	{

		return iReasonCode;

	}

	/**

	 * @return int

	 */

	public final int getReturnCode()

	{

		return iReturnCode;

	}


	/**

	 * Set a diagnosis information string. Overwrite all previous

	 * @param aDiagnosisInformation java.lang.String

	 */

	public final void setDiagnosisInformation(String aDiagnosisInformation)

	{

		iDiagnosisInformation = aDiagnosisInformation;

	}


	/**

	 * Return a string that represents the content of this object

	 */

	public String toString()

	{

		// Return code 255 gives the short form "PMException: msg (hostconnection)" without
		// diagnosis or codes; any other code gives e.g. "PMException: msg - diag (4/12)". The
		// simple class name is the text after the last dot.
		return (getReturnCode() != 255) ? 

			this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1) +

				": " + getMessage() +

				" - " + getDiagnosisInformation() +

				" (" + getReturnCode() + "/" + getReasonCode() + ")" :

			this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1) +

				": " + getMessage() +

				" (hostconnection)";

	}

}
