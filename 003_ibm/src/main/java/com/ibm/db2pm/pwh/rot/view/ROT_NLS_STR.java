/*
 * Supplies the English user-interface labels for the rule-of-thumb views: navigator tree folder
 * titles, table column headings, property dialog labels and tabs, and the titles and prompts of
 * the rename and copy dialogs. Keys are fixed literal strings, and the values are plain text with
 * no message-format placeholders, so callers can show them as returned. As in any
 * ListResourceBundle, the table is read through getContents when a key is first requested, and
 * lookups are then served from the cached map.
 */
package com.ibm.db2pm.pwh.rot.view;

import java.util.ListResourceBundle;

/**
 * Base bundle for these labels. If a key is absent here and in any locale-specific bundle,
 * getString throws MissingResourceException, so a renamed key must be changed both here and at
 * every lookup that uses it.
 */
public class ROT_NLS_STR extends ListResourceBundle {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";


	/**
	 * Several keys share a value; every NAME column and label, for example, maps to "Name". Each
	 * stays a separate row, so one label can change without the others. A lookup by key such as
	 * getString("TABLE_RC_FOLDER_PUBLIC") returns "Public". A repeated key would not raise an
	 * error: the later row would silently replace the earlier one in the lookup map.
	 */
	static final Object[][] contents = new Object[][] {
		//Navigator Tree Node Titles
		{"NAVIGATOR_TREE_FOLDER_RG_NAME",		"Rule-of-Thumb Groups"},
		{"NAVIGATOR_TREE_FOLDER_RC_NAME",		"Rule-of-Thumb Clusters"},
		{"NAVIGATOR_TREE_FOLDER_RR_NAME",		"Rules of Thumb"},
		
		//Navigator Tree Table Columns
		{"TABLE_RG_FOLDER_NAME",				"Name"},
		{"TABLE_RG_FOLDER_DESCRIPTION",				"Description"},
		{"TABLE_RG_FOLDER_CREATOR",		"Author"},
		{"TABLE_RG_FOLDER_MODIFICATIONTS",		"Modified"},
		{"TABLE_RG_ENTITY_NAME",				"Name"},
		
		{"TABLE_RC_FOLDER_NAME",				"Name"},
		{"TABLE_RC_FOLDER_DESCRIPTION",				"Description"},
		{"TABLE_RC_FOLDER_PUBLIC",						"Public"},
		{"TABLE_RC_FOLDER_CREATOR",		"Author"},
		{"TABLE_RC_FOLDER_MODIFICATIONTS",		"Modified"},
		{"TABLE_RC_ENTITY_NAME",				"Name"},
		
		{"TABLE_RR_FOLDER_NAME",				"Name"},
		{"TABLE_RR_FOLDER_DESCRIPTION",				"Description"},
		{"TABLE_RR_FOLDER_CREATOR",		"Author"},
		{"TABLE_RR_FOLDER_MODIFICATIONTS",		"Modified"},
		{"TABLE_RR_FOLDER_TYPE",		"Type"},
		
		//Rule-of-Thumb Group Properties
		{"PROPERTY_RG_LABEL_NAME",				"Name"},
		{"PROPERTY_RG_LABEL_AUTHOR",			"Author"},
		{"PROPERTY_RG_LABEL_CREATION",			"Creation date and time"},
		{"PROPERTY_RG_LABEL_MODIFICATION",		"Modification date and time"},
		{"PROPERTY_RG_LABEL_DESCRIPTION",		"Description"},
		
		//Rule-of-Thumb Cluster Properties
		{"PROPERTY_RC_LABEL_NAME",				"Name"},
		{"PROPERTY_RC_LABEL_AUTHOR",			"Author"},
		{"PROPERTY_RC_LABEL_CREATION",			"Creation date and time"},
		{"PROPERTY_RC_LABEL_MODIFICATION",		"Modification date and time"},
		{"PROPERTY_RC_LABEL_DESCRIPTION",		"Description"},
		{"PROPERTY_RC_LABEL_SCOPE",				"Scope"},
		{"PROPERTY_RC_SCOPE_PUBLIC",			"public"},
		{"PROPERTY_RC_SCOPE_PRIVATE",			"private"},
		
		//Rule of Thumb Properties
		{"PROPERTY_RR_LABEL_NAME",				"Name"},
		{"PROPERTY_RR_LABEL_AUTHOR",			"Author"},
		{"PROPERTY_RR_LABEL_CREATION",			"Creation date and time"},
		{"PROPERTY_RR_LABEL_MODIFICATION",		"Modification date and time"},
		{"PROPERTY_RR_LABEL_DESCRIPTION",		"Description"},
		{"PROPERTY_RR_TAB_GENERAL",				"General"},
		{"PROPERTY_RR_TAB_DEFINITION",			"Definition"},
		
		{"ROT_DEFINITION_LABEL_TABLE",			"Table"},
		{"ROT_DEFINITION_LABEL_BLOCK",			"Report block"},
		{"ROT_DEFINITION_LABEL_COLUMNS",		"Columns"},
		{"ROT_DEFINITION_COLUMN_NAME",			"Column Name"},
		{"ROT_DEFINITION_FIELD_NAME",			"Field Name"},
		{"ROT_DEFINITION_DESCRIPTION",			"Description"},
		{"ROT_DEFINITION_MB_ALL_COLUMNS",		"All columns of selected table"},
		{"ROT_DEFINITION_LABEL_VALUE_EXPR",		"VALUE expression"},
		{"ROT_DEFINITION_LABEL_ADDTL_COLUMNS",	"Additional columns"},
		{"ROT_DEFINITION_BORDER_COLUMNS_TITLE",	"VALUE and additional columns"},
		{"ROT_DEFINITION_LABEL_OPERATOR",		"VALUE"},
		{"ROT_DEFINITION_LABEL_WARNING_CONST",	"WARNING threshold"},
		{"ROT_DEFINITION_LABEL_WARNING_RECOMM",	"Recommendation"},
		{"ROT_DEFINITION_LABEL_PROBLEM_CONST",	"PROBLEM threshold"},
		{"ROT_DEFINITION_LABEL_PROBLEM_RECOMM",	"Recommendation"},
		{"ROT_DEFINITION_BORDER_THRESHOLDS_TITLE","WARNING and PROBLEM thresholds"},
		
		
		{"ROTGROUP_PROPERTY_DIALOG_TITLE",			"Rule-of-Thumb Group Properties"},
		{"ROTCLUSTER_PROPERTY_DIALOG_TITLE",		"Rule-of-Thumb Cluster Properties"},
		{"ROT_PROPERTY_DIALOG_TITLE",				"Rule-of-Thumb Properties"},
		
		//Rename & Copy Rule-of-Thumb Group Dialog
		{"RENAME_ROTGROUP_DIALOG_TITLE",			"Rename Rule-of-Thumb Group"},
		{"RENAME_ROTGROUP_LABEL_NAME",				"New rule-of-thumb group name"},
		{"COPY_ROTGROUP_DIALOG_TITLE",			    	"Copy Rule-of-Thumb Group"},
		{"COPY_ROTGROUP_LABEL_NAME",				"New rule-of-thumb group name"},
		
		//Rename & Copy Rule-of-Thumb Cluster Dialog
		{"RENAME_ROTCLUSTER_DIALOG_TITLE",			"Rename Rule-of-Thumb Cluster"},
		{"RENAME_ROTCLUSTER_LABEL_NAME",			"New rule-of-thumb cluster name"},
		{"COPY_ROTCLUSTER_DIALOG_TITLE",			"Copy Rule-of-Thumb Cluster"},
		{"COPY_ROTCLUSTER_LABEL_RG_NAME",			"Rule-of-thumb group"},
		{"COPY_ROTCLUSTER_LABEL_RC_NAME",			"New rule-of-thumb cluster name"},
		
		//Rename & Copy Rule of Thumb Dialog
		{"RENAME_ROT_DIALOG_TITLE",					"Rename Rule of Thumb"},
		{"RENAME_ROT_LABEL_NAME",					"New rule-of-thumb name"},
		{"COPY_ROT_DIALOG_TITLE",					"Copy Rule-of-Thumb"},
		{"COPY_ROT_LABEL_PROMPT",					"Specify cluster and group to which you want to copy the rule of thumb."},
		{"COPY_ROT_LABEL_RG_NAME",					"Rule-of-thumb group"},
		{"COPY_ROT_LABEL_RC_NAME",					"Rule-of-thumb cluster"},
		{"COPY_ROT_LABEL_RR_NAME",					"New rule-of-thumb name"},
		
		//Rule-of-Thumb Cluster Properties
		{"PROPERTY_RC_TAB_GENERAL",					"General"},
		{"PROPERTY_RC_TAB_DEFINITION",				"Definition"},
		{"RC_DEFINITION_LABEL_FILTER_EXPR",			"Filter expression"},
		{"RC_DEFINITION_LABEL_ADDTL_COLUMNS",		"Additional columns"},
		{"RC_DEFINITION_BORDER_COLUMNS_TITLE",	"Filter expression and additional result matrix columns"},
		{"PROPERTY_RR_LABEL_TYPE", "Type"}};
		

	/**
	 * ListResourceBundle calls this once per bundle instance to fill its lookup map; a null key or
	 * value in any row would make that first lookup throw NullPointerException.
	 */
	protected Object[][] getContents() {
		// Returns the shared static array itself rather than a copy, so every instance reads the
		// same rows.
		return contents;
	}
}
