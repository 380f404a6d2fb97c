package com.ibm.db2pm.common.pdb;

/**
 * Constants for the performance database
 */

public interface PDBConstants {
	
	/**
	 * Interface fields are implicitly public static final. The String and int literals here are
	 * compile-time constants copied into the classes that use them, so changing one needs those
	 * classes recompiled. NEWLINE is computed once at initialization and is not copied.
	 */
	static final String NEWLINE = System.getProperty("line.separator");
	
	/**
	 * Name of required file for the repository to operate (parameters etc.)
	 */
	static final String REPOSITORY_PROPERTIES_FILE_NAME = "db2pesrv.prop";
	static final String SYSTEM_PROPERTY_HOMEDIR = "db2pe.homedir";
	static final String SYSTEM_PROPERTY_INSTANCE_NAME = "db2pe.instance";
	
	/**
	 * Constants for definition of global instances and databases.
	 */
	static final int GLOBAL_INSTANCE_ID = 0;
	static final int GLOBAL_DATABASE_ID = 0;
	
	/**
	 * The following constants will be used to represent the various global POD resources 
	 * by a unifying name in the PDB.
	 */
	static final String GLOBAL_SCHEMA_DB2PM = "DB2PM";
	/**
	 * Each GLOBAL_ name has a PLACEHOLDER_ counterpart with the same suffix below, e.g. "PWH" and
	 * "<SCHEMA_PWH>". Keep the pairs in step when adding one.
	 */
	static final String GLOBAL_SCHEMA_PWH = "PWH";
	static final String GLOBAL_TBS_LONGTERM = "LONGTERM";
	static final String GLOBAL_TBS_SHORTTERM = "SHORTTERM";
	
	/**
	 * Representation of global resources in POD files.
	 */
	static final String PLACEHOLDER_SCHEMA_DB2PM = "<SCHEMA_DB2PM>";
	static final String PLACEHOLDER_SCHEMA_PWH = "<SCHEMA_PWH>";
	static final String PLACEHOLDER_TBS_LONGTERM = "<TBS_LONGTERM>";
	static final String PLACEHOLDER_TBS_SHORTTERM = "<TBS_SHORTTERM>";

	
	/*
	 * Public Constants, parameter names for private tables:
	 */
	static final String MIN_API_COMPATIBILITY_LEVEL = "MIN API COMPATIBILITY LEVEL";
	
	/**
	 * Constants for list of enabled functionalities (data processing units or 
	 * monitoring functions).
	 */
	static final String DB2_PM_FUNCTION = "DB2 PM FUNCTION";
	/**
	 * "E2E_LTD" begins with "E2E", so these values are only told apart when compared whole, not by
	 * prefix.
	 */
	static final String DB2_PM_FUNCTION_OS_DATA = "OSDATA";
	static final String DB2_PM_FUNCTION_WLM_DATA = "WLMDATA";
	static final String DB2_PM_FUNCTION_E2E_DATA = "E2E";
	static final String DB2_PM_FUNCTION_E2E_DATA_LTD = "E2E_LTD";
	static final String DB2_PM_FUNCTION_EXTENDED_INSIGHT = "EXTENDED_INSIGHT";
	
	/**
	 * Default retention times for the E2E aggregation levels.
	 **/
	static final Integer DEFAULT_E2E_RETENTION_AGG_LEVEL_1 = Integer.valueOf(1440);
	/**
	 * Built with Integer.valueOf, these are not compile-time constants and are not copied into
	 * other classes. Level n pairs with RETENTION_TIME_AGG_n.
	 */
	static final Integer DEFAULT_E2E_RETENTION_AGG_LEVEL_2 = Integer.valueOf(2976);
	static final Integer DEFAULT_E2E_RETENTION_AGG_LEVEL_3 = Integer.valueOf(2232);
	static final Integer DEFAULT_E2E_RETENTION_AGG_LEVEL_4 = Integer.valueOf(732);

	
	/**
	 * Constants for configuration of event monitors
	 **/
	static final String EVMON_CFG_DEFAULT_EVMON_TABLESPACE = "DEFAULT_EVMON_TABLESPACE";
	static final String EVMON_CFG_DEFAULT_EVMON_PCTDEACTIVATE = "DEFAULT_EVMON_PCTDEACTIVATE";
	
    /**
     * Each monitor type has a TABLESPACE and a PCTDEACTIVATE key. The DEFAULT_ pair above holds
     * the same two settings without a type.
     */
    static final String EVMON_CFG_LOCK_EVMON_DEADLOCK = "LOCK_EVMON_DEADLOCK";
    static final String EVMON_CFG_LOCK_EVMON_TIMEOUT = "LOCK_EVMON_TIMEOUT";
	static final String EVMON_CFG_LOCK_EVMON_WAIT_THRESHOLD = "LOCK_EVMON_WAIT_THRESHOLD";
	static final String EVMON_CFG_LOCK_EVMON_WAIT_THRESHOLD_TIME = "LOCK_EVMON_WAIT_THRESHOLD_TIME";
	static final String EVMON_CFG_LOCK_EVMON_DETAILLEVEL = "LOCK_EVMON_DETAILLEVEL";
	/**
	 * These three are the detail levels named after EVMON_CFG_LOCK_EVMON_DETAILLEVEL.
	 */
	static final String EVMON_CFG_LOCK_EVMON_DETAILLEVEL_DETAILS = "DETAILS";
	static final String EVMON_CFG_LOCK_EVMON_DETAILLEVEL_HISTORY = "HISTORY";
	static final String EVMON_CFG_LOCK_EVMON_DETAILLEVEL_VALUES = "VALUES";
	static final String EVMON_CFG_LOCK_EVMON_TABLESPACE = "LOCK_EVMON_TABLESPACE";
    static final String EVMON_CFG_LOCK_EVMON_PCTDEACTIVATE = "LOCK_EVMON_PCTDEACTIVATE";
    
	static final String EVMON_CFG_TXT_EVMON_TABLESPACE = "TXT_EVMON_TABLESPACE";
    static final String EVMON_CFG_TXT_EVMON_PCTDEACTIVATE = "TXT_EVMON_PCTDEACTIVATE";
    
	static final String EVMON_CFG_WLM_EVMON_TABLESPACE = "WLM_EVMON_TABLESPACE";
    static final String EVMON_CFG_WLM_EVMON_PCTDEACTIVATE = "WLM_EVMON_PCTDEACTIVATE";

	/**
	 * Enumeration of the parameter names which can be stored in the PARAMETER table of the PDB.
	 */
	public static enum ParameterTableKey {
		
		/**
		 * Constant names spell the parameter names, so renaming one changes the key it stands for.
		 * Inserting or reordering constants also shifts ordinal() values.
		 */
		CIM_CONNECTION_TIMEOUT,
		
		/** Name of snapshot profile file */
		CIMOS_DATA_PROFILE,
		
		/** 
		 * Downshift factor for the collection frequency of CIMOS Snapshot data. The factor is used by the CIMLITE API as a base multiplier for the collection 
		 * frequency control.	
		 **/
		CIMOS_INFORMATION_SNAPSHOT_DOWNSHIFT_FACTOR,			
		
		/** 
		 * Downshift factor for the collection frequency of CIMOS Snapshot data. The factor is used by the CIMLITE API as a base multiplier for the collection 
		 * frequency control.		 
		 **/
		CIMOS_STATISTICS_SNAPSHOT_DOWNSHIFT_FACTOR,
		
		CMXCONTROLLER, CMXCONTROLLERPORT, CMXMONITOR, CMXMONITORPORT, CMXTRACE,
		
		DISABLE_E2E_STATEMENT_COLLECTION, DISABLE_GLOBAL_SNAPSHOT, DISABLE_TABLESPACE_SNAPSHOT, DISABLE_LCONTAINERS_SNAPSHOT, DLTRACE,
		
		DYNAMIC_SQL_PROFILE, DYNAMIC_SQL_SNAPSHOT_DOWNSHIFT_FACTOR,
		
		/**
		 * Flags which determine [0..1] if masking is off (0) or on (1) 
		 */
		EI_CLIENT_USER_MASK,
		/**
		 * Same [0..1] masking flag as EI_CLIENT_USER_MASK.
		 */
		EI_CLIENT_HOST_NAME_MASK,
		EI_CLIENT_APPLICATION_NAME_MASK,
		EI_CLIENT_ACCOUNTING_INFORMATION_MASK,
		/**
		 * Flag which determines [0..1] if client extended insight data is collected
		 */
		EI_COLLECT_CLIENT_DATA,
		/**
		 * Flag which determines [0..1] if server transaction data is collected.
		 */
		EI_COLLECT_SERVER_TRANSACTION_DATA,
		/**
		 * Flag which determines [0..1] if server statement data is collected.
		 */
		EI_COLLECT_SERVER_STATEMENT_DATA, 
		/**
		 * Entry which specifies the name of the EI Lookup table name to be used. 
		 */
		EI_LOGICAL_LOOKUP_NAME,
		/**
		 * Flag which determines [0..1] if Client Extended Insight data fields masking is desired. 
		 */
		EI_USE_CLIENT_INFO_FIELD_MASKING,
		/**
		 * Flag which determines [0..1] if use of a dynamically allocated Logical Lookup table name only.
		 */
		EI_USE_LOGICAL_LOOKUP_ONLY,
		
		EVENTEXCEPTION, EVENTEXCEPTIONINTERVAL, EVENTEXCEPTIONLOGSIZE, EVENTEXCEPTIONTRACE, EXCP_USER_EXIT, EXCP_USER_EXIT_PATH, EXCP_USER_EXIT_TEST,
		EXTENDED_INSIGHT_PROFILE,
		
		HISTORY, HISTORYINTERVAL, HISTORYONLY, HISTORYSIZE,
		
		/**
		 * the current host system type, or null, if it could not be determined.
		 */
		HOST_SYSTEM_TYPE,
		
		/** 
		 * Default is basic, alternatively a custom profile can be used */
		INFLIGHT_BASIC_PROFILE,
		
		/** Flags which denote if an alert should be generated if a deadlock appears */
		INFLIGHT_LOCKING_DEADLOCK_ALERT,
		
		/** Flags which denote if an alert should be generated if a lock wait threshold is exceeded */
		INFLIGHT_LOCKING_LOCK_WAIT_THRESHOLD_ALERT,
		
		/** Flags which denote if an alert should be generated if a lock timeout appears */
		INFLIGHT_LOCKING_LOCK_TIMEOUT_ALERT,
		
		/** Name of locking query file */
		INFLIGHT_LOCKING_PROFILE,
		
		/** 
		 * Downshift factor for the collection frequency of inflight  LOCKING (and STATEMENT) data. The factor is used by the CIMLITE API as a base multiplier for the collection 
		 * frequency control.
		 **/
		INFLIGHT_LOCKING_SNAPSHOT_DOWNSHIFT_FACTOR,
		
		/** 
		 * Flag which determines if InFlight snapshots are collected.
		 */
		INFLIGHT_LOCKING_SNAPSHOTS,
		
		/**
		 * Flag which denotes if basic or extended InFlight monitoring is active.
		 */
		INFLIGHT_MONITORING_TYPE,
		
		/**
		 * The name of the statement file in which the statements are stored collecting them for the Inflight rogue SQL scenario.
		 */
		INFLIGHT_ROGUE_SQL_PROFILE,
		
		/**
		 * Downshift factor for the collection frequency of {@link #INFLIGHT_ROGUE_SQL_PROFILE}. The factor is used by the CIMLITE API as a base multiplier for the collection 
		 * frequency control.
		 **/
		INFLIGHT_ROGUE_SQL_SNAPSHOT_DOWNSHIFT_FACTOR,
		
		/**
		 * The flag which decides whether the active statements are collected or not. 
		 */
		INFLIGHT_ROGUE_SQL_COLLECT_ACTIVE_SQL,
		
		INFLIGHT_ROGUE_SQL_COLLECT_SUMMARY_SQL,
		
		/** 
		 * Flag which decides if IO snapshot data collection is enabled.
		 */
		INFLIGHT_IO_PROFILE,
		
		/**
		 * The maximum number of CIMServer threads.
		 */
		MAX_CIM_SERVER_THREADS,
		
		MAX_TRACE_FILE_SIZE, MIN_PROCESS_PCT_CPU_TIME,
		
		MRGRTRACE, NLOCKTRACE, PE_AGENT, PERFORMANCEWAREHOUSE, PERIODICEXCEPTION, PERIODICEXCEPTION_USER_EXIT_ALWAYS, PERIODICEXCEPTIONLOGSIZE, PERIODICEXCEPTIONINTERVAL, PERIODICEXCEPTIONTRACE, PORT, PWHLOAD, PWHLOADINTERVAL, 
		
		PWHTRACE, PWH_PROFILE, PWH_AGGREGATION_PERIOD,
		
		/**
		 * Retention times for the E2E aggregation levels.
		 */
		RETENTION_TIME_AGG_1,
		/**
		 * Levels 2 to 4 share the retention comment of RETENTION_TIME_AGG_1. Level n pairs with
		 * DEFAULT_E2E_RETENTION_AGG_LEVEL_n.
		 */
		RETENTION_TIME_AGG_2,
		RETENTION_TIME_AGG_3,
		RETENTION_TIME_AGG_4,
		
		SMTPHOST, SMTPPORT,
		
		SNAPSHOT_PROFILING, SNAPSHOT_CHUNK_INSERT_SIZE, SNAPSHOTTRACE, SOCKETCLIENTPORT, SQLCOLLTRACE,
		STMTMETTRACKER, STMTMETINTERVAL, STMTMETTRACE, STMTTRACKER, STMTINTERVAL,
		STMTTRACE,
		
		/**
		 * Timeout registry for deadlock event monitors
		 */
		TIMEOUT_CLEANING_DEADLOCK_EVMON,
		
		/**
		 * Timeouts [hh:mm] for cleaning jobs 
		 */
		TIMEOUT_CLEANING_LOCK_EVMON,
		/**
		 * Same [hh:mm] timeout format as TIMEOUT_CLEANING_LOCK_EVMON.
		 */
		TIMEOUT_CLEANING_PKGC_EVMON,
		TIMEOUT_CLEANING_UOW_EVMON,
		TIMEOUT_CLEANING_WLM_EVMON, 
		
		TXTTRACE, TXTTRACKER,
		
		/**
		 * A flag that determines if the legacy EVMON type should be used for deadlock event monitors
		 * or if the new WRITE TO TABLE type should be used
		 */
		USE_LEGACY_DEADLOCK_EVMON,
		
		WLM_PROFILE,
		
		/** 
		 * Downshift factor for the collection frequency of WLM configuration data. The factor is used by the CIMLITE API as a base multiplier for the collection 
		 * frequency control.
		 **/
		WLM_DEFINITIONS_SNAPSHOT_DOWNSHIFT_FACTOR,
		
		/** 
		 * Downshift factor for the collection frequency of WLM Snapshot data. The factor is used by the CIMLITE API as a base multiplier for the collection 
		 * frequency control.
		 **/
		WLM_STATISTICS_SNAPSHOT_DOWNSHIFT_FACTOR,
		
		WLTTRACE
	}
	
}
