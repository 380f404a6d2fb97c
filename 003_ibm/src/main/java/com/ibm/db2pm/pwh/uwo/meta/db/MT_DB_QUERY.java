/*
 * Static holder for the MT_COLUMN select; the private constructor keeps it from being instantiated
 * elsewhere.
 */
package com.ibm.db2pm.pwh.uwo.meta.db;

import com.ibm.db2pm.pwh.db.DBTool;

/**
 * contains the sql statements for the MT_COLUMN table
 */

public class MT_DB_QUERY implements DBC_MtColumn_UWO {

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" + 
		"5724-F89\n" + 
		"5724-F90\n" +  
		"5655-J49\n" + 
		"5655-J50\n" + 
		"5697-H82\n\n" + 
		"(C) Copyright IBM Corp. 1985, 2009.\n";

	private MT_DB_QUERY() {
		super();
	}

	
	/**
	 * Returns every column of every MT_COLUMN row, sorted by column number then derived-field
	 * flag, after tracing the statement text through DBTool.traceStmt.
	 */
	public static final String getQueryMtColumnUwo() {
		String returnValue = 
			"SELECT * FROM DB2PM.MT_COLUMN " +
			"ORDER BY MC_COLUMN_NO,MC_DERIVED_FIELD" ;
		DBTool.traceStmt("MT_DB_QUERY","getQueryMtColumnUwo",returnValue);
		return returnValue;
	}
	
	
}
