package com.ibm.datatools.perf.repository.api.legacy.peclient.util;

import com.ibm.db2pm.sysovw.main.SysOvwLauncher;

/**
 * 
 * Utility class that encapsulates checks for detecting OSGi environment.
 */
public class PEClientOSGiUtilities
{

//  ------------------------------------------------------------
//  >>> STATIC MEMBER SECTION
//  ------------------------------------------------------------
  
  /** Singleton instance of this class */
  private static PEClientOSGiUtilities instance = null;
  
//  ------------------------------------------------------------
//  >>> INSTANCE MEMBERS SECTION
//  ------------------------------------------------------------
  
  private Boolean isRunningInOSGiServer = null;
  
//  ------------------------------------------------------------
//  >>> PUBLIC INSTANCE SECTION
//  ------------------------------------------------------------
  
  /**
   * Instantiates a new object of this class.
   */
  private PEClientOSGiUtilities()
  {
    super();
  }
  
  /**
   * @return the singleton instance of this class
   */
  public final static PEClientOSGiUtilities getInstance()
  {
    // The instance is created on the first call and reused for every later call.
    if( instance == null )
    {
      instance = new PEClientOSGiUtilities();
    }
    
    return instance;
  }
  
//  ------------------------------------------------------------
//  >>> PUBLIC INSTANCE METHODS SECTION
//  ------------------------------------------------------------
  
  /**
	 * @return True if this PE Client modules runs in an OSGI server.
	 */
	public final boolean isRunningInOSGiServer() 
  {
    // The answer is computed once and cached. A later change in the launcher environment is not
    // seen.
    if( this.isRunningInOSGiServer == null ) 
    {
      // Any environment that is not the PE Client environment is treated as an OSGi server.
      this.isRunningInOSGiServer = Boolean.valueOf(!SysOvwLauncher.isPeClientEnvironment());
    }
  
	  return this.isRunningInOSGiServer.booleanValue();
	}
  
}
