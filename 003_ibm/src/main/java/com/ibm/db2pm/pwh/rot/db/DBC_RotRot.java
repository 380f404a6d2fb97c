package com.ibm.db2pm.pwh.rot.db;

/**
 * This interface provides the set of necessary DB2 names and attributes 
 * common to all software components which are cooperating with the 
 * rule of thumb configuration tables ROT-CLUSTER, ROT-GROUP and ROT-ROT.
 */
public abstract interface DBC_RotRot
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
	static final String RR_DB2_TABLE = "PMRW_ROT_ROT";
	static final String RR_DB2_READ_ONLY_TABLE = "PMRO_ROT_ROT";
	
	static final String RR_ID = "RR_ID";
	static final String RR_CLUSTER_ID = "RR_CLUSTER_ID";
	static final String RR_NAME = "RR_NAME";
	static final String RR_DESCRIPTION = "RR_DESCRIPTION";
	/**
	 * RR_OPERATOR holds one of the four comparison strings below.
	 */
	static final String RR_OPERATOR = "RR_OPERATOR";
	static final String RR_VALUE_EXPR = "RR_VALUE_EXPR";
	static final String RR_WARNING_CONST = "RR_WARNING_CONST";
	static final String RR_PROBLEM_CONST = "RR_PROBLEM_CONST";
	static final String RR_ADDITIONAL_COLS = "RR_ADDITIONAL_COLS";
	static final String RR_WARNING_RECOMM = "RR_WARNING_RECOMM";
	static final String RR_PROBLEM_RECOMM = "RR_PROBLEM_RECOMM";
	static final String RR_CREATOR = "RR_CREATOR";
	static final String RR_CREATIONTS = "RR_CREATIONTS";
	static final String RR_MODIFICATIONTS = "RR_MODIFICATIONTS";
	static final String RR_TYPE = "RR_TYPE";
	
	/**
	 * None of these operators is longer than two characters, so they fit RR_OPERATOR_LENGTH of 2.
	 */
	static final String RR_OPERATOR_GREATER = ">";
	static final String RR_OPERATOR_GREATER_OR_EQUAL = ">=";
	static final String RR_OPERATOR_LESS = "<";
	static final String RR_OPERATOR_LESS_OR_EQUAL = "<=";
	
	static final long RR_NAME_LENGTH = 30L; // must correspond to size 
  // of input-fields in cluster definition panel
	static final long RR_DESCRIPTION_LENGTH = 80L; // must correspond to 
  // size of input-fields in cluster definition panel
	static final long RR_OPERATOR_LENGTH = 2L; // must correspond to
  // size of analogous field in ROT-table
	static final long RR_VALUE_EXPR_LENGTH = 2000L; // must correspond to
  // size of analogous field in ROT-table
	static final long RR_WARNING_CONST_LENGTH = 18L;
	/**
	 * The problem lengths are tied to the warning lengths, so changing the warning constant or
	 * recommendation length changes both.
	 */
	static final long RR_PROBLEM_CONST_LENGTH = RR_WARNING_CONST_LENGTH; 
	/**
	 * This matches RC_ADDITIONAL_COLS_LENGTH of 400 for clusters.
	 */
	static final long RR_ADDITIONAL_COLS_LENGTH = 400L; // must correspond to
  // InputField sizes of ROT panels
	static final long RR_WARNING_RECOMM_LENGTH = 128L; // must correspond to size 
  // of analogous field in ROT-table
	static final long RR_PROBLEM_RECOMM_LENGTH = RR_WARNING_RECOMM_LENGTH; 
  // must correspond to size of analogous field in ROT-table
	static final long RR_TYPE_LENGTH = 4L; // must correspond to size of 
  // analogous field in ROT-table
	static final long RR_RECOMM_FIELD_LENGTH = 40L; // must correspond to
  // width of input field in ROT expression editor
}
