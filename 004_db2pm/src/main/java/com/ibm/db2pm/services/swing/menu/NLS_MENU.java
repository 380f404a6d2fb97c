/*
 * Loads one resource bundle when the class initializes and exposes four menu description strings
 * from it as public static fields.
 */
package com.ibm.db2pm.services.swing.menu;

import java.util.ResourceBundle;

public class NLS_MENU
  {
    /**
     * Must stay above the strings, since static initializers run in textual order; a missing
     * bundle or key throws MissingResourceException.
     */
    private static java.util.ResourceBundle resNLSB1 = java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

    public static String HISTORYDESCRIPTION    = resNLSB1.getString("%History|Show_data_at_a_sp");
    public static String BACKDESCRIPTION       = resNLSB1.getString("%Back|Show_previous_data");
    public static String FORWARDDESCRIPTION    = resNLSB1.getString("%Forward|Show_next_data");
    public static String SETTINGSDESCRIPTION   = resNLSB1.getString("Hist%ory_Settings|Show_win");
  }
