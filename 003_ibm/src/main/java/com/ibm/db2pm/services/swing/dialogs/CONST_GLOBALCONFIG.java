/*
 * Holds the fixed values shared by the global configuration dialog: panel index numbers, action
 * command strings, help topic IDs, icon file names, argument keys and the localized texts for
 * titles, tabs, buttons and labels. The localized texts are read once from the NLSB1 resource
 * bundle while the class is initialized, so they follow the default locale at that moment and do
 * not change if the locale changes later. If the bundle or any one key is missing, the class
 * cannot load at all.
 */
package com.ibm.db2pm.services.swing.dialogs;

import java.util.ResourceBundle;

public final class CONST_GLOBALCONFIG {
	
	/**
	 * Static fields are initialized in textual order, so this bundle must stay above every field
	 * that calls getString; moved below them, those calls would see null and class loading would
	 * fail.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

	/**
	 * The three panel indices are distinct consecutive ints starting at 0, so a new panel must
	 * take a value not yet used.
	 */
	public static final int PREFERENCES_PANEL = 0;
	public static final int DIAGNOSTICS_PANEL = 1;
	public static final int ACCESSIBILITY_PANEL = 2;

	/**
	 * Action commands are fixed literals rather than bundle texts, so comparing a command against
	 * them gives the same result in every locale; the visible button labels are the separate
	 * localized fields further down.
	 */
	public static final String OK_ACTCDE = "OK"; //$NON-NLS-1$
	public static final String CANCEL_ACTCDE = "Cancel"; //$NON-NLS-1$
	public static final String APPLY_ACTCDE = "Apply"; //$NON-NLS-1$
	public static final String HELP_ACTCDE = "Help"; //$NON-NLS-1$
	public static final String BROWSE_ACTCDE = "Browse"; //$NON-NLS-1$
	public static final String ADVANCED_ACTCDE = "Advanced"; //$NON-NLS-1$
	
	/**
	 * These commands differ from OK_ACTCDE, CANCEL_ACTCDE and HELP_ACTCDE, so one handler can tell
	 * these buttons apart from the main dialog's buttons by their command strings.
	 */
	public static final String ADV_OK_ACTCDE = "ADV_OK"; //$NON-NLS-1$
	public static final String ADV_CANCEL_ACTCDE = "ADV_Cancel"; //$NON-NLS-1$
	public static final String ADV_HELP_ACTCDE = "ADV_HELP"; //$NON-NLS-1$
	
	public static final String ACB_HC_CANCEL_ACTCDE = "ACB_HighContrast"; //$NON-NLS-1$
	
	/**
	 * Each getString call throws MissingResourceException for a key the bundle lacks; during
	 * static initialization that failure stops the whole class from loading, so every key used
	 * here must exist in every shipped bundle.
	 */
	public static final String GLOBAL_CONFIG_DLG = resNLSB1.getString("SWING_DIALOGS_GLOBAL_CONFIG_DLG"); //$NON-NLS-1$
	public static final String PREFERENCES_TAB = resNLSB1.getString("SWING_DIALOGS_PREFERENCES_TAB"); //$NON-NLS-1$
	public static final String DIAGNOSTICS_TAB = resNLSB1.getString("SWING_DIALOGS_DIAGNOSTICS_TAB"); //$NON-NLS-1$
	public static final String ACCESSIBILITY_TAB = resNLSB1.getString("SWING_DIALOGS_ACCESSIBILITY_TAB"); //$NON-NLS-1$
	public static final String OK_BUTTON = resNLSB1.getString("SWING_DIALOGS_OK_BUTTON"); //$NON-NLS-1$
	public static final String CANCEL_BUTTON = resNLSB1.getString("SWING_DIALOGS_CANCEL_BUTTON"); //$NON-NLS-1$
	public static final String APPLY_BUTTON = resNLSB1.getString("SWING_DIALOGS_APPLY_BUTTON"); //$NON-NLS-1$
	public static final String HELP_BUTTON = resNLSB1.getString("SWING_DIALOGS_HELP_BUTTON"); //$NON-NLS-1$
	public static final String BROWSER_LOCATION_HEADING = resNLSB1.getString("SWING_DIALOGS_BROWSER_LOCATION_HEADING"); //$NON-NLS-1$
	public static final String BROWSER_LOCATION = resNLSB1.getString("SWING_DIALOGS_BROWSER_LOCATION"); //$NON-NLS-1$
	public static final String STORE_PASSWORD_HEADING = resNLSB1.getString("SWING_DIALOGS_STORE_PASSWORD_HEADING"); //$NON-NLS-1$
	public static final String STORE_PASSWORD = resNLSB1.getString("SWING_DIALOGS_STORE_PASSWORD"); //$NON-NLS-1$
	public static final String PORT_NUMBER_HEADING = resNLSB1.getString("SWING_DIALOGS_PORT_NUMBER_HEADING"); //$NON-NLS-1$
	public static final String PORT_NUMBER = resNLSB1.getString("SWING_DIALOGS_PORT_NUMBER"); //$NON-NLS-1$
	public static final String BROWSE_BUTTON = resNLSB1.getString("SWING_DIALOGS_BROWSE_BUTTON"); //$NON-NLS-1$
	public static final String ADVANCED_BUTTON = resNLSB1.getString("SWING_DIALOGS_ADVANCED_BUTTON"); //$NON-NLS-1$
	public static final String DIAGNOSTICS_HEADING = resNLSB1.getString("SWING_DIALOGS_DIAGNOSTICS_HEADING"); //$NON-NLS-1$
	public static final String SEND_DIAGNOSTICS = resNLSB1.getString("SWING_DIALOGS_SEND_DIAGNOSTICS"); //$NON-NLS-1$
	public static final String SMTP_SERVER = resNLSB1.getString("SWING_DIALOGS_SMTP_SERVER"); //$NON-NLS-1$
	public static final String EMAIL_ADDRESS = resNLSB1.getString("SWING_DIALOGS_EMAIL_ADDRESS"); //$NON-NLS-1$
	public static final String AUTH_SERVER = resNLSB1.getString("SWING_DIALOGS_AUTH_SERVER"); //$NON-NLS-1$
	public static final String POP3_SERVER = resNLSB1.getString("SWING_DIALOGS_POP3_SERVER"); //$NON-NLS-1$
	public static final String POP3_ACCOUNT = resNLSB1.getString("SWING_DIALOGS_POP3_ACCOUNT"); //$NON-NLS-1$
	public static final String POP3_PASSWORD = resNLSB1.getString("SWING_DIALOGS_POP3_PASSWORD"); //$NON-NLS-1$

	public static final String ACB_HEADING_1 = resNLSB1.getString("SWING_DIALOGS_ACB_HEADING_1"); //$NON-NLS-1$
	public static final String ACB_HEADING_2 = resNLSB1.getString("SWING_DIALOGS_ACB_HEADING_2"); //$NON-NLS-1$
	/**
	 * ACB_HEADING_1_2 and ACB_HEADING read the same key, SWING_DIALOGS_ACB_HEADING, so they always
	 * hold equal text.
	 */
	public static final String ACB_HEADING_1_2 = resNLSB1.getString("SWING_DIALOGS_ACB_HEADING"); //$NON-NLS-1$
	public static final String ACB_CB_LABEL = resNLSB1.getString("SWING_DIALOGS_ACB_CB_LABEL"); //$NON-NLS-1$
	public static final String ACB_HEADING = resNLSB1.getString("SWING_DIALOGS_ACB_HEADING"); //$NON-NLS-1$
	public static final String ACB_NOTE = resNLSB1.getString("SWING_DIALOGS_ACB_NOTE"); //$NON-NLS-1$
	
	/**
	 * The seven high-contrast texts, from ACB_HC_BLACK to ACB_HC_NONE, are display labels only;
	 * ACB_HC_CANCEL_ACTCDE is the fixed command string kept separate from them.
	 */
	public static final String ACB_HC_BLACK = resNLSB1.getString("SWING_DIALOGS_ACB_HC_BLACK"); //$NON-NLS-1$
	public static final String ACB_HC_BLACK_LARGE = resNLSB1.getString("SWING_DIALOGS_ACB_HC_BLACK_LARGE"); //$NON-NLS-1$
	public static final String ACB_HC_WHITE = resNLSB1.getString("SWING_DIALOGS_ACB_HC_WHITE"); //$NON-NLS-1$
	public static final String ACB_HC_WHITE_LARGE = resNLSB1.getString("SWING_DIALOGS_ACB_HC_WHITE_LARGE"); //$NON-NLS-1$
	public static final String ACB_HC_YELLOW = resNLSB1.getString("SWING_DIALOGS_ACB_HC_YELLOW"); //$NON-NLS-1$
	public static final String ACB_HC_YELLOW_LARGE = resNLSB1.getString("SWING_DIALOGS_ACB_HC_YELLOW_LARGE"); //$NON-NLS-1$
	public static final String ACB_HC_NONE = resNLSB1.getString("SWING_DIALOGS_ACB_HC_NONE"); //$NON-NLS-1$

	public static final int ACB_MESSAGE_BOX = 1006;
	
	public static final String FILE_CHOOSER_HEADER = resNLSB1.getString("SWING_DIALOGS_FILE_CHOOSER_HEADER"); //$NON-NLS-1$

	/**
	 * Help IDs are plain literals, not localized, so they name the same topic in every language.
	 */
	public static final String CONFIGDLG_HELPID = "globalconf"; //$NON-NLS-1$
	public static final String ADVANCEDDLG_HELPID = "portnumber"; //$NON-NLS-1$

	// icon file names
	public static final String ICO_GLOBAL_CONFIG = "config-db2.gif"; //$NON-NLS-1$
	public static final String ICO_ADV_CONFIG = "select.gif"; //$NON-NLS-1$

	// passed args keys
	public static final String CONFIG_DIALOG_KEY = "CONFIG_DIALOG"; //$NON-NLS-1$
	public static final String WARNINGKEYS_KEY = "WARNINGKEYS"; //$NON-NLS-1$
	
	// reactivate messages
	public static final String REACTMSG_ACTCDE = "ReactMsg_ActCde"; //$NON-NLS-1$
	public static final String REACTMSG_ALL_OTHER_ACTCDE = "ReactMsg_AllOther_ActCde"; //$NON-NLS-1$
	
	public static final String REACTIVATE_MSG = resNLSB1.getString("SWING_DIALOGS_REACTIVATE_MESSAGES"); //$NON-NLS-1$
	public static final String HEADER_REACTIVATE = resNLSB1.getString("SWING_DIALOGS_HEADER_REACTIVATE"); //$NON-NLS-1$
	public static final String HEADER_REACTIVATE2 = resNLSB1.getString("SWING_DIALOGS_HEADER_REACTIVATE2"); //$NON-NLS-1$
	/**
	 * REACTMSG_DGOK3638 and REACTMSG_DGOK3638_2 come from two separate keys, so each text can be
	 * translated on its own.
	 */
	public static final String REACTMSG_DGOK3638 = resNLSB1.getString("SWING_DIALOGS_REACTMSG_DGOK3638"); //$NON-NLS-1$
	public static final String REACTMSG_DGOK3638_2 = resNLSB1.getString("SWING_DIALOGS_REACTMSG_DGOK3638_2"); //$NON-NLS-1$
	public static final String REACTMSG_ALL_OTHER = resNLSB1.getString("SWING_DIALOGS_REACTMSG_ALL_OTHER"); //$NON-NLS-1$
	public static final String REACTMSG_ALL_OTHER_ACC_NAME = resNLSB1.getString("SWING_DIALOGS_REACTMSG_ALL_OTHER_ACC_NAME"); //$NON-NLS-1$
	
	// signal config
	public static final String HEADER_SIGNAL = resNLSB1.getString("SWING_DIALOGS_HEADER_SIGNAL"); //$NON-NLS-1$
	public static final String HEADER_SIGNAL2 = resNLSB1.getString("SWING_DIALOGS_HEADER_SIGNAL2"); //$NON-NLS-1$ 
	public static final String SIGNAL_LABEL = resNLSB1.getString("SWING_DIALOGS_SIGNAL_LABEL"); //$NON-NLS-1$
	public static final String SIGNAL_MINUTES = resNLSB1.getString("SWING_DIALOGS_SIGNAL_MINUTES"); //$NON-NLS-1$
	
	/**
	 * DURATION_SIGNAL is a fixed literal rather than bundle text, so its value is the same in
	 * every locale.
	 */
	public static final String DURATION_SIGNAL = "DurationSignal"; //$NON-NLS-1$

	/**
	 * Like the other texts here, these two are loaded once during class initialization and must
	 * exist in the bundle for the class to load.
	 */
	public static final String CONFIG_PARM_MESSAGE = resNLSB1.getString("SWING_DIALOGS_CONFIG_PARM_MESSAGE"); //$NON-NLS-1$
	public static final String CONFIG_PARM_CHECKBOX = resNLSB1.getString("SWING_DIALOGS_CONFIG_PARM_CHECKBOX"); //$NON-NLS-1$
	
}
