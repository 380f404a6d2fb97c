package com.ibm.db2pm.pwh.roa.view;

/**
 * Central list of symbolic error IDs used in the ROA dialog<br>
 * Some of them correspond to entries IDs in the NLS files
 */
public final class ROA_SYMB_ERR {

  /**
   * Constant defining the IBM Copyright
   */
  private final static String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" +
  "\n(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Symbolic Error ID of the filter dialog
   */
  public static final int FILTER_INVALID_START_DT = 4001;
  /**
   * Symbolic Error ID of the filter dialog
   */
  public static final int FILTER_INVALID_STOP_DT = 4002;
  /**
   * Symbolic Error ID of the filter dialog
   */
  public static final int FILTER_NO_DATA = 4003;
  /**
   * Symbolic Error ID of the filter dialog
   */
  public static final int FILTER_START_DT_MANDATORY = 4004;
  /**
   * Symbolic Error ID of the filter dialog
   */
  public static final int FILTER_VAR_NAME_TOO_SHORT = 4005;
  /**
   * Symbolic Error ID of the filter dialog
   */
  public static final int FILTER_ROT_CLUSTER_EMPTY = 4006;
  /**
   * Symbolic Error ID of the filter dialog
   */
  public static final int FILTER_UNASSIGNED_VAR = 4007;


  /**
   * Symbolic Error ID of the result views
   */
  public static final int RESULT_NO_ROT_DETAILS = 4101;
  /**
   * Symbolic Error ID of the result views
   */
  public static final int RESULT_NO_COL_DETAILS = 4102;
  /**
   * Symbolic Error ID of the result views
   */
  public static final int RESULT_NO_ROW_DETAILS = 4103;
  /**
   * Symbolic Error ID of the result views
   */
  public static final int RESULT_EMPTY_VIEW = 4104;
  /**
   * Symbolic Error ID of the result views
   */
  public static final int RESULT_INVALID_COL_SELECT = 4105;


  /**
   * Symbolic Error ID
   */
  public static final int NO_HELP_AVAILABLE = 4200;

}
