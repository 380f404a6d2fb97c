/*
 * Constants for reading a key/value VERSION table: the table names, the key and value column
 * names, the key strings stored in the key column, and the value strings that some keys can hold.
 * V_DB2_TABLE and V_DB2_READ_ONLY_TABLE hold the same name.
 */
package com.ibm.db2pm.pwh.db;

public interface DBC_Version
{
  // define copyright
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright Example Corp. 1985, 2009.\n";
    
    
  /**
   * Table name for the non readonly part of the VERSION table.
   */
  static public final String V_DB2_TABLE = "VERSION";
  
  /**
   * Possible table name for the read only part of the VERSION table.
   */
  static public final String V_DB2_READ_ONLY_TABLE = "VERSION";
  /**
   * Name of Key column for {@link #V_DB2_TABLE V_DB2_TABLE}
   */
  static public final String V_KEY = "V_FIELD";
  /**
   * Name of Value column for {@link #V_DB2_TABLE V_DB2_TABLE}
   */
  static public final String V_VALUE = "V_VALUE";
  
  /**
   * Key strings to match against the V_KEY column; the value for each key is read from the V_VALUE
   * column.
   */
  static public final String V_DB2_PM_PTF_VERSION = "DB2 PM PTF VERSION";
  static public final String V_DB2_PM_VERSION = "DB2 PM VERSION";
  static public final String V_DB2_PM_RELEASE = "DB2 PM RELEASE";
  static public final String V_OPERATING_SYSTEM = "OPERATING SYSTEM";
  static public final String V_PE_SERVER_VERSION = "PE SERVER VERSION";
  static public final String V_DB2_PM_FIXPAK = "DB2 PM FIXPAK";
  
  /**
   * Values for the V_DB2_PM_VERSION key; V3 to V5 are declared further down, so a check over every
   * version must include those too.
   */
  static public final String V_DB2_PM_VERSION_V1 = "V1";
  static public final String V_DB2_PM_VERSION_V2 = "V2";
  static public final String V_DB2_PM_VERSION_V7 = "V7";
  static public final String V_DB2_PM_VERSION_V8 = "V8";

  /**
   * Values for the V_DB2_PM_RELEASE key.
   */
  static public final String V_DB2_PM_RELEASE_R1 = "R1";
  static public final String V_DB2_PM_RELEASE_R2 = "R2";
  
  /**
   * Values for the V_OPERATING_SYSTEM key; OS/390 has two spellings, so a test for it should
   * accept both strings.
   */
  static public final String V_OPERATING_SYSTEM_ZOS = "Z/OS";
  static public final String V_OPERATING_SYSTEM_OS390 = "OS/390";
  static public final String V_OPERATING_SYSTEM_OS390_ALT1 = "OS390";
  
  /**
   * Further keys; V_DB2_DATASHARING_FLAG_YES is the value of the data sharing flag key.
   */
  static public final String V_MULTI_NODES = "MULTI NODES";
  static public final String V_CURRENT_NODE = "CURRENT NODE";
  static public final String V_DB2_DATASHARING_FLAG = "DB2 DATASHARING FLAG";
  static public final String V_DB2_DATASHARING_FLAG_YES = "YES";
  static public final String V_DB2_DATASHARING_MEMBER_NAME = "DB2 DATASHARING MEMBER NAME";
  static public final String V_DB2_DATASHARING_GROUP_NAME = "DB2 DATASHARING GROUP NAME";
  
  /**
   * Key V_DB2_PM_FUNCTION, followed by the values it can hold, with the extra version values mixed
   * in.
   */
  static public final String V_DB2_PM_FUNCTION = "DB2 PM FUNCTION";
  static public final String V_DB2_PM_FUNCTION_CRD = "COLLECTREPORTDATA";
  static public final String V_DB2_PM_FUNCTION_OSDATA = "OSDATA";
  static public final String V_DB2_PM_VERSION_V3 = "V3";
  static public final String V_DB2_PM_VERSION_V4 = "V4";
  static public final String V_DB2_PM_VERSION_V5 = "V5";
  static public final String V_DB2_PM_FUNCTION_WLMDATA = "WLMDATA";
    
}
