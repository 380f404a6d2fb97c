/*
 * Collects the key strings used to look up settings and system properties: install paths and
 * ports, product identifiers, trace routing, diagnostics mail settings, pwh-prefixed templates and
 * limits, standard Java system properties, and high contrast scheme codes. Each key must be used
 * exactly as written, because lookups match the whole string, and the keys do not share one naming
 * style. Some entries are identifier values that are compared against other strings rather than
 * used as keys.
 */
package com.ibm.db2pm.services.model;

/**
* properties used throughout the code
*/
public interface CONST_PROPERTIES {
	
	//path names and so on		
	public static final String DB2PM_PATH 			= "db2pm.path";
	/**
	 * Unlike most keys around it, XMLDATAPATH and ICON_DEMO_MODE have no "db2pm." prefix, so a
	 * lookup that adds a prefix will not find them.
	 */
	public static final String XMLDATAPATH 			= "datapath";
	public static final String DB2PM_OLM_MODE		= "db2pm.olm.mode";
	public static final String DB2PM_OLM_LEVEL		= "db2pm.olm.level";
	public static final String DB2PM_PORT 			= "db2pm.port";
	public static final String DB2PM_ACCESSIBILITY	= "db2pm.olm.accessibility";
	public static final String ICON_DEMO_MODE		= "mode";
	public static final String DB2PM_PRODUCT_ID 	= "db2pm.product.id";
	public static final String DB2PM_PRODUCT_VERSION	= "db2pm.product.version";
	public static final String DB2PM_SYSTEMS 			= "db2pm.systems";
	public static final String DB2PM_HOSTCONNTIMEOUT 	= "hostconnection.timeout";
	public static final String DB2PM_INSTALLDIR 		= "db2pm.installdir";
	public static final String DB2PM_NEWDB2SYSTEM		= "db2pm.newdb2system";
	/**
	 * From here through DB2IMSPE_ID the constants are identifier values, not property keys. The
	 * last two end in "_id" and the others do not, so code should compare against the constant
	 * rather than build the string by hand.
	 */
	public static final String DB2PM_ID				 = "db2pm";
	public static final String DB2PE_ID				 = "db2pe";
	public static final String DB2PEWGE_ID				 = "db2pewge";
	public static final String DB2PEESP_ID				 = "db2pe_esp";
	public static final String IMSPM_ID				 = "imspm";
	public static final String DB2IMSPM_ID				 = "db2imspm_id";
	public static final String DB2IMSPE_ID				 = "db2imspe_id";
	/**
	 * Along with DEBUG_PWH_SHOW_CONFIDENCE at the end, this key uses the "debug." prefix.
	 */
	public static final String HOSTCONN_DEMO			= "debug.hostconnection.demo";	
	/**
	 * Three keys share the "tracerouter." prefix and set the trace level, component and target
	 * separately.
	 */
	public static final String TRACEROUTER_LEVEL 			= "tracerouter.level";
	public static final String TRACEROUTER_COMP 			= "tracerouter.component";
	public static final String TRACEROUTER_TARGET 			= "tracerouter.target";
	public static final String BROWSER							= "browser";
	public static final String STORE_PASSWORD  			= "storepassword";
	/**
	 * The BPA keys are camelCase words with no dotted prefix.
	 */
	public static final String BPA_RUNMODE  				= "runMode";
	public static final String BPA_TEMPSIMDIR  			= "tempSimDir";
	public static final String BPA_TRACELEVEL  			= "traceLevel";
	
	/**
	 * All diagnostics keys share the "diagnostics." prefix. DIAG_USER_PASSWORD names a key whose
	 * value is a password, and DIAG_AUTH names a key for the authentication setting.
	 */
	public static final String DIAG_DIRECTORY = "diagnostics.directory";
	public static final String DIAG_EMAIL     = "diagnostics.email";
	public static final String DIAG_USER_ADDRESS = "diagnostics.user.address";
	public static final String DIAG_USER_SMTP = "diagnostics.user.smtphost";
	public static final String DIAG_USER_POP3 = "diagnostics.user.pop3host";
	public static final String DIAG_USER_NAME = "diagnostics.user.name";
	public static final String DIAG_USER_PASSWORD = "diagnostics.user.password";
	public static final String DIAG_AUTH 		= "diagnostics.authentication";
	
	//pwh properties
	public static final String PWH_DOWNLOAD_DIR = "pwh.download.directory";
	/**
	 * Every pwh key starts with "pwh." and continues in camelCase. The template keys are split
	 * into plain ones and ones marked public.
	 */
	public static final String PWH_MAX_CONNECTIONS = "pwh.maxNumberOfConnections";
	public static final String PWH_TEMPLATE_SQL = "pwh.templateSqlActivity" ; 
	public static final String PWH_TEMPLATE_BP_TS = "pwh.templateBpTs" ;
	public static final String PWH_TEMPLATE_BP_TS_TB = "pwh.templateBpTsTb" ;
	public static final String PWH_TEMPLATE_SQLTRACE_ZOS = "pwh.templateSqlTraceZos" ;
	public static final String PWH_FCD_PROC_INIT_TRY = "pwh.fcdProcInitTry";
	public static final String PWH_FCD_PROC_ABORT_TRY = "pwh.fcdProcAbortTry";
	public static final String PWH_TEMPLATE_SQLPL	= "pwh.templateSqlPl";
	public static final String PWH_PUBLIC_TEMPLATE_OSACTIVITY_UWO	= "pwh.publicTemplateOsActivityUwo";
	public static final String PWH_PUBLIC_TEMPLATE_EXTD_ACTIVITY_SUMMARY_RPT_UWO	= "pwh.publicTemplateExtdActSumRptUwo";
	public static final String PWH_PUBLIC_TEMPLATE_EXTD_ACTIVITY_COLLECTION_UWO = "pwh.publicTemplateExtdActCollUwo";
	public static final String PWH_TEMPLATE_ACTIVITY_SUM_RPT = "pwh.templateActSumRpt" ;
	
	//standard Java system property keys
	public static final String USER_HOME = "user.home";
	/**
	 * Together with USER_HOME, these are standard JVM system property names, so System.getProperty
	 * returns a value for them on any Java runtime.
	 */
	public static final String FILE_SEPARATOR = "file.separator";
	public static final String OS_NAME = "os.name";
	
	// high contrast schemes
	public static final String HIGH_CONTRAST_BLACK = "HCB";
	/**
	 * These are short scheme codes rather than keys. Each _LARGE variant adds a trailing "L" to
	 * its base code, for example "HCB" becomes "HCBL".
	 */
	public static final String HIGH_CONTRAST_WHITE = "HCW";
	public static final String HIGH_CONTRAST_BLACK_LARGE = "HCBL";
	public static final String HIGH_CONTRAST_WHITE_LARGE = "HCWL";
	public static final String HIGH_CONTRAST_YELLOW = "HCY";
	public static final String HIGH_CONTRAST_YELLOW_LARGE = "HCYL";		
	public static final String DURATION_SIGNAL = "durationSignal";
	
	/**
	 * Both threshold keys follow the "pwh." camelCase pattern.
	 */
	public static final String PWH_MIN_OVERALL_CONFIDENCE_THRESHOLD = "pwh.minOverallConfidenceThreshold";
	public static final String PWH_MAX_IGNORED_INDIVIDUAL_CONFIDENCE_THRESHOLD = "pwh.maxIgnoredIndividualConfidenceThreshold";
	
	/**
	 * System property in debug mode for showing confidence values.
	 */
	public static final String DEBUG_PWH_SHOW_CONFIDENCE = "debug.pwh.showConfidence";
}
