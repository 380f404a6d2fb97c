/*
 * Loads the query string bundle once, when the class is first used, logs which bundle class was
 * found and the default locale, then copies each translated text into a public static final field
 * that other view classes read, such as the XML layouts in QRY_XML_CONST. Java runs static
 * initializers in textual order, so the bundle field must stay above the log block and all string
 * fields. A missing bundle or key throws MissingResourceException during class initialization,
 * which leaves the class unusable for the rest of the run. The texts are read at that moment, so a
 * later change of the default locale does not change them.
 */
package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.pwh.control.Dispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/** translatable constants for query management objects (folder/entity)
 * 
 */
public final class QRY_NLS_CONST {

  // Constants
  static private final String COPYRIGHT =
      "Licensed Materials - Property of Acme Vendor\n" +
          "5724-F89\n" +
          "5724-F90\n" +
          "5655-J49\n" +
          "5655-J50\n" +
          "5697-H82\n\n" +
          "(C) Copyright Acme Vendor 1985, 2009.\n";

  /**
   * getBundle picks the best match for the default locale at this moment, falling back through the
   * language and country variants to the base bundle; the result serves every field read below and
   * is never reassigned.
   */
  private static ResourceBundle resQRY_NLS_STR = ResourceBundle.getBundle("com.ibm.db2pm.pwh.qry.view.QRY_NLS_STR");

  static { // static block  
    // The logged class shows whether the strings came from a properties file
    // (PropertyResourceBundle) or from a compiled bundle class.
    Dispatcher.sendToLog(1, "QRY_NLS_STR   = " + resQRY_NLS_STR.getClass());
    // Language and country are logged separately because together they decide which localized
    // variant getBundle chose just above.
    Dispatcher.sendToLog(1, "QRY_NLS_STR.Locale.lang    = " + Locale.getDefault().getLanguage());
    Dispatcher.sendToLog(1, "QRY_NLS_STR.Locale.country = " + Locale.getDefault().getCountry());
  }

  // Translatable Strings
  // Queries

  public static final String NAVIGATOR_TREE_FOLDER_QG_NAME = resQRY_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_QG_NAME");
  /**
   * Each field is a plain key lookup whose key equals the field name, so a new text needs a new
   * field here and the same key in the base bundle at least, since a key missing from a localized
   * file falls back to the base one. getString results are not compile-time constants, so callers
   * read these values at run time instead of inlining them.
   */
  public static final String NAVIGATOR_TREE_FOLDER_Q_NAME = resQRY_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_Q_NAME");

  /**
   * Column headings of the query group folder table; QRY_XML_CONST concatenates these into the
   * label attributes of its layout XML when it initializes, which forces this class to initialize
   * first.
   */
  public static final String TABLE_QG_FOLDER_NAME = resQRY_NLS_STR.getString("TABLE_QG_FOLDER_NAME");
  public static final String TABLE_QG_FOLDER_DESCRIPTION = resQRY_NLS_STR.getString("TABLE_QG_FOLDER_DESCRIPTION");
  public static final String TABLE_QG_FOLDER_CREATOR = resQRY_NLS_STR.getString("TABLE_QG_FOLDER_CREATOR");
  public static final String TABLE_QG_FOLDER_MODIFICATIONTS = resQRY_NLS_STR.getString("TABLE_QG_FOLDER_MODIFICATIONTS");

  public static final String TABLE_QG_ENTITY_NAME = resQRY_NLS_STR.getString("TABLE_QG_ENTITY_NAME");

  public static final String TABLE_Q_FOLDER_NAME = resQRY_NLS_STR.getString("TABLE_Q_FOLDER_NAME");
  public static final String TABLE_Q_FOLDER_DESCRIPTION = resQRY_NLS_STR.getString("TABLE_Q_FOLDER_DESCRIPTION");
  /**
   * Only the query folder table has a public column; the group folder table has none.
   */
  public static final String TABLE_Q_FOLDER_PUBLIC = resQRY_NLS_STR.getString("TABLE_Q_FOLDER_PUBLIC");
  public static final String TABLE_Q_FOLDER_CREATOR = resQRY_NLS_STR.getString("TABLE_Q_FOLDER_CREATOR");
  public static final String TABLE_Q_FOLDER_MODIFICATIONTS = resQRY_NLS_STR.getString("TABLE_Q_FOLDER_MODIFICATIONTS");

  public static final String TABLE_Q_ENTITY_NAME = resQRY_NLS_STR.getString("TABLE_Q_ENTITY_NAME");

  /**
   * Labels for the query group property fields; the query property labels further down repeat
   * these and add scope.
   */
  public static final String PROPERTY_QG_LABEL_NAME = resQRY_NLS_STR.getString("PROPERTY_QG_LABEL_NAME");
  public static final String PROPERTY_QG_LABEL_AUTHOR = resQRY_NLS_STR.getString("PROPERTY_QG_LABEL_AUTHOR");
  public static final String PROPERTY_QG_LABEL_CREATION = resQRY_NLS_STR.getString("PROPERTY_QG_LABEL_CREATION");
  public static final String PROPERTY_QG_LABEL_MODIFICATION = resQRY_NLS_STR.getString("PROPERTY_QG_LABEL_MODIFICATION");
  public static final String PROPERTY_QG_LABEL_DESCRIPTION = resQRY_NLS_STR.getString("PROPERTY_QG_LABEL_DESCRIPTION");

  /**
   * Copy and rename dialogs each come as a pair of a window title and a name label, one pair for
   * groups and one for queries.
   */
  public static final String COPY_QUERYGROUP_DIALOG_TITLE = resQRY_NLS_STR.getString("COPY_QUERYGROUP_DIALOG_TITLE");
  public static final String COPY_QUERYGROUP_LABEL_NAME = resQRY_NLS_STR.getString("COPY_QUERYGROUP_LABEL_NAME");

  public static final String COPY_QUERY_DIALOG_TITLE = resQRY_NLS_STR.getString("COPY_QUERY_DIALOG_TITLE");
  public static final String COPY_QUERY_LABEL_NAME = resQRY_NLS_STR.getString("COPY_QUERY_LABEL_NAME");

  public static final String RENAME_QUERYGROUP_DIALOG_TITLE = resQRY_NLS_STR.getString("RENAME_QUERYGROUP_DIALOG_TITLE");
  public static final String RENAME_QUERYGROUP_LABEL_NAME = resQRY_NLS_STR.getString("RENAME_QUERYGROUP_LABEL_NAME");
  
  public static final String RENAME_QUERY_DIALOG_TITLE = resQRY_NLS_STR.getString("RENAME_QUERY_DIALOG_TITLE");
  public static final String RENAME_QUERY_LABEL_NAME = resQRY_NLS_STR.getString("RENAME_QUERY_LABEL_NAME");

  public static final String SAVE_QUERY = resQRY_NLS_STR.getString("SAVE_QUERY");
  
  public static final String PROPERTY_Q_LABEL_NAME = resQRY_NLS_STR.getString("PROPERTY_Q_LABEL_NAME");
  public static final String PROPERTY_Q_LABEL_AUTHOR = resQRY_NLS_STR.getString("PROPERTY_Q_LABEL_AUTHOR");
  public static final String PROPERTY_Q_LABEL_CREATION = resQRY_NLS_STR.getString("PROPERTY_Q_LABEL_CREATION");
  public static final String PROPERTY_Q_LABEL_MODIFICATION = resQRY_NLS_STR.getString("PROPERTY_Q_LABEL_MODIFICATION");
  public static final String PROPERTY_Q_LABEL_SCOPE = resQRY_NLS_STR.getString("PROPERTY_Q_LABEL_SCOPE");
  public static final String PROPERTY_Q_LABEL_DESCRIPTION = resQRY_NLS_STR.getString("PROPERTY_Q_LABEL_DESCRIPTION");
  /**
   * The two values offered for the scope property labelled just above.
   */
  public static final String PROPERTY_Q_SCOPE_PUBLIC = resQRY_NLS_STR.getString("PROPERTY_Q_SCOPE_PUBLIC");
  public static final String PROPERTY_Q_SCOPE_PRIVATE = resQRY_NLS_STR.getString("PROPERTY_Q_SCOPE_PRIVATE");
  public static final String PROPERTY_Q_TAB_GENERAL = resQRY_NLS_STR.getString("PROPERTY_Q_TAB_GENERAL");
  public static final String PROPERTY_Q_TAB_DEFINITION = resQRY_NLS_STR.getString("PROPERTY_Q_TAB_DEFINITION");

  public static final String QUERY_DEFINITION_LABEL_TABLE = resQRY_NLS_STR.getString("QUERY_DEFINITION_LABEL_TABLE");
  public static final String QUERY_DEFINITION_LABEL_BLOCK = resQRY_NLS_STR.getString("QUERY_DEFINITION_LABEL_BLOCK");

  public static final String QUERY_DEFINITION_LABEL_COLUMNS = resQRY_NLS_STR.getString("QUERY_DEFINITION_LABEL_COLUMNS");
  public static final String QUERY_DEFINITION_COLUMN_NAME = resQRY_NLS_STR.getString("QUERY_DEFINITION_COLUMN_NAME");
  public static final String QUERY_DEFINITION_LABEL_VALUE_COL = resQRY_NLS_STR.getString("QUERY_DEFINITION_LABEL_VALUE_COL");
  public static final String QUERY_DEFINITION_LABEL_VALUE_TABLE = resQRY_NLS_STR.getString("QUERY_DEFINITION_LABEL_VALUE_TABLE");
  public static final String QUERY_DEFINITION_BORDER_COLUMNS_TITLE = resQRY_NLS_STR.getString("QUERY_DEFINITION_BORDER_COLUMNS_TITLE");

  public static final String QUERYGROUP_PROPERTY_DIALOG_TITLE = resQRY_NLS_STR.getString("QUERYGROUP_PROPERTY_DIALOG_TITLE");
  public static final String QUERY_PROPERTY_DIALOG_TITLE = resQRY_NLS_STR.getString("QUERY_PROPERTY_DIALOG_TITLE");

  // Accessibility
  public static final String ACC_PWH_QUERY_PROPERTIES_GENERAL_DEFINITION = resQRY_NLS_STR
      .getString("ACC_PWH_QUERY_PROPERTIES_GENERAL_DEFINITION");
  /**
   * Accessibility texts are looked up the same way as the visible labels, so they are translated
   * with them and fail on a missing key in the same way.
   */
  public static final String ACC_PWH_QUERY_PROPERTIES_GENERAL = resQRY_NLS_STR.getString("ACC_PWH_QUERY_PROPERTIES_GENERAL");
  public static final String ACC_PWH_QUERY_PROPERTIES_DEFINITION = resQRY_NLS_STR.getString("ACC_PWH_QUERY_PROPERTIES_DEFINITION");
  public static final String ACC_PWH_QUERY_PROPERTIES_QUERY_NAME = resQRY_NLS_STR.getString("ACC_PWH_QUERY_PROPERTIES_QUERY_NAME");
  public static final String ACC_PWH_QUERY_PROPERTIES_SCOPE = resQRY_NLS_STR.getString("ACC_PWH_QUERY_PROPERTIES_SCOPE");
  public static final String ACC_PWH_QUERY_PROPERTIES_DESCRIPTION = resQRY_NLS_STR.getString("ACC_PWH_QUERY_PROPERTIES_DESCRIPTION");
  public static final String ACC_PWH_QUERY_PROPERTIES_DEFINITION_ADD_COLUMN = resQRY_NLS_STR.getString("ACC_PWH_QUERY_PROPERTIES_DEFINITION_ADD_COLUMN");
  public static final String ACC_PWH_QUERY_PROPERTIES_DEFINITION_ADD_TABLE = resQRY_NLS_STR.getString("ACC_PWH_QUERY_PROPERTIES_DEFINITION_ADD_TABLE");
  public static final String ACC_PWH_QUERY_PROPERTIES_QUERY_EXPRESSION = resQRY_NLS_STR.getString("ACC_PWH_QUERY_PROPERTIES_QUERY_EXPRESSION");

  /** constructor.
   * 
   */
  private QRY_NLS_CONST() {
  }
}
