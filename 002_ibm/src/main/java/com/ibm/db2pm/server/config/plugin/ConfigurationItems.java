package com.ibm.db2pm.server.config.plugin;

/**
 * Series of the ConfigurationItems. They represent the setup task that is going to be executed:
 * - enable's Extended Insight metrics for DB2PMOW schema, 
 *   as well as KPI datastore tables (e.g. RPT_DLADLOCK_APPISSUE_SNAP), 
 *   as well as enable's Extended Insight functions in each sampler,
 *   and enable's the proper instance thread for KPI data processing.
 */
public enum ConfigurationItems {
	/**
	 * This item enables the CATALOG TYPE2 NODE command issued by the setup utility
	 * on the local database instance in order to register a new node. This type of node is 
	 * used to query the monitors which implement the native DB2 monitor interface like DB2 
	 * SQL Table functions (e.g. SNAP_GET_LOCK_V97).
	 */
	CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE, 
	
	/**
	 * This item enables the CATALOG DATABASE AS command issued by the setup utility 
	 * on the local database instance in order to register a new type 2 database alias
	 * that points to the type 2 SHMEMORY node created above. This type of alias is 
	 * used to query the monitors which implement the native DB2 monitor interface 
	 * like DB2 SQL Table functions.
	 */
	CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE,
	
	/**
	 * Used to check the existance and operation of the CIM based collection infrastructure. 
	 * Configures the CIM based data collection based on CIM compliant data source identified by
	 * the proposed monitored instance: connectivity verification, check if Extended Insight collection exists or not, 
	 * based on the result either reconfigure or configure the existing data source.
	 */
	CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING,
	
	/**
	 * Used to check the connectivity to the proposed monitored databases against the schema based on the result
	 * the processing stops or continues.
	 */
	CONFIG_ITEM_CHECK_CONNECTIVITY_TO_MONITORED_DATABASES,
	
	/**
	 * This item enables the population of default accounting threshold values into ICE tables 
	 * at the end of the setup process.
	 */
	CONFIG_ITEM_CREATE_DEFAULT_THRESHOLDS_FOR_EACH_DATABASE,
	
	/**
	 * This item enables the deadlock legacy duration accounting algorithm. This results
	 * to active the Tracer sampler and enabling optionally the deadlock data collection 
	 * if the Deadlock sampler previously was active and has accounting data collected. 
	 */
	CONFIG_ITEM_CONFIGURE_LEGACY_DEADLOCK,
	
	/**
	 * This item enables the creation of the special KPI instance threads to process statement 
	 * events metrics and apply thresholds into Extended Insight data at the end of the setup 
	 * process.
	 */
	CONFIG_ITEM_START_SERVER_THREAD_AFTER_ENABLING;
}
