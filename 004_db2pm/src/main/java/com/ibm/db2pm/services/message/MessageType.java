package com.ibm.db2pm.services.message;

/**
 * Message types are plain String identifiers rather than an enum, so senders and listeners must
 * agree on the exact text. Each value is the constant's name in lower case, which keeps every
 * value distinct, and a new type should follow the same pattern. These are compile-time constants,
 * so their values are inlined into the classes that use them, and changing a value requires
 * recompiling those classes.
 */
public interface MessageType
{  
  /**
   * Message type constants
   * 
   */
  // Identifier signalling an overall refresh are necessary
  public static final String TYPE_REFRESH = "type_refresh";
  
  // Identifier signalling, that a windows should be initialized with default values
  public static final String TYPE_SUBWINDOW_INIT = "type_subwindow_init";
  
  // Identifier signalling, that the user has turned on the History-Mode
  public static final String TYPE_HISTORY_ON = "type_history_on";
  
  // Identifier signalling, that the user has turned off the History-Mode
  public static final String TYPE_HISTORY_OFF = "type_history_off";
  
  // Identifier signalling, to show a time interval
  public static final String TYPE_HISTORY_GO = "type_history_go";
  
  // Identifier signalling, that the user has clicked on the button "go back one interval"
  public static final String TYPE_HISTORY_BACK = "type_history_back";
  
  // Identifier signalling, that the user has clicked on the button "got forward one interval"
  public static final String TYPE_HISTORY_NEXT = "type_history_next";
  
  // Identifier signalling, that the user has changed the setup of start and stop slider
  public static final String TYPE_SLIDER_CHANGED = "type_slider_changed";
  
  // Identifier signalling, that the user has turned on the AutoRefresh-Mode
  public static final String TYPE_AUTOREFRESH_ON = "type_autorefresh_on";
  
  // Identifier signalling, that the user has turned off the AutoRefresh-Mode
  public static final String TYPE_AUTOREFRESH_OFF = "type_autorefresh_off";
  
  // Identifier signalling, to update the AutoRefresh-Slider
  public static final String TYPE_AUTOREFRESH_UPD = "type_autorefresh_upd";
  
  // Identifier signalling TYPE_REFRESHDSG has to be sent from client to the server
  public static final String TYPE_REFRESHDSG = "type_refreshdsg";
  
  // Identifier for informing the data provider, that a new member has been selected on the client side
  public static final String TYPE_CHANGE_MEMBER = "type_change_member";
  
  // Identifier, that signals to start the download of data
  public static final String TYPE_DATA_TRANSFER_START = "type_data_transfer_start";
  
  // Identifier, that signals to stop the download of data and continue with data processing
  public static final String TYPE_DATA_TRANSFER_READY = "type_data_transfer_ready";
  
  // Identifier, that signals that a problem occured while downloading the data
  public static final String TYPE_DATA_TRANSFER_ERROR = "type_data_transfer_error";

  // Identifier, that signals that a timeout occured while downloading the data
  public static final String TYPE_DATA_TRANSFER_TIMEOUT = "type_data_transfer_timeout";

  /* 
   * sent to all listeners registered for this message type after the TOC
   * for the current history mode data set has been received
  */
  public static final String TYPE_HISTORY_TOC_RECEIVED = "type_history_toc_received";
}
