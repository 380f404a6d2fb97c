/*
 * Loads one resource bundle when the class initializes and exposes several gateway display titles
 * as constants read from it.
 */
package com.ibm.db2pm.gateway.nls;

import java.util.ResourceBundle;

public final class NLS_GATEWAY {

  /**
   * Must stay above the constants, since static fields initialize in textual order; a missing
   * bundle or key throws MissingResourceException during class initialization.
   */
  private static java.util.ResourceBundle resNLSB1   = java.util.ResourceBundle.getBundle(
    "com.ibm.db2pm.services.nls.NLSB1");

  public static final String DCSDATABASESUWO_TITLE   = resNLSB1.getString("GATEWAY_DCSDBUWO_TITLE");

  public static final String DCSDATABASESZOS_TITLE   = resNLSB1.getString("GATEWAY_DCSDBZOS_TITLE");

  public static final String DCSDBZOS_DETAILS_TITLE  = resNLSB1.getString("GATEWAY_DCSDBDETZOS_TITLE");

  public static final String SQL_STATEMENT_TEXT      = resNLSB1.getString("THRD_Detail_SQL_Statement_Text");
  public static final String GATEWAY_STAT_TITLE       = resNLSB1.getString("GATEWAY_STAT_TITLE");

}
