package com.ibm.db2pm.services.misc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static helpers that read data-source facts from a context map keyed by the constants below. For
 * release, version, sysplex and operating system, a JVM system property takes precedence over the
 * map when it is set, even if the map holds a different value.
 */
public class DSExtractor {

  //------------------------------------
  //---  System Property keywords
	public final static String TIME_DIFFERENCE					= "TIME DIFFERENCE";
  public final static String DB2_VERSION							= "DB2 VERSION";
	public final static String DATA_SOURCE_VERSION			= "DATA SOURCE VERSION";
	public final static String DATA_SOURCE_RELEASE			= "DATA SOURCE RELEASE";
  public final static String TRIAL_STATUS						= "TRIAL STATUS";
	public final static String TRIAL_DAYS_LEFT					= "TRIAL DAYS LEFT";
	public static final String GROUP_NAME	 						= "GROUP NAME";
	public static final String MEMBER_NAME 						= "MEMBER NAME";
	public static final String SYSPLEX								  = "SYSPLEX";
	public static final String USER_INFORMATION 				= "USER INFORMATION";
	public static final String CRD_INFORMATION	 				= "CRD INFORMATION";
	public static final String DSG_INFORMATION					= "DSG INFORMATION";
	public static final String OPERATING_SYSTEM 				= "OPERATING SYSTEM";
	public static final String DB2_PM_FUNCTION 				= "DB2 PM FUNCTION";
	public static final String USERID						  		= "USERID";
	public static final String GROUPID						  	= "GROUPID";
	public static final String TCPIP_SESSIONS			      = "TCPIP SESSIONS";
	public static final String APPC_SESSIONS 					= "APPC SESSIONS";
	public static final String TRACE_COLLECTORS_PENDING= "TRACE COLLECTORS PENDING"; 
	public static final String TRACE_COLLECTORS_RUNNING= "TRACE COLLECTORS RUNNING"; 
	public static final String TRACE_COLLECTORS_TOTAL	= "TRACE COLLECTORS TOTAL"; 
	public static final String ADDRESS_SPACE_NUMBER    = "ADDRESS SPACE NUMBER";
	public static final String STATUS									= "STATUS";
  public static final String DATASPACE_SIZE	        = "DATASPACE SIZE";
	public static final String DATASET_NAME  					= "DATASET NAME"; 
	public static final String DATASET_SIZE   				  = "DATASET SIZE";
  public static final String NOT_AVAILABLE             = "NOT AVAILABLE";
  public static final String NOT_STARTED               = "NOT STARTED"; 
	public static final String STARTED                   = "STARTED"; 
	public static final String LOGON                     = "LOGON";
	public static final String SETUP                     = "SETUP";
  public static final String ALLOCATE                  = "ALLOCATE";
	public static final String ACTIVATE_PENDING          = "ACTIVATE PENDING";
	public static final String ACTIVATE                  = "ACTIVATE";
	public static final String DEACTIVATE_PENDING        = "DEACTIVATE PENDING";
	public static final String MEMBER           					= "MEMBER";
	public static final String ID       								  = "ID"; 
	public static final String SUBSYSTEM                 = "SUBSYSTEM";
	public static final String COMMAND_PREFIX 						= "COMMAND PREFIX";
	public static final String DB2_LEVEL              		= "DB2 LEVEL";
	public static final String SYSTEM_NAME 							= "SYSTEM NAME";
  public static final String IRLM_SUBSYSTEM 				    = "IRLM SUBSYSTEM";
  public static final String IRLM_PROCEDURE        		= "IRLM PROCEDURE";
  public static final String STATE        							= "STATE";
  public static final String VERSION         					= "VERSION";
  public static final String RELEASE        						= "RELEASE";
  public static final String DBNAME        						= "DBNAME";
  public static final String IN_GROUP                  = "IN GROUP";	
	
	// feature keywords
	public static final String SYSTEMPARAMETER           = "SYSTEMPARAMETER";
	public static final String LOCKINGCONFLICTS           = "LOCKINGCONFLICTS";
	public static final String THREAD           = "THREAD";
	public static final String DYNAMICSTATEMENTCACHE           = "DYNAMICSTATEMENTCACHE";
	public static final String STATISTICS           = "STATISTICS";
	public static final String SQLACTIVITY           = "SQLACTIVITY";
	
	
	/**
	 * Returns the release info for the current data source version.
	 * 
	 * The release info is taken from the system property or, if not set, from the context.
	 * @param context
	 * @return The release info for the current data source version.
	 */
	public static int getDataSourceRelease(final HashMap context)
	{
		Object property = null;
		int result = 0;
		
		//
		// first look if a system property db2pm.olm.datasource.release is supplied
		//
		property = System.getProperty("db2pm.olm.datasource.release");
		
		// if no system property is set look for the system info
		if (property == null && context != null)
			property = DSExtractor.getWithDefault(context,DSExtractor.DATA_SOURCE_RELEASE,new Integer(0));

		// The value may be a String from the system property or any object from the map. Using
		// toString lets both parse, so Integer 7 and "7" both give 7. A missing entry becomes
		// Integer 0, and text that is not a whole number gives 0 rather than an exception.
		if (property != null)
			try
			{
				result  = Integer.parseInt(property.toString());
			}
			catch (NumberFormatException ex)
			{
				result = 0;
			}
		
		return result;
	}
	/**
	 * Returns the version info for the current data source version.
	 * 
	 * The version info is taken from the system property or, if not set, from the context.
	 * @param context
	 * @return The version info for the current data source version.
	 */
	public static int getDataSourceVersion(HashMap context)
	{
		Object property = null;
		int result = 0;

		//
		// first look if a system property db2pm.olm.datasource.version is supplied
		//
		property = System.getProperty("db2pm.olm.datasource.version");

		// if no system property is set look for the system info
		if (property == null && context != null)
			property = DSExtractor.getWithDefault(context,DSExtractor.DATA_SOURCE_VERSION,"V0");

		try {
      // Only Strings are parsed, after dropping the first character, so "V8" gives 8 and the
      // default "V0" gives 0. A map value of another type leaves the result at 0, and so does text
      // such as "Vx".
      if ((property != null) && property instanceof String)
				result = Integer.parseInt(property.toString().substring(1));
		}
		catch (NumberFormatException ex) {
			result = 0; 
    }
		
		return result;
	}
	/**
	 * Returns a value from a container.
	 * 
	 * If the value is null the default is returned.
	 * @param container
	 * @param key
	 * @param defaultValue
	 * @return	The value from the key in the container or the default if the value is null.
	 */
	public static Object getWithDefault(HashMap container,final String key, final Object defaultValue)
	{
		// The container must not be null. An absent key and a key mapped to null both yield the
		// default.
		Object result = container.get(key);
		return (result == null ? defaultValue : result);
	}
	
	/**
	 * Features are matched with equals against the keyword constants, so an entry must be exactly
	 * that uppercase String. A null list means no features.
	 */
	public static boolean hasDynStatement(ArrayList features)
	{
		if (features != null)
			return features.contains(DYNAMICSTATEMENTCACHE);
		else
			return false; 
	}

	public static boolean hasLockingConflicts(ArrayList features)
	{
		if (features != null)
			return features.contains(LOCKINGCONFLICTS);
		else
			return false;
		
	}

	public static boolean hasSqlActivity(ArrayList features)
	{
		if (features != null)
			return features.contains(SQLACTIVITY);
		else
			return false;
		
	}

	public static boolean hasStatistics(ArrayList features)
	{
		if (features != null)
			return features.contains(STATISTICS);
		else
			return false;
		
	}

	public static boolean hasSystemParms(ArrayList features)
	{
		if (features != null)
			return features.contains(SYSTEMPARAMETER);
		else
			return false;		
	}

	public static boolean hasThread(ArrayList features)
	{
		if (features != null)
			return features.contains(THREAD);
		else
			return false;
	}

	public static boolean isSysplex(HashMap context)
	{
		Object property = null;
		
		//
		// first look if a system property db2pm.olm.datasource.sysplex is supplied
		//
		property = System.getProperty("db2pm.olm.datasource.sysplex");

		if (property == null && context != null)
			property = DSExtractor.getWithDefault(context, DSExtractor.SYSPLEX, new Boolean(false));
		
		// Accepts a Boolean or a String, and only "true" counts, ignoring case and surrounding
		// blanks. With no system property and no context the result is false.
		return ((property != null)&& property.toString().trim().equalsIgnoreCase("true") ? true  : false);
	}

	public static boolean isZOS(HashMap context)
	{
		Object property = null;
		
		//
		// first look if a system property db2pm.olm.datasource.operatingsystem is supplied
		//
		property = System.getProperty("db2pm.olm.datasource.operatingsystem");

		if (property == null && context != null)
  			property = DSExtractor.getWithDefault(context, DSExtractor.OPERATING_SYSTEM, "ZOS");
		
		// A context without an operating-system entry counts as ZOS because that is the default. A
		// null context with no system property gives false. Only String values are compared, so a
		// non-String entry gives false.
		return ((property != null) && ((property instanceof String) && ((String) property).trim().equalsIgnoreCase("ZOS")) ? true : false);		
	}
} // end DSExtractor
