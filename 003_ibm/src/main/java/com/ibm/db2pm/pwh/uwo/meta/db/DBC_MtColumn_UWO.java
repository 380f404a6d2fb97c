/*
 * Names of the extra MT_COLUMN columns read for UWO column meta data, plus the value "Y" kept
 * beside the MC_IS_DELTA column name.
 */
package com.ibm.db2pm.pwh.uwo.meta.db;

import com.ibm.db2pm.pwh.meta.db.DBC_MtColumn;

public interface DBC_MtColumn_UWO extends DBC_MtColumn { 

	public static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM\n" + 
			"5724-F89\n" + 
			"5724-F90\n" +  
			"5655-J49\n" + 
			"5655-J50\n" + 
			"5697-H82\n\n" + 
			"(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/**
	 * Each value equals its own constant name, so DBE_MtColumn_UWO uses it both as the result-set
	 * column label and as the label in its toString output.
	 */
	public static final String MC_DERIVED_FIELD			= "MC_DERIVED_FIELD";
	public static final String MC_DERIVED_ORDER			= "MC_DERIVED_ORDER";
	public static final String MC_DERIVED_ROUTINE		= "MC_DERIVED_ROUTINE";
	public static final String MC_DELTA					= "MC_DELTA";
	public static final String MC_PRIMARY_KEY			= "MC_PRIMARY_KEY";
	public static final String MC_DB2_ELEMENT_TYPE		= "MC_DB2_ELEMENT_TYPE";
	public static final String MC_COLUMN_NO				= "MC_COLUMN_NO";
	public static final String MC_IS_DELTA				= "MC_IS_DELTA";
	public static final String MC_IS_DELTA_YES 			= "Y";
     
}
