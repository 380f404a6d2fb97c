package com.ibm.db2pm.pwh.qre.util;

import java.util.ListResourceBundle;

/**
 *	qre nls common Resource bundle for NameTranslation
 *
 */
public class QRE_NLS_STR_UTIL extends ListResourceBundle
{
	/**
	 *	qre common Resource bundle for NameTranslation
	 */
	static final Object[][] contents =
	{
	        {"MENU_ITEM_UNDO", "Undo"},
	        {"MENU_ITEM_REDO", "Redo"},
	        {"MENU_ITEM_CUT", "Cut"},
	        {"MENU_ITEM_COPY", "Copy"},
	        {"MENU_ITEM_PASTE", "Paste"},
	        {"MENU_ITEM_SELECT", "Select all"},
	};
	

	/**
	 * ResourceBundle.getBundle instantiates this class by name, so it needs a public no-argument
	 * constructor.
	 */
	public QRE_NLS_STR_UTIL()
	{
		super();
	}

	protected Object[][] getContents()
	{
		return contents;
	}
}
