/*
 * Loads the NLSB1 resource bundle once at class initialization and exposes its QUIESCED text as a
 * constant.
 */
package com.ibm.db2pm.controller;

import java.util.ResourceBundle;

public final class NLS_CONTROLLER {

  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  private static ResourceBundle resNLSB1;

  static {
    resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  }

  /**
   * Runs after the static block in textual order, so the bundle is already loaded when this is
   * read.
   */
  public final static String Quiesced = resNLSB1.getString("QUIESCED");
}
