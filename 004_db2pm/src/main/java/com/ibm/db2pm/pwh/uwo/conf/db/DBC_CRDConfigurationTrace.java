/*
 * Holds the CRD configuration trace table names (read-write and read-only), its column names, two
 * column lengths and the fixed event-type words.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

public interface DBC_CRDConfigurationTrace {                                   
    String CRDCT_DB2_TABLE                    = "PMRW_CRDCONF_TRACE";             
    String CRDCT_DB2_READ_ONLY_TABLE          = "PMRO_CRDCONF_TRACE";             
    String CRDCT_ID                           = "CRDCT_ID";                       
    String CRDCT_CRDC_ID                      = "CRDCT_CRDC_ID";                  
    String CRDCT_EVENTTYPE                    = "CRDCT_EVENTTYPE";                
    String CRDCT_FILTER                       = "CRDCT_FILTER";                   

	/**
	 * Every CRDCT_EVT_ value fits the event-type length. The longest, DETAILDEADLOCKS, has 15
	 * characters against the limit of 18, while the filter column allows up to 32000.
	 */
	long CRDCT_EVENTTYPE_LENGTH = 18L;
	long CRDCT_FILTER_LENGTH = 32000L;
	
	String CRDCT_EVT_DATABASE = "DATABASE";
	String CRDCT_EVT_CONNECTIONS = "CONNECTIONS";
	String CRDCT_EVT_TABLES = "TABLES";
	String CRDCT_EVT_STATEMENTS = "STATEMENTS";
	String CRDCT_EVT_TRANSACTIONS = "TRANSACTIONS";
	String CRDCT_EVT_DEADLOCKS = "DEADLOCKS";
	String CRDCT_EVT_DETAILDEADLOCKS = "DETAILDEADLOCKS";
	String CRDCT_EVT_TABLESPACES = "TABLESPACES";
}
