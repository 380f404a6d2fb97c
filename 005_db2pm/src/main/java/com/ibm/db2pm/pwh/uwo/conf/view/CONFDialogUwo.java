/*
 * Base dialog that gives subclasses one message bundle. The bundle is loaded once, when the class
 * is initialized, and the bundle class and the default locale are logged at that time.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.util.Locale;
import java.util.ResourceBundle;

public class CONFDialogUwo
extends PWHDialog
{
	protected static ResourceBundle resCONF_NLS_MSG;

	/**
	 * If the bundle cannot be found, getBundle throws MissingResourceException, and class
	 * initialization fails.
	 */
	static
	{
		resCONF_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.nls.CONF_NLS_MSG");
		PWHDispatcher.sendToLog(1, "CONFDialogUwo.CONF_UWO_NLS_MSG    = " + resCONF_NLS_MSG.getClass());
		PWHDispatcher.sendToLog(1, "CONFDialogUwo.Locale.lang    = " + Locale.getDefault().getLanguage());
		PWHDispatcher.sendToLog(1, "CONFDialogUwo.Locale.country = " + Locale.getDefault().getCountry());
	}

	public CONFDialogUwo(PMFrame pmFrame)
	{
		super(pmFrame);
	}

	/**
	 * Returns the shared static bundle, the same for every instance.
	 */
	public ResourceBundle getMsgBundle()
	{
		return resCONF_NLS_MSG;
	}
}
