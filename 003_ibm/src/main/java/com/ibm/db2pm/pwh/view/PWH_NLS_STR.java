/*
 * Supplies the English general texts of the performance warehouse views as a
 * java.util.ListResourceBundle whose getContents returns one static table of key/value pairs.
 * These texts cover tree names, dialog labels, buttons, menus, toolbar entries, tabs and
 * accessible names. ResourceBundle looks up a value by its key, so every key a caller asks for
 * must appear here; a missing key makes getString throw MissingResourceException. Because this is
 * the bundle without a locale suffix, locale-specific bundles of the same base name fall back to
 * its entries for any key they do not define themselves.
 */
package com.ibm.db2pm.pwh.view;

import java.util.ListResourceBundle;

/**
 * This list contains general texts such as table headings and tab names.
 * This list must have values for all keys used by the application.
 * It is also the "master list" for the languages supported.
 * 
 */
public class PWH_NLS_STR extends ListResourceBundle {
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
  
  /**
   * Each row is a {key, value} pair, and ListResourceBundle rejects a null key or value with
   * NullPointerException while loading, so empty entries such as MENU_HELP_INDEX_ACESS and
   * MENU_PWH_NEW_ACCESS use "" instead. Menu values share one layout: a label with a '%' written
   * before one of its letters, optionally followed by '|' and a longer sentence, as in
   * "Co%nnect|Connect to Performance Warehouse". Keys ending in _ACCESS hold short bracketed codes
   * rather than display text. Several keys share one value; for example, BUTTON_LABEL_HELP and
   * TOOLBAR_HELP both map to "Help", so changing a word may mean editing more than one row.
   */
  static final Object[][] contents =
    {
        {"NAVIGATOR_TREE_ROOT_NAME","Performance Warehouse"}
      , {"NAVIGATOR_TREE_FOLDER_PG_NAME","Process Groups"}
      , {"NAVIGATOR_TREE_FOLDER_P_NAME","Processes"}
      , {"NAVIGATOR_TREE_FOLDER_S_NAME","Steps"}
      , {"NAVIGATOR_TREE_FOLDER_PE_NAME","Process Executions"}
      , {"CONNECT_LABEL_USER","DB2 user ID"}
      , {"CONNECT_LABEL_PASSWORD","Password"}
      , {"CONNECT_LABEL_DATABASE","Database alias"}
      , {"CONNECT_LABEL_DRIVER","JDBC Driver"}
      , {"BUTTON_LABEL_OK","OK"}
      , {"BUTTON_LABEL_CANCEL","Cancel"}
      , {"BUTTON_LABEL_HELP","Help"}
      , {"BUTTON_LABEL_APPLY","Apply"}
      , {"CONNECT_DIALOG_TITEL","Connect to Performance Warehouse"}
      , {"MENU_PWH",               "%Performance Warehouse"}
      , {"MENU_PWH_CONNECT",       "Co%nnect|Connect to Performance Warehouse"}
      , {"MENU_PWH_CONNECT_ACCESS","[c]N"}      
      , {"MENU_PWH_DISCONNECT",    "%Disconnect|Disconnect from Performance Warehouse"}
      , {"MENU_PWH_EXIT",          "E%xit|Close the main window and all subwindows"}
      , {"MENU_PWH_EXIT_ACCESS",   "[c]Q"}      
      , {"MENU_PWH_CLOSE",         "%Close"}
      , {"MENU_PWH_CLOSE_ACCESS",  "[c]W"}      
      , {"MENU_PWH_EXIT_DB2PM",    "E%xit"}
      , {"MENU_SELECTED",           "%Selected"}
      , {"MENU_SELECTED_COPY",      "%Copy"}
      , {"MENU_SELECTED_CREATE",    "Cre%ate"}
      , {"MENU_SELECTED_DELETE",    "%Delete"}
      , {"MENU_SELECTED_PROPERTY",  "P%roperties"}
      , {"MENU_SELECTED_RENAME",    "Re%name"}
      , {"MENU_SELECTED_CANCEL",    "%Cancel"}
      , {"MENU_SELECTED_DETAIL",    "D%etails"}
      , {"MENU_SELECTED_ROT_ANALYZE", "%Analyze"}
      , {"MENU_SELECTED_EXECUTE",     "E%xecute"}
      , {"MENU_SELECTED_QRY_EXECUTE", "E%xecute"}    
      , {"MENU_EDIT",              "%Edit"}
      , {"MENU_EDIT_COPY",         "%Copy|Copy selected object"}
      , {"MENU_VIEW",              "%View"}
      , {"MENU_VIEW_FILTER",       "%Filter...|Filter contents of information table"} 
      , {"MENU_VIEW_SORT",         "Sort...|Sort contents of information table"} 
      , {"MENU_VIEW_REFRESH",        "%Refresh|Refresh contents of information table"}
      , {"MENU_VIEW_REFRESH_ACCESS", "[]F5"}    
      , {"MENU_VIEW_CUST_COL",       "Customize columns...|Customize Columns of information table"}
      , {"MENU_HELP",              "%Help"}
      , {"MENU_HELP_INDEX",        "Help %Index|Display Help Index"} 
      , {"MENU_HELP_INDEX_ACESS",  ""}
      , {"MENU_HELP_GENERAL",      "%General Help|Display General Help for this window"}
      , {"MENU_HELP_HELP",         "%Using Help|Display About Help"}
      , {"MENU_HELP_PRODUCT",      "%Product Information|Display Product Information"}
      , {"TOOLBAR_CONNECT",   "Connect"}
      , {"TOOLBAR_CONNECT_TIP",   "Connect to performance warehouse"}
      , {"TOOLBAR_REFRESH",   "Refresh"}
      , {"TOOLBAR_REFRESH_TIP",   "Refresh content of information table"}
      , {"TOOLBAR_HELP",      "Help"}
      , {"TOOLBAR_HELP_TIP",      "Display General Help for this window"}
      , {"TABLE_PWH_ENTITY_NAME","Name"}
      , {"NAVIGATOR_TREE_OBJECT_PG_RO_NAME","Public"}
      , {"MAIN_WINDOW_TITLE","Performance Warehouse"}
      , {"TABLE_PWH_VERSION_KEY", "Component"}
      , {"TABLE_PWH_VERSION_VALUE", "Information"} 
      , {"PWH_PROPERTY_DIALOG_TITLE","Performance Warehouse Properties"}
      , {"ACC_PWH_DIALOG_BUTTON_BACK","Back"}
      , {"ACC_PWH_DIALOG_BUTTON_NEXT","Next"}
      , {"ACC_PWH_MAIN_WIN_PANE_ANALYSIS","Analysis"}
      , {"ACC_PWH_MAIN_WIN_PANE_RPTLD","Reports"}
      , {"ACC_PWH_MAIN_WIN_PANE_TRACE","Trace"}
      , {"ACC_PWH_MAIN_WIN_PANE_XPRT","Expert"}
      , {"ACC_PWH_MAIN_WIN_TABBEDPANE","Performance warehouse perspectives"}
      , {"ACC_PWH_MAIN_WIN_TREE","Navigation tree"}
      , {"ACC_PWH_PROPERTY_ENV_SCROLLPANE","Environment"}
      , {"ACC_PWH_PROPERTY_TABBEDPANE","Properties"}
      , {"CHECK_OS_HOST","z/OS"}
      , {"CHECK_OS_UWO","Multiplatforms"}
      , {"MENU_PWH_NEW","%New...|Add a performance warehouse"}
      , {"MENU_PWH_NEW_ACCESS",""}
      , {"MENU_SELECTED_CONNECT","Co%nnect"}
      , {"MENU_SELECTED_CONNECT_ACCESS","[c]N"}
      , {"MENU_SELECTED_DISCONNECT","%Disconnect"}
      , {"NAVIGATOR_UWO_TREE_ROOT_NAME","Multiplatforms"}
      , {"NAVIGATOR_ZOS_TREE_ROOT_NAME","z/OS"}
      , {"NEW_PWH_DIALOG_TITLE","New Performance Warehouse"}
      , {"NEW_PWH_LABEL_DB_ALIAS","Database alias"}
      , {"NEW_PWH_LABEL_PROMPT_CONNECT","Connect to the performance warehouse"}
      , {"NEW_PWH_LABEL_PROMPT_SYSTEM","Select the platform of the performance warehouse."}
      , {"NEW_PWH_LABEL_UWO_SYSTEM","Multiplatforms"}
      , {"NEW_PWH_LABEL_ZOS_SYSTEM","z/OS"}
      , {"PWH_DIALOG_LABEL_BUTTON_BACK","< Back"}
      , {"PWH_DIALOG_LABEL_BUTTON_NEXT","Next >"}
      , {"PWH_PERSPECTIVE_ANALYZE","Analysis"}
      , {"PWH_PERSPECTIVE_EXPERT","Expert"}
      , {"PWH_PERSPECTIVE_REPORT","Reports"}
      , {"PWH_PERSPECTIVE_SEPARATOR","-"}
      , {"PWH_PERSPECTIVE_TRACE","Trace"}
      , {"PWH_PROPERTY_ACC_NAME_MESSAGE_ID_1112","Message 1112"}
      , {"PWH_PROPERTY_ACC_NAME_MESSAGE_ID_1514","Message 1514"}
      , {"PWH_PROPERTY_ACC_NAME_MESSAGE_ID_19","Message 19"}
      , {"PWH_PROPERTY_BUTTON_SHOW_MESSAGE","Show message"}
      , {"PWH_PROPERTY_LABEL_MESSAGE_CONTEXT","Context"}
      , {"PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_1112","Process properties"}
      , {"PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_1514","Scheduler"}
      , {"PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_19","Performance warehouse"}
      , {"PWH_PROPERTY_LABEL_MESSAGE_ID","Message"}
      , {"PWH_PROPERTY_LABEL_MESSAGE_ID_1112","1112"}
      , {"PWH_PROPERTY_LABEL_MESSAGE_ID_1514","1514"}
      , {"PWH_PROPERTY_LABEL_MESSAGE_ID_19","19"}
      , {"PWH_PROPERTY_LABEL_MESSAGE_PROMPT","Messages that are not shown again:"}
      , {"PWH_PROPERTY_TAB_ENVIRONMENT","Environment"}
      , {"PWH_PROPERTY_TAB_MESSAGE","Messages"}
      , {"PWH_TEMPLATE_CATEGORY_CONF","Processes"}
      , {"PWH_TEMPLATE_CATEGORY_QRY","Queries"}
      , {"PWH_TEMPLATE_CATEGORY_ROT","Rules of thumb"}
      , {"PWH_VALUE_EQUALS","="}
      , {"PWH_VALUE_MISSING","(missing)"}
      , {"TABLE_MODEL_UWO_ENTITY_NAME","Name"}
      , {"TABLE_MODEL_UWO_FOLDER_NAME","Name"}
      , {"TABLE_MODEL_ZOS_ENTITY_NAME","Name"}
      , {"TABLE_MODEL_ZOS_FOLDER_NAME","Name"}
      , {"MENU_TOOLS","%Tools"}
      , {"MENU_TOOLS_TRACES","%Traces"}
      , {"MENU_TOOLS_TRACES_CONFIGURATION","Trace Co%nfigurations|Opens the Trace Configuration window."}
      , {"MENU_TOOLS_TRACES_ACTIVATION","Trace %Activation|Opens Trace Activation window for the current subsystem"}
      , {"MENU_TOOLS_EXCEPTIONS","E%xceptions"}
      , {"MENU_TOOLS_EXCEPTION_ACTIVATION","Process %Activation | Process Activation."}
      , {"MENU_TOOLS_EXCEPTION_PROCESSING","%Exception Processing | Displays the Exception Processing window."}
      , {"MENU_TOOLS_BUFFERPOOL_ANALYZER","%Buffer Pool Analysis | Opens Buffer Pool Analysis window."}
      , {"MENU_TOOLS_SYSTEM_OVERVIEW","System %Overview|Gives the focus to the System Overview window"}
    };
    
    /**
     * Called by ListResourceBundle when it first builds its key map; it returns the same static
     * array on every call, so all instances of this bundle serve identical texts, and adding a row
     * to contents is enough to make a new key resolvable through this bundle.
     */
    protected Object[][] getContents(){
      return contents;
    }
}
