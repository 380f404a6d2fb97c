package com.ibm.db2pm.exception.details;

import java.util.ResourceBundle;

public class ExceptionDetailsNLS 
{
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  
  /**
   * Button tooltip text comes from the *_toolTipText keys, kept separate from the plain CLOSE and
   * HELP labels, which use different keys.
   */
  public static final String CLOSE_BUTTON = resNLSB1.getString("PBClose_toolTipText"); //$NON-NLS-1$
  
  public static final String CLOSE = resNLSB1.getString("Close"); //$NON-NLS-1$
  
  public static final String HELP_BUTTON = resNLSB1.getString("PBHelp_toolTipText"); //$NON-NLS-1$
  
  public static final String HELP  = resNLSB1.getString("Help"); //$NON-NLS-1$
  
  
  public static final String GLOBAL  = resNLSB1.getString("XPro_GLOBAL_1"); //$NON-NLS-1$
}
