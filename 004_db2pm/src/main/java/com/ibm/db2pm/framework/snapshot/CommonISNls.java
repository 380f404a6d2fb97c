/*
 * Loads the NLSB1 resource bundle once and exposes three localized tooltip texts, for print or
 * export, refresh and help, as string constants.
 */
package com.ibm.db2pm.framework.snapshot;

import java.util.ResourceBundle;

public final class CommonISNls {
  /**
   * Declared before the constants, so the static initialisers below read an already-loaded bundle;
   * a missing key throws while the class initialises.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  public static final String PRINTEXPORT_TOOLTIP = resNLSB1.getString("CommonIS_Prints_or_exports");
  
  public static final String REFRESH_TOOLTIP = resNLSB1.getString("CommonIS_Refreshes_current");
  
  public static final String HELP_TOOLTIP = resNLSB1.getString("CommonIS_Displays_general");
}
