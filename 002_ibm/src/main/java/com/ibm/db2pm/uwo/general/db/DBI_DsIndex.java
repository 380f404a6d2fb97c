package com.ibm.db2pm.uwo.general.db;

/**
 * This interface mirrors the DSINDEX table.
 * It specifies the containing columns and is used for access.
 * Changes to the table have to be done to this interface.
 */

public interface DBI_DsIndex
{
/** The table name. Used for insert, update and select. */
public static final String DS_TABLE = "DSINDEX";

/** The unique id of the dataset. */
public static final String DI_ID = "DI_ID";

/** The name of the dataset either system (e.g. DB2PM.VIEWSL) 
 * or measurement (e.g. Transaction). */
public static final String DI_DSNAME = "DI_DSNAME";

/** The data type (e.g. binary, character, decimal, double). */
public static final String DI_DATATYPE = "DI_DATATYPE";

/** The Foreign Key SL_ID of the loadlog. */
public static final String DI_SL_ID = "DI_SL_ID";

/** The database partition number. */
public static final String DI_DBPARTITIONNUM = "DI_DBPARTITIONNUM";

/** The dataset size in bytes. */
public static final String DI_SIZE = "DI_SIZE";
}
