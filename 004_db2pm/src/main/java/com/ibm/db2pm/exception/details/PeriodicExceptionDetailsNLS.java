package com.ibm.db2pm.exception.details;

import java.util.ResourceBundle;

/**
 * This class provides NLS labels that are used in periodic exception detail windows
 */

public class PeriodicExceptionDetailsNLS {

  /**
   * The bundle and every label below are read once, when the class initializes. A missing bundle
   * or key throws MissingResourceException there, and the class cannot be used.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  // Constants
  public static final String N_A = resNLSB1.getString("N/A");
  public static final String VALUE = resNLSB1.getString("THRD_Filter_Value"),
      WARNING_THRESHOLD = resNLSB1.getString("Warning_threshold"), PROBLEM_THRESHOLD = resNLSB1
          .getString("Problem_threshold");

  // Display triggering counters as "Accounting" or "Statistics"
  public static final String ACCOUNTING = resNLSB1.getString("Accounting"),
      STATISTICS = resNLSB1.getString("SYSOVW_Statistics");
  /**
   * Read after N_A; the order of the keys does not matter.
   */
  public static final String N_P = resNLSB1.getString("N/P");

} // PeriodicExceptionDetailsNLS
