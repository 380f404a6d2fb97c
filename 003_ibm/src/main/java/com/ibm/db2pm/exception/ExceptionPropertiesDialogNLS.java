/*
 * Provides the help identifier and the localized labels for the exception log settings dialog,
 * each bundle text fetched once when the class is first loaded.
 */
package com.ibm.db2pm.exception;

import java.util.ResourceBundle;

public class ExceptionPropertiesDialogNLS
{
 /**
  * The help id for the dialog.
  */
 public static final String HELP_ID_EXCLOGSETTINGSDLG = "excep_excLogSettingsDlg";

	/**
	 * The help ID above is a compile-time constant and so does not depend on this bundle; the
	 * labels below do, and a missing key stops the class from loading.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	public static final String EXCEPTION_LOG_SETTINGS = resNLSB1.getString("Exception_Log_Settings");
	public static final String PERIODIC_EXCEPTIONS = resNLSB1.getString("Periodic_Exceptions");
	public static final String EVENT_EXCEPTIONS = resNLSB1.getString("Event_Exceptions");
	public static final String EXCEPTION = resNLSB1.getString("Exception");
	public static final String MAXIMUM_NUMBER_OF = resNLSB1.getString("Maximum_Number_of");
	public static final String EXCEPTIONS_KEPT = resNLSB1.getString("Exceptions_kept");
	public static final String VALUES_KEPT = resNLSB1.getString("Values_kept");
	public static final String NOTIFICATION = resNLSB1.getString("Notification");
	public static final String EXCEPTION_OCCURANCE = resNLSB1.getString("Exception_Occurance");
	public static final String BEEP = resNLSB1.getString("Beep");
	public static final String SHOW_MESSAGE = resNLSB1.getString("Show_Message");
	public static final String EXCEPTION_REFRESH = resNLSB1.getString("Exception_Refresh");
	/**
	 * The dialog's properties label is read through a key carrying another area's prefix, so it
	 * shares that entry's text.
	 */
	public static final String PROPERTIES = resNLSB1.getString("SYSHLTH_EDIT_DV");
	public static final String TEST = resNLSB1.getString("Test");
	public static final String OK = resNLSB1.getString("OK");
    public static final String CANCEL = resNLSB1.getString("Cancel");
    public static final String HELP = resNLSB1.getString("Help");

}
