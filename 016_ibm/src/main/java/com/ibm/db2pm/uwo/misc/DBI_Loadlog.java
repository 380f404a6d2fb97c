/*
 * Defines the table name LOADLOG and its column names as constants, each column prefixed LL_.
 * These fields have no explicit modifiers, but as interface fields they are still public, static
 * and final, just like the declared public ones in the sibling interfaces.
 */
package com.ibm.db2pm.uwo.misc;

/**
 * database values.
 */
public interface DBI_Loadlog {

	final static String LL_TABLE 				= "LOADLOG";
	final static String LL_ID 					= "LL_ID";
	final static String LL_SL_ID 				= "LL_SL_ID";
	final static String LL_INSERTEDBY 			= "LL_INSERTEDBY";
	final static String LL_STARTTS 				= "LL_STARTTS";
	final static String LL_STOPTS 				= "LL_STOPTS";
	final static String LL_EXECUTIONTS 			= "LL_EXECUTIONTS";
	final static String LL_P_ID 				= "LL_P_ID";
	final static String LL_PL_ID 				= "LL_PL_ID";
	final static String LL_DBNAME 				= "LL_DBNAME";
	final static String LL_INSTANCENAME 		= "LL_INSTANCENAME";
	final static String LL_LOADTYPE 			= "LL_LOADTYPE";
	final static String LL_HOST 				= "LL_HOST";
	final static String LL_S_DESCRIPTION		= "LL_S_DESCRIPTION";
	final static String LL_P_DESCRIPTION		= "LL_P_DESCRIPTION";
}
