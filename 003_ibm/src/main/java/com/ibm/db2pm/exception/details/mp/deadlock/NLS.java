package com.ibm.db2pm.exception.details.mp.deadlock;

import java.util.ResourceBundle;

/**
 * This class is used to get NL specific texts out of resource bundles
 */
public class NLS
{
  private static final String      NLS_FILE   = "com.ibm.db2pm.services.nls.DeadlockDetailsNLS";
  private static final ResourceBundle mNLSBundle = ResourceBundle.getBundle(NLS_FILE);
  
  /**
   * Never returns null. A missing key or a failed lookup yields "UNKNOWN NLS KEY: " plus the key,
   * so gaps show up in the UI.
   */
  public static String get(String key)
  {
    String ret = null;
    
    try
    {
      ret = mNLSBundle.getString(key);
    }
    catch (Exception e)
    {
    }
    
    if (ret == null)
    {
      ret = "UNKNOWN NLS KEY: " + key;
    }
    
    return ret;
  }
}
