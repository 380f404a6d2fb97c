package com.ibm.db2pm.crd.activity.uwo;

public interface UwoActivityConst
{
  /**
   * Six digits with no separators. This is the initial text of the elapsed-time field and the
   * entry's elapsed time until the dialog is confirmed.
   */
  final static String DFT_ELPS_TM    = "001000"; //NLSUPDATE

  // error codes for time verification
  final static int  TIME_FORMAT_ERROR = -1;
  final static int TIME_RANGE_ERROR = -2;
  final static int TIME_VALUE_ERROR = -3;

  final static String DBNAME    = "db2pm1";

  /**
   * Name of the file containing the icon, which is installed in the image
   * library (e.g. install_dir\images\).
   */
  final static String SQLACTIVITY_ICON     = "sql-activity-16.gif"; //NLSUPDATE

  // constants for generate activity process dialog
  final static int numberOfIconsForGear = 4;
  /**
   * Image indexes start at 0, while the step numbers below start at 1. For the same phase, STEP =
   * IMG + 1 (collect 0/1, download 3/4).
   */
  final static int ARROW_IMAGE = 0;
  final static int OK_IMAGE = 1;
  final static int ERROR_IMAGE =2;

  final static int COLLECT_IMG = 0;
  final static int LOAD_IMG = 1;
  final static int GENERATE_IMG = 2;
  final static int DOWNLOAD_IMG = 3;

  final static int COLLECT_STEP = 1;
  final static int LOAD_STEP = 2;
  final static int GENERATE_STEP = 3;
  final static int DOWNLOAD_STEP = 4;

  final static String RUNNING    = "running"; //NLSUNUSED
  final static String SUCCEEDED = "succeeded"; //NLSUNUSED

  /**
   * The values do not follow declaration order: a step state change is 1 and a step count change
   * is 2. Compare by name.
   */
  final static int COMPARISON_NO_DIFFERENCE = 0;
  final static int COMPARISON_STEP_COUNT_CHANGED = 2;
  final static int COMPARISON_STEP_STATE_CHANGED = 1;
  final static int COMPARISON_PROZESS_STATE_CHANGED = 3;

}
