package com.ibm.db2pm.exception.details;

import java.util.ResourceBundle;

/**
 * This class provides NLS labels that are used in PeriodicExceptionHistory
 */

public class PeriodicExceptionHistoryNLS {

  /**
   * Same bundle and keys as PeriodicExceptionDetailsNLS, resolved once at class initialization.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  public static final String N_P = resNLSB1.getString("N/P");
  public static final String VALUE = resNLSB1.getString("THRD_Filter_Value"),
      WARNING_THRESHOLD = resNLSB1.getString("Warning_threshold"), PROBLEM_THRESHOLD = resNLSB1
          .getString("Problem_threshold");

  /**
   * A missing key throws MissingResourceException and makes the class unusable.
   */
  public static final String ACCOUNTING = resNLSB1.getString("Accounting"), // Display triggering counters as "Accounting" or
      // "Statistics"
      STATISTICS = resNLSB1.getString("SYSOVW_Statistics");

} // PeriodicExceptionHistoryNLS
