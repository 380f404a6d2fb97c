package com.ibm.db2pm.pwh.log.db;

/**
 * Database constants: character data of data set
 *
 */
public interface DBC_LogDataSetCharacterData
{

/**
 * Table: database table name (valid entry)
 */
  public static final String DSC_DB2_TABLE = "PM_CDATASET";

/**
 * Column: data set identifier (valid entry)
 */
  public static final String DSC_DI_ID = "DSC_DI_ID";

/**
 * Column: block number (valid entry)
 */
  public static final String DSC_BLOCKNO = "DSC_BLOCKNO";

/**
 * Column: character block (valid entry)
 */
  public static final String DSC_DATA = "DSC_DATA";
}
