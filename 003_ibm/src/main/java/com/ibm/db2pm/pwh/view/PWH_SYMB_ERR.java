package com.ibm.db2pm.pwh.view;

/**
 * This class contains the identifiers of the application specific error
 * messages. 
 */
public final class PWH_SYMB_ERR
{
  /**
   * Each identifier below is a distinct int from 1 to 20 with no gaps. Callers pass the number,
   * not the name, to select a message, so existing values must not be renumbered or reused, and a
   * new message should take the next free number.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /**
   * Connect data is missing.
   */
  public static final int CONNECT_DATA_MISSING = 1;
  
  /**
   * Confirm deleting a PWH object.
   */
  public static final int CONFIRM_DELETE_OBJECT = 2;
  
  /**
   * Confirm exiting the application.
   */
  public static final int CONFIRM_EXIT_APPLICATION = 3;
  
  /**
   * Confirm disconnecting before the application exits.
   */
  public static final int CONFIRM_DISCONNECT_EXIT = 4;
  
  /**
   * Confirm closing the application.
   */
  public static final int CONFIRM_CLOSE_APPLICATION = 5;
  
  /**
   * Confirm disconnecting before the application is closed.
   */
  public static final int CONFIRM_DISCONNECT_CLOSE = 6;
  
  /**
   * No help is available for this topic.
   */
  public static final int NO_HELP_AVAILABLE = 7;
  
  /**
   * The DB2 alias for a new PWH database is missing.
   */
  public static final int NEW_PWH_DB_ALIAS_MISSING = 8;
  
  /**
   * The connected PWH database has no schema.
   */
  public static final int NO_PWH_DB_SCHEMA_FOUND = 9;
  
  /**
   * The PWH database has no PWH tables.
   */
  public static final int NO_PWH_TABLES_FOUND = 10;
  
  /**
   * Client and server versions are not compatible.
   */
  public static final int CLIENT_AND_SERVER_NOT_COMPATIBLE = 11;
  
  /**
   * Multipartition databases are not supported.
   */
  public static final int MULTI_PARTITION_DB_UNSUPPORTED = 12;
  
  /**
   * The current node is not supported.
   */
  public static final int CURRENT_NODE_UNSUPPORTED = 13;
  
  /**
   * The version number of the database could not be determined.
   */
  public static final int VERSION_CHECK_FAILED = 14;
  
  /**
   * No alias is defined for a PWH database on z/OS.
   */
  public static final int NO_ZOS_PWH_ALIAS_DEFINED = 15;
  
  /**
   * The operating system of the PWH database differs from the traced operating system.
   */
  public static final int PWH_OPERATING_SYSTEM_MISMATCH = 16;
  
  /**
   * Calling db2pmgetstatus failed.
   */
  public static final int CALL_PMGETSTATUS_ERROR = 17;
  /**
   * Confirm deleting a PWH.
   */
  public static final int CONFIRM_DELETE_PWH = 18;
  /**
   * Information that a process is being executed.
   */
  public static final int INFO_EXECUTE_PROCESS = 19;
  /**
   * The data model version of the database differs from that of the PWH template.
   */
  public static final int PWH_TEMPLATE_INCONSISTENCY = 20;
}
