package com.ibm.db2pm.services.swing.menu;

import java.util.ResourceBundle;

/**
 * National language texts used by the XMLMenu history entries.
 */
public class NLS_MENU
{

	/**
	 * Text of the History menu item.
	 */
	public static String          HISTORYDESCRIPTION = null;

	/**
	 * Text of the Back menu item.
	 */
	public static String          BACKDESCRIPTION    = null;

	/**
	 * Text of the Forward menu item.
	 */
	public static String          FORWARDDESCRIPTION = null;

	/**
	 * Text of the History Settings menu item.
	 */
	public static String          SETTINGSDESCRIPTION;

	//~ Static fields/initializers ***********************************************

	private static ResourceBundle resNLSB1           = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	//~ Initializer blocks *******************************************************

	// Comment : Descriptions for the sub menu object history

	static
	{
		// This block runs once, when the class is first loaded. A missing key makes getString
		// throw, which fails class initialization, and then every later use of these texts fails
		// too.
		HISTORYDESCRIPTION = resNLSB1.getString("%History|Show_lockings_con");
		BACKDESCRIPTION = resNLSB1.getString("%Back|Show_previous_lockin");
		FORWARDDESCRIPTION = resNLSB1.getString("%Forward|Show_next_locking");
		SETTINGSDESCRIPTION = resNLSB1.getString("Hist%ory_Settings|Show_win");

	}

}
