/*
 * Holds string constants that name two database tables and their columns, so code that builds SQL
 * can refer to each name through one shared constant instead of repeating the literal text.
 */
package com.ibm.db2pm.load.uwo;

public interface DBI_LoadConf
{
	public static final String LC_TABLE 					= "LOADCONF";
	public static final String LCT_TABLE 					= "LOADCONF_TRACE";;
	public static final String LC_ID 							= "LC_ID";
	public static final String LC_CREATOR 				= "LC_CREATOR";
	public static final String LC_DESCRIPTION 		= "LC_DESCRIPTION";
	public static final String LC_CREATIONTS			= "LC_CREATIONTS";
	public static final String LC_MODIFICATIONTS	= "LC_MODIFICATIONTS";
	public static final String LC_S_ID						= "LC_S_ID";
	public static final String LC_CATEGORY				= "LC_CATEGORY";
	public static final String LCT_EVENTTYPE			= "LCT_EVENTTYPE";
	public static final String LCT_LC_ID 					= "LCT_LC_ID";
}
