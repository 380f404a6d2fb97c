package com.ibm.db2pm.pwh.framework.db.log;

/**
 * Common Value Object of constants for the Abstract Java Database Object
 * class DBE_StepLog.
 *
 */
public interface DBC_StepLogStatus {

  static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  // step status
  static final String SL_STATUS_RUNNING     = "RUNNING";     // step is running
  static final String SL_STATUS_CANCELED    = "CANCELED";    // step has been canceled or stopped
  static final String SL_STATUS_ABENDED     = "ABENDED";     // step has abended
  static final String SL_STATUS_FAILED      = "FAILED";      // step has failed - bad return code
  /**
   * This value contains a space, so it cannot be split on whitespace or used as an identifier.
   */
  static final String SL_STATUS_NOT_RUN     = "NOT RUN";     // step not run as a previous step failed
  static final String SL_STATUS_SUCCEEDED   = "SUCCEEDED";   // step has successfully finished
  /**
   * STOP, STOPPING and STOPPED share a prefix, as do RUNNING and the process values. Compare whole
   * strings with equals, never by prefix.
   */
  static final String SL_STATUS_STOP        = "STOP";        // user has requested step be stopped
  static final String SL_STATUS_STOPPED     = "STOPPED";     // step has been stopped
  static final String SL_STATUS_STOPPING    = "STOPPING";    // step is being stopped
}
