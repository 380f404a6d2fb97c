/*
 * Names the report configuration table in its read-write and read-only forms, its columns and the
 * 80-character limit on its description.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

public interface DBC_ReportConfiguration {                       
	String RC_DB2_TABLE = "PMRW_REPORTCONF";         
	String RC_DB2_READ_ONLY_TABLE = "PMRO_REPORTCONF";         
	String RC_ID = "RC_ID";                        
	String RC_S_ID = "RC_S_ID";                      
	String RC_DESCRIPTION = "RC_DESCRIPTION";            
	                   
	
	long RC_DESCRIPTION_LENGTH = 80L;                
}
