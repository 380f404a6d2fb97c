/*
 * Holds the action-command strings shared by the undo/edit popup menu and its listener; the class
 * cannot be instantiated.
 */
package com.ibm.db2pm.pwh.qre.util;

/*****************************************************************************

QRE_CONST_UTIL

Static utilities for QRE

*****************************************************************************/
public final class QRE_CONST_UTIL {
   //***************************************************************************
   //****************************************************************** Constants
   //***************************************************************************
   public static final String COPYRIGHT = "Licensed Materials\n\n(C) Copyright Example Corp.\n";

   /**
    * These values are written into the menu XML as actionCommand attributes and also compared in
    * PWHUndoEditManager.actionPerformed, so both sides change together. Each value must stay
    * distinct, or two items would run the same branch.
    */
   public static final String ACTION_CMD_UNDO   = "action.undo";
   public static final String ACTION_CMD_REDO   = "action.redo";
   public static final String ACTION_CMD_CUT    = "action.cut";
   public static final String ACTION_CMD_COPY   = "action.copy";
   public static final String ACTION_CMD_PASTE  = "action.paste";
   public static final String ACTION_CMD_SELECT = "action.selectAll";

   //***************************************************************************
   //********************************************************************* Methods
   //***************************************************************************
   // private constructor to prevent instantiation
   private QRE_CONST_UTIL(){};

} // QRE_CONST_UTIL
