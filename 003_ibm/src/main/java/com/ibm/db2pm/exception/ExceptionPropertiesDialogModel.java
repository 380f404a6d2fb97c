package com.ibm.db2pm.exception;

/**
 * This is the data model for the ExceptionPropertiesDialog.
 * @see ExceptionPropertiesDialog
 */
public class ExceptionPropertiesDialogModel
{
 
 // Periodic Exceptions
  
 /**
  * The maximum number of exceptions kept by the exception log.
  */
 public int mMaxNoPerEntries = Integer.MAX_VALUE;
 /**
  * The maximum number of values per entry kept by the exception log.
  */
 public int mMaxNoPerValues = Integer.MAX_VALUE;
 /**
  * Beep when a periodic exception occurs (Exception Occurance).
  */
 public boolean mPerExcBeep = false;
 /**
  * Show a message when a periodic exception occurs (Exception Occurance).
  */
 public boolean mPerExcShowMessage = false;
 /**
  * Beep when a periodic exception refresh occurs (Exception Refresh).
  */
 public boolean mPerExcRefreshBeep = false;
 /**
  * Show a message when a periodic exception refresh occurs (Exception Refresh).
  */
 public boolean mPerExcRefreshShowMessage = false;
 /**
  * Use a user defined beep file.
  */
 public boolean mPerUserDefinedBeep = false;
 /**
  * The user defined beep file.
  */
 public String mPerUserDefinedBeepFile = new String("");
 
 // Event Exceptions
 
 /**
  * The maximum number of exceptions kept by the exception log.
  */
 public int mMaxNoEventEntries = Integer.MAX_VALUE;
 /**
  * Beep when an event exception occurs.
  */
 public boolean mEventExcPeep = false;
 /**
  * Show a message when an event exception occurs.
  */
 public boolean mEventExcShowMessage = false;
 /**
  * Use a user defined beep file.
  */
 public boolean mEventUserDefinedBeep = false;
 /**
  * The user defined beep file.
  */
 public String mEventUserDefinedBeepFile = new String("");
 
 /**
  * Create new instance.
  */
 public ExceptionPropertiesDialogModel()
 {
  // Set default values
  mMaxNoPerEntries = Integer.MAX_VALUE;
  // Repeats the field initialisers, so a new instance always starts with these values.
  // Integer.MAX_VALUE is the largest int, so by default the kept counts are limited by nothing
  // smaller.
  mMaxNoPerValues = Integer.MAX_VALUE;
  mPerExcBeep = false;
  mPerExcShowMessage = false;
  mPerExcRefreshBeep = false;
  mPerExcRefreshShowMessage = false;
  mPerUserDefinedBeep = false;
  // The beep file names start empty, never null, and the fields are public and unchecked, so any
  // value can be set later.
  mPerUserDefinedBeepFile = new String("");
  mMaxNoEventEntries = Integer.MAX_VALUE;
  // mEventExcPeep is the event counterpart of mPerExcBeep. The event side has no refresh or
  // values-per-entry settings.
  mEventExcPeep = false;
  mEventExcShowMessage = false;
  mEventUserDefinedBeep = false;
  mEventUserDefinedBeepFile = new String("");
 }
}
