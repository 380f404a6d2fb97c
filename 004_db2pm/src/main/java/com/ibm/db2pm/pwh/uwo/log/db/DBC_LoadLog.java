/*
 * Names the load log table and its columns: its own key, references to a process, a step log and a
 * process log, three timestamps, and database and instance names.
 */
package com.ibm.db2pm.pwh.uwo.log.db;

/**
 * interface DBC_LoadLog
 * 
 * @see		com.ibm.db2pm.pwh.uwo.log.db.DBE_LoadLog
 * 
 */
public interface DBC_LoadLog {

  final static String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";

  /**
   * Unqualified; DBE_LoadLog prefixes it with DB2PM.
   */
  final static String LL_DB2_TABLE = "LOADLOG";

  final static String LL_ID          = "LL_ID";
  final static String LL_P_ID        = "LL_P_ID";
  final static String LL_SL_ID       = "LL_SL_ID";
  final static String LL_PL_ID       = "LL_PL_ID";
  final static String LL_STARTTS     = "LL_STARTTS";
  final static String LL_STOPTS      = "LL_STOPTS";
  final static String LL_EXECUTIONTS = "LL_EXECUTIONTS";
  final static String LL_DBNAME      = "LL_DBNAME";
  final static String LL_INSTANCENAME= "LL_INSTANCENAME";
}
