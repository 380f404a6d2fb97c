package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <code>LOGDialog.java</code> is the base class for the 
 * LOG GUI Panels. It provides access to the NLS messages.
 */
public class LOGDialog extends PWHDialog {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	// --- Attribute -------------------------------------------------------------------------------------------------
	/**
	 * The resource bundle with the properties for NLS.
	 */
	protected static ResourceBundle resLOG_NLS_MSG;

	static {
		// The bundle is loaded once per class for the default locale. If it is missing,
		// MissingResourceException stops class initialization and no LOGDialog can be created.
		resLOG_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.nls.LOG_NLS_MSG");

		// Logs the bundle class and locale that were picked, to show which translation is in use.
		PWHDispatcher.sendToLog(1, "LogDialog.LOG_NLS_MSG    = " + resLOG_NLS_MSG.getClass());
		PWHDispatcher.sendToLog(1, "LogDialog.Locale.lang    = " + Locale.getDefault().getLanguage());
		PWHDispatcher.sendToLog(1, "LogDialog.Locale.country = " + Locale.getDefault().getCountry());
	}

	public LOGDialog(PMFrame parentFrame) {
		super(parentFrame);
	}

	// --- Methods ---------------------------------------------------------------------------------------------------
	/**
	 * @return the LOG message bundle
	 */
	public ResourceBundle getMsgBundle()
	{
		// The same bundle is shared by all instances.
		return resLOG_NLS_MSG;
	}

}
