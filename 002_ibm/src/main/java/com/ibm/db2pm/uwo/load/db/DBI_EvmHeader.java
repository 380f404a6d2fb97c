package com.ibm.db2pm.uwo.load.db;

/**
 * Interface defining symbolic names for the columns of the EVM_HEADER
 * database table.
 * 
 */
public interface DBI_EvmHeader {

  /**
   * Name of this database table.
   */
  String EVM_TABLE = "EVM_HEADER";

  /**
   * monitor name.
   */
  String EVMON_NAME = "EVMON_NAME";

  /**
   * instance name.
   */
  String SERVER_INSTANCE_NAME = "SERVER_INSTANCE_NAME";

  /**
   * Version.
   */
  String VERSION = "VERSION";

  /**
   * Database name.
   */
  String DB_NAME = "DB_NAME";
  
  /**
   * CODEPAGE ID  
   */
  String CODEPAGE_ID = "CODEPAGE_ID";
  
  /**
   * Country Code 
   */
  String COUNTRY_CODE = "COUNTRY_CODE";

  /**
   * Database path.
   */
  String DB_PATH = "DB_PATH";

  /**
   * Date and Time string for Monitor Start.
   */
  String START_TIME = "START_TIME";

  /**
   * Date and Time string for Monitor Stop.
   */
  String STOP_TIME = "STOP_TIME";
  
  /**
   * Date and time for connection time 
   */
  String CONN_TIME = "CONN_TIME";
  
  /**
   * number of nodes in instance 
   */
  String NUMBER_OF_NODES_IN_INSTANCE = "NUMBER_OF_NODES_IN_INSTANCE";
  
}
