package com.ibm.db2pm.bpa.parser;

/**
 * Structure that corresponds to the index names record in BPA record files
 */
public class DB2IndexNames extends DB2Record {

/** object name */
  public String object_name = null;
  
/** long object name */
  public String object_long_name = null;

/** object creator */
  public String object_creator = null;

}
