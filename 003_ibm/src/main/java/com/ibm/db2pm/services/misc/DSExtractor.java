package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** SPECIFICATION
 * 
 * 
 * A helper class allowing a frequently used subset of methods.
 * To be used for read-only operations. 
 * Null must be a possible value of the parameter
 * hashmap (representing the system info). It guarantees that default
 * values are returned.
 * Returns false/0 as default if some artifact does not exist.<br><br>
 * 
 * DEFAULT IMPLEMENTATIONS
 * 
 * <br>Get the DataSource Version
 * <br>'db2pm.olm.datasource.version' property overrides&nbsp;the system info
 * <br>Returns 0 as default if some artifact does not exist
 * <br>returns the version as integer (i.e. Version 8 = 8)
 * <br>static int getDataSourceVersion(HashMap);
 * 
 * <br>Get the DB2 Version
 * <br>Returns 0 as default if some artifact does not exist
 * <br>ZOS: returns the version number between 'V' and 'R' (i.e. V9R1 = 9)
 * <br>static int getDB2Version(HashMap);
 * 
 * SYSPLEX
 * <br>Get the setup type (single mode or group mode/sysplex)
 * <br>'db2pm.olm.datasource.sysplex' property overrides the system info (true/false)
 * <br>static boolean isSysplex(HashMap);
 * 
 * OS INFORMATION
 * <br>Get operating system information
 * <br>static boolean isGateway(HashMap)
 * <br>static boolean isIMS(HashMap)
 * <br>static boolean isUWO(HashMap)
 * <br>static boolean isZOS(HashMap)
 * 
 * EXCEPTION USER EXIT
 * <br>Is the user exit allowed at all?
 * <br>static boolean hasExcpUserExit(HashMap)
 * 
 * OMPE PERFORMANCE DATA
 * <br>Get the information of whether OMPE data exists
 * <br>Returns false as default if some artifact does not exist
 * <br>static boolean hasDynStatement(ArrayList)
 * <br>static boolean hasLockingConflicts(ArrayList)
 * <br>static boolean hasSqlActivity(ArrayList)
 * <br>static boolean hasStatistics(ArrayList)
 * <br>static boolean hasSystemParms(ArrayList)
 * <br>static boolean hasThread(ArrayList)
 * 
 * ePe OPERATIONAL MONITORING FEATURES
 * <br>Get the information of whether the basic ePE exceptions are enabled
 * <br>Not logged artifact results in 'true'
 * <br>static boolean hasEventException(HashMap)
 * <br>static boolean hasPeriodicException(HashMap)
 * 
 * CIM INFORMATION
 * <br>Get the CIM-enabled artifact
 * <br>Returns false as default if some artifact does not exist
 * <br>static boolean isCIMEnabled(HashMap);
 * 
 * END SPECIFICATION
 */
public class DSExtractor {
	
	public static final String TIME_DIFFERENCE = "TIME DIFFERENCE";
	public static final String DB2_VERSION = "DB2 VERSION";
	public static final String DATA_SOURCE_VERSION = "DATA SOURCE VERSION";
	public static final String DATA_SOURCE_BASE_VERSION = "DATA SOURCE BASE VERSION";
	public static final String TRIAL_STATUS = "TRIAL STATUS";
	public static final String TRIAL_DAYS_LEFT = "TRIAL DAYS LEFT";
	public static final String GROUP_NAME = "GROUP NAME";
	public static final String MEMBER_NAME = "MEMBER NAME";
	public static final String SYSPLEX = "SYSPLEX";
	public static final String USER_INFORMATION = "USER INFORMATION";
	public static final String CRD_INFORMATION = "CRD INFORMATION";
	public static final String DSG_INFORMATION = "DSG INFORMATION";
	public static final String OPERATING_SYSTEM = "OPERATING SYSTEM";
	public static final String DB2_PM_FUNCTION = "DB2 PM FUNCTION";
	public static final String GATEWAYS = "GATEWAYS";
	public static final String MULTI_NODES = "MULTI NODES";
	public static final String DB2PM_CODE_LEVEL = "DB2 PM CODE LEVEL";
	public static final String PE_SERVER_VERSION = "PE SERVER VERSION";
	public static final String LOCATION = "LOCATION";
	public static final String EXCP_USER_EXIT = "EXCP_USER_EXIT";
	public static final String PRODUCT_VERSION = "PRODUCT VERSION";
	public static final String PRODUCT_ID  = "PRODUCT ID";
	public static final String PRODUCT_ID_OMPE = "OMPE"; 	// OMPE - OMEGAMON PE
	public static final String DATA_SOURCE_RELEASE = "DATA SOURCE RELEASE";
	public static final String MON_INS_USER_ID = "USER ID";
	public static final String MON_INS_PASSWORD = "PASSWORD";
	
	// OS names
	public static final String PMSERVER_OS = "PMSERVER_OS";
	public static final String ZOS = "zos";
	public static final String UWO = "uwo";
	public static final String IMS = "ims";
	public static final String GATEWAY = "gateway";
	
	// internal info 
	public static final String GATEWAY_ID = "ID";
	public static final String GATEWAY_NAME = "NAME";
	public static final String GATEWAY_STATUS = "STATUS";
	public static final String GATEWAY_AGE = "AGE";
	
	// OPM Gateway Sessions
	public static final String USERID = "USERID";
	public static final String GROUPID = "GROUPID";
	public static final String TCPIP_SESSIONS = "TCPIP SESSIONS";
	public static final String APPC_SESSIONS = "APPC SESSIONS";
	
	// Trace Collectors Status
	public static final String TRACE_COLLECTORS_PENDING = "TRACE COLLECTORS PENDING";
	public static final String TRACE_COLLECTORS_RUNNING = "TRACE COLLECTORS RUNNING";
	public static final String TRACE_COLLECTORS_TOTAL = "TRACE COLLECTORS TOTAL";
	
	// ST Setup Data
	public static final String ADDRESS_SPACE_NUMBER = "ADDRESS SPACE NUMBER";
	public static final String STATUS = "STATUS";
	public static final String DATASPACE_SIZE = "DATASPACE SIZE";
	public static final String DATASET_NAME = "DATASET NAME";
	public static final String DATASET_SIZE = "DATASET SIZE";
	
	// status
	public static final String NOT_AVAILABLE = "NOT AVAILABLE";
	public static final String NOT_STARTED = "NOT STARTED";
	public static final String STARTED = "STARTED";
	
	// ST subcoll ids and messages
	public static final String LOGON= "LOGON";
	public static final String SETUP= "SETUP";
	public static final String ALLOCATE= "ALLOCATE";
	public static final String ACTIVATE_PENDING= "ACTIVATE PENDING";
	public static final String ACTIVATE= "ACTIVATE";
	public static final String DEACTIVATE_PENDING= "DEACTIVATE PENDING";	
	
	// OMPE Performance Data
	public static final String MEMBER = "MEMBER";
	public static final String ID = "ID";
	public static final String SUBSYSTEM = "SUBSYSTEM";
	public static final String COMMAND_PREFIX = "COMMAND PREFIX";
	public static final String DB2_LEVEL = "DB2 LEVEL";
	public static final String SYSTEM_NAME = "SYSTEM NAME";
	public static final String IRLM_SUBSYSTEM = "IRLM SUBSYSTEM";
	public static final String IRLM_PROCEDURE = "IRLM PROCEDURE";
	public static final String STATE = "STATE";
	public static final String STATE_ACTIVE = "ACTIVE";
	public static final String VERSION = "VERSION";
	public static final String RELEASE = "RELEASE";
	public static final String DBNAME =	"DBNAME";
	public static final String IN_GROUP = "IN GROUP";
	
	// connection names
	public static final String SYSTEMPARAMETER = "SYSTEMPARAMETER";
	public static final String LOCKINGCONFLICTS = "LOCKINGCONFLICTS";
	public static final String THREAD = "THREAD";
	public static final String DYNAMICSTATEMENTCACHE = "DYNAMICSTATEMENTCACHE";
	public static final String STATISTICS = "STATISTICS";
	public static final String SQLACTIVITY = "SQLACTIVITY";
	
	// epe exceptions
	public static final String EVENTEXCEPTION = "EVENTEXCEPTION";
	public static final String PERIODICEXCEPTION = "PERIODICEXCEPTION";
	public static final String PERFORMANCEWAREHOUSE = "PERFORMANCEWAREHOUSE";
	
	// CIM 
	public static final String CIM_ENABLED = "CIM ENABLED";
	
	//WLMDATA View
	public static final String WLMDATA = "WLMDATA";
	//zPM Partition Set
	public static final String PARTITION_SET = "PARTITION_SET";
	
	/**
	 * Get the DataSource Version
	 * Unknown or unparsable versions result in 0.
	 * @param dataSourceInformation the HashMap with data source information
	 * @return the version, i.e. 8 for V8, 9 for V9, etc
	 */
	public static int  getDataSourceVersion(HashMap dataSourceInformation) {
		int ret = 0;
		Object version = null;
		// The system property wins over the map. The map is read only when the property is unset.
		// If the property is unset and the map is null, version stays null and the result is 0.
		if ((version = System.getProperty("db2pm.olm.datasource.version"))==null && 
			dataSourceInformation!=null) {
			version = dataSourceInformation.get(DSExtractor.DATA_SOURCE_VERSION);
			if (version==null) {
				// A missing key becomes "V0", which parses to 0.
				version = "V0";
			}
		}
		try {
			// Only String values are parsed; any other type leaves the result at 0. A system
			// property value is always a String.
			if (version!=null && version instanceof String) {
				// Drops the first character, so "V8" gives 8 and "V10" gives 10. "8" leaves an
				// empty string and "V9.1" leaves "9.1"; both throw NumberFormatException and give
				// 0.
				ret = Integer.parseInt(version.toString().substring(1));
			}
		}
		catch (NumberFormatException nfx) {
			ret =0;
		}
		return ret;
	}
	
	/**
	 * Get the DB2 Version
	 * Unknown or unparsable versions result in 0.
	 * 
	 * @param dataSourceInformation the HashMap with host system information
	 * @return the DB2 version as int, i.e. 9 for V9R1 on z/OS
	 */
	public static int  getDB2Version(HashMap dataSourceInformation) {
		Object version = null;
		int ret = 0;
		// A null map skips parsing and returns 0. A missing key becomes "V0R0", which gives 0 on
		// z/OS.
		version = dataSourceInformation!=null ? getWithDefault(dataSourceInformation,
															   DB2_VERSION,
															   "V0R0") :
						null;
		try {
			if (version!=null && version instanceof String) {
				String ver = (String)version;
				// Only z/OS strings are parsed here; every other platform's string goes to
				// UDBToolBox.parseDB2Version.
				if (!isZOS(dataSourceInformation)) {
					ret = UDBToolBox.parseDB2Version(ver);
				}
				else {
					// V9 or V9R1,...
					int indexR;
					// Upper-casing lets a lower-case "v9r1" find its 'R'. Example: "V9R1" has 'R'
					// at index 2, substring(1,2) is "9", so the result is 9. "V10" has no 'R' and
					// gives 10.
					ver = NLSUtilities.toUpperCase(ver);
					indexR = ver.indexOf('R');
					ret =  indexR==-1 ? Integer.parseInt(ver.substring(1)): // no R -> V9
										Integer.parseInt(ver.substring(1,indexR));	// remove the R				
				}
			}
		}
		catch (NumberFormatException nfx) {
			ret = 0; // some default
		}
		return ret;
	}
	
	/** 
	 * Get the value or an default value
	 */	 	
	public static Object getWithDefault(HashMap dataSourceInformation, String key, Object def) {
		// The map must not be null. A key that is present but mapped to null also yields the
		// default.
		Object ret = dataSourceInformation.get(key);
		if (ret==null) {
			ret = def;
		}
		return ret;
	}
	
	/**
	 * The list is matched with equals against the connection name. A null list means the function
	 * is absent. The other has* list checks below follow the same rule.
	 */
	public static boolean hasDynStatement(ArrayList db2pmFunctions) {
		return db2pmFunctions!=null ? db2pmFunctions.contains(DYNAMICSTATEMENTCACHE) :
			false;
	}
	
	public static boolean hasLockingConflicts(ArrayList db2pmFunctions) {
		return db2pmFunctions!=null ? db2pmFunctions.contains(LOCKINGCONFLICTS) :
			false;
	}
	
	public static boolean hasSqlActivity(ArrayList db2pmFunctions) {
		return db2pmFunctions!=null ? db2pmFunctions.contains(SQLACTIVITY) :
			false;
	}
	
	public static boolean hasStatistics(ArrayList db2pmFunctions) {
		return db2pmFunctions!=null ? db2pmFunctions.contains(STATISTICS) :
			false;
	}
	
	public static boolean hasSystemParms(ArrayList db2pmFunctions) {
		return db2pmFunctions!=null ? db2pmFunctions.contains(SYSTEMPARAMETER) :
			false;
	}
	
	public static boolean hasThread(ArrayList db2pmFunctions) {
		return db2pmFunctions!=null ? db2pmFunctions.contains(THREAD) :
			false;
	}
	
	/**
	 * Event Exception allowed?
	 */
	public static boolean hasEventException(HashMap dataSrcInfo) {
		// A null map disables the exception.
		if (dataSrcInfo==null) {
			return false;
		}
		ArrayList db2pmFunctions = (ArrayList)dataSrcInfo.get(DB2_PM_FUNCTION);
		// A map without a function list counts as enabled. This differs from hasExcpUserExit,
		// which returns false in that case.
		if (db2pmFunctions==null) {
			return true;
		}
		// The DB2_PM_FUNCTION value must be an ArrayList, otherwise the cast above throws
		// ClassCastException.
		return db2pmFunctions!=null ? db2pmFunctions.contains(EVENTEXCEPTION) :
			false;
	}
	
	/**
	 * Periodic Exception allowed?
	 */
	public static boolean hasPeriodicException(HashMap dataSrcInfo) {
		if (dataSrcInfo==null) {
			return false;
		}
		ArrayList db2pmFunctions = (ArrayList)dataSrcInfo.get(DB2_PM_FUNCTION);
		// A map without a function list counts as enabled, the same rule as hasEventException.
		if (db2pmFunctions==null) {
			return true;
		}
		return db2pmFunctions!=null ? db2pmFunctions.contains(PERIODICEXCEPTION) :
			false;
	}
	
	/**
	 * Is the User Exit allowed to be established? 
	 */
	public static boolean hasExcpUserExit(HashMap dsi) {
		if (dsi==null) {
			return false;
		}
 		ArrayList functions = (ArrayList)dsi.get(DB2_PM_FUNCTION);
		// The user exit must be listed explicitly; a missing list gives false.
		if (functions!=null) {
			return functions.contains(EXCP_USER_EXIT);
		}
		return false;
	}
	
	/**
	 * Get the data sharing level - single logger (false) or group (true)
	 */	
	public static boolean isSysplex(HashMap dataSourceInformation) {
		Object sysplex = null;
		// The system property wins over the map. A Boolean or a String in the map both work
		// because the value is compared through toString().
		if ((sysplex = System.getProperty("db2pm.olm.datasource.sysplex"))==null &&
			dataSourceInformation!=null) {
			sysplex = getWithDefault(dataSourceInformation,
									 SYSPLEX,
									 false);
		}
		// Surrounding spaces and case are ignored, so " TRUE " counts. Any other value, or none,
		// gives false.
		if (sysplex!=null && sysplex.toString().trim().equalsIgnoreCase("true")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Get the type of the operating system on the OPM server node (and not the db2 node).
	 */		
	public static boolean isGateway(HashMap sysInfo) {
		// PMSERVER_OS must hold a String, otherwise the cast throws ClassCastException. The match
		// ignores case, so "ZOS" and "zos" are equal. The same rule holds for the three checks
		// below.
		if (sysInfo!=null && sysInfo.get(PMSERVER_OS)!=null) {			
			return ((String)sysInfo.get(PMSERVER_OS)).equalsIgnoreCase(GATEWAY);				
		}		
		return false;			
	}
	
	/**
	 * Get the type of the operating system on the OPM server node (and not the db2 node).
	 */		
	public static boolean isIMS(HashMap sysInfo) {
		if (sysInfo!=null && sysInfo.get(PMSERVER_OS)!=null) {			
			return ((String)sysInfo.get(PMSERVER_OS)).equalsIgnoreCase(IMS);
		}		
		return false;			
	}
	
	/**
	 * Get the type of the operating system on the OPM server node (and not the db2 node).
	 */		
	public static boolean isUWO(HashMap sysInfo) {
		if (sysInfo!=null && sysInfo.get(PMSERVER_OS)!=null) {
			return ((String)sysInfo.get(PMSERVER_OS)).equalsIgnoreCase(UWO);
		}		
		return false;			
	}
	
	/**
	 * Get the type of the operating system on the OPM server node (and not the db2 node).
	 */		
	public static boolean isZOS(HashMap sysInfo) {
		if (sysInfo!=null && sysInfo.get(PMSERVER_OS)!=null) {
			return ((String)sysInfo.get(PMSERVER_OS)).equalsIgnoreCase(ZOS);
		}		
		return false;			
	}
	

	/**
	 * Is CIM Enabled?
	 */
	public static boolean isCIMEnabled(HashMap sysInfo) {
		if (sysInfo==null) {
			return false;
		}
		// CIM_ENABLED must hold a Boolean; a String such as "true" throws ClassCastException.
		Boolean isCIMEnabled = (Boolean)sysInfo.get(CIM_ENABLED);
		return isCIMEnabled==null ? false :
									isCIMEnabled.booleanValue();	
	}
	
	/**
	 * Obtains true, if the function is available.
	 * @param sysInfo     HashMap of system information
	 * @param function    Function to query
	 */
	public static boolean hasFunction(HashMap sysInfo, String function) {
		// Unlike the other checks, this one rejects a null map or function instead of returning a
		// default.
		if (sysInfo==null) {
			throw new IllegalArgumentException("sysInfo cannot be null");
		}
		if (function==null) {
			throw new IllegalArgumentException("function cannot be null");
		}	
		boolean ret = false;
		List functList = (List)sysInfo.get(DB2_PM_FUNCTION);
		if (functList!=null) {
			Iterator iter = functList.iterator();
			String f;
			while (iter.hasNext()) {
				// Every list element must be a String, otherwise the cast throws
				// ClassCastException.
				f = (String)iter.next();
				if (function.equals(f)) {
					ret = true;				
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Get if the DataSource has the Workload Feature
	 * @param sysInfo the HashMap with host system information
	 * @return true or false
	 */
	public static boolean hasWorkloadFeature(HashMap sysInfo) {
		return hasFunction(sysInfo, WLMDATA); 
	}
	
	/**
	 * Get if the DataSource has the Partition Set Feature
	 * @param sysInfo the HashMap with host system information
	 * @return true or false
	 */
	public static boolean hasPartitionSetFeature(HashMap sysInfo) {
		// sysInfo must not be null. Both DSG information and the PARTITION_SET function must be
		// present.
		if (sysInfo.get(DSG_INFORMATION)!=null) {
			if(hasFunction(sysInfo, PARTITION_SET)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Get whether this OPM server is a OPM 4.1 or higher release.
	 */		
	public static boolean isOPMServer(HashMap sysInfo) {
		// sysInfo must not be null, and PE_SERVER_VERSION must hold a String.
		Object ver = sysInfo.get(DSExtractor.PE_SERVER_VERSION);
		String peServerVersion = null;
		final String OPM_VERSION = "4.1";
		if (ver!=null) {
			peServerVersion = (String)ver;
			// A major number with more digits ranks higher, so "10.1" passes. Otherwise versions are
			// compared as strings, character by character. "4.1" and "4.2" pass, and "4.0" fails.
			int verDigits = leadingDigits(peServerVersion);
			if (verDigits>0 && verDigits!=leadingDigits(OPM_VERSION)) {
				return verDigits>leadingDigits(OPM_VERSION);
			}
			if (peServerVersion.compareToIgnoreCase(OPM_VERSION) >= 0) {
				return true;
			}
			else return false; 		
		}
		else return false; 
	}

	/**
	 * Count the digits at the start of the string.
	 */
	private static int leadingDigits(String s) {
		int i = 0;
		while (i<s.length() && Character.isDigit(s.charAt(i))) {
			i++;
		}
		return i;
	}
}
