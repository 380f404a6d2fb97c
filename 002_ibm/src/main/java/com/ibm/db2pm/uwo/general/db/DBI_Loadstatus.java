package com.ibm.db2pm.uwo.general.db;

/**
 * This interface mirrors the LOADSTATUS table.
 * It specifies the containing columns and is used for access.
 * Changes to the table have to be done to this interface.
 */

public interface DBI_Loadstatus
{
/** The table name. Used for insert, update and select. */
public static final String LCS_TABLE = "LOADSTATUS";

/** The Foreign Key SL_ID of the loadlog. */
public static final String LCS_SL_ID = "LCS_SL_ID";

/** Total number of bytes to read */
public static final String LCS_TOTAL_BYTES = "LCS_TOTAL_BYTES";

/** Number of bytes read */
public static final String LCS_BYTES_READ = "LCS_BYTES_READ";

/**Total number of records loaded*/
public static final String LCS_NUM_REC_WRITTEN = "LCS_NUM_REC_WRITTEN";

/**LD starting time */
public static final String LCS_TRACESTART = "LCS_TRACESTART";

/** LD stopping time */
public static final String LCS_TRACESTOP = "LCS_TRACESTOP";
}
