/*
 * Names the step tables and columns, the flow-control values, the host step names and the
 * attribute limits. Interface fields are implicitly public, static and final, so implementing
 * classes use them unqualified.
 */
package com.ibm.db2pm.pwh.conf.db;

/**
 * This class is container for internal step control
 */
public interface DBC_Step
{
  // IBM Copyright notice
  static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                  "5724-F89\n" +
                                  "5724-F90\n" +
                                  "5655-J49\n" +
                                  "5655-J50\n" +
                                  "5697-H82\n" +
                                  "\n" +
                                  "(C) Copyright IBM Corp. 1985, 2009.\n";

  // data base internal table name
  static final String S_DB2_TABLE = "PMRW_STEP";
  static final String S_DB2_READ_ONLY_TABLE = "PMRO_STEP";

  // data base internal columns
  static final String S_SEQ_ID          = "S_SEQ_ID";
  static final String S_NLS_NAME        = "S_NLS_NAME";
  static final String S_COUNT           = "S_COUNT";
  static final String S_ID              = "S_ID";
  static final String S_NAME            = "S_NAME";
  static final String S_DESCRIPTION     = "S_DESCRIPTION";
  static final String S_CREATOR         = "S_CREATOR";
  static final String S_CREATIONTS      = "S_CREATIONTS";
  static final String S_MODIFICATIONTS  = "S_MODIFICATIONTS";
  /**
   * These hold the owning process id and the preceding step's id, and are read as longs.
   */
  static final String S_P_ID            = "S_P_ID";
  static final String S_FLOWCNTL        = "S_FLOWCNTL";
  static final String S_FLOWID          = "S_FLOWID";
  /**
   * Start time is stored as two columns. For example, "07:30" in S_STARTTIME_SYNTAX form splits
   * into hour 7 and minute 30.
   */
  static final String S_STARTTIMEHOUR   = "S_STARTTIMEHOUR";
  static final String S_STARTTIMEMIN    = "S_STARTTIMEMIN";

  // step flow control specifications
  static final String S_FLOWCNTL_UNCONDITIONAL  = "UNCONDITIONAL";
  /**
   * The stored values contain spaces, such as "ON OK", and must match these strings exactly.
   */
  static final String S_FLOWCNTL_ON_OK          = "ON OK";
  static final String S_FLOWCNTL_ON_FAIL        = "ON FAIL";
  /**
   * "Not specified" is the empty string, not null, so test it with equals.
   */
  static final String S_FLOWCNTL_NOT_SPECIFIED  = "";

  // host STEP name characteristics
  static final String S_NAME_CONVERT            = "CONVERT";
  static final String S_NAME_LOAD               = "LOAD";
  static final String S_NAME_REPORT             = "REPORT";
  static final String S_NAME_CRD                = "CRD";

  /**
   * CATCOPY appears only in this group. The other names here equal those above, so "CRD", "LOAD"
   * and "REPORT" alone cannot tell the two groups apart.
   */
  static final String S_NAME_CATCOPY_UWO        = "CATCOPY";
  static final String S_NAME_CRD_UWO            = "CRD";
  static final String S_NAME_LOAD_UWO           = "LOAD";
  static final String S_NAME_REPORT_UWO         = "REPORT";


  // STEP attribute characteristics
  static final long S_NAME_LENGTH        = 30;
  static final long S_DESCRIPTION_LENGTH = 80;
  /**
   * A limit of 20 leaves room for the longest flow-control value, "UNCONDITIONAL", which has 13
   * characters.
   */
  static final long S_FLOWCNTL_LENGTH    = 20;

  static final String S_STARTTIME_SYNTAX = "HH:MM";
}
