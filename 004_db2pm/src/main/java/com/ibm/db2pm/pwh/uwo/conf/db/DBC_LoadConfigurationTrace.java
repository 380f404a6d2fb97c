/*
 * Holds the load configuration trace table names, its columns and the event-type words. These
 * words are the same strings as the CRD trace event constants.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

public interface DBC_LoadConfigurationTrace {                              
	String LCT_DB2_TABLE = "PMRW_LOADCONF_TRACE";      
    String LCT_DB2_READ_ONLY_TABLE = "PMRO_LOADCONF_TRACE";      
	String LCT_ID = "LCT_ID";                       
	String LCT_LC_ID = "LCT_LC_ID";                    
	String LCT_EVENTTYPE = "LCT_EVENTTYPE";               
	
	/**
	 * The longest event word, DETAILDEADLOCKS, has 15 characters and so fits this limit of 18.
	 */
	long LCT_EVENTTYPE_LENGTH = 18L;    
	
	String LCT_EVT_DATABASE = "DATABASE";
	String LCT_EVT_CONNECTIONS = "CONNECTIONS";
	String LCT_EVT_TABLES = "TABLES";
	String LCT_EVT_STATEMENTS = "STATEMENTS";
	String LCT_EVT_TRANSACTIONS = "TRANSACTIONS";
	String LCT_EVT_DEADLOCKS = "DEADLOCKS";
	String LCT_EVT_DETAILDEADLOCKS = "DETAILDEADLOCKS";
	String LCT_EVT_TABLESPACES = "TABLESPACES";
}
