package com.ibm.db2pm.services.swing.menu;

/**
 * This interface defines string constants, which are used when dealing with the
 * XMLMenu control.
 */
public interface CONST_MENU
{

	//~ Static fields ************************************************************

	// Name of the file for icon
	String ROLLOVERP_FILENAME = "toolbar-mousepressed.gif";

	// Blank Icon used in classes extending JMenu
	String BLANKICON = "blank-icon.gif";

	// Action command for the History submenu
	String HISTORYACTCDE = "view.history";

	// Action command for the previous history
	String BACKACTCDE = "view.back";

	// Action command for the next history
	String FORWARDACTCDE = "view.forward";

	// Action command for the Settings menu item
	String SETTINGSACTCDE = "view.settings";

}
