/*
 * Holds the step table names and columns, the flow-control words, the fixed step names, the text
 * limits and a start-time pattern.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

public interface DBC_Step {       
	String S_DB2_TABLE = "PMRW_STEP";
	String S_DB2_READ_ONLY_TABLE = "PMRO_STEP";
	String S_SEQ_ID = "S_SEQ_ID";                             
	String S_NLS_NAME = "S_NLS_NAME";                          
	String S_COUNT = "S_COUNT";                               
	String S_ID = "S_ID";                                   
	String S_NAME = "S_NAME";                                 
	String S_DESCRIPTION = "S_DESCRIPTION";                        
	String S_CREATOR = "S_CREATOR";                              
	String S_CREATIONTS = "S_CREATIONTS";                            
	String S_MODIFICATIONTS = "S_MODIFICATIONTS";                       
	String S_P_ID = "S_P_ID";                                 
	String S_FLOWCNTL = "S_FLOWCNTL";                             
	String S_FLOWID = "S_FLOWID";                                 
	String S_STARTTIMEHOUR = "S_STARTTIMEHOUR";                        
	String S_STARTTIMEMIN = "S_STARTTIMEMIN";                         
	
	/**
	 * The flow-control words fit S_FLOWCNTL_LENGTH: the longest, UNCONDITIONAL, has 13 characters
	 * against a limit of 20.
	 */
	String S_FLOWCNTL_ON_OK = "ON OK";
	String S_FLOWCNTL_UNCONDITIONAL = "UNCONDITIONAL";
	String S_FLOWCNTL_ON_FAIL = "ON FAIL";
	String S_FLOWCNTL_NOT_SPECIFIED = "";
	
	/**
	 * Each fixed step name has at most 6 characters, well under the 30-character S_NAME_LENGTH.
	 */
	String S_NAME_CRD = "CRD";
	String S_NAME_LOAD = "LOAD";
	String S_NAME_REPORT = "REPORT";
	
	long S_NAME_LENGTH = 30L;
	long S_DESCRIPTION_LENGTH = 80L;
	long S_FLOWCNTL_LENGTH = 20L;                   
	
	/**
	 * The pattern has five characters: two for the hour, a colon and two for the minute.
	 */
	String S_STARTTIME_SYNTAX = "HH:MM";
}
