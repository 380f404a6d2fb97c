/*
 * Defines string keys and state values for a map of data source information, plus static readers
 * over that map and over a list of function names. The int and boolean readers first check a JVM
 * system property and fall back to the map through getWithDefault, which supplies a default for
 * missing keys. The has* checks test whether the function list holds one of the names declared at
 * the end of the class. No state is kept between calls.
 */
package com.ibm.db2pm.services.misc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keys and helper methods to read meta information of a data source
 * like "VERSION", "RELEASE", etc. from a map of data source information.
 *
 * Some values can be overridden by system properties for testing.
 */
public class DSExtractor
{

	// the static field ids
	public final static String TIME_DIFFERENCE = "TIME DIFFERENCE";
	public final static String DB2_VERSION = "DB2 VERSION";
	public final static String DATA_SOURCE_VERSION = "DATA SOURCE VERSION";
	public final static String DATA_SOURCE_BASE_VERSION = "DATA SOURCE BASE VERSION";
	public final static String DATA_SOURCE_RELEASE = "DATA SOURCE RELEASE";
	public final static String TRIAL_STATUS = "TRIAL STATUS";
	public final static String TRIAL_DAYS_LEFT = "TRIAL DAYS LEFT";

	public final static String GROUP_NAME = "GROUP NAME";
	public final static String MEMBER_NAME = "MEMBER NAME";
	public final static String SYSPLEX = "SYSPLEX";
	public final static String USER_INFORMATION = "USER INFORMATION";
	public final static String CRD_INFORMATION = "CRD INFORMATION";
	public final static String DSG_INFORMATION = "DSG INFORMATION";

	public final static String OPERATING_SYSTEM = "OPERATING SYSTEM";
	public final static String DB2_PM_FUNCTION = "DB2 PM FUNCTION";
	public final static String GATEWAYS = "GATEWAYS";
	public final static String MULTI_NODES = "MULTI NODES";
	/**
	 * GATEWAY_ID, GATEWAY_STATUS and the later ID and STATUS constants share the same text, so in
	 * one map they address the same entry.
	 */
	public final static String GATEWAY_ID = "ID";
	public final static String GATEWAY_NAME = "NAME";
	public final static String GATEWAY_STATUS = "STATUS";
	public final static String GATEWAY_AGE = "AGE";
	public final static String USERID = "USERID";
	public final static String GROUPID = "GROUPID";

	public final static String TCPIP_SESSIONS = "TCPIP SESSIONS";
	public final static String APPC_SESSIONS = "APPC SESSIONS";

	public final static String TRACE_COLLECTORS_PENDING = "TRACE COLLECTORS PENDING";
	public final static String TRACE_COLLECTORS_RUNNING = "TRACE COLLECTORS RUNNING";
	public final static String TRACE_COLLECTORS_TOTAL = "TRACE COLLECTORS TOTAL";

	// allocation information

	public final static String ADDRESS_SPACE_NUMBER = "ADDRESS SPACE NUMBER";
	public final static String STATUS = "STATUS";
	public final static String DATASPACE_SIZE = "DATASPACE SIZE";
	public final static String DATASET_NAME = "DATASET NAME";
	public final static String DATASET_SIZE = "DATASET SIZE";

	// trace container states

	public static final String NOT_AVAILABLE = "NOT AVAILABLE";
	public static final String NOT_STARTED = "NOT STARTED";
	public static final String STARTED = "STARTED";
	public static final String LOGON = "LOGON";
	public static final String SETUP = "SETUP";
	public static final String ALLOCATE = "ALLOCATE";
	public static final String ACTIVATE_PENDING = "ACTIVATE PENDING";
	public static final String ACTIVATE = "ACTIVATE";
	public static final String DEACTIVATE_PENDING = "DEACTIVATE PENDING";

	/** ****************************************************************
	 * Extractor keys. It depends on the datastore how the values are
	 * filled and mapped into the it objects
	 ****************************************************************** */

	public final static String MEMBER = "MEMBER";
	public final static String ID = "ID";
	public final static String SUBSYSTEM = "SUBSYSTEM";
	public final static String COMMAND_PREFIX = "COMMAND PREFIX";
	public final static String DB2_LEVEL = "DB2 LEVEL";
	public final static String SYSTEM_NAME = "SYSTEM NAME";
	public final static String IRLM_SUBSYSTEM = "IRLM SUBSYSTEM";
	public final static String IRLM_PROCEDURE = "IRLM PROCEDURE";
	public final static String STATE = "STATE";
	public final static String VERSION = "VERSION";
	public final static String RELEASE = "RELEASE";

	/**
	 * Returns 0 if neither the property nor the map gives a number, and also when ht is null with
	 * no property set. For example, a map value of Integer 12 or String "12" yields 12, while
	 * "R12" yields 0.
	 */
	public static int getDataSourceRelease(HashMap ht)
	{
		Object val = null;
		int ret_val = 0;

		// first try the test property
		val = System.getProperty("db2pm.olm.datasource.release");
		// The system property wins over the map, so tests can force a release without touching the
		// data source map.
		if (val == null && ht != null) // then try the hashtable
		{
			val = getWithDefault(ht, DATA_SOURCE_RELEASE, new Integer(0));
		}

		if (val != null)
		{
			try
			{
				// toString lets Integer and String values both parse; anything non-numeric drops
				// to 0 below.
				ret_val = Integer.parseInt(val.toString());
			} catch (NumberFormatException ne)
			{
				ret_val = 0;
			}
		}

		return ret_val;
	}

	/**
	 * Expects a prefixed text such as "V8", which yields 8 after the first character is dropped. A
	 * non-String map value such as an Integer is skipped and gives 0, as does a missing key,
	 * through the "V0" default.
	 */
	public static int getDataSourceVersion(HashMap ht)
	{
		Object val = null;
		int ret_val = 0;

		// first try the test property
		val = System.getProperty("db2pm.olm.datasource.version");
		// then try the hashtable
		if (val == null && ht != null)
		{
			val = getWithDefault(ht, DATA_SOURCE_VERSION, "V0");
		}
		try
		{
			// The instanceof check also covers the property value, which is always a String when
			// present.
			if (null != val && val instanceof String)
			{
				ret_val = Integer.parseInt(val.toString().substring(1));
			}
		} catch (NumberFormatException ne)
		{
			ret_val = 0;
		}
		return ret_val;
	}

	/**
	 * @param ht <code>java.util.HashMap</code> containing general data source information
	 * @param key <code>java.lang.String</code> key value to be find in 'ht'
	 * @param dflt <code>java.lang.Object</code> default value if not found
	 * @return <code>Object</code> Value stored in 'ht' identified
	 * 			by 'key' if not there, it's 'dflt'
	 */
	public static Object getWithDefault(HashMap ht, String key, Object dflt)
	{
		// ht must not be null, since get is called on it directly; both a missing key and a key
		// stored with a null value return dflt. Every caller in this class checks ht for null
		// first.
		Object retval = ht.get(key);
		if (retval == null)
			retval = dflt;
		return retval;
	}

	/**
	 * Each has* method matches by equals against a constant from the end of the class and returns
	 * false for a null list.
	 */
	public static boolean hasDynStatement(ArrayList pl)
	{
		if (pl != null)
		{
			if (pl.contains(DYNAMICSTATEMENTCACHE))
				return true;
		}
		return false;
	}

	public static boolean hasLockingConflicts(ArrayList pl)
	{
		if (pl != null)
		{

			if (pl.contains(LOCKINGCONFLICTS))
				return true;
		}
		return false;
	}
	
	public static boolean hasSqlActivity(ArrayList pl)
	{
		if (pl != null)
		{
			if (pl.contains(SQLACTIVITY))
				return true;
		}
		return false;
	}
	
	public static boolean hasStatistics(ArrayList pl)
	{
		if (pl != null)
		{

			if (pl.contains(STATISTICS))
				return true;
		}
		return false;
	}

	public static boolean hasSystemParms(ArrayList pl)
	{
		if (pl != null)
		{
			if (pl.contains(SYSTEMPARAMETER))
				return true;
		}
		return false;
	}

	public static boolean hasThread(ArrayList pl)
	{
		if (pl != null)
		{
			if (pl.contains(THREAD))
				return true;
		}
		return false;
	}

	public static boolean hasEventException(ArrayList pl)
	{
		if (pl != null)
		{
			if (pl.contains(EVENTEXCEPTION))
				return true;
		}
		return false;
	}

	/**
	 * The value is compared as trimmed, case-insensitive text, so Boolean.TRUE, "true" and " TRUE
	 * " all give true. A missing key falls back to Boolean false.
	 */
	public static boolean isSysplex(HashMap ht)
	{
		Object val = null;
		// first try the test property
		val = System.getProperty("db2pm.olm.datasource.sysplex");
		if (val == null && ht != null) // then try the hashtable
		{
			val = getWithDefault(ht, DSExtractor.SYSPLEX, new Boolean(false));
		}

		if ((val != null) && (val.toString().trim().equalsIgnoreCase("true")))
			return true;
		else
			return false;
	}


	/**
	 * A missing OPERATING SYSTEM entry defaults to "ZOS" and so counts as z/OS, but a null map
	 * with no property gives false. A non-String value also gives false, because it fails the
	 * instanceof check.
	 */
	public static boolean isZOS(HashMap ht)
	{
		Object val = null;
		// first try the test property
		val = System.getProperty("db2pm.olm.datasource.operatingsystem");
		if (val == null && ht != null) // then try the hashtable
		{
			val = getWithDefault(ht, DSExtractor.OPERATING_SYSTEM, "ZOS");
		}
		if (val != null && val instanceof String && ((String) val).trim().equalsIgnoreCase("ZOS"))
		{
			return true;
		}
		else
			return false;
	}
	
    /**
     * These names are the function entries that the has* methods look for in the list.
     */
    public final static String DBNAME               = "DBNAME";
    public final static String IN_GROUP             = "IN GROUP";
    public final static String SYSTEMPARAMETER      = "SYSTEMPARAMETER";
	public final static String LOCKINGCONFLICTS     = "LOCKINGCONFLICTS";
	public final static String THREAD               = "THREAD"; 
	public final static String DYNAMICSTATEMENTCACHE= "DYNAMICSTATEMENTCACHE";
	public final static String STATISTICS           = "STATISTICS";  
	public final static String SQLACTIVITY          = "SQLACTIVITY";
	public final static String EVENTEXCEPTION       = "EVENTEXCEPTION";
	public final static String PERFORMANCEWAREHOUSE = "PERFORMANCEWAREHOUSE";
	
}
