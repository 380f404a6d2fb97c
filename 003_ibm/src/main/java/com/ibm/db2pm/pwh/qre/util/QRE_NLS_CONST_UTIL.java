/*
 * Loads the translatable menu labels once, when the class is initialized, from the
 * QRE_NLS_STR_UTIL resource bundle for the default locale. It exposes them as constants that are
 * used to build the undo/edit popup menu, and it logs the bundle class and default locale as it
 * loads.
 */
package com.ibm.db2pm.pwh.qre.util;

import com.ibm.db2pm.pwh.control.Dispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/*****************************************************************************

QRE_NLS_CONST_UTIL

QRE constants

*****************************************************************************/
public final class QRE_NLS_CONST_UTIL {
   //***************************************************************************
   //****************************************************************** Variables
   //***************************************************************************
   // the resource bundle
   private static ResourceBundle resQRE_NLS_STR_UTIL = ResourceBundle.getBundle("com.ibm.db2pm.pwh.qre.util.QRE_NLS_STR_UTIL");

   //***************************************************************************
   //************************************************************** Public fields
   //***************************************************************************
   public static final String MENU_ITEM_UNDO;
   /**
    * These finals have no initializer, so Java requires the static block below to assign each of
    * them exactly once.
    */
   public static final String MENU_ITEM_REDO;
   public static final String MENU_ITEM_CUT;
   public static final String MENU_ITEM_COPY;
   public static final String MENU_ITEM_PASTE;
   public static final String MENU_ITEM_SELECT;

   //***************************************************************************
   //********************************************************************* Methods
   //***************************************************************************
   // static constructor to initialise fields and data
   static {
      // Logging the class of the loaded bundle shows which locale variant ResourceBundle.getBundle
      // picked, next to the default language and country.
      Dispatcher.sendToLog(1,"QRE_NLS_STR_UTIL   = " + resQRE_NLS_STR_UTIL.getClass());
      Dispatcher.sendToLog(1,"QRE_NLS_STR_UTIL.Locale.lang    = " + Locale.getDefault().getLanguage());
      Dispatcher.sendToLog(1,"QRE_NLS_STR_UTIL.Locale.country = " + Locale.getDefault().getCountry());

      // at least handle the static data fields
      MENU_ITEM_UNDO   = resQRE_NLS_STR_UTIL.getString("MENU_ITEM_UNDO");
      // ResourceBundle.getString throws MissingResourceException for an absent key, which would
      // fail class initialization, so every key read here must exist in the bundle.
      MENU_ITEM_REDO   = resQRE_NLS_STR_UTIL.getString("MENU_ITEM_REDO");
      MENU_ITEM_CUT    = resQRE_NLS_STR_UTIL.getString("MENU_ITEM_CUT");
      MENU_ITEM_COPY   = resQRE_NLS_STR_UTIL.getString("MENU_ITEM_COPY");
      MENU_ITEM_PASTE  = resQRE_NLS_STR_UTIL.getString("MENU_ITEM_PASTE");
      MENU_ITEM_SELECT = resQRE_NLS_STR_UTIL.getString("MENU_ITEM_SELECT");
   } // static

} // QRE_NLS_CONST_UTIL
