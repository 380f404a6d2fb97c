/*
 * Loads the menu label resource bundle for the default locale and exposes each label as a constant
 * for building the popup menu. Static fields initialize in textual order, so the bundle is loaded
 * before the labels are read from it. A missing key makes ResourceBundle.getString throw during
 * class initialization.
 */
package com.ibm.db2pm.pwh.qre.util;

import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 *	qre nls common resource constants
 *
 */
public final class QRE_NLS_CONST_UTIL
{
	private static final String	COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002.\n";


	// resource bundle
	private static ResourceBundle resQRE_NLS_STR_UTIL = ResourceBundle.getBundle("com.ibm.db2pm.pwh.qre.util.QRE_NLS_STR_UTIL");
	
	// popup menu items
    public static final String MENU_ITEM_UNDO = resQRE_NLS_STR_UTIL.getString ("MENU_ITEM_UNDO");
    public static final String MENU_ITEM_REDO = resQRE_NLS_STR_UTIL.getString ("MENU_ITEM_REDO");
    public static final String MENU_ITEM_CUT = resQRE_NLS_STR_UTIL.getString ("MENU_ITEM_CUT");
    public static final String MENU_ITEM_COPY = resQRE_NLS_STR_UTIL.getString ("MENU_ITEM_COPY");
    public static final String MENU_ITEM_PASTE = resQRE_NLS_STR_UTIL.getString ("MENU_ITEM_PASTE");
    public static final String MENU_ITEM_SELECT = resQRE_NLS_STR_UTIL.getString ("MENU_ITEM_SELECT");
    

	/**
	 * static constructor, just prints resource bundle parameters
	 */
	static
	{
		// Runs after all labels are set and logs, at level 1, the class of the loaded bundle
		// together with the default locale's language and country.
		String lang, country;
		
		// QRE_NLS_CONST_UTIL.resQRE_NLS_STR_UTIL
		PWHDispatcher.sendToLog(1, "QRE_NLS_STR_UTIL   = " + resQRE_NLS_STR_UTIL.getClass());
		lang = Locale.getDefault().getLanguage();
		PWHDispatcher.sendToLog(1, "QRE_NLS_STR_UTIL.Locale.lang    = " + lang);
		country = Locale.getDefault().getCountry();
		PWHDispatcher.sendToLog(1, "QRE_NLS_STR_UTIL.Locale.country = " + country);
		

	} //  static constructor
    
}
