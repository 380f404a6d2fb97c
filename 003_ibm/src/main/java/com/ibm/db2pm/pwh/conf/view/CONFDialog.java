package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base class for dialogs of the conf plugin
 * contains access to the CONF message bundle of this plugin
 */
public class CONFDialog extends PWHDialog
                        
{
	//=======================================================
	// static fields
	//=======================================================

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
		"(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$	

	/**
	 * Message bundle for the CONF plugin
	 */
	protected static ResourceBundle resCONF_NLS_MSG = 
		ResourceBundle.getBundle("com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG"); //$NON-NLS-1$

	/**
	 * Runs once, when the class loads, after the bundle field above is set, because static
	 * initializers run in text order. If the bundle is missing, loading the class fails before any
	 * line is logged.
	 */
	static
	{
		Dispatcher.sendToLog(1, "CONFDialog.CONF_NLS_MSG    = " + resCONF_NLS_MSG.getClass());	 //$NON-NLS-1$
		// getBundle chose its language variant from this default locale.
		Dispatcher.sendToLog(1, "CONFDialog.Locale.lang    = " + Locale.getDefault().getLanguage()); //$NON-NLS-1$
		Dispatcher.sendToLog(1, "CONFDialog.Locale.country = " + Locale.getDefault().getCountry()); //$NON-NLS-1$
	}			

	//=======================================================
	// constructors
	//=======================================================

	/** constructor with a frame as owner */
	public CONFDialog(PMFrame anOwner)
	{
		super(anOwner);
	}

	/**
	 * @return resource bundle that is available from Dialog.
	 */
	@Override
	public ResourceBundle getMsgBundle()
	{
		// Every instance shares one bundle, fixed when the class loads. A later change of the
		// default locale does not reload it.
		return(resCONF_NLS_MSG);
	}
	
	public CONFDialog(PMDialog anOwner) {
		super(anOwner);
	}
}
