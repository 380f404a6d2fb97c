/*
 * Constant names for the convert-configuration table: a writable and a read-only table name, four
 * column names, the two type values, and maximum lengths for its string columns.
 */
package com.ibm.db2pm.pwh.conf.db;

public interface DBC_ConvertConfiguration
{
	public static final String CC_DB2_TABLE      = "PMRW_CONVERTCONF";
	public static final String CC_DB2_READ_ONLY_TABLE      = "PMRO_CONVERTCONF";

	public static final String CC_ID             = "CC_ID";
	public static final String CC_INPUTDS        = "CC_INPUTDS";
	public static final String CC_TYPE           = "CC_TYPE";
	public static final String CC_S_ID           = "CC_S_ID";

	/**
	 * Values for the CC_TYPE column; STATSAVE, the longer one at 8 characters, fits within
	 * CC_TYPE_LENGTH of 10.
	 */
	public static final String CC_TYPE_ACCSAVE         	= "ACCSAVE";
	public static final String CC_TYPE_STATSAVE    		= "STATSAVE";

	//
	// the maximum length for the string parameters in the database table
	//
	public static final long CC_INPUTDS_LENGTH              = 44;
	public static final long CC_TYPE_LENGTH                 = 10;
}
