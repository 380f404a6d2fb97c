package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerListener;
import com.ibm.db2pm.exception.model.ExceptionPropertiesDialogModel;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * This class is the base class for all exception processing log classes.
 * It holds a list of log entries and a set of all processing settings.
 * It provides functions to change these settings.
 * 
  */
public abstract class ExceptionProcessingLog {

  // zu synchronisieren: mLogEntries, mSettings, mListeners
  
  public static final String KEY_MODULE = "jExcp";
  /**
   * Stored under KEY_MODULE together with this key in the persistence handler.
   */
  public static final String KEY_LOG_SETTINGS = "logSettings";

  ExceptionController mExcCtrl= null;
  ExceptionControllerListener mExcCtrlListener= null;
  ExceptionPropertiesDialogModel mSettings= null;
  /**
   * mListeners, mLogEntries and mSettings double as their own lock objects, so they must never be
   * reassigned.
   */
  ArrayList mListeners= null;
  ArrayList mLogEntries= null;
  
  
  ExceptionProcessingLog(ExceptionController excCtrl) {
    
    Object settings= null;
    
    // If nothing is stored, or the stored object is of another type, default settings are used.
    settings= PersistenceHandler.getPersistentObject(KEY_MODULE, KEY_LOG_SETTINGS);
    if (settings == null || !(settings instanceof ExceptionPropertiesDialogModel))
      mSettings= new ExceptionPropertiesDialogModel();
    else
      mSettings= (ExceptionPropertiesDialogModel)settings;
        
    mListeners= new ArrayList();
    mLogEntries= new ArrayList();
    
    mExcCtrl= excCtrl;
  }
  

  /**
   * Registers the new listener instance. 
   * With the <code>true</code> parameter the listener is notified about all existing
   * log entries information.
   * All new log entries are automatically reported to all listeners.
   * 
   * @param listener ExceptionProcessingLogListener the new listener
   * @param currEntries boolean <code>true</code> also report current log entries, <code>false</code> only report new
   */
  void addListener(ExceptionProcessingLogListener listener, boolean currEntries) {
    
    synchronized (mListeners) {
      mListeners.add(listener);
    }

    if (currEntries) {
      synchronized (mLogEntries) {
        // The listener gets a snapshot, so later additions or truncation do not change the list it
        // is handed. The copy is shallow, so the entries themselves are shared.
        final ArrayList logEntries= (ArrayList)mLogEntries.clone();
        Runnable runnable= new Runnable() {
          public void run() {
            listener.newLogEntries(logEntries);
          }
        };
        // Delivery is deferred to the Swing event thread, so it happens after this call returns
        // and outside both locks.
        SwingUtilities.invokeLater(runnable);
      }
    }
  }
  
  
  
  /**
   * Returns the current amount of log entries of the entries list.
   * 
   * @return int the current amount of log entries
   */
  public int getAmountOfLogEntries() {
    
    synchronized (mLogEntries) {
      return mLogEntries.size();
    }
  }
  
  

  /**
   * Returns the current set of settings. This means the current event, all request and refresh exception
   * notification settings.
   * 
   * @return ExceptionPropertiesDialogModel the current set of notification settings
   */
  public ExceptionPropertiesDialogModel getSettings() {

    // Returns a field-by-field copy so callers can edit it without touching the live settings. A
    // new settings field must be added here and in setSettings.
    ExceptionPropertiesDialogModel settings= new ExceptionPropertiesDialogModel();
    synchronized (mSettings) {
      settings.mMaxNoPerEntries= mSettings.mMaxNoPerEntries;
      settings.mMaxNoPerValues= mSettings.mMaxNoPerValues;
      
      settings.mPerExcBeep= mSettings.mPerExcBeep;
      settings.mPerExcShowMessage= mSettings.mPerExcShowMessage;
      settings.mPerExcRefreshBeep= mSettings.mPerExcRefreshBeep;
      settings.mPerExcRefreshShowMessage= mSettings.mPerExcRefreshShowMessage;
      settings.mPerUserDefinedBeep= mSettings.mPerUserDefinedBeep;
      settings.mPerUserDefinedBeepFile= mSettings.mPerUserDefinedBeepFile;
      
      settings.mMaxNoEventEntries= mSettings.mMaxNoEventEntries;
      settings.mEventExcPeep= mSettings.mEventExcPeep;
      settings.mEventExcShowMessage= mSettings.mEventExcShowMessage;
      settings.mEventUserDefinedBeep= mSettings.mEventUserDefinedBeep;
      settings.mEventUserDefinedBeepFile= mSettings.mEventUserDefinedBeepFile;
    }
    
    return settings;
  }
  


  /**
   * Removes the listener instance from the listeners list.
   * 
   * @param listener ExceptionProcessingLogListener the listener to remove
   */
  void removeListener(ExceptionProcessingLogListener listener) {

    synchronized (mListeners) {
      mListeners.remove(listener);
    }
  }
  
  
  
  /**
   * Sets a new list of settings and truncates the current log entry list
   * according to the new setting of the maximum number of log entries.
   * 
   * @param settings ExceptionPropertiesDialogModel the set of new settings
   */
  public void setSettings(ExceptionPropertiesDialogModel settings) {
  
    // Values are copied into the existing object instead of replacing it, because other threads
    // lock on this instance.
    synchronized (mSettings) {
      mSettings.mMaxNoEventEntries= settings.mMaxNoEventEntries;
      mSettings.mEventExcPeep= settings.mEventExcPeep;
      mSettings.mEventExcShowMessage= settings.mEventExcShowMessage;
      mSettings.mEventUserDefinedBeep= settings.mEventUserDefinedBeep;
      mSettings.mEventUserDefinedBeepFile= settings.mEventUserDefinedBeepFile;

      mSettings.mMaxNoPerEntries= settings.mMaxNoPerEntries;
      mSettings.mMaxNoPerValues= settings.mMaxNoPerValues;
      mSettings.mPerExcBeep= settings.mPerExcBeep;
      mSettings.mPerExcShowMessage= settings.mPerExcShowMessage;
      mSettings.mPerExcRefreshBeep= settings.mPerExcRefreshBeep;
      mSettings.mPerExcRefreshShowMessage= settings.mPerExcRefreshShowMessage;
      mSettings.mPerUserDefinedBeep= settings.mPerUserDefinedBeep;
      mSettings.mPerUserDefinedBeepFile= settings.mPerUserDefinedBeepFile;
    }
    
    // Runs after the settings lock is released, so the new maximum is already in place.
    truncEntriesList();
  }
  
  
  /**
   * Subclasses drop entries beyond the current maximum from the settings.
   */
  abstract void truncEntriesList();


}
