/*
 * Holds the package's shared constants: the launcher class name that is loaded by reflection,
 * statement-type and operator codes, dialog action codes, an icon name, status codes, and
 * localized dialog labels read from a resource bundle.
 */
package com.ibm.db2pm.services.ve_client_udb.model;

import java.util.ResourceBundle;

/**
 * Utility constants used by all classes in this package.
 */
public interface VE_CONSTANTS
{
  /** The copyright notice. */
  static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";  
  
  /** Full qualified name of class <i>VELauncher</i>. */
  public final static String VE_CLASS_NAME = "com.ibm.db2.tools.ve.VELauncher";

  /** Possible values for statement type. */
  public final static int STMT_TYPE_STATIC_SQL = 1;
  /**
   * The statement-type codes run 1 to 4, continuing from the static type above.
   */
  public final static int STMT_TYPE_DYNAMIC_SQL = 2;
  public final static int STMT_TYPE_NON_STMT = 3;
  public final static int STMT_TYPE_UNKNOWN = 4;

  /** Flag for statement operator SELECT. */
  public final static int STMT_OP_SELECT = 15;

  /**
   * Top-level key name for persisted settings.
   */
  final static String PERSISTKEY_TOP = "VE_CLIENT_UDB";
  
  /** A delimeter for composite string representations. */
  final static String DELIM = "@@@___@@@";
  
  /**
   * Action-command strings that identify the dialog buttons.
   */
  final static String OK_ACTCDE = "OK";
  final static String CANCEL_ACTCDE = "CANCEL";
  final static String HELP_ACTCDE = "Help";
  final static String DLG_HELP_ID = "help_ve_specify_db_alias  ";

  final static String ICO_VE_MODIFYDIALOG     = "config-db2.gif";  
 
  /**
   * The bundle is loaded during interface initialization; a missing bundle or key throws
   * MissingResourceException at that point, and every label below depends on it.
   */
  static final ResourceBundle RESNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  final static String TITLE                   = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_TITLE");
  final static String LAB_INTRO               = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_LAB_INTRO");
  final static String LAB_HOST                = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_LAB_HOST");
  final static String LAB_REAL_DB_NAME        = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_LAB_REAL_DB_NAME");
  final static String LAB_PORT                = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_LAB_PORT");
  final static String LAB_CREATOR             = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_LAB_CREATOR");
  final static String LAB_DB_ALIAS            = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_LAB_DB_ALIAS");
  final static String LAB_UID                 = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_LAB_UID");
  final static String LAB_PWD                 = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_LAB_PWD");
  final static String CB_EXPLAIN_DYN          = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_CB_EXPLAIN_DYN");
  final static String BUT_OK                  = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_BUT_OK");
  /**
   * The Cancel label reads a shared dialog key rather than a VE_UDB key.
   */
  final static String BUT_CANCEL              = RESNLSB1.getString("SWING_DIALOGS_CANCEL_BUTTON");
  final static String BUT_HELP                = RESNLSB1.getString("VE_UDB_DB_ALIAS_DLG_BUT_HELP");
  
  /** Title and text for the DB2 port number dialog. */  
  final static String ASK_FOR_DB2_PORT_TITLE  = RESNLSB1.getString("VE_UDB_DB2_PORT_NR_TITLE");
  final static String ASK_FOR_DB2_PORT_TEXT   = RESNLSB1.getString("VE_UDB_DB2_PORT_NR_TEXT");

  /**
   * Status codes for a statement that cannot be explained and for a version conflict.
   */
  public final static int VE_STMT_NOT_EXPLAINABLE = 710;
  public final static int VE_STMT_VERSION_CONFLICT = 711;

} // end public interface VE_CONSTANTS
