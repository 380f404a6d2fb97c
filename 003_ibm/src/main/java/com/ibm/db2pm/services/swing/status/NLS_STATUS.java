package com.ibm.db2pm.services.swing.status;

import java.util.ResourceBundle;

/**
 * This class holds the NLS strings of the status line.
 */
public class NLS_STATUS {

	  /**
	   * Loaded during class initialisation. A missing bundle or key makes the first use of any
	   * constant here fail.
	   */
	  private static ResourceBundle               resNLSB1     = ResourceBundle.getBundle( "com.ibm.db2pm.services.nls.NLSB1" );
	  
	  // Tooltip Text
	  public static final String TOOLTIPTEXTSORT     = "Enable/disable sort";
	  /**
	   * These tooltips are fixed text and are not looked up in the bundle.
	   */
	  public static final String TOOLTIPTEXTQUALIFY  = "Enable/disable filter";
	  public static final String DISABLE             = resNLSB1.getString("Disable");
	  public static final String ENABLE              = resNLSB1.getString("Enable");
}
