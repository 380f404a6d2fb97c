package com.ibm.db2pm.pwh.qry.view;

/**
 * Names and fixed values shared by the query view classes. The class only holds constants.
 */
public final class QRY_CONST_VIEW {

  /** This class can not be instantiated. */
  private QRY_CONST_VIEW() {}

  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
  + "(C) Copyright IBM Corp. 1985, 2009.\n";

  public static final String QUERYGROUP_PROPERTY_DIALOG_NAME = "QueryGroupPropertyDialog";   // Name des QueryGroup-Property Dialogs
  public static final String COPY_QUERYGROUP_DIALOG_NAME     = "CopyQueryGroupDialog";       // Name des Copy-QueryGroup Dialogs
  public static final String RENAME_QUERYGROUP_DIALOG_NAME   = "RenameQueryGroupDialog";     // Name des Rename-QueryGroup Dialogs

  public static final String COPY_QUERY_DIALOG_NAME          = "CopyQueryDialog";            // Name des Copy-Query Dialogs
  public static final String RENAME_QUERY_DIALOG_NAME        = "RenameQueryDialog";          // Name des Rename-Query Dialogs

  public static final String QUERY_PROPERTY_DIALOG_NAME      = "QueryPropertyDialog";        // Name des QueryPropertyDialogs

  public static final String QUERY_DEFINITION_TYP_COLS       = "QUERY_DEFINITION_TYP_COLS";  // Markiert daß auf dem QueryDefinitionPanel "Column Assist" ausgewaehlt wurde

  /**
   * PanelQueryProperty compares this with upper-cased query text, so it must stay in upper case.
   */
  public static final String QUERY_START_WITH_SELECT         = "SELECT";
  /**
   * This keyword is also compared with upper-cased text and must stay in upper case.
   */
  public static final String QUERY_START_WITH_WITH           = "WITH";
  /**
   * The column button and the table button deliberately carry the same ">>" label.
   */
  public static final String QUERY_DEFINITION_BUTTON_VALUE_COL = ">>";
  public static final String QUERY_DEFINITION_BUTTON_VALUE_TABLE = ">>";
}
