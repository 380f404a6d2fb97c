package com.ibm.db2pm.pwh.conf.db;

/**
 * Table and column names of the MT_PM_IDENTIFIER table.
 */
public interface DBC_MtPmIdentifier
{
	/**
	 * Each column constant's value equals its own name.
	 */
	public static final String MPI_DB2_TABLE = "MT_PM_IDENTIFIER";

	public static final String MPI_KEYWORD = "MPI_KEYWORD";
	public static final String MPI_DESCRIPTION = "MPI_DESCRIPTION";
	public static final String MPI_USAGE = "MPI_USAGE";
	public static final String MPI_VALUE = "MPI_VALUE";
}
