/*
 * A list resource bundle that maps the menu label keys read by QRE_NLS_CONST_UTIL to English
 * display text.
 */
package com.ibm.db2pm.pwh.qre.util;

import java.util.ListResourceBundle;

/*****************************************************************************

QRE_NLS_STR_UTIL

QRE translatable text constants

*****************************************************************************/
public class QRE_NLS_STR_UTIL extends ListResourceBundle {
	  /**
	   * Each key must match a getString call in QRE_NLS_CONST_UTIL; the second column is the text
	   * that is displayed.
	   */
	  static final Object contents[][] = {
	      {"MENU_ITEM_UNDO"  , "Undo"},
	      {"MENU_ITEM_REDO"  , "Redo"},
	      {"MENU_ITEM_CUT"   , "Cut"},
	      {"MENU_ITEM_COPY"  , "Copy"},
	      {"MENU_ITEM_PASTE" , "Paste"},
	      {"MENU_ITEM_SELECT", "Select all"}
	  };

	  protected Object[][] getContents() {
	      return contents;
	  } // getContents

} // QRE_NLS_STR_UTIL
