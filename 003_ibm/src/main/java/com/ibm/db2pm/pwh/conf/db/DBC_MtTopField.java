package com.ibm.db2pm.pwh.conf.db;

/**
 * Table and column names of the MT_TOP_FIELD table.
 */
public interface DBC_MtTopField
{
	/**
	 * Each column constant's value equals its own name.
	 */
	public static final String MTF_DB2_TABLE = "MT_TOP_FIELD";

	public static final String MTF_FIELD = "MTF_FIELD";
	public static final String MTF_DESCRIPTION = "MTF_DESCRIPTION";
}
