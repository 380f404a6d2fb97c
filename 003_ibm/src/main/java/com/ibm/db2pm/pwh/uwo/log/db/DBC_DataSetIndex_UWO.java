package com.ibm.db2pm.pwh.uwo.log.db;

/**
 * This interface defines all constants to be used when accessing the tables
 * PM_DSINDEXLOB, PM_CDATASET and PM_BDATASET.
 * 
 * @see com.ibm.db2pm.pwh.uwo.log.db.DBE_DataSetIndex_UWO
 */
public interface DBC_DataSetIndex_UWO {

	/**
	 * Members of an interface are implicitly public, static and final. DBE_DataSetIndex_UWO
	 * implements this interface, so it uses these table names, column names and lengths without a
	 * qualifier.
	 */
	static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

	/* ******************************************** */
	/* DB2 administration related constants	---- */
	/* ******************************************** */
	/**
	 * DB2 table for character data sets
	 */
	static final String DSC_DB2_TABLE = "PM_CDATASET";
	
	/**
	 * DB2 table for BLOB data sets
	 */
	static final String DSB_DB2_TABLE = "PM_BDATASET";
	
	/**
	 * DB2 table for base data set information
	 */
	static final String DILOB_DB2_TABLE = "PM_DSINDEXLOB";

	/* ******************************************** */
	/* DB2 columns	---- */
	/* ******************************************** */
	/**
	 * DB2 column for DataSetIndexId when accessing DSC_DB2_TABLE
	 */
	static final String DSC_DI_ID = "DSC_DI_ID";	
	
	/**
	 * DB2 column for DataSetIndexId when accessing DSB_DB2_TABLE
	 */
	static final String DSB_DI_ID = "DSB_DI_ID";
	
	/**
	 * DB2 column for CLOB in table DSC_DB2_TABLE
	 */
	static final String DSC_DATA = "DSC_DATA";
	
	/**
	 * DB2 column for BLOB in table DSB_DB2_TABLE
	 */
	static final String DSB_DATA = "DSB_DATA";
	
	/**
	 * only on UWO	<br>
	 * DB2 column for DBPARTITIONNUM when accessing DILOB_DB2_TABLE
	 */
	static final String DI_DBPARTITIONNUM = "DI_DBPARTITIONNUM";

	/* **************************************** */
	/* DB2 columns' maximum lengths	---- */
	/* **************************************** */
	/**
	 * length of column DI_CREATOR
	 */
	static final long DI_CREATOR_LENGTH = 20L;

	/**
	 * length of column DI_DSNAME
	 */
	static final long DI_DSNAME_LENGTH = 255L;	
}
