package com.ibm.db2pm.exception.details;

import java.util.ResourceBundle;

/**
 * This class encapsulates the NLS definitions for the event exception details dialog.
 */
public class EventExceptionDetailsDlgNLS
{
  /**
   * Loaded once when the class initializes. A missing bundle or key makes that initialization
   * fail, so every constant below depends on it.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle(
                                        "com.ibm.db2pm.services.nls.NLSB1");

  /** ok */
  public static final String OK = resNLSB1.getString("OK");

  /** Help */
  public static final String HELP = resNLSB1.getString("Help");

  /** details */
  public static final String DETAILS = resNLSB1.getString("details");

  /** Resource_details */
  public static final String RESOURCE_DETAILS = resNLSB1.getString("Resource_details");

}
