/*
 * Holds fixed texts, file names and numeric message codes for a dialog and its error messages; the
 * localized strings are read once from a single resource bundle when the class is first
 * initialized.
 */
package com.ibm.db2pm.services.ve_api;

import java.util.ResourceBundle;

final class CONST_VEclient {
  /**
   * A missing bundle or key throws MissingResourceException during class initialization, so none
   * of the constants become usable.
   */
  private final static ResourceBundle RESNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * Action codes are plain literals and are not localized, so they stay the same in every locale.
   */
  final static public String HELP_ACTCDE = "Help";
  final static public String CANCEL_ACTCDE = "Cancel";
  final static public String USERDEFINED_ACTCDE = "User";
  final static public String DEFAULT_ACTCDE = "Default";
  final static public String TITLE = RESNLSB1.getString("VE_DLG_TITLE");
  final static public String HEADING = RESNLSB1.getString("VE_DLG_HEADING");
  final static public String HEADING2 = RESNLSB1.getString("VE_DLG_HEADING2");
  final static public String HEADING3 = RESNLSB1.getString("VE_DLG_HEADING3");
  final static public String DEFAULTQUALIFIER = RESNLSB1.getString("VE_DLG_DEFAULTQUALIFIER");
  final static public String USERDEFINEDQUALIFIER = RESNLSB1.getString("VE_DLG_USERDEFINEDQUALIFIER");
  final static public String USE_DEFAULT_QUALIFIER = RESNLSB1.getString("VE_DLG_USE_DEFAULT_QUALIFIER");
  final static public String USE_USER_DEFINED_QUALIFIER = RESNLSB1.getString("VE_DLG_USE_USER_DEFINED_QUALIFIER");
  final static public String CANCEL_BUTTON = RESNLSB1.getString("SWING_DIALOGS_CANCEL_BUTTON");
  final static public String HELP_BUTTON = RESNLSB1.getString("SWING_DIALOGS_HELP_BUTTON");
  final static public String MODIFYQUALIFIER_HELPID = "modifyQualifier";
  final static public String ICO_VE_MODIFYDIALOG = "config-db2.gif";
  final static int MSG_STMT_NOT_EXPLAINABLE = 700;
  final static public String VE_MSG_VE_NOT_INSTALLED = RESNLSB1.getString("VE_MSG_VE_NOT_INSTALLED");
  final static public String JAVA_CLASS_PATH = "java.class.path";
  final static public String JAVA_HOME = "java.home";
  /**
   * Read from the system properties at class initialization, so later changes to that property are
   * not seen.
   */
  final static public String FILE_SEPERATOR = System.getProperty("file.separator");

  /**
   * These codes start at 701, after MSG_STMT_NOT_EXPLAINABLE; 705 to 711 are not defined here.
   */
  public static final int VE_SQLERROR = 701;
  public static final int VEV8_MISSING_LOCAL_DB_ALIAS = 702;
  public static final int VEV8_INVALID_LOCAL_DB_ALIAS = 703;
  public static final int VEV8_OSC_OE_NOT_INSTALLED = 704;

  public static final int VEV8_NOT_SUPPORTED = 712;
  public static final int OQT_NOT_STARTED    = 713;
  public static final int OQT_EXCEPTION      = 714;

}
