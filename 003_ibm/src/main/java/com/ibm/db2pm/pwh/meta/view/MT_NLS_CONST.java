package com.ibm.db2pm.pwh.meta.view;

import com.ibm.db2pm.pwh.control.Dispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Retrieve the constants from the resource bundle here.
 *
 */
public class MT_NLS_CONST
{
  //---------------------------------------------------------------------------
  // Class attributes
  //---------------------------------------------------------------------------

  // load the resource bundle
  private static ResourceBundle resMT_NLS_STR = null;

  /**
   * Static initializers run in textual order, so this block must stay above the constants that
   * read the bundle. Moved below them, those constants would see null and class loading would
   * fail. A missing bundle or a missing key also aborts class initialization, and every later use
   * of the class then fails.
   */
  static
  {
    // The bundle is picked by the default locale once, at class load. Every constant below keeps
    // that language even if the locale changes later.
    resMT_NLS_STR = ResourceBundle.getBundle("com.ibm.db2pm.pwh.meta.view.MT_NLS_STR");
    // Logs which bundle class and locale were picked, to trace why a given translation appears.
    Dispatcher.sendToLog(1,("MT_NLS_STR   = "+ resMT_NLS_STR.getClass() ));
    Dispatcher.sendToLog(1,"MT_NLS_STR.Locale.lang    = "+ Locale.getDefault().getLanguage());
    Dispatcher.sendToLog(1,"MT_NLS_STR.Locale.country = "+ Locale.getDefault().getCountry());
  } // static Instance Initializer
  

  // the copyright notice
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"                                          +
                                          "5724-F89\n"                                                                      +
                                          "5724-F90\n"                                                                      +
                                          "5655-J49\n"                                                                      +
                                          "5655-J50\n"                                                                      +
                                          "5697-H82\n"                                                                      +
                                          "\n"                                                                              +
                                          "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * XML constant for the column assistant table label, the serial counter of the cluster
   */
  public static final String COL_ASSIST_LABEL_TABLE = resMT_NLS_STR.getString("COL_ASSIST_LABEL_TABLE");

  /**
   * XML constant for the column assistant block label, cluster description
   */
  public static final String COL_ASSIST_LABEL_BLOCK = resMT_NLS_STR.getString("COL_ASSIST_LABEL_BLOCK");

  /**
   * XML constant for the column assistant column type label, the cluster
   */
  public static final String COL_ASSIST_LABEL_TYPE = resMT_NLS_STR.getString("COL_ASSIST_LABEL_TYPE");

  /**
   * XML constant for the column assistant columns label
   */
  public static final String COL_ASSIST_LABEL_COLUMNS = resMT_NLS_STR.getString("COL_ASSIST_LABEL_COLUMNS");

  /**
   * XML constant for the column assistant table, the externally visible column name
   */
  public static final String COL_ASSIST_COLUMN_NAME = resMT_NLS_STR.getString("COL_ASSIST_COLUMN_NAME");

  /**
   * XML constant for the column assistant table, the externally visible table name, without tname.
   */
  public static final String COL_ASSIST_TABLE_NAME = resMT_NLS_STR.getString("COL_ASSIST_TABLE_NAME");

  /**
   * XML constant for the column assistant table, the externally visible data type of the column 
   */
  public static final String COL_ASSIST_DATA_TYPE = resMT_NLS_STR.getString("COL_ASSIST_DATA_TYPE");

  /**
   * XML constant for the column assistant table, the externally visible internal field name
   */
  public static final String COL_ASSIST_FIELD_NAME = resMT_NLS_STR.getString("COL_ASSIST_FIELD_NAME");

  /**
   * XML constant for the column assistant table, the externally visible description of the column 
   */
  public static final String COL_ASSIST_DESCRIPTION = resMT_NLS_STR.getString("COL_ASSIST_DESCRIPTION");

  /**
   * XML constant for the column assistant table, the externally visible border title above the table
   */
  public static final String COL_ASSIST_BORDER_TITLE = resMT_NLS_STR.getString("COL_ASSIST_BORDER_TITLE");
  
  /**
   * accounting label of the radio button the user has to select the report type 
   */
  public static final String ACC_PWH_COL_ASSIST_REPORT_TYPE = resMT_NLS_STR.getString("ACC_PWH_COL_ASSIST_REPORT_TYPE");

  /**
   * accounting label of the check box the user has to select the block
   */
  public static final String ACC_PWH_COL_ASSIST_REPORT_BLOCK = resMT_NLS_STR.getString("ACC_PWH_COL_ASSIST_REPORT_BLOCK");

  /**
   * accounting label of the check box the user use to select the application 
   */
  public static final String ACC_PWH_COL_ASSIST_TABLE = resMT_NLS_STR.getString("ACC_PWH_COL_ASSIST_TABLE");

  /**
   * accounting label for the display area, the list of selected columns are shown
   */
  public static final String ACC_PWH_COL_ASSIST_COLUMNS = resMT_NLS_STR.getString("ACC_PWH_COL_ASSIST_COLUMNS");

}
