package com.ibm.db2pm.services.model;

import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Stores Performance Expert specific settings
 */
public class PESettings
{
  /**
   * Never read in this class; it only holds the text as a constant.
   */
  private static final String                COPYRIGHT                            = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");   //$NON-NLS-1$

  /**
   * Must stay declared above the static block: static initializers run in textual order, so the
   * list exists before the block fills it.
   */
  private static final ArrayList<String>     keyList                              = new ArrayList<String>();
  
  /** Property key: If set to true the indicators are shown by their DB2 internal name */
  public static final String                 KEY_USE_DB2_CONFIG_PARM_NAMES        = "db2pm.usedb2configparmnames"; //$NON-NLS-1$
   
  /** Property key: Class name for eclipse based help */
  public static final String                 KEY_HELP_CLASS                       = "db2pm.helpclass"; //$NON-NLS-1$

  /** Property key: Launch parameters for eclipse based help */ 
  public static final String                 KEY_HELP_LAUNCHPARAMS                = "db2pm.helpparams"; //$NON-NLS-1$

  /** Property key: Relative path within install directory to the eclipse help system */
  public static final String                 KEY_ECLIPSE_HOME                     = "db2pm.iehshome"; //$NON-NLS-1$
  
  /** Property key: Version of the local DB2 database */
  public static final String                 KEY_LOCAL_DB2_VERSION                = "localdb2version"; //$NON-NLS-1$
  
  /** Property key: Timeout used for Performance Expert to communicate with the host. */
  public static final String                 KEY_TIMEOUT                          = "hostconnection.timeout"; //$NON-NLS-1$
  
  /** Property key: Timeout used for Performance Expert to communicate with the host. Only used in debug mode. */
  public static final String                 KEY_DEBUG_TIMEOUT                    = "debug.hostconnection.timeout"; //$NON-NLS-1$
  
  /** Property key: Eclipse workspace to hold the eclipse based help */
  private static final String                KEY_ECLIPSE_WORKSPACE                = "db2pm.help.workspace"; //$NON-NLS-1$
  
  /** Property key: Installation directory */
  public static final String                 KEY_INSTALL_DIR                      = "db2pm.installdir"; //$NON-NLS-1$
  
  /** Default timeout used for the host communication if no other value is specified. */
  public static final int                    DEFAULT_HOSTCONNECTION_TIMEOUT       = 10 * 1000;                          // 10 seconds

  /**
   * Only these three keys are copied by updatePropertiesInPropertyManager; a key that is not added
   * here is never passed on.
   */
  static
  {
    keyList.add(KEY_USE_DB2_CONFIG_PARM_NAMES);
    keyList.add(KEY_HELP_CLASS);
    keyList.add(KEY_ECLIPSE_HOME);
  }

  /**
   * Holds no settings of its own: every value lives in the JVM system properties, so every
   * instance reads and writes the same values.
   */
  private static                             PESettings                           instance = null;

  /**
   * Hidden constructor
   */
  private PESettings()
  {
  }
  
  /**
   * Determine whether to show DB2 tuning parm names instead of OMEGAMON XE names
   * 
   * @return true if the user has enabled the property, false otherwise
   */
  public boolean isDB2ConfigParmNamesEnabled()
  {
    return getBooleanProperty(KEY_USE_DB2_CONFIG_PARM_NAMES, false);
  }
  
  /**
   * Enable or disable the showing of DB2 tuning parm names instead of OMEGAMON XE names
   * 
   * @param enabled enable the property if true
   */
  public void setDB2ConfigParmNamesEnabled(boolean enabled)
  {
    setBooleanProperty(KEY_USE_DB2_CONFIG_PARM_NAMES, enabled);
  }
  
  /**
   * Get the absolute path of the Eclipse Help installation
   * 
   * @return path to Eclipse Help
   */
  public String getEclipseHelpHome()
  {
    // If no install directory is set, getInstallDir returns null and this line throws a
    // NullPointerException.
    StringBuffer b = new StringBuffer(getInstallDir());
    String eh = getStringProperty(KEY_ECLIPSE_HOME);
    if(eh == null)
    {
      return b.toString();
    }

    // A '/' is added only when neither side has a separator, e.g. "C:\pe" and "help" give
    // "C:\pe/help". If both sides have one, both are kept.
    if(!getInstallDir().endsWith("\\") && 
        !getInstallDir().endsWith("/") && 
        !eh.startsWith("\\") && 
        !eh.startsWith("/"))
    {
      b.append('/');
    }
    
    b.append(eh);
    return b.toString();
  }
  
  /**
   * Get additional parameters used for launching Eclipse Help
   * 
   * @return parameters
   */
  public String[] getEclipseHelpLaunchParameters()
  {
    // Splits on single spaces only. Runs of spaces give no empty entries, an empty value gives a
    // zero-length array, and an unset key returns null.
    String params = getStringProperty(KEY_HELP_LAUNCHPARAMS);
    
    if(params != null)
    {
      StringTokenizer st = new StringTokenizer(params, " ");
      String[] result = new String[st.countTokens()];
      int count = 0;
      while(st.hasMoreTokens())
      {
        result[count++] = st.nextToken();
      }
      
      return result;
    }
    
    return null;
  }
  
  /**
   * Get the workspace location for eclipse help
   * 
   * @return absolute path to workspace
   */
  public String getEclipseWorkspace()
  {
    String ews = getStringProperty(KEY_ECLIPSE_WORKSPACE);
    if(ews == null)
    {
    	// The trace text shows '/', but the path below is built with File.separator.
    	TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PESettings->getEclipseWorkspace: workspace not set, using {user.home}/.db2pehelp");  //$NON-NLS-1$
    	ews = System.getProperty("user.home") + File.separator + ".db2pehelp";  //$NON-NLS-1$ //$NON-NLS-2$
    }
    else
    {
      if(TraceRouter.isTraceActive(TraceRouter.GLOBAL, TraceRouter.DETAILED))
      {
    	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED,
    			"PESettings.getEclipseWorkspace: Replacing user.home variable in eclipse workspace property"); //$NON-NLS-1$
      }
      String userHomeParam = "{user.home}";  //$NON-NLS-1$
      // Only the first "{user.home}" is replaced, e.g. "{user.home}/ws" becomes the user home
      // followed by "/ws"; later occurrences stay as written.
      if(ews.indexOf(userHomeParam) >= 0)
      {
    	  ews = ews.substring(0, ews.indexOf(userHomeParam)) + 
    	        System.getProperty("user.home") + //$NON-NLS-1$
    	        ews.substring(ews.indexOf(userHomeParam) + userHomeParam.length());
      }
    }
    
    return ews;
  }
  
  /**
   * Get the installation directory
   * 
   * @return install dir
   */
  public String getInstallDir()
  {
	return getStringProperty(KEY_INSTALL_DIR);
  }
  
  /**
   * Get the name of the help class
   * 
   * @return name of help class
   */
  public String getHelpClassName()
  {
    return getStringProperty(KEY_HELP_CLASS);
  }
  
  /**
   * Set the name of the help class
   * 
   * @param helpClassName complete name of package and specific help class name
   */
  public void setHelpClassName(String helpClassName)
  {
    setStringProperty(KEY_HELP_CLASS, helpClassName);
  }
  
  /**
   * Copies the known settings that are set as system properties into the given property manager
   * @param pm the property manager to update
   */
  public void updatePropertiesInPropertyManager(PropertyManager pm)
  {
    // Only keys that are actually set are copied, so existing values in pm are not overwritten
    // with null.
    for(int i=0;i<keyList.size();i++)
    {
      String k = keyList.get(i);
      String p = getStringProperty(k);
      if(p != null)
      {
          pm.setProperty(k, getStringProperty(k));      
      }
    }
  }
  
  public static final PESettings getSettings()
  {
    // Created lazily on the first call.
    if(instance == null) instance = new PESettings();
    return instance;
  }
  
  private String getStringProperty(String key)
  {
    return System.getProperty(key);
  }
  
  private void setStringProperty(String key, String value)
  {
    // A null value is ignored, so these setters can never clear a property.
    if(value != null)
    {
      System.setProperty(key, value);
    }
  }
  
  private boolean getBooleanProperty(String key, boolean defaultVal)
  {
    // Boolean.valueOf is true only for "true" in any case; null or any other text gives false.
    Boolean val = Boolean.valueOf(getStringProperty(key));
    boolean ret = defaultVal;
    if(val != null)
    {
      ret = val.booleanValue();
    }
    
    return ret;
  }
  
  private int getIntegerProperty(String key, int defaultVal)
  {

	  if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.CALL))
	  {
		  TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.CALL, "PESettings.getIntegerProperty -> entry"); //$NON-NLS-1$
		}
	    
    int result = defaultVal;
    String stringValue = getStringProperty(key);
    
    if(stringValue != null)
    {
      try
      {
        // No trimming is done, so " 10" or "10 " fails to parse; the failure is traced and
        // defaultVal is returned.
        result = Integer.parseInt(stringValue);
      }
      catch (NumberFormatException e)
      {
    	  TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.COMPLETE, "PESettings.getIntegerProperty: Property " + //$NON-NLS-1$
            key + " is not an integer: " + stringValue); //$NON-NLS-1$
      }
    }
    
    if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.CALL))
    {
    	TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.CALL,
    			"PESettings.getIntegerProperty -> exit, returning " + result + " for key " + key); //$NON-NLS-1$
	  }
    
    return result;
  }

  private void setBooleanProperty(String key, boolean value)
  {
    setStringProperty(key, Boolean.toString(value));
  }
  
  /**
   * Get the timeout to be used for host communication in general. If the timeout isn't set,
   * the debug timeout is used, or the default timeout if that isn't set either.
   * @return Timeout value in milliseconds
   */
  public long getHostConnectionTimeout()
  {
    int result = 0;
    
    // Integer.MIN_VALUE marks "unset or not an integer", and then the debug key is tried. A value
    // literally equal to Integer.MIN_VALUE is treated the same way.
    result = getIntegerProperty(KEY_TIMEOUT, Integer.MIN_VALUE);
    if (result == Integer.MIN_VALUE)
    {
      result = getIntegerProperty(KEY_DEBUG_TIMEOUT, DEFAULT_HOSTCONNECTION_TIMEOUT);
    }
    
    // The int is widened to long, and no range check is made, so zero or negative values are
    // returned as they are.
    return result;
  }
  
  public Integer getLocalDB2Version()
  {
    Integer result = null;
    // -1 marks "unset or unparsable". A stored value of -1 also gives null.
    int version = getIntegerProperty(KEY_LOCAL_DB2_VERSION, -1);
    if (version != -1)
    {
      result = new Integer(version);
    }
    return result;
  }
}
