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
   * As the base bundle, this list is where any key missing from a language-specific subclass falls
   * back. A key missing here too makes getString throw MissingResourceException while
   * PWH_NLS_CONST initializes. Entry order does not matter, and a repeated key keeps its last
   * value. Translations should keep the '%' and '|' markers and bracketed prefixes such as "[c]N"
   * in the same form, since these values are more than display text.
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
    };
    
    /**
     * Returns the shared array itself. ListResourceBundle copies it into its lookup table once, on
     * first lookup.
     */
    protected Object[][] getContents(){
      return contents;
    }
}
