package com.ibm.datatools.perf.repository.util;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.common.osgi.Activator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Collection of RSAPI related utility functions.
 *
 */
public class RSApiUtilities {
	/** Copyright notice. */
    private static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" + 
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n" +
        "\n" +
        "(C) Copyright IBM Corp. 1985, 2009.\n";

    /** Generic application type. */
    public static final String APPLICATION_TYPE_OTHER			= "OTHER";
    /** WebSphere application type. */
    public static final String APPLICATION_TYPE_WAS				= "WAS";
    /** IBM Cognos BI application type. */
    public static final String APPLICATION_TYPE_COGNOS			= "COGNOS";
    /** SAP application type. */
    public static final String APPLICATION_TYPE_SAP 			= "SAP";
    /** IBM Datastage application type. */
    public static final String APPLICATION_TYPE_DATASTAGE 		= "DATASTAGE";
    /** SQL Warehouse (SQW) application type. */
    public static final String APPLICATION_TYPE_SQW 			= "SQW";
    /** Optim Performance Manager application type. */
    public static final String APPLICATION_TYPE_OPM				= "OPM";
    /** DB2 CLI/ODBC application type. */
    public static final String APPLICATION_TYPE_CLI 			= "CLI";
    /** DB2 OCI application type. */
    public static final String APPLICATION_TYPE_OCI 			= "OCI";
    /** DB2 .NET application type. */
    public static final String APPLICATION_TYPE_DOT_NET 		= ".NET";
    /** Oracle JDBC application type. */
    public static final String APPLICATION_TYPE_OJDBC 			= "OJDBC";
    /** DB2 JDBC application type. */
    public static final String APPLICATION_TYPE_JCC				= "JCC";

    // patterns to detect ipv4, ipv6 and local application ids
    private static final Pattern applID_IPv4 = Pattern.compile("[^\\*]*\\..*\\..*");
    /**
     * Matches any text with at least five colons. Local and IPv4 ids contain none.
     */
    private static final Pattern applID_IPv6 = Pattern.compile(".*:.*:.*:.*:.*:.*");
    /**
     * Matches "*LOCAL." followed by at least one more dot, e.g. "*LOCAL.DB2.123456789".
     */
    private static final Pattern applID_LOCAL = Pattern.compile("\\*LOCAL\\..*\\..*");
    /**
     * Matches partitioned local ids such as "*N0.DB2.123456789". The digits after N are optional.
     */
    private static final Pattern applID_LOCAL_DPF = Pattern.compile("\\*N\\d*\\..*");
    
	/** OSGi Bundle-Version header that is part of the MANIFEST.MF file. */
	private static final String OSGI_HEADER_KEY_BUNDLE_VERSION			="Bundle-Version";
	
	/** Set containing allowed time zone ids, loaded once, never changed. */
	private static final Set <String> ALLOWED_TIMEZONE_ID_SET = new HashSet<String>();
	
    // static initializer
    static {
		// The set is filled once at class load and reflects the time zone data of the running JVM.
		String [] ids = TimeZone.getAvailableIDs();
		for (String tid : ids ) {
			ALLOWED_TIMEZONE_ID_SET.add(tid);
		}

    }	

    /**
     * Utility class does not permit construction.
     */
    private RSApiUtilities() {
    	// hide constructor
    }

    /**
     * Returns if the time zone specified is supported by the Java Virtual Machine that the
     * RSAPI functions are executed in. 
     * 
	 * <pre>
	 * For more information about time zone ids, see the Java API documentation for <code>java.util.TimeZone</code>.
	 * A function to obtain valid time zone ids is <code>java.util.TimeZone.getAvailableIDs()</code>.
	 * 
	 * System-wide Default Time Zone
	 * The system-wide default time zone is obtained from the host environment and used by the Date and Calendar classes as 
     * the default time zone. The default TimeZone is created based on the time zone where the Java Virtual Machine runs. 
     * For example, if the Java Virtual Machine runs in the US Pacific Time zone, the time zone for this system-wide default 
     * becomes "America/Los_Angeles". 
	 * </pre>
     * 
     * @param timeZoneId the id of the time zone to be tested.
     * @return true if the time zone is supported by the platform implementation, false otherwise.
     */
    public static final boolean isTimeZoneIdValid (String timeZoneId) {
    	boolean valid = false;
    	// The match is exact and case-sensitive. A null id finds no entry and yields false.
    	if (ALLOWED_TIMEZONE_ID_SET.contains(timeZoneId)) {
    		valid = true;
    	}
    	
    	return valid;
    }
     
    /**
     * Returns an array of all time zone ids supported on this platform.
     * @return Returns an array of all time zone ids supported on this platform. 
     */
    public static final String [] getListOfValidTimeZoneIds(){
    	// Each call returns a new array. Its order follows the HashSet and is unspecified.
    	return ALLOWED_TIMEZONE_ID_SET.toArray(new String[ ALLOWED_TIMEZONE_ID_SET.size()]);
    }
    
	/**
	 * Retrieves a Map containing all RSAPI OSGi bundle versions plugged in
	 * into the current OSGi JVM.
	 * <p>
	 * If the bundle has not been started in an OSGi environment, an
	 * <code>IllegalStateException</code> is thrown.
	 * 
	 * @return a map containing bundle symbolic name/bundle version pairs
	 */
	public static final Map<String,String> getRSApiBundleVersions() {
		BundleContext context = Activator.context;
		Map<String,String> versionMap = new HashMap<String,String>();
		// A null context means the OSGi activator has not run, so no bundle list is available.
		if (context == null) {
			throw new IllegalStateException("com.ibm.datatools.perf.repository.common is not running in an OSGi environment or has not been started yet.");
		}
		
	    // list all bundles  that are part of the RSAPI
		for (Bundle b : context.getBundles() ){
		    // The selection is by symbolic-name prefix only.
		    if (b.getSymbolicName().startsWith("com.ibm.datatools.perf")) {
		        // A bundle without a Bundle-Version header is still listed, mapped to null.
		        String version = b.getHeaders().get(OSGI_HEADER_KEY_BUNDLE_VERSION);
		        versionMap.put(b.getSymbolicName(), version);
		    }
		}
		
		return versionMap;
	}
    
    /**
     * @deprecated
     * This method does not try to determine SAP types.
     * <p>
     * Determines the workload application type based on the clientAccountingString and authenticationString 
     * and driver name.
     * <p>
     * Do not use for retrieving DB2 V8, because null is returned for the accounting string.
     * 
     * @param clientAccountingString text with which the monitor can be uniquely identified (DB2 V8: null, zOS V9: CPI-C, zOS V8: ACCT_STR literal, LUW: CLIENT_ACCT_STR)
     * @param authenticationString authentication string that has been used to connect to database
     * @param driverName The driver name that has been used to connect to the database
     * @see DatabaseType#DB2_LUW
     * @see DatabaseType#DB2_zOS
     * @return application type for workload, see APPLICATION_TYPE constants
     */
    @Deprecated
    public static final String getWorkloadApplicationType(String clientAccountingString, String authenticationString, String driverName) {
    	// Checks run in a fixed order and the first match wins. Accounting-string tests come
    	// first, then the SAP authorization id, then driver names. This variant has no Oracle
    	// check, so an Oracle driver name containing "JDBC" ends up as JCC.
    	String result = null;
    	if (isWas(clientAccountingString)) {
    		result = APPLICATION_TYPE_WAS;
    	} else if (isOpm(clientAccountingString)) {
    		result = APPLICATION_TYPE_OPM;
    	} else if (isCognos(clientAccountingString)) {
    		result = APPLICATION_TYPE_COGNOS;
    	} else if (isDatastage(clientAccountingString)) {
    		result = APPLICATION_TYPE_DATASTAGE;
    	}else if (isSqw(clientAccountingString)) {
    		result = APPLICATION_TYPE_SQW;
    	}else if (isSapOnLuw(authenticationString)) {
    		// works only if a specific sap authenticationID is set
    		result = APPLICATION_TYPE_SAP;
    	}else if (isOci(driverName)) {
    		result = APPLICATION_TYPE_OCI;
    	} else if (isCli(driverName)) {
    		result = APPLICATION_TYPE_CLI;
    	} else if (isDotNet(driverName)) {
    		result = APPLICATION_TYPE_DOT_NET;
    	} else if (isJcc(driverName)) {
    		result = APPLICATION_TYPE_JCC;
    	}else {
    		result = APPLICATION_TYPE_OTHER;
    	}
    	return result;
    }
    
    /**
     * Determines the workload application type based on the clientAccountingString and authenticationString 
     * and driver name.
     * <p>
     * Do not use for retrieving DB2 V8, because null is returned for the accounting string.
     * 
     * @param clientAccountingString text with with the source application identifies itself (DB2 V8: null, zOS V9: CPI-C, zOS V8: ACCT_STR literal, LUW: CLIENT_ACCT_STR)
     * @param authenticationString authentication string that has been used to connect to database
     * @param driverName The driver name that has been used to connect to the database
     * @param monitoredDatabaseType - The type of database where the application connects to.<i></i>
     * @see DatabaseType
     * @see DatabaseType#DB2_LUW
     * @see DatabaseType#DB2_zOS
     * @return application type for workload, see APPLICATION_TYPE constants
     */
    public static final String getWorkloadApplicationType(String clientAccountingString, String authenticationString, String driverName, DatabaseType monitoredDatabaseType) {
    	// Same precedence as the deprecated variant, except that SAP detection depends on the
    	// database type and Oracle drivers are recognised.
    	String result = null;
    	if (isWas(clientAccountingString)) {
    		result = APPLICATION_TYPE_WAS;
    	} else if (isOpm(clientAccountingString)) {
    		result = APPLICATION_TYPE_OPM;
    	} else if (isCognos(clientAccountingString)) {
    		result = APPLICATION_TYPE_COGNOS;
    	} else if (isDatastage(clientAccountingString)) {
    		result = APPLICATION_TYPE_DATASTAGE;
    	}else if (isSqw(clientAccountingString)) {
    		result = APPLICATION_TYPE_SQW;
    	}else if (isSap (authenticationString, clientAccountingString, monitoredDatabaseType)) {
    		// LUW: sap authenticationID, zOS: eyecatcher in the accounting string
    		result = APPLICATION_TYPE_SAP;
    	}else if (isOci(driverName)) {
    		result = APPLICATION_TYPE_OCI;
    	} else if (isCli(driverName)) {
    		result = APPLICATION_TYPE_CLI;
    	} else if (isDotNet(driverName)) {
    		result = APPLICATION_TYPE_DOT_NET;
        } else if (isOracle(driverName)) {
            // Tested before isJcc, so a driver name containing both "ORACLE" and "JDBC" yields
            // OJDBC rather than JCC.
            result = APPLICATION_TYPE_OJDBC;
    	} else if (isJcc(driverName)) {
    		result = APPLICATION_TYPE_JCC;
        } else {
    		result = APPLICATION_TYPE_OTHER;
    	}
    	return result;
    }
    
        
    /**
     * Returns the hostname only.
     * 
     * @param applicationId the application id
     * @return the host name or IP address, "localhost" for local application ids, null if it cannot be determined
     */
    public static final String getHostName (String applicationId) {
        String hostName = null;
        // IPv6 must be tested before IPv4. An IPv6 id also contains two dots and would otherwise
        // match the IPv4 pattern. Ids starting with '*' never match the IPv4 pattern, so local ids
        // fall through to isLOCAL. A null id throws NullPointerException in the matcher.
        if (isIPv6(applicationId)) {
            // Everything before the first dot is the address. For example
            // "fe80:0:0:0:0:0:0:1.50000.1" gives "fe80:0:0:0:0:0:0:1".
            int ipEndIndex = applicationId.indexOf('.');
            if (ipEndIndex!=-1) {
                hostName = applicationId.substring(0,ipEndIndex);
            } else {
                hostName = applicationId;
            }

        } else if (isIPv4(applicationId)) {
            // format: IP.IP.IP.IP.portnumber.random number
            // older format: the first token holds the IP as hex digit pairs,
            // where the digits 0-9 may be written as the letters G-P
            
            List<String> tokenList = new ArrayList<String>();
            StringTokenizer st = new StringTokenizer(applicationId, ".");

            StringBuffer buf = new StringBuffer();
            while (st.hasMoreTokens()) {
                tokenList.add(st.nextToken());
            }
            
            // take normal IP representation in case it exists
            boolean newFormat = tokenList.size() > 3 ? true : false;
            if (newFormat) {     
                for (int i=0;i<4;i++) {
                    buf.append(tokenList.get(i));
                    if (i<3) buf.append('.');
                }
            } else {
                if (tokenList.size() > 0) {
                    String ip = tokenList.get(0);
                    // Only uppercase G to P are mapped to 0 to 9. A lowercase letter outside a-f
                    // stays and makes the hex parse fail, so the method returns null.
                    ip = ip.replace('G', '0');
                    ip = ip.replace('H', '1');
                    ip = ip.replace('I', '2');
                    ip = ip.replace('J', '3');
                    ip = ip.replace('K', '4');
                    ip = ip.replace('L', '5');
                    ip = ip.replace('M', '6');
                    ip = ip.replace('N', '7');
                    ip = ip.replace('O', '8');
                    ip = ip.replace('P', '9');
                    int i = 0;
                    while (i < ip.length() - 1) {
                        if (buf.length() > 0) {
                            buf.append('.');
                        }
                        String hx = ip.substring(i, i + 2);
                        try {
                            Integer dec = Integer.valueOf(hx, 16);
                            buf.append(dec);
                            i += 2;
                        } catch (NumberFormatException e) {
                            // not a valid hex IP part
                            return null;
                        }
                    }
                }
            }
            // If the id consists only of dots, such as "..", no tokens exist and an empty string
            // is returned instead of null.
            hostName =  buf.toString();
            
        } else if (isLOCAL(applicationId)) {
            hostName = "localhost";
        } 
    // Ids matching none of the patterns return null.
    return hostName;
    }
    
    // return true if accounting string is from WebSphere
    private static boolean isWas (String accountingString) {
    	if (accountingString != null && accountingString.contains("WSRdbManagedConnectionImpl")) {
    		return true;
    	}
    	return false;
    }
    
    // return true if accounting string is from OPM
    private static boolean isOpm (String accountingString) {
    	// Accounting-string tests are case-sensitive prefix or substring checks. Driver-name tests
    	// upper-case the name first.
    	if (accountingString != null && accountingString.startsWith("OPM_")) {
    		return true;
    	}
    	return false;
    }
    
    // return true if accounting string is from Cognos
    private static boolean isCognos (String accountingString) { 
    	if (accountingString != null && accountingString.startsWith("COG")) {
    		return true;
    	}
    	return false;
    }
        
    // return true if accounting string is from Datastage
    private static boolean isDatastage (String accountingString) { 
    	if (accountingString != null && accountingString.startsWith("DS ")) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Checks if the application is an SAP application, depending on the database type.
     * @param authId the authorization id (used for DB2 LUW)
     * @param accountingString the accounting string (used for DB2 zOS)
     * @param databaseType the monitored database type
     * @return true if the application is detected as SAP
     */
    private static boolean isSap (String authId, String accountingString, DatabaseType databaseType) {
        // Other database types, including null, never count as SAP. The deprecated variant always
        // applies the LUW check instead.
        if (databaseType == DatabaseType.DB2_LUW) {
            return isSapOnLuw(authId);
        } else if (databaseType == DatabaseType.DB2_zOS) {
            return isSapOnZos(accountingString); 
        } 
        return false;
    }
    
    // return true if authorization id is from SAP
    private static boolean isSapOnLuw (String authId) {
    	// works only if a specific sap authenticationID is set
    	if (authId != null && authId.toUpperCase().startsWith("SAP")) {
    		return true;
    	}
    	return false;
	}

    /**
     * Checks if the SAP eyecatcher is set in the accounting string.
     * @param accountingString the accounting string
     * @return true if the eyecatcher is found
     */
	private static boolean isSapOnZos (String accountingString) {
	    // check if at index 74 of the accounting string an eyecatcher is set. If so we assume it is used with an SAP application
	    if(accountingString != null && accountingString.length() > 76 && accountingString.toUpperCase().startsWith("SAP", 74)) {
	        // The eyecatcher occupies indexes 74 to 76. Requiring a length above 76 means at least
	        // 77 characters, which is exactly enough for "SAP" at 74.
	        return true;
	    }
	    return false;
	}
    
    // return true if accounting string is from SQW
    private static boolean isSqw (String accountingString) {
    	if (accountingString != null && accountingString.startsWith("SQW")) {
    		return true;
    	}
    	return false;
    }
    
    // return true if name is a cli library
    private static boolean isCli (String driverName) {
    	if (driverName!=null && (driverName.toUpperCase().contains("DB2CLI.DLL") || driverName.toUpperCase().contains("LIBDB2.A"))) {
    		return true;
    	}
    	return false;
    }
    
    // return true if name is a .NET library
    private static boolean isDotNet (String driverName) {
    	if (driverName!=null && driverName.toUpperCase().contains("IBM.DATA.DB2.DLL")) {
    		return true;
    	}
    	return false;
    }
    
    private static boolean isOracle(String driverName) {
    if (driverName!=null && driverName.toUpperCase().contains("ORACLE")) {
            return true;
        }
        return false;
    }
    
    
    // return true if name is a jdbc driver
    private static boolean isJcc (String driverName) {
    	if (driverName!=null && driverName.toUpperCase().contains("JDBC")) {
    		return true;
    	}
    	return false;
    }

    // return true if name is an oci library
    private static boolean isOci(String driverName) {
    	if (driverName!=null && (driverName.toUpperCase().contains("LIBDB2CI.SO") || driverName.toUpperCase().contains("LIBDB2CI.A") || driverName.toUpperCase().contains("DB2CI.DLL"))) {
    		return true;
    	}
    	return false;
    }
    
    private static boolean isIPv4(String appl_id) {
        Matcher m = applID_IPv4.matcher(appl_id);
        return m.matches();
    }
    
    public static boolean isIPv6(String ip) {
        Matcher m = applID_IPv6.matcher(ip);
        return m.matches();
    }

    private static boolean isLOCAL(String appl_id) {
        // check for Linux and UNIX *LOCAL.DB2.123456789
        Matcher m = applID_LOCAL.matcher(appl_id);
        // Non-partitioned local form. The partitioned form is tried only if this one does not
        // match.
        boolean result = m.matches();
        
        // check for EEE Linux and UNIX *N0.DB2.123456789,  *N1.DB2.123456789 etc
        if (!result) {
            m = applID_LOCAL_DPF.matcher(appl_id);
            result = m.matches();
        }
        
        return result;
    }

}
