/*
 * Supplies the base, fallback set of Performance Warehouse texts as key/value pairs that
 * PWH_NLS_CONST reads through ResourceBundle.getBundle. ListResourceBundle calls getContents and
 * builds its key lookup from the returned pairs, so entries can appear in any order and the
 * grouping comments only help reading. Each value is returned exactly as written, including the %
 * and | characters in menu texts; this class does not interpret them.
 */
package com.ibm.db2pm.pwh.view;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle so the texts live in compiled code rather than a properties file;
 * getBundle instantiates it by class name, which works because the class is public and has the
 * implicit public no-argument constructor.
 */
public class PWH_NLS_STR extends ListResourceBundle {
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	/**
	 *	get language supported string from list 
	 */	  
	static final Object[][] contents = {
		// Poperties navigator tree
		{"NAVIGATOR_TREE_ROOT_NAME","Performance Warehouse"},
		{"NAVIGATOR_TREE_FOLDER_PG_NAME","Process Groups"},
		{"NAVIGATOR_TREE_FOLDER_P_NAME","Processes"},	
		{"NAVIGATOR_TREE_FOLDER_S_NAME","Steps"},
		{"NAVIGATOR_TREE_FOLDER_PE_NAME","Process Executions"},

		// Poperties connect dialog
		{"CONNECT_LABEL_USER","DB2 user ID"},
		{"CONNECT_LABEL_PASSWORD","Password"},
		{"CONNECT_LABEL_DATABASE","Database alias"},
		{"CONNECT_LABEL_DRIVER","JDBC Driver"},
		{"BUTTON_LABEL_OK","OK"},
		{"BUTTON_LABEL_CANCEL","Cancel"},
		{"BUTTON_LABEL_HELP","Help"},
		{"BUTTON_LABEL_APPLY","Apply"},
		{"CONNECT_DIALOG_TITEL","Connect to Performance Warehouse"},
	    
		// Poperties menu 
		{"MENU_PWH","%Performance Warehouse"},
		{"MENU_PWH_CONNECT","Co%nnect|Connect to Performance Warehouse"},
		{"MENU_PWH_CONNECT_ACCESS","[c]N"},
	  	{"MENU_PWH_DISCONNECT","%Disconnect|Disconnect from Performance Warehouse"},
		{"MENU_PWH_EXIT","E%xit|Close the main window and all subwindows"},
		{"MENU_PWH_EXIT_ACCESS","[c]Q"},
		{"MENU_PWH_CLOSE","%Close"},
		{"MENU_PWH_CLOSE_ACCESS","[c]W"},
		{"MENU_PWH_EXIT_DB2PM","E%xit"},
		
		{"MENU_SELECTED","%Selected"},
		{"MENU_SELECTED_COPY","%Copy"},
		{"MENU_SELECTED_CREATE","Cre%ate"},
		{"MENU_SELECTED_DELETE","%Delete"},
		{"MENU_SELECTED_PROPERTY","P%roperties"},
		{"MENU_SELECTED_RENAME","Re%name"},
		{"MENU_SELECTED_CANCEL","%Cancel"},
		{"MENU_SELECTED_DETAIL","D%etails"},
		{"MENU_SELECTED_ROT_ANALYZE","%Analyze"},
		{"MENU_SELECTED_EXECUTE","E%xecute"},
		{"MENU_SELECTED_QRY_EXECUTE","E%xecute"},
		
		
		{"MENU_EDIT","%Edit"},
		{"MENU_EDIT_COPY","%Copy|Copy selected object"},
		
		
		{"MENU_VIEW","%View"},
		{"MENU_VIEW_FILTER","%Filter...|Filter contents of information table"},
		{"MENU_VIEW_SORT","Sort...|Sort contents of information table"},
		{"MENU_VIEW_REFRESH","%Refresh|Refresh contents of information table"},
		{"MENU_VIEW_REFRESH_ACCESS","[]F5"},
		{"MENU_VIEW_CUST_COL","Customize columns...|Customize Columns of information table"},
		
		{"MENU_HELP","%Help"},
		{"MENU_HELP_INDEX","Help %Index|Display Help Index"},
		{"MENU_HELP_INDEX_ACESS",""},
		{"MENU_HELP_GENERAL","%General Help|Display General Help for this window"},
		{"MENU_HELP_HELP","%Using Help|Display About Help"},
		{"MENU_HELP_PRODUCT","%Product Information|Display Product Information"},


		// Poperties tool bar 
		{"TOOLBAR_CONNECT","Connect"},
		{"TOOLBAR_CONNECT_TIP","Connect to performance warehouse"},
		{"TOOLBAR_REFRESH","Refresh"},
		{"TOOLBAR_REFRESH_TIP","Refresh content of information table"},
		{"TOOLBAR_HELP","Help"},
		{"TOOLBAR_HELP_TIP","Display General Help for this window"},


		// Properties information table
		{"TABLE_PWH_ENTITY_NAME","Name"},
		{"NAVIGATOR_TREE_OBJECT_PG_RO_NAME","Public"},

		// Main window title
		{"MAIN_WINDOW_TITLE","Performance Warehouse"},
		
		// Performance warehouse version information table
		{"TABLE_PWH_VERSION_KEY","Component"},
		{"TABLE_PWH_VERSION_VALUE","Information"},
		
		{"PWH_PROPERTY_DIALOG_TITLE","Performance Warehouse Properties"},

		{"MENU_TOOLS","%Tools"},
		{"MENU_TOOLS_TRACES","%Traces"},
		{"MENU_TOOLS_TRACES_CONFIGURATION","Trace Co%nfigurations|Opens the Trace Configuration window."},
		{"MENU_TOOLS_TRACES_ACTIVATION","Trace %Activation|Opens Trace Activation window for the current subsystem"},
		{"MENU_TOOLS_EXCEPTIONS","E%xceptions"},
		{"MENU_TOOLS_EXCEPTION_ACTIVATION","Process %Activation | Process Activation."},
		{"MENU_TOOLS_EXCEPTION_PROCESSING","%Exception Processing | Displays the Exception Processing window."},
		{"MENU_TOOLS_BUFFERPOOL_ANALYZER","%Buffer Pool Analysis | Opens Buffer Pool Analysis window."},
		{"MENU_TOOLS_SYSTEM_OVERVIEW","System %Overview|Gives the focus to the System Overview window"}

	};	 
	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle requires every pair
	 * to hold a non-null String key and a non-null value, otherwise building the lookup throws
	 * NullPointerException. Every key read by PWH_NLS_CONST must appear here, since this class is
	 * the last parent consulted when a locale-specific variant does not define the key.
	 */
	protected Object[][] getContents() {
		return contents;
	}
} // end PWH_NLS_STR
