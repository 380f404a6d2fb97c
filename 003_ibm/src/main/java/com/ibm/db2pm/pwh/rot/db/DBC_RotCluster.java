package com.ibm.db2pm.pwh.rot.db;

/**
 * This interface provides the set of necessary DB2 names and attributes 
 * common to all software components which are cooperating with the 
 * rule of thumb configuration tables ROT-CLUSTER, ROT-GROUP and ROT-ROT.
 */
public abstract interface DBC_RotCluster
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
	 * Writes go to the PMRW table. The refresh result set carries the columns of the PMRO
	 * read-only table. Neither name is schema-qualified here.
	 */
	static final String RC_DB2_TABLE = "PMRW_ROT_CLUSTER";
	static final String RC_DB2_READ_ONLY_TABLE = "PMRO_ROT_CLUSTER";
  
	/**
	 * These column names are the keys for reading result sets by name and the labels in toString
	 * traces, so renaming one affects both.
	 */
	static final String RC_ID = "RC_ID";
	static final String RC_GROUP_ID = "RC_GROUP_ID";
	static final String RC_NAME = "RC_NAME";
	static final String RC_DESCRIPTION = "RC_DESCRIPTION";
	static final String RC_CREATOR = "RC_CREATOR";
	static final String RC_CREATIONTS = "RC_CREATIONTS";
	static final String RC_MODIFICATIONTS = "RC_MODIFICATIONTS";
	static final String RC_PUBLIC = "RC_PUBLIC";
	static final String RC_FILTER_CLAUSE = "RC_FILTER_CLAUSE";
	static final String RC_ADDITIONAL_COLS = "RC_ADDITIONAL_COLS";
	
	/**
	 * RC_PUBLIC is a single character, Y or N, which fits RC_PUBLIC_LENGTH of 1.
	 */
	static final Character RC_PUBLIC_YES = new Character('Y');
	static final Character RC_PUBLIC_NO = new Character('N');
	
	static final long RC_NAME_LENGTH = 30L; // must correspond to size 
  // of input-fields in cluster definition panel
	static final long RC_DESCRIPTION_LENGTH = 80L; // must correspond to 
  // size of input-fields in cluster definition panel
	static final long RC_PUBLIC_LENGTH = 1L; // must correspond to 
  // size of column RC_PUBLIC of RC_DB2_TABLE
	static final long RC_FILTER_CLAUSE_LENGTH = 3000L;
	static final long RC_ADDITIONAL_COLS_LENGTH = 400L;
}
