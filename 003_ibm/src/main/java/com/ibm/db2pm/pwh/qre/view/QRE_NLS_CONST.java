/*
 * Loads the QRE resource bundle once, when the class is first initialized, logs which bundle and
 * default locale were picked, and then reads every public label, tooltip, status and accessibility
 * string from it by key. Java runs static initializers in textual order, so the bundle field is
 * set before the logging block, and that block runs before any constant is read. The values are
 * fixed for the life of the class, so changing the default locale later does not change them. If
 * the bundle or any key is missing, loading fails and the whole class cannot be used.
 */
package com.ibm.db2pm.pwh.qre.view;

import com.ibm.db2pm.pwh.control.Dispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 *
 * This class contains constants used for Query and Resultset Engine (QRE)
 *
 */
public final class QRE_NLS_CONST
{
  /**
   *
   * This variable handles the access to the ResourceBundle
   * for the QRE resources
   *
   */
  private static ResourceBundle resQRE_NLS_STR =
    ResourceBundle.getBundle("com.ibm.db2pm.pwh.qre.view.QRE_NLS_STR");

  // log the bundle and locale before the constants are read
  static
  {
    // The bundle field is already set here because it is declared above this block; logging its
    // class shows which bundle implementation getBundle resolved.
    Dispatcher.sendToLog(1, "QRE_NLS_STR   = " + resQRE_NLS_STR.getClass());
    // getBundle was called without a Locale, so it resolved against Locale.getDefault(); logging
    // language and country here records the locale that chose the bundle.
    Dispatcher.sendToLog(1, "QRE_NLS_STR.Locale.lang    = " + Locale.getDefault().getLanguage());
    Dispatcher.sendToLog(1, "QRE_NLS_STR.Locale.country = " + Locale.getDefault().getCountry());
  }



  // constant values (read from ResourceBundle)
  public static final String EXECUTE_QUERY_DIALOG_TITLE =
    resQRE_NLS_STR.getString("EXECUTE_QUERY_DIALOG_TITLE");
  /**
   * Each constant is looked up exactly once, during class initialization; a missing key makes
   * getString throw MissingResourceException, which aborts initialization of the class.
   */
  public static final String TABBED_PANE_VIEW_SQL =
    resQRE_NLS_STR.getString("TABBED_PANE_VIEW_SQL");
  public static final String TABBED_PANE_VIEW_RESULT =
    resQRE_NLS_STR.getString("TABBED_PANE_VIEW_RESULT");
  public static final String BUTTON_LABEL_CLOSE =
    resQRE_NLS_STR.getString("BUTTON_LABEL_CLOSE");
  public static final String BUTTON_LABEL_RESET =
    resQRE_NLS_STR.getString("BUTTON_LABEL_RESET");
  public static final String BUTTON_LABEL_EXECUTE =
    resQRE_NLS_STR.getString("BUTTON_LABEL_EXECUTE");
  public static final String BUTTON_LABEL_APPLY =
    resQRE_NLS_STR.getString("BUTTON_LABEL_APPLY");
  public static final String BUTTON_LABEL_PREV =
    resQRE_NLS_STR.getString("BUTTON_LABEL_PREV");
  public static final String BUTTON_LABEL_NEXT =
    resQRE_NLS_STR.getString("BUTTON_LABEL_NEXT");
  public static final String BUTTON_LABEL_SAVE =
    resQRE_NLS_STR.getString("BUTTON_LABEL_SAVE");
  public static final String BUTTON_LABEL_BROWSE =
    resQRE_NLS_STR.getString("BUTTON_LABEL_BROWSE");
  public static final String NAVIGATION_TREE_ROOT_NODE =
    resQRE_NLS_STR.getString("NAVIGATION_TREE_ROOT_NODE");
  public static final String NAVIGATION_TREE_TIME_NODE =
    resQRE_NLS_STR.getString("NAVIGATION_TREE_TIME_NODE");
  public static final String NAVIGATION_TREE_VARIABLES_NODE =
    resQRE_NLS_STR.getString("NAVIGATION_TREE_VARIABLES_NODE");
  public static final String ROOT_NODE_TOOL_TIP =
    resQRE_NLS_STR.getString("ROOT_NODE_TOOL_TIP");
  public static final String TIME_NODE_TOOL_TIP =
    resQRE_NLS_STR.getString("TIME_NODE_TOOL_TIP");
  public static final String VARIABLES_NODE_TOOL_TIP =
    resQRE_NLS_STR.getString("VARIABLES_NODE_TOOL_TIP");
  /**
   * VIEW_ROWS_OF and VIEW_ROWS_OF_MORE are separate keys, so each one must exist in the bundle on
   * its own.
   */
  public static final String VIEW_ROWS_OF =
    resQRE_NLS_STR.getString("VIEW_ROWS_OF");
  public static final String VIEW_ROWS_OF_MORE =
    resQRE_NLS_STR.getString("VIEW_ROWS_OF_MORE");
  public static final String PRINT_NAME =
    resQRE_NLS_STR.getString("PRINT_NAME");
  public static final String PRINT_AUTHOR =
    resQRE_NLS_STR.getString("PRINT_AUTHOR");
  public static final String PRINT_DESCRIPTION =
    resQRE_NLS_STR.getString("PRINT_DESCRIPTION");
  public static final String PRINT_ROWS_SELECTED =
    resQRE_NLS_STR.getString("PRINT_ROWS_SELECTED");
  public static final String PRINT_ROWS_SELECTED_MORE =
    resQRE_NLS_STR.getString("PRINT_ROWS_SELECTED_MORE");
  /**
   * PRINT_ entries are read in the same way as the button labels above and share the same failure
   * rule for missing keys.
   */
  public static final String PRINT_DATE =
    resQRE_NLS_STR.getString("PRINT_DATE");
  public static final String PRINT_COMMAND_ENTERED =
    resQRE_NLS_STR.getString("PRINT_COMMAND_ENTERED");
  /**
   * Status texts are fetched at class load like every other constant, so they cannot be switched
   * to another language while the class is loaded.
   */
  public static final String STATUS_STARTING_QUERY =
    resQRE_NLS_STR.getString("STATUS_STARTING_QUERY");
  public static final String STATUS_FETCHING_ROWS =
    resQRE_NLS_STR.getString("STATUS_FETCHING_ROWS");
  public static final String STATUS_PREPARING_OUTPUT =
    resQRE_NLS_STR.getString("STATUS_PREPARING_OUTPUT");


  /**
   * The ACC_ keys are separate entries from the visible labels above, so for example
   * ACC_PWH_QRE_Q_BUTTON_EXECUTE is looked up independently of BUTTON_LABEL_EXECUTE.
   */
  public static final String ACC_PWH_QRE_Q_EXPRESSION =
		  resQRE_NLS_STR.getString("ACC_PWH_QRE_Q_EXPRESSION");
  public static final String ACC_PWH_QRE_Q_BUTTON_RESET =
		  resQRE_NLS_STR.getString("ACC_PWH_QRE_Q_BUTTON_RESET");
  public static final String ACC_PWH_QRE_Q_BUTTON_EXECUTE =
		  resQRE_NLS_STR.getString("ACC_PWH_QRE_Q_BUTTON_EXECUTE");
  public static final String ACC_PWH_QRE_Q_BUTTON_APPLY =
		  resQRE_NLS_STR.getString("ACC_PWH_QRE_Q_BUTTON_APPLY");
  public static final String ACC_PWH_QRE_VIEW_SQL_TABBED_PANE =
		  resQRE_NLS_STR.getString("ACC_PWH_QRE_VIEW_SQL_TABBED_PANE");
  public static final String ACC_PWH_QRE_VIEW_RESULT_SPLIT_PANE =
		  resQRE_NLS_STR.getString("ACC_PWH_QRE_VIEW_RESULT_SPLIT_PANE");
  public static final String ACC_PWH_QRE_VIEW_RESULT_RESULT_TABLE =
		  resQRE_NLS_STR.getString("ACC_PWH_QRE_VIEW_RESULT_RESULT_TABLE");
  /**
   * This is the last lookup; the class loads only if every key from the dialog title down to this
   * one is present.
   */
  public static final String ACC_PWH_QRE_VIEW_RESULT_Q_STMT =
		  resQRE_NLS_STR.getString("ACC_PWH_QRE_VIEW_RESULT_Q_STMT");
}
