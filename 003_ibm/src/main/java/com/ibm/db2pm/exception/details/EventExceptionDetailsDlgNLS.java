/*
 * Loads an exception details dialog's button and title labels from the NLSB1 resource bundle once,
 * when the class initializes, and exposes them as constants.
 */
package com.ibm.db2pm.exception.details;

import java.util.ResourceBundle;

public class EventExceptionDetailsDlgNLS 
{
  /**
   * The lookups run in static initialization, so a missing bundle or key throws
   * MissingResourceException and the class fails to load.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  
  public static final String CLOSE = resNLSB1.getString("XPro_Close_1"); //$NON-NLS-1$

  public static final String OK = resNLSB1.getString("OK"); //$NON-NLS-1$

  public static final String HELP = resNLSB1.getString("Help"); //$NON-NLS-1$

  public static final String DETAILS = resNLSB1.getString("details"); //$NON-NLS-1$

  public static final String RESOURCE_DETAILS = resNLSB1.getString("Resource_details"); //$NON-NLS-1$
  
}
