package com.ibm.db2pm.uwo.general.db;

/**
 * This interface mirrors the BDATASET table.
 * It specifies the containing columns and is used for access.
 * Changes to the table have to be done to this interface.
 */

public interface DBI_BDataset
{
	/** The table name. Used for insert, update and select. */
	public static final String BD_TABLE = "BDATASET";
	
	/** Foreign Key of the data index . */
	public static final String DSB_DI_ID = "DSB_DI_ID";
	
	/** The binary data. */
	public static final String DSB_DATA = "DSB_DATA";
}
