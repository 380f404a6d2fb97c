package com.ibm.db2pm.peconfig.frame;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class for accessing the message bundle.
 */
public class NLS {

    private static final String                BUNDLE_NAME       = "com.ibm.db2pm.peconfig.resources.messages";//$NON-NLS-1$

    /**
     * Loaded once when the class initializes. If the bundle is missing, the class fails to
     * initialize.
     */
    private static final ResourceBundle        RESOURCE_BUNDLE   = ResourceBundle.getBundle(BUNDLE_NAME);


    
    public static final String IDETPAN_INST_ID = "IDETPAN_INST_ID";
    public static final String IDETPAN_SCHEMA_NAMES = "IDETPAN_SCHEMA_NAMES";
    
    

	/**
	 * Returns the message bundle string corresponding to the specified messageKey.
	 * If the messageKey is not found in the bundle, then the messageKey
	 * enclosed in '!' characters is returned.
	 * 
	 * @param messageKey
	 *            the message ID of the string to obtain from the bundle
	 * @return the string corresponding to messageKey
	 */
	public static String get(String messageKey) {
		String ret = null;
		try {
			ret = RESOURCE_BUNDLE.getString(messageKey);
		} catch (MissingResourceException mre) {
			// A missing key is returned marked instead of failing, so "MSP_CONNECT" becomes
			// "!MSP_CONNECT!". A null key is not caught: getString throws NullPointerException.
			ret = new StringBuilder(String.valueOf('!')).append(
					 messageKey).append('!').toString();
		}
		return ret;
	}
    
    
}
