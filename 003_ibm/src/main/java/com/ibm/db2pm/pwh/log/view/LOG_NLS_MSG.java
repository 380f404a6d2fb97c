/*
 * Holds the log view's numbered user messages as key/text pairs that Java's ListResourceBundle
 * looks up by key. Each message number appears under three keys, prefixed MSG_, EXP_ and USR_.
 */
package com.ibm.db2pm.pwh.log.view;

import java.util.ListResourceBundle;

public class LOG_NLS_MSG extends ListResourceBundle {


  /** Copyright notice  */
  private static final String COPYRIGHT ="(C) Copyright Sample Vendor 1985, 2002.\n";


  static final Object [] [] contents ={
  {"MSG_5001", "Incorrect start time stamp specified."},
  {"EXP_5001", ""},
  {"USR_5001", ""},
  {"MSG_5002", "Incorrect stop time stamp specified."},
  {"EXP_5002", ""},
  {"USR_5002", ""},
  {"MSG_5003", "Delete the selected output data set from Performance Warehouse?"},
  {"EXP_5003", ""},
  {"USR_5003", ""},
  {"MSG_5004", "Type of selected log entry does not match with rule of thumb or query."},
  {"EXP_5004", ""},
  {"USR_5004", ""},
  {"MSG_5005", "The selected output data set contains no data."},
  {"EXP_5005", ""},
  {"USR_5005", ""},
  {"MSG_5006", "The stop time stamp must be later than the start time stamp."},
  {"EXP_5006", ""},
  {"USR_5006", ""}
  };


  /**
   * ListResourceBundle calls this when the bundle loads and indexes the returned pairs, so a
   * lookup string must match a key exactly, case included.
   */
  protected Object[][] getContents(){
    return contents;
  }

}
