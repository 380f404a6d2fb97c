/*
 * Names the load configuration table in its read-write and read-only forms, its columns and the
 * 80-character limit on its description.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

public interface DBC_LoadConfiguration {                       
	String LC_DB2_TABLE = "PMRW_LOADCONF";         
	String LC_DB2_READ_ONLY_TABLE = "PMRO_LOADCONF";         
	String LC_ID = "LC_ID";                        
	String LC_S_ID = "LC_S_ID";                      
	String LC_DESCRIPTION = "LC_DESCRIPTION";            
	                   
	
	long LC_DESCRIPTION_LENGTH = 80L;                
}
