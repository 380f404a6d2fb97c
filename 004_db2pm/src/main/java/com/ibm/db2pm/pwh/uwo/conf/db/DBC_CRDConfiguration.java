/*
 * Gathers the CRD configuration table names, column names and text limits. The entity class shown
 * alongside builds its INSERT, SELECT and UPDATE statements from these constants, with each table
 * name qualified by the DB2PM schema.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

public interface DBC_CRDConfiguration {                                 
    String CRDC_DB2_TABLE             = "PMRW_CRDCONF";               
    String CRDC_DB2_READ_ONLY_TABLE   = "PMRO_CRDCONF";               
	String CRDC_ID                    = "CRDC_ID";                    
	String CRDC_S_ID                  = "CRDC_S_ID";                  
	String CRDC_DESCRIPTION           = "CRDC_DESCRIPTION";           
    String CRDC_DBINSTANCE            = "CRDC_DBINSTANCE";            
    String CRDC_DBNAME                = "CRDC_DBNAME";                
    String CRDC_EVMONNAME             = "CRDC_EVMONNAME";             
    String CRDC_ELAPSED_TIME          = "CRDC_ELAPSED_TIME";          
    String CRDC_MAX_FILES             = "CRDC_MAX_FILES";             
    String CRDC_MAXFILESIZE           = "CRDC_MAXFILESIZE";           
    String CRDC_DBPARTITIONNUM        = "CRDC_DBPARTITIONNUM";        
    String CRDC_MONSCOPE              = "CRDC_MONSCOPE";              
    String CRDC_CREATIONTS            = "CRDC_CREATIONTS";            
    String CRDC_MODIFICATIONTS        = "CRDC_MODIFICATIONTS";        


	/**
	 * The entity class wraps each of these lengths in RTRIM(SUBSTR(?,1,n)) for INSERT and UPDATE.
	 * A 100-character description is therefore cut to its first 80 characters and stripped of
	 * trailing blanks rather than rejected.
	 */
	long CRDC_DESCRIPTION_LENGTH = 80L;
	long CRDC_DBINSTANCE_LENGTH = 20L;
	long CRDC_DBNAME_LENGTH = 8L;
	long CRDC_EVMONNAME_LENGTH = 18L;
	long CRDC_MONSCOPE_LENGTH = 6L;
}
