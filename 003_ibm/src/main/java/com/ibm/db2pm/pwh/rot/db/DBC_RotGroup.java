package com.ibm.db2pm.pwh.rot.db;

/**
 * This interface provides the set of necessary DB2 names and attributes 
 * common to all software components which are cooperating with the 
 * rule of thumb configuration tables ROT-CLUSTER, ROT-GROUP and ROT-ROT.
 */
public abstract interface DBC_RotGroup
{
  static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
					  "5724-F89\n" +
	                  "5724-F90\n" +
	                  "5655-J49\n" +
					  "5655-J50\n" +
	                  "5697-H82\n" +
	                  "\n" +
	                  "(C) Copyright IBM Corp. 1985, 2009.\n";
  
	/**
	 * Writes go to the PMRW table and reads to the PMRO read-only table.
	 */
	static final String RG_DB2_TABLE = "PMRW_ROT_GROUP";
	static final String RG_DB2_READ_ONLY_TABLE = "PMRO_ROT_GROUP";
	
	/**
	 * DBE_RotGroup binds this fixed value into RG_INSERTEDBY on every insert. Its five characters
	 * fit within RG_INSERTEDBY_LENGTH of 20.
	 */
	static final String RG_INSERTEDBY_VALUE = "DB2PM";
	
	static final String RG_ID = "RG_ID";
	static final String RG_NAME = "RG_NAME";
	static final String RG_DESCRIPTION = "RG_DESCRIPTION";
	static final String RG_CREATOR = "RG_CREATOR";
	static final String RG_CREATIONTS = "RG_CREATIONTS";
	static final String RG_MODIFICATIONTS = "RG_MODIFICATIONTS";
	/**
	 * RG_INSERTEDBY is bound only on insert. The update parameters leave it out, and no entity
	 * field holds it.
	 */
	static final String RG_INSERTEDBY = "RG_INSERTEDBY";
	
	static final long RG_NAME_LENGTH = 30L; // must correspond to size 
  // of input-fields in cluster definition panel
	static final long RG_INSERTEDBY_LENGTH = 20L; // must correspond to 
  // size of fields RG_INSERTEDBY of RG_DB2_TABLE
	static final long RG_DESCRIPTION_LENGTH = 80L; // must correspond to 
  // size of input-fields in cluster definition panel
}
