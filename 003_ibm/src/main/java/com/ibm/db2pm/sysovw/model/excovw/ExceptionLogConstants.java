package com.ibm.db2pm.sysovw.model.excovw;

import java.util.ResourceBundle;

/**
 * Contains the constants which are used to work with exception logs.
 */
public interface ExceptionLogConstants {

	/**
	 * Keys into an entry's log record. The event model reads a TODCounter under TIMESTAMP.
	 */
	public static final String KEY_TIMESTAMP	= "TIMESTAMP";	 //$NON-NLS-1$
	public static final String KEY_ERRORLEVEL			= "ERRORLEVEL";  //$NON-NLS-1$
	public static final String KEY_DETAILS				= "DETAILS";     //$NON-NLS-1$
	public static final String KEY_WARNINGVALUE			= "WARNINGVALUE";//$NON-NLS-1$
	public static final String KEY_ERRORVALUE			= "ERRORVALUE";  //$NON-NLS-1$
	public static final String KEY_VALUE				= "VALUE";       //$NON-NLS-1$
	public static final String KEY_MAXMINVALUE			= "MAXMINVALUE"; //$NON-NLS-1$
	public static final String KEY_MAXMINTIME			= "MAXMINTIME";  //$NON-NLS-1$
	public static final String KEY_STARTTIME			= "STARTTIME";   //$NON-NLS-1$
	public static final String KEY_STARTVALUE			= "STARTVALUE";  //$NON-NLS-1$
	public static final String KEY_STOPTIME				= "STOPTIME";   //$NON-NLS-1$
	public static final String KEY_STOPVALUE			= "STOPVALUE";  //$NON-NLS-1$
	public static final String KEY_OPERAND				= "OPERAND";     //$NON-NLS-1$
	public static final String CTABLE_KEY_DBNAME		= "DB_NAME"; //$NON-NLS-1$
	
	public static final String VAL_PROBLEM				= "PROBLEM"; //$NON-NLS-1$
	public static final String VAL_WARINING				= "WARNING"; //$NON-NLS-1$
	public static final String VAL_MAX_OPERAND			= ">"; //$NON-NLS-1$
	
	/**
	 * The bundle is loaded once, when the interface is initialized. If it is missing, a
	 * MissingResourceException makes initialization fail.
	 */
	public static final ResourceBundle RESNLB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");  //$NON-NLS-1$ 

	public static final String[] PERIODIC_KEYS_UWO_OBNAME = {
        "TS557",    //$NON-NLS-1$
        "BP572",    //$NON-NLS-1$
        "DBMC7",    //$NON-NLS-1$
        "DBSE321", //$NON-NLS-1$
        "DCS_DBNAME", //$NON-NLS-1$ 
        "TS321",      //$NON-NLS-1$
        "BP321",      //$NON-NLS-1$
        "DCR_DCSDBNAME", //$NON-NLS-1$
        "DSQL321",    //$NON-NLS-1$
        "TRD321",     //$NON-NLS-1$
        "DCA_GWNAME", //$NON-NLS-1$
        "FSNAME",     //$NON-NLS-1$
        "FSROOT",     //$NON-NLS-1$
        "OSHostName"  //$NON-NLS-1$	
	};
	
	/**
	 * This is the numeric part shared by database-name counter ids such as BP321, TS321 and
	 * DSQL321.
	 */
	public static final String DBNAME_SUBSTRING = "321"; //$NON-NLS-1$
	
	public static final String[] PERIODIC_KEYS_UWO_PARTNAME = {
        "DBMC5152",    //$NON-NLS-1$
        "DB25152",     //$NON-NLS-1$
        "DBSE5152",    //$NON-NLS-1$
        "BP5152",      //$NON-NLS-1$
        "DCS5152",     //$NON-NLS-1$
        "DCR5152",     //$NON-NLS-1$
        "DSQL5152",    //$NON-NLS-1$
        "TRD5152",     //$NON-NLS-1$
        "DCA5152",	   //$NON-NLS-1$
	};
	
	/**
	 * This is the numeric part shared by the partition-name keys listed above, such as DBMC5152.
	 */
	public static final String PARTNAME_SUBSTRING = "5152"; //$NON-NLS-1$

	public static final String [] PERIODIC_KEYS_ZOS = {
		"MEMBERNAME","BUFFERPOOL","CONNECTIONNAME","PROGRAMNAME","REQLOCATION", //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-5$
		"PRIMAUTH","PLANNAME","LOCATION","CORRELATIONNAME","GROUPNAME"};  //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	
	/**
	 * These partition-number counters end in 152, not in the 5152 used by the partition-name keys.
	 */
	public static final String [] PARTITION_NUMBER_COUNTERS = {
        "BP152", "DB2152","DBMC152","DBSE152","DCA152","DCR152","DCS152","DSQL152","NITS152", "TRD152"	//$NON-NLS-10$ //$NON-NLS-9$ //$NON-NLS-8$ //$NON-NLS-7$ //$NON-NLS-6$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$	
	};
	
	public static final String [] DB_NAME_COUNTERS = {
        "BP321", "DBSE321", "DSQL321", "LC321", "NITS321", "TRD321", "TS321"	//$NON-NLS-7$ //$NON-NLS-6$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$	
	};
	
	public static final String [] DB_PATH_COUNTERS = {
		"BP322", "DBSE322", "TRD322"	//$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$	
	};

}
