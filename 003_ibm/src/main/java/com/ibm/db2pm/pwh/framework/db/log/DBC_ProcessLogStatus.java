package com.ibm.db2pm.pwh.framework.db.log;

/**
 * Common Value Object of constants for the Abstract Java Database
 * Object class DBE_ProcessLog
 *
 */
public interface DBC_ProcessLogStatus {

  static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  // process status
  static final String PL_STATUS_RUNNING   = "RUNNING";   // process is running
  static final String PL_STATUS_FINISHED  = "FINISHED";  // process has finished
  static final String PL_STATUS_CANCELED  = "CANCELED";  // process is canceled
  /**
   * CANCEL is the request in progress and CANCELED is the end state. The two differ only by a
   * suffix, so compare whole values with equals.
   */
  static final String PL_STATUS_CANCEL    = "CANCEL";    // process is being canceled
}
