package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.services.model.CONST;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ResourceBundle;

/**
 * Wraps an internal failure and keeps its stack trace in the diagnosis text.
 */
public class PMInternalException extends Exception implements CONST

{

	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle( "com.ibm.db2pm.services.nls.NLSB1" );

	private static final String COPYRIGHT = 	"Licensed Materials - Property of IBM\n5724-F89\n" +

			"5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +

			"(C) Copyright IBM Corp. 1985, 2009.\n";



	public static final String NLNL = "\n\n";

	public static final String NL = "\n";



	/**
	 * No setter changes the codes, so they stay -1 and toString always takes the long form, ending
	 * in "(-1/-1)".
	 */
	private int iReturnCode = -1;

	private int iReasonCode = -1;

	private String iDiagnosisInformation = "";



	/**
	 * Both bundles load when the class initializes; a missing bundle makes the class fail to
	 * initialize.
	 */
	private static ResourceBundle resNLSB0 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB0");

	private Exception originalException = null;



	/**

	 * @param e java.lang.Exception

	 */

	public PMInternalException( Exception e  )

	{

		super( "" );

		StringWriter sw = new StringWriter();

		e.printStackTrace( new PrintWriter(sw) );

		// The diagnosis starts out empty, so this first append sets the localized stack header and
		// the trace with no leading blank lines.
		appendToDiagnosisInformation(resNLSB0.getString("pmf_m_stack") + NL + new String(sw.getBuffer()));

		originalException = e;



	}



	/**

	 * Inform about an internal exception that corresponds tp the argument.

	 * param e java.lang.Exception

	 * param String a message in addition to the message of the original exception.

	 */

	public PMInternalException( Exception e, String msg  )

	{

		super( msg );

		StringWriter sw = new StringWriter();

		e.printStackTrace( new PrintWriter(sw) );

		appendToDiagnosisInformation(resNLSB0.getString("pmf_m_stack") + NL + new String(sw.getBuffer()));

		originalException = e;

	}

	public PMInternalException( String msg ) 

	{

		// This constructor leaves the diagnosis empty and originalException null.
		super( msg );

		StringWriter sw = new StringWriter();

		this.printStackTrace(new PrintWriter(sw));

	}



	/**

	 * @param e java.lang.Throwable

	 */

	public PMInternalException(Throwable e )

	{

		super( "" );

		// A null message becomes "", so the stack trace that follows is then added without a
		// leading separator.
		setDiagnosisInformation(e.getMessage());

		StringWriter sw = new StringWriter();

		e.printStackTrace( new PrintWriter( sw ) );

		appendToDiagnosisInformation( resNLSB0.getString( "pmf_m_stack" ) + NL + new String( sw.getBuffer() ) );



		// Errors and other non-Exception throwables are not kept and are printed to standard error
		// instead.
		if ( e instanceof Exception )

		{

			originalException = (Exception)e;

		}

		else

		{

			e.printStackTrace();

		}

	}



	/**

	 * Inform about an internal error that corresponds to the given argument.

	 */

	public PMInternalException(Throwable e, String msg )

	{

		super( msg );

		StringWriter sw = new StringWriter();

		e.printStackTrace( new PrintWriter( sw ) );

		appendToDiagnosisInformation( resNLSB0.getString( "pmf_m_stack" ) + NL + new String( sw.getBuffer() ) );



		if ( e instanceof Exception )

		{

			originalException = (Exception)e;

		}

		else

		{

			e.printStackTrace();

		}

	}



	/**

	 * Append a diagnosis information string to any previous set

	 * @param aDiagnosisInformation java.lang.String

	 */

	public void appendToDiagnosisInformation(String aDiagnosisInformation)

	{

		// A null or empty diagnosis is replaced outright, so no leading blank lines appear.
		if ( iDiagnosisInformation != null && iDiagnosisInformation.length() > 0 )

		{

			iDiagnosisInformation += NLNL + aDiagnosisInformation;

		}

		else

		{

			iDiagnosisInformation = aDiagnosisInformation;

		}

	}



	/**

	 * @return java.lang.String

	 */

	public final String getDiagnosisInformation()

	{

		return iDiagnosisInformation;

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
	 * @return the originalException
	 */
	public Exception getOriginalException() {
		return originalException;
	}


	/**

	 * Set a diagnosis information string. Overwrite all previous

	 * @param aDiagnosisInformation java.lang.String

	 */

	public final void setDiagnosisInformation(String aDiagnosisInformation)

	{

		if ( aDiagnosisInformation == null  )

		{

			iDiagnosisInformation = "";

		}

		else

		{

			iDiagnosisInformation = aDiagnosisInformation;

		}

	}



	/**

	 * Return a string that represents the content of this object

	 */

	public String toString()

	{

		// The short form takes its suffix from the localized bundle rather than a fixed string.
		return (getReturnCode() != 255) ? 

			this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1) +

				": " + getMessage() +

				" - " + getDiagnosisInformation() +

				" (" + getReturnCode() + "/" + getReasonCode() + ")" :

			this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1) +

				": " + getMessage() +

				resNLSB1.getString( "_(hostconnection)" );

	}

}
