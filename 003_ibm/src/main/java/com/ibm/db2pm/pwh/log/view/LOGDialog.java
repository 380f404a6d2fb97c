/*
 * Base dialog for the log views that loads the log message bundle once, when the class is
 * initialized, and returns it from getMsgBundle. The static block also writes the bundle's class
 * and the default locale's language and country to the log at level 1.
 */
package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.util.Locale;
import java.util.ResourceBundle;

public class LOGDialog extends PWHDialog {

  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";


	protected static ResourceBundle resLOG_NLS_MSG;
	static {
		// If the bundle cannot be found, getBundle throws MissingResourceException and class
		// initialization fails.
		resLOG_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.log.view.LOG_NLS_MSG");  
		Dispatcher.sendToLog(1,new StringBuilder("LogDialog.LOG_NLS_MSG    = ").append(resLOG_NLS_MSG.getClass()).toString());
		Dispatcher.sendToLog(1,new StringBuilder("LogDialog.Locale.lang    = ").append(Locale.getDefault().getLanguage()).toString());
		Dispatcher.sendToLog(1,new StringBuilder("LogDialog.Locale.country = ").append(Locale.getDefault().getCountry()).toString());
		}

	public LOGDialog(PMFrame aPMFrame) {
		super(aPMFrame);
	}



	public ResourceBundle getMsgBundle() {
		return this.resLOG_NLS_MSG;
	}

}
