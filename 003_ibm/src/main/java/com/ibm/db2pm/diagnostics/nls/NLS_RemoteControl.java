/*
 * Loads the diagnostics window title and its status display texts from the NLSB1 bundle once, at
 * class initialization, and exposes them as constants.
 */
package com.ibm.db2pm.diagnostics.nls;

import java.util.ResourceBundle;

public class NLS_RemoteControl
{
	private static final ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	
	public static final String TITLE = resNLSB1.getString("DIAGNOSTIC_TITLE");
	
	
	public static final String DISPLAY_RECORDING = resNLSB1.getString("DIAGNOSTIC_RECORDING");
	public static final String DISPLAY_DIAGNOSTIC = resNLSB1.getString("DIAGNOSTIC_DIAGNOSTICS");
	public static final String DISPLAY_NONE = resNLSB1.getString("N/A");
	
}
