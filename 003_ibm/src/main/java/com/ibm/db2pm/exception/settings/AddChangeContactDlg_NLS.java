/*
 * Looks up five localized labels from one resource bundle and holds them in constants when the
 * class is first loaded.
 */
package com.ibm.db2pm.exception.settings;

import java.util.ResourceBundle;

/**
 * Container for translatable strings.
 */
public class AddChangeContactDlg_NLS
{
	/**
	 * Loaded before the constants below; a missing bundle or key throws during class
	 * initialization, so the class cannot be used at all.
	 */
	private static ResourceBundle messages = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$
	
	public static final String ADD_CONTACT          = messages.getString("XPro_Add_Contact_1");          //$NON-NLS-1$
	public static final String CHANGE_CONTACT_TITLE = messages.getString("XPro_Change_Contact_-_{0}_2"); //$NON-NLS-1$

	public static final String NAME                 = messages.getString("XPro_Name_3");                 //$NON-NLS-1$
	public static final String E_MAIL_ADDRESS       = messages.getString("XPro_E-mail_address_4");       //$NON-NLS-1$
	public static final String DESCRIPTION          = messages.getString("XPro_Description_5");          //$NON-NLS-1$
}
