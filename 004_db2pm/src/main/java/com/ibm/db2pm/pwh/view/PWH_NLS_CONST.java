/*
 * Loads the PWH_NLS_STR resource bundle once, when the class is first initialized, and copies each
 * display text the Performance Warehouse view needs into a public static final String, so callers
 * read a field instead of doing a key lookup. The static block must stay above the field
 * initializers: Java runs static initializers in textual order, so moving it below them would
 * leave resPWH_NLS_STR null and every getString call would throw NullPointerException. The texts
 * are resolved only once, so a later change of the default locale does not change them for the
 * life of the class.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.pwh.control.Dispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Holds only constants; it is final and its constructor is private, so it is never instantiated or
 * extended.
 */
public final class PWH_NLS_CONST {
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	
	/**
	 *	get reference with deliver language string from ressource file 
	 */	  
	private static ResourceBundle resPWH_NLS_STR;
	static {
		// getBundle resolves the base name against the JVM default locale, trying locale-suffixed
		// variants of this name before falling back to the PWH_NLS_STR class itself; if none is
		// found it throws MissingResourceException, which during class initialization surfaces as
		// ExceptionInInitializerError and leaves this class unusable.
		resPWH_NLS_STR = ResourceBundle.getBundle("com.ibm.db2pm.pwh.view.PWH_NLS_STR");
		// Logs through Dispatcher the concrete bundle class that was picked, together with the
		// default locale's language and country, so a wrong or missing translation can be traced
		// to the locale that selected it.
		Dispatcher.sendToLog(1,"PWH_NLS_STR   = "+resPWH_NLS_STR.getClass());
		Dispatcher.sendToLog(1,"PWH_NLS_STR.Locale.lang    = "+Locale.getDefault().getLanguage());
		Dispatcher.sendToLog(1,"PWH_NLS_STR.Locale.country = "+Locale.getDefault().getCountry());
	}
	

    // Main window tile
	public static final String MAIN_WINDOW_TITLE = resPWH_NLS_STR.getString("MAIN_WINDOW_TITLE");
	//  navigator tree 
	public static final String NAVIGATOR_TREE_ROOT_NAME = resPWH_NLS_STR.getString("NAVIGATOR_TREE_ROOT_NAME");
	/**
	 * Each key must match a bundle entry exactly; a missing key makes getString throw
	 * MissingResourceException during class initialization, so one absent key fails every constant
	 * in this class, not just its own.
	 */
	public static final String NAVIGATOR_TREE_FOLDER_PG_NAME = resPWH_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_PG_NAME");
	public static final String NAVIGATOR_TREE_FOLDER_P_NAME = resPWH_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_P_NAME");
	public static final String NAVIGATOR_TREE_FOLDER_S_NAME = resPWH_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_S_NAME");
	public static final String NAVIGATOR_TREE_FOLDER_PE_NAME = resPWH_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_PE_NAME");
	/**
	 * The bundle lists this key under its information table section; position in the contents
	 * array does not matter because lookup is by key.
	 */
	public static final String NAVIGATOR_TREE_OBJECT_PG_RO_NAME = resPWH_NLS_STR.getString("NAVIGATOR_TREE_OBJECT_PG_RO_NAME");

	// connect dialog 
	public static final String CONNECT_LABEL_USER = resPWH_NLS_STR.getString("CONNECT_LABEL_USER");
	public static final String CONNECT_LABEL_PASSWORD = resPWH_NLS_STR.getString("CONNECT_LABEL_PASSWORD");
	public static final String CONNECT_LABEL_DATABASE = resPWH_NLS_STR.getString("CONNECT_LABEL_DATABASE");
	public static final String CONNECT_LABEL_DRIVER = resPWH_NLS_STR.getString("CONNECT_LABEL_DRIVER");
	public static final String BUTTON_LABEL_OK = resPWH_NLS_STR.getString("BUTTON_LABEL_OK");
	public static final String BUTTON_LABEL_CANCEL = resPWH_NLS_STR.getString("BUTTON_LABEL_CANCEL");
	public static final String BUTTON_LABEL_HELP = resPWH_NLS_STR.getString("BUTTON_LABEL_HELP");
	public static final String BUTTON_LABEL_APPLY = resPWH_NLS_STR.getString("BUTTON_LABEL_APPLY");
	/**
	 * The key keeps the spelling TITEL; renaming it here needs the same change in every bundle, or
	 * initialization fails.
	 */
	public static final String CONNECT_DIALOG_TITEL = resPWH_NLS_STR.getString("CONNECT_DIALOG_TITEL");

	// menu bar 
	public static final String MENU_PWH = resPWH_NLS_STR.getString("MENU_PWH");
	public static final String MENU_PWH_CONNECT = resPWH_NLS_STR.getString("MENU_PWH_CONNECT");
	/**
	 * The _ACCESS keys are separate entries from the menu text they go with, so each key of a pair
	 * must be present in the bundle on its own.
	 */
	public static final String MENU_PWH_CONNECT_ACCESS = resPWH_NLS_STR.getString("MENU_PWH_CONNECT_ACCESS");
	public static final String MENU_PWH_DISCONNECT= resPWH_NLS_STR.getString("MENU_PWH_DISCONNECT");
	public static final String MENU_PWH_EXIT = resPWH_NLS_STR.getString("MENU_PWH_EXIT");
	public static final String MENU_PWH_EXIT_ACCESS = resPWH_NLS_STR.getString("MENU_PWH_EXIT_ACCESS");
	public static final String MENU_PWH_CLOSE = resPWH_NLS_STR.getString("MENU_PWH_CLOSE");
	public static final String MENU_PWH_CLOSE_ACCESS = resPWH_NLS_STR.getString("MENU_PWH_CLOSE_ACCESS");
	public static final String MENU_PWH_EXIT_DB2PM = resPWH_NLS_STR.getString("MENU_PWH_EXIT_DB2PM");
	public static final String MENU_SELECTED = resPWH_NLS_STR.getString("MENU_SELECTED");
	public static final String MENU_SELECTED_COPY = resPWH_NLS_STR.getString("MENU_SELECTED_COPY");
	public static final String MENU_SELECTED_CREATE = resPWH_NLS_STR.getString("MENU_SELECTED_CREATE");
	public static final String MENU_SELECTED_DELETE = resPWH_NLS_STR.getString("MENU_SELECTED_DELETE");
	public static final String MENU_SELECTED_PROPERTY = resPWH_NLS_STR.getString("MENU_SELECTED_PROPERTY");
	public static final String MENU_SELECTED_RENAME = resPWH_NLS_STR.getString("MENU_SELECTED_RENAME");
	public static final String MENU_SELECTED_CANCEL = resPWH_NLS_STR.getString("MENU_SELECTED_CANCEL");
	public static final String MENU_SELECTED_DETAIL = resPWH_NLS_STR.getString("MENU_SELECTED_DETAIL");
	public static final String MENU_SELECTED_ROT_ANALYZE = resPWH_NLS_STR.getString("MENU_SELECTED_ROT_ANALYZE");
	public static final String MENU_SELECTED_EXECUTE = resPWH_NLS_STR.getString("MENU_SELECTED_EXECUTE");
	/**
	 * MENU_SELECTED_QRY_EXECUTE is a distinct key even though the base bundle gives it the same
	 * text as MENU_SELECTED_EXECUTE, so a translation can word the two differently.
	 */
	public static final String MENU_SELECTED_QRY_EXECUTE = resPWH_NLS_STR.getString("MENU_SELECTED_QRY_EXECUTE"); 
	public static final String MENU_EDIT = resPWH_NLS_STR.getString("MENU_EDIT");
	public static final String MENU_EDIT_COPY = resPWH_NLS_STR.getString("MENU_EDIT_COPY");
	
	public static final String MENU_TOOLS = resPWH_NLS_STR.getString("MENU_TOOLS");
	public static final String MENU_TOOLS_TRACES = resPWH_NLS_STR.getString("MENU_TOOLS_TRACES");
	public static final String MENU_TOOLS_TRACES_CONFIGURATION = resPWH_NLS_STR.getString("MENU_TOOLS_TRACES_CONFIGURATION");
	public static final String MENU_TOOLS_TRACES_ACTIVATION = resPWH_NLS_STR.getString("MENU_TOOLS_TRACES_ACTIVATION");
	public static final String MENU_TOOLS_EXCEPTIONS = resPWH_NLS_STR.getString("MENU_TOOLS_EXCEPTIONS");
	public static final String MENU_TOOLS_EXCEPTION_ACTIVATION =resPWH_NLS_STR.getString("MENU_TOOLS_EXCEPTION_ACTIVATION");
	public static final String MENU_TOOLS_EXCEPTION_PROCESSING =resPWH_NLS_STR.getString("MENU_TOOLS_EXCEPTION_PROCESSING");
	public static final String MENU_TOOLS_BUFFERPOOL_ANALYZER = resPWH_NLS_STR.getString("MENU_TOOLS_BUFFERPOOL_ANALYZER");
	public static final String MENU_TOOLS_SYSTEM_OVERVIEW = resPWH_NLS_STR.getString("MENU_TOOLS_SYSTEM_OVERVIEW");
	public static final String MENU_VIEW = resPWH_NLS_STR.getString("MENU_VIEW");
	public static final String MENU_VIEW_FILTER = resPWH_NLS_STR.getString("MENU_VIEW_FILTER");
	public static final String MENU_VIEW_SORT = resPWH_NLS_STR.getString("MENU_VIEW_SORT");
	public static final String MENU_VIEW_REFRESH = resPWH_NLS_STR.getString("MENU_VIEW_REFRESH");
	public static final String MENU_VIEW_REFRESH_ACCESS = resPWH_NLS_STR.getString("MENU_VIEW_REFRESH_ACCESS");
	public static final String MENU_VIEW_CUST_COL = resPWH_NLS_STR.getString("MENU_VIEW_CUST_COL");	
	public static final String MENU_HELP = resPWH_NLS_STR.getString("MENU_HELP");
	public static final String MENU_HELP_INDEX = resPWH_NLS_STR.getString("MENU_HELP_INDEX");
	/**
	 * The key is spelled ACESS both here and in the bundle; the two spellings must stay in step.
	 */
	public static final String MENU_HELP_INDEX_ACESS = resPWH_NLS_STR.getString("MENU_HELP_INDEX_ACESS");
	public static final String MENU_HELP_GENERAL = resPWH_NLS_STR.getString("MENU_HELP_GENERAL");
	public static final String MENU_HELP_HELP = resPWH_NLS_STR.getString("MENU_HELP_HELP");
	public static final String MENU_HELP_PRODUCT = resPWH_NLS_STR.getString("MENU_HELP_PRODUCT");
	
	// tool bar
	public static final String TOOLBAR_CONNECT = resPWH_NLS_STR.getString("TOOLBAR_CONNECT");
	public static final String TOOLBAR_CONNECT_TIP= resPWH_NLS_STR.getString("TOOLBAR_CONNECT_TIP");
	public static final String TOOLBAR_REFRESH= resPWH_NLS_STR.getString("TOOLBAR_REFRESH");
	public static final String TOOLBAR_REFRESH_TIP= resPWH_NLS_STR.getString("TOOLBAR_REFRESH_TIP");
	public static final String TOOLBAR_HELP= resPWH_NLS_STR.getString("TOOLBAR_HELP");
	public static final String TOOLBAR_HELP_TIP = resPWH_NLS_STR.getString("TOOLBAR_HELP_TIP");


	// information table
	public static final String TABLE_PWH_ENTITY_NAME = resPWH_NLS_STR.getString("TABLE_PWH_ENTITY_NAME");
	public static final String PWH_PROPERTY_DIALOG_TITLE= resPWH_NLS_STR.getString("PWH_PROPERTY_DIALOG_TITLE");
	/**
	 * Column headings for the version information table; like every constant here, they are
	 * resolved once when the class is loaded.
	 */
	public static final String TABLE_PWH_VERSION_KEY = resPWH_NLS_STR.getString("TABLE_PWH_VERSION_KEY");
	public static final String TABLE_PWH_VERSION_VALUE = resPWH_NLS_STR.getString("TABLE_PWH_VERSION_VALUE");
	
	// private constructor to prevent subclassing or instantiation
	private PWH_NLS_CONST() {}
}
