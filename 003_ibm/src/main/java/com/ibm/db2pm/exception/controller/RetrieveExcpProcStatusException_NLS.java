/*
 * Looks up one localized message string from a resource bundle once, at class initialization, and
 * exposes it as a constant.
 */
package com.ibm.db2pm.exception.controller;

import java.util.ResourceBundle;

public class RetrieveExcpProcStatusException_NLS {
	/**
	 * A missing bundle or key throws MissingResourceException during static initialization, so
	 * this class then fails to load.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	public static final String RETRIEVE_ERROR_MSG_HEADER 	= 
		resNLSB1.getString("XPro_Exception_Processing_status_for_system_{0}_cannot_be_determined._1");
}
