package com.ibm.db2pm.thread.summary;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.swing.misc.PMException;

import java.util.ResourceBundle;

/**
 * Base Exception for the Thread Summary Report
 *
 */



public class ThreadSummaryException extends PMException
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n"
		+ "5724-F89\n"
		+ "5724-F90\n"
		+ "5655-J49\n"
		+ "5655-J50\n"
		+ "5697-H82\n\n"
		+ "(C) Copyright Sample Vendor 1985, 2009.\n";

	/**
	 * Loaded once when the class is initialised.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	/**
	 * The localized prefix is fixed at class load, and the English texts below are appended to it.
	 */
	public static final String ERR = resNLSB1.getString("Err_Operation_aborted!_");
	public static final String ERR_2 =  ERR + "Cannot open or parse the target XML file.";
	public static final String ERR_3 = ERR + "Invalid or corrupt target XML file! Reinstall file.";
	public static final String ERR_4 = ERR + "Unable to open Thread Detail. Invalid Table data.";
	
	
	/**
	 * Instantiate a ThreadSummaryException
	 * @param ret return code
	 * @param reason reason code
	 */
	public ThreadSummaryException(int ret, int reason)
	{
		super(ret, reason);
	}

	/**
	 * Instantiate a ThreadSummaryException
	 * @param ret return code
	 * @param reason reason code
	 * @param message Message
	 */
	public ThreadSummaryException(int ret, int reason, String message)
	{
		super(ret, reason, message);
	}

	public ThreadSummaryException(int ret, int reason, String message, String diagnosis)
	{
		super(ret, reason, message, diagnosis);
	}


	/**
	 * Instantiate a ThreadSummaryException
	 * @param hce HostConnectionException, handled by this exception
	 */
	public ThreadSummaryException(HostConnectionException hce)
	{
		super(hce);
	}
	
	
	public ThreadSummaryException(Exception e)
	{
		super(e);
	}
	
	public ThreadSummaryException(Exception e, int rc, int rs)
	{
		super(e, rc, rs);
	}

	public ThreadSummaryException(Exception e, int rc, int rs, String aDiagnosisInfo)
	{
		super(e, rc, rs, aDiagnosisInfo);
	}

	/**
	 * Instantiate a ThreadSummaryException
	 * @param message Message
	 */
	public ThreadSummaryException(String message)
	{
		super(message);
	}
	
	
	/**
	 * Return detail message
	 * @return java.lang.String
	 */
	public String getMessage()
	{
		String errorText = NLSUtilities.toUpperCase(Integer.toHexString(getReturnCode()))
											+ "/"
											+ NLSUtilities.toUpperCase(Integer.toHexString(getReasonCode()));
		
		// return standard PMException message when return and reason code == 255.
		if (getReasonCode() == 255 && getReturnCode() == 255)
		{
			return super.getMessage();
		}
			
		try
		{
		    // The fields are looked up on ThreadSummaryException, and the field
		    // name uses the decimal return code. Example: return 2 looks up ERR_2.
		    Class         thisClass  = ThreadSummaryException.class;
		    java.lang.reflect.Field errField  = thisClass.getField("ERR_" + getReturnCode()); 

		    // On success the order is reason/return in decimal, followed by the field text.
		    // Example: "28/8: ..."
		    errorText = getReasonCode()                        
		    + "/" +
		    getReturnCode() +
		    ": " + (String) errField.get(null); 
		}
			catch(Exception e)
			{
				// If the class or field is not found, the stack trace goes to stdout and the hex
				// text is returned.
				e.printStackTrace(System.out);
			}
		
			return errorText;
	}

}
