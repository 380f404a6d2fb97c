/*
 * Supplies English label and title texts for the query and query group screens. These cover
 * navigator folder names, table column headers, property dialog labels, tabs and titles, the copy
 * and rename dialogs, the query definition panel, a save prompt and ACC_ descriptive phrases. The
 * class has no locale suffix, so ResourceBundle.getBundle uses it as the base bundle and falls
 * back to it when a locale-specific variant lacks a key. Lookups go through getString(key) after
 * the table from getContents is loaded.
 */
package com.ibm.db2pm.pwh.qry.view;

import java.util.ListResourceBundle;

/**

  ResourceBundle mit den Beschriftungstexten.

*/
public class QRY_NLS_STR extends ListResourceBundle
{
	/**
	 * Held only as a private constant and left out of contents, so no label lookup can return it.
	 */
	private final static String COPYRIGHT = "(C) Copyright Acme Software 1985, 2002." + "\n";

	/**
	 * Many keys share the same text, such as the several Name, Author and Description entries, but
	 * stay separate so a translation can word each table column or dialog label differently. Keys
	 * with QG belong to query groups and keys with Q to single queries. The ACC_ keys at the end
	 * carry full descriptive phrases for parts of the query properties dialog rather than short
	 * labels. Every key must stay unique and every value non-null for the bundle's lookup map.
	 */
	static final Object[][] contents =
  {
    { "NAVIGATOR_TREE_FOLDER_QG_NAME",            "Query groups" },
    { "NAVIGATOR_TREE_FOLDER_Q_NAME",             "Queries" },

    { "TABLE_QG_FOLDER_NAME",                     "Name" },
    { "TABLE_QG_FOLDER_DESCRIPTION",              "Description" },
    { "TABLE_QG_FOLDER_CREATOR",                  "Author" },
    { "TABLE_QG_FOLDER_MODIFICATIONTS",           "Modified" },
    { "TABLE_QG_ENTITY_NAME",                     "Name" },

    { "TABLE_Q_FOLDER_NAME",                      "Name" },
    { "TABLE_Q_FOLDER_DESCRIPTION",               "Description" },
    { "TABLE_Q_FOLDER_PUBLIC",                    "Public" },
    { "TABLE_Q_FOLDER_CREATOR",                   "Author" },
    { "TABLE_Q_FOLDER_MODIFICATIONTS",            "Modified" },
    { "TABLE_Q_ENTITY_NAME",                      "Name" },

    { "PROPERTY_QG_LABEL_NAME",                   "Name" },
    { "PROPERTY_QG_LABEL_AUTHOR",                 "Author" },
    { "PROPERTY_QG_LABEL_CREATION",               "Creation date and time" },
    { "PROPERTY_QG_LABEL_MODIFICATION",           "Modification date and time" },
    { "PROPERTY_QG_LABEL_DESCRIPTION",            "Description" },
    { "QUERYGROUP_PROPERTY_DIALOG_TITLE",         "Query Group Properties" },

    { "COPY_QUERYGROUP_DIALOG_TITLE",             "Copy Query Group" },
    { "COPY_QUERYGROUP_LABEL_NAME",               "New query group name" },

    { "RENAME_QUERYGROUP_DIALOG_TITLE",           "Rename Query Group" },
    { "RENAME_QUERYGROUP_LABEL_NAME",             "New query group name" },

    { "PROPERTY_Q_LABEL_NAME",                    "Name" },
    { "PROPERTY_Q_LABEL_AUTHOR",                  "Author" },
    { "PROPERTY_Q_LABEL_CREATION",                "Creation date and time" },
    { "PROPERTY_Q_LABEL_MODIFICATION",            "Modification date and time" },
    { "PROPERTY_Q_LABEL_SCOPE",                   "Scope" },
    { "PROPERTY_Q_LABEL_DESCRIPTION",             "Description" },

    { "PROPERTY_Q_TAB_GENERAL",                   "General" },
    { "PROPERTY_Q_TAB_DEFINITION",                "Definition" },
    { "QUERY_PROPERTY_DIALOG_TITLE",              "Query Properties" },

    { "PROPERTY_Q_SCOPE_PUBLIC",                  "public" },
    { "PROPERTY_Q_SCOPE_PRIVATE",                 "private" },

    { "QUERY_DEFINITION_LABEL_TABLE",             "Table" },
    { "QUERY_DEFINITION_LABEL_BLOCK",             "Report block" },
    { "QUERY_DEFINITION_LABEL_COLUMNS",           "Columns" },
    { "QUERY_DEFINITION_COLUMN_NAME",             "Column Name" },
    { "QUERY_DEFINITION_LABEL_VALUE_COL",         "Add column" },
    { "QUERY_DEFINITION_LABEL_VALUE_TABLE",       "Add table" },
    { "QUERY_DEFINITION_BORDER_COLUMNS_TITLE",    "Query" },

    { "COPY_QUERY_DIALOG_TITLE",                  "Copy Query" },
    { "COPY_QUERY_LABEL_NAME",                    "New query name" },

    { "RENAME_QUERY_DIALOG_TITLE",                "Rename Query" },
    { "RENAME_QUERY_LABEL_NAME",                  "New query name" },

      { "SAVE_QUERY",                               "Do you want to save the query anyway?" },
      {"ACC_PWH_QUERY_PROPERTIES_DEFINITION", "Definition of the query"},
      {"ACC_PWH_QUERY_PROPERTIES_DEFINITION_ADD_COLUMN", "Add a column to the query"},
      {"ACC_PWH_QUERY_PROPERTIES_DEFINITION_ADD_TABLE", "Add a table to the query"},
      {"ACC_PWH_QUERY_PROPERTIES_DESCRIPTION", "Description of the query"},
      {"ACC_PWH_QUERY_PROPERTIES_GENERAL", "General properties of the query"},
      {"ACC_PWH_QUERY_PROPERTIES_QUERY_EXPRESSION", "Query expression"},
      {"ACC_PWH_QUERY_PROPERTIES_QUERY_NAME", "Name of the query"},
      {"ACC_PWH_QUERY_PROPERTIES_SCOPE", "Scope of the query"},
      {"ACC_PWH_QUERY_PROPERTIES_GENERAL_DEFINITION", "General properties and definition of the query"}
  };

	/**
	 * Hands back the shared static array itself, so getString(key) on this bundle resolves against
	 * exactly these pairs. It throws MissingResourceException for a key that is absent here and in
	 * any parent bundle.
	 */
	protected Object[][] getContents()
	{
		return contents;
	}
}
