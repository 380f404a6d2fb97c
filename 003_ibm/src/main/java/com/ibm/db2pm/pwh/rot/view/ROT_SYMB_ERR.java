/*
 * Defines integer message symbols for errors found on groups, clusters and individual entries of
 * this ROT view, as static constants with no methods or state. Codes are grouped by hundreds: 3001
 * to 3004 for groups, 3101 to 3111 for clusters and 3201 to 3223 for entries, each block counting
 * up by one without gaps.
 */
package com.ibm.db2pm.pwh.rot.view;

/**
 * Message symbols
 */
public final class ROT_SYMB_ERR
{
	/**
	 * Product Comment
	 */
	private final static String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" + 
		"5697-H82\n" + 
		"\n" + 
		"(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * <b>ROT Group Symbols</b>
	 */
	
	public static final int ROTGROUP_NAME_MISSING = 3001;
	
	public static final int ROTGROUP_NAME_NOT_UNIQUE = 3002;
	
	public static final int ROTGROUP_DESCRIPTION_MISSING = 3003;
	
	public static final int ROTGROUP_DESCRIPTION_LENGTH = 3004;

	/**
	 * <b>ROT Cluster Symbols</b>
	 */
	
	public static final int ROTCLUSTER_NAME_MISSING = 3101;
	
	public static final int ROTCLUSTER_NAME_NOT_UNIQUE = 3102;
	
	public static final int ROTCLUSTER_DESCRIPTION_MISSING = 3103;
	
	public static final int ROTCLUSTER_DESCRIPTION_LENGTH = 3104;
	
	public static final int ROTCLUSTER_IS_READ_ONLY = 3105;
	
	/**
	 * Although prefixed ROT_ rather than ROTCLUSTER_, this code sits in the cluster block at 3106,
	 * so its number, not its prefix, places it in a range.
	 */
	public static final int ROT_NO_GROUP_AVAILABLE = 3106;
	
	public static final int ROTCLUSTER_ADDITIONAL_COLS_LENGTH = 3107;
	
	public static final int ROTCLUSTER_FILTER_CLAUSE_LENGTH = 3108;
	
	public static final int ROTCLUSTER_ADDITIONAL_COLS_FORMAT = 3109;
	
	public static final int ROTCLUSTER_ADDITIONAL_COLS_TABLENAME = 3110;
	
	public static final int ROTCLUSTER_ADDITIONAL_COLS_REDUNDANT = 3111;

	
	/**
	 * <b>ROT Symbols</b>
	 */
	
	public static final int ROT_NAME_MISSING = 3201;
	
	public static final int ROT_NAME_NOT_UNIQUE = 3202;
	
	public static final int ROT_DESCRIPTION_MISSING = 3203;
	
	/**
	 * Likewise this ROT_ code for a missing cluster lies in the entry block at 3204.
	 */
	public static final int ROT_NO_CLUSTER_AVAILABLE = 3204;
	
	public static final int ROT_VALUE_EXPR_MISSING = 3205;
	
	public static final int ROT_WARNING_CONST_MISSING = 3206;
	
	public static final int ROT_PROBLEM_CONST_MISSING = 3207;
	
	public static final int ROT_DESCRIPTION_LENGTH = 3208;
	
	public static final int ROT_VALUE_EXPR_LENGTH= 3209;
	
	public static final int ROT_WARNING_CONST_LENGTH = 3210;
	
	public static final int ROT_PROBLEM_CONST_LENGTH = 3211;
	
	public static final int ROT_ADDITIONAL_COLS_LENGTH = 3212;
	
	public static final int ROT_WARNING_RECOMM_LENGTH = 3213;
	
	public static final int ROT_PROBLEM_RECOMM_LENGTH = 3214;
	
	public static final int ROT_VALUE_EXPR_FORMAT = 3215;
	
	public static final int ROT_ADDITIONAL_COLS_FORMAT = 3216;
	
	/**
	 * Warning and problem constants each get two format codes, 3217/3218 and 3219/3220, one for a
	 * double and one for a long form of the same field.
	 */
	public static final int ROT_WARNING_CONST_DOUBLE_FORMAT = 3217;
	
	public static final int ROT_WARNING_CONST_LONG_FORMAT = 3218;
	
	public static final int ROT_PROBLEM_CONST_DOUBLE_FORMAT = 3219;
	
	public static final int ROT_PROBLEM_CONST_LONG_FORMAT = 3220;
	
	public static final int ROT_IS_READ_ONLY = 3221;
	
	public static final int ROT_ADDITIONAL_COLS_TABLENAME = 3222;
	
	/**
	 * 3223 is the highest code in use; the entry block repeats the cluster block's
	 * additional-column codes, with 3222 and 3223 paired with 3110 and 3111.
	 */
	public static final int ROT_ADDITIONAL_COLS_REDUNDANT = 3223;
}//end ROT_SYMB_ERR
