/*
 * Names two tables, REPORTCONF and REPORTCONF_TRACE, along with the RP_ column names as constants,
 * used in place of string literals.
 */
package com.ibm.db2pm.uwo.misc;

/**
 * database values.
 */
public interface DBI_ReportConf {

	public final static String RP_TABLE 					= "REPORTCONF";
	public final static String RPT_TABLE					= "REPORTCONF_TRACE";
	public final static String RP_ID 						= "RP_ID";
	public final static String RP_DESCRIPTION				= "RP_DESCRIPTION";
	public final static String RP_CREATIONTS 				= "RP_CREATIONTS";
	public final static String RP_MODIFICATIONTS 			= "RP_MODIFICATIONTS";
	public final static String RP_S_ID					= "RP_S_ID";
	
}
