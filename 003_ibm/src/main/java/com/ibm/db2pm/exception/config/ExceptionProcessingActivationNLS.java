package com.ibm.db2pm.exception.config;

import java.util.ResourceBundle;

/**
 * This class contains all GUI related strings.
 * 
 * 
 */
public class ExceptionProcessingActivationNLS {

  /** The string resource for NLS - messages. */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * resNLSB1 is declared above every constant because static initializers run in textual order;
   * moved below, it would still be null here and throw a NullPointerException. Each getString call
   * runs once, when the class is initialized. A key missing from the bundle throws
   * MissingResourceException, which fails the class initialization, so no constant of this class
   * can then be used.
   */
  public static final String THRESHOLD_SET = resNLSB1.getString("XPRO_Threshold_set_1");
  
  /** The activation title. */
  public static final String TITLE_ACTIVATION = resNLSB1.getString("Activation");

  /** The activation z/OS title. */
  public static final String TITLE_ACTIVATION_ZOS = resNLSB1.getString("Activation_-_z/OS_1");

  /** The activation multiplatforms title. */
  public static final String TITLE_ACTIVATION_UWO = resNLSB1.getString("Activation_-_Multiplatforms_2");

  /** The text DB2 Systems. */
  public static final String SUBSYSTEMS = resNLSB1.getString("XPRO_DB2_Systems_2");

  /** The text DB2 instances. */
  public static final String DB2_INSTANCES = resNLSB1.getString("DB2_instances_3");

  /** The text DB2 subsystem. */
  public static final String DB2_SUBSYSTEMS = resNLSB1.getString("DB2_subsystems_4");

  /** The text Activation. */
  public static final String ACTIVATION = resNLSB1.getString("Activation");

  /** The text Subsystems. */
  public static final String TREE_NODE_SUBSYSTEMS = resNLSB1.getString("SYSOVW_Subsystems");

  /** The text Data Sharing Groups. */
  public static final String TREE_NODE_DATA_SHARING_GROUPS = resNLSB1.getString("SYSOVW_Data_Sharing_Groups");

  /** The event exception processing. */
  public static final String EVENT_EXCEPTION_PROCESSING = resNLSB1.getString("Event_Exception_Processing");

  /** The status. */
  public static final String STATUS = resNLSB1.getString("crdSta");

  /** The periodic exception processing. */
  public static final String PERIODIC_EXCEPTION_PROCESSING = resNLSB1.getString("Periodic_Exception_Process");

  /** The interval seconds. */
  public static final String INTERVAL_SECONDS = resNLSB1.getString("Interval_seconds");

  /** The interval multiplier. */
  public static final String INTERVAL_MULTIPLIER = resNLSB1.getString("XPro_Interval_multiplier_1");

  /** The user exit. */
  public static final String USER_EXIT = resNLSB1.getString("User_exit");

  /**
   * Status text for processing that is not active. Like every constant here, it is resolved
   * against the default locale at class load, and a later change of the default locale does not
   * change it.
   */
  public static final String STOPPED = resNLSB1.getString("Stopped");

  /**
   * Status text for active processing. It is a plain display string, so comparing it with stored
   * state would depend on the current translation.
   */
  public static final String RUNNING = resNLSB1.getString("Running");

  /** The root node name. */
  public static final String ROOT_NODE = resNLSB1.getString("rootNode");

  /** The multiplatform node name. */
  public static final String MULTIPLATFORM_NODE = resNLSB1.getString("XPRO_Multiplatform_3");

  /** The z/OS node name. */
  public static final String ZOS_NODE = resNLSB1.getString("XPRO_z/OS_4");

  /** The close button title. */
  public static final String CLOSE = resNLSB1.getString("Close");

  /** The help button title. */
  public static final String HELP = resNLSB1.getString("Help");

  /** The tooltip for available subsystems (z/OS). */
  public static final String TOOLTIP_AVAILABLE_SUBSYSTEMS = resNLSB1.getString("Available_Subsystems");

  /** The tooltip for available events. */
  public static final String TOOLTIP_AVAILABLE_EVENTS = resNLSB1.getString("Available_Events");

  /** The tooltip ending for events. */
  public static final String TOOLTIP_END_FOR_EVENTS = resNLSB1.getString("_Event");

  /** The tooltip for interval seconds. */
  public static final String TOOLTIP_INTERVAL_SECONDS = resNLSB1.getString("Interval_Seconds");

  /** The tooltip for increasing interval seconds. */
  public static final String TOOLTIP_INCREASE_INTERVAL_SECONDS = resNLSB1.getString("Increase_Interval_Seconds_");

  /** The tooltip for decreasing interval seconds. */
  public static final String TOOLTIP_DECREASE_INTERVAL_SECONDS = resNLSB1.getString("Decrease_Interval_Seconds_");

  /** The tooltip for the close button. */
  public static final String TOOLTIP_CLOSE_BUTTON = resNLSB1.getString("PBClose_toolTipText");

  /** The tooltip for the help button. */
  public static final String TOOLTIP_HELP_BUTTON = resNLSB1.getString("PBHelp_toolTipText");

  /** The tooltip for the button to start the EEP. */
  public static final String TOOLTIP_START_EEP = resNLSB1.getString("Start_Event_Exception_Proc");

  /** The tooltip for the button to stop the EEP. */
  public static final String TOOLTIP_STOP_EEP = resNLSB1.getString("Stop_Event_Exception_Proce");

  /** The tooltip for the button to start the PEP. */
  public static final String TOOLTIP_START_PEP = resNLSB1.getString("Start_Periodic_Exception_P");

  /** The tooltip for the button to stop the PEP. */
  public static final String TOOLTIP_STOP_PEP = resNLSB1.getString("Stop_Periodic_Exception_Pr");

  /** The tooltip for threshold selection button. */
  public static final String TOOLTIP_THRESHOLDS = resNLSB1.getString("Thresholds");

  /** The base interval info. */
  public static final String BASE_INTERVAL_INFO = resNLSB1.getString("XPro_<html>Note__The_interval_and_the_result_cannot_be_displayed<p>because_the_interval_differs_for_at_least_two_selected<p>DB2_instances.</html>_1");

  /** The old base interval info. */
  public static final String BASE_INTERVAL_INFO_OLD = resNLSB1.getString("Note__The_interval_and_the_result_cannot_be_displayed__nbecause_the_interval_differs_for_at_least_two_selected_DB2_instances._5");

  /** The periodic exception processing not supported info. */
  public static final String PEP_NOT_SUPPORTED_INFO = resNLSB1.getString("Periodic_exception_processing_is_not_supported__nby_the_selected_DB2_systems._6");

  /** The event exception processing not supported info. */
  public static final String EEP_NOT_SUPPORTED_INFO = resNLSB1.getString("XPro_Event_exception_processing_is_not_supported_by_the_selected_DB2_systems._1");

  /** The send e-mail notification string. */
  public static final String SEND_EMAIL_NOTIFICATION = resNLSB1.getString("XPro_Send_e-mail_notification");

  /** The event list string. */
  public static final String EVENT_LIST = resNLSB1.getString("ACC_XPro_Event_list_1");

  /** The call user exit string. */
  public static final String CALL_USER_EXIT = resNLSB1.getString("XPro_Call_User_Exit");

  /** The tooltip explaining how to enable the user exit. */
  public static final String USER_EXIT_TT = "<html>To be able to use the user exit<br>it " +
                                            "must be enabled in the PE Server Properties dialog<br>of " +
                                            "the instance first.</html>";

  /** The tooltip explaining how to configure the e-mail notification. */
  public static final String EMAIL_NOTIFI_TT = "<html>To be able to use the email notification<br>it " +
                                               "must be configured in the PE Server Properties dialog<br>of " +
                                               "the instance and the Exception Settings dialog first</html>";

  /** The long word for the base interval. */
  public static final String BASE_INT_L = resNLSB1.getString("XPRO_ADLG_BASE_INT_L");

  /** The short word for the base interval. */
  public static final String BASE_INT_S = resNLSB1.getString("XPRO_ADLG_BASE_INT_S");
}

// end of file
