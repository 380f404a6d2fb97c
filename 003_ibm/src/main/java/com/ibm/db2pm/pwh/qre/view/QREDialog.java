package com.ibm.db2pm.pwh.qre.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.util.Locale;
import java.util.ResourceBundle;

/*******************************************************************************
 * <p>
 * Title: QREDialogue
 * </p>
 * <p>
 * Description: This is the super class for all Dialogs in the 
 * QueryRetrieve view.
 * </p>
 */
public class QREDialog extends PWHDialog
{
    private static final String    COPYRIGHT          = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

    /**
     * The bundle is loaded once, when the class is initialised, and shared by all dialogs. A
     * missing bundle makes class initialisation fail.
     */
    protected static ResourceBundle resQRE_NLS_MSG = ResourceBundle.getBundle( "com.ibm.db2pm.pwh.qre.view.QRE_NLS_MSG" ); //$NON-NLS-1$

    /**
     * Logs the loaded message bundle and the default locale
     */
    static
    {
        // Logs once per class load which bundle class was found and the default locale.
        Dispatcher.sendToLog( 1, "QREDialog.QRE_NLS_MSG    = " + resQRE_NLS_MSG.getClass() ); //$NON-NLS-1$
        Dispatcher.sendToLog( 1, "QREDialog.Locale.lang    = " + Locale.getDefault().getLanguage() ); //$NON-NLS-1$
        Dispatcher.sendToLog( 1, "QREDialog.Locale.country = " + Locale.getDefault().getCountry() ); //$NON-NLS-1$

    }



    public QREDialog( PMFrame owner )
    {       
        super( owner );
       
    }

	@Override
	public ResourceBundle getMsgBundle() {		
		// Always the shared static bundle.
		return resQRE_NLS_MSG;
	}
    
  
}
