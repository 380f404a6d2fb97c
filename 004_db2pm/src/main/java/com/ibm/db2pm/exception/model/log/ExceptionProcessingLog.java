package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.ExceptionController;
import com.ibm.db2pm.exception.ExceptionControllerListener;
import com.ibm.db2pm.exception.ExceptionPropertiesDialogModel;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Abstract base class to any kind of exception log.
 */
public abstract class ExceptionProcessingLog
{

  /**
   * Module and key under which the log settings are persisted and looked up.
   */
  public static final String KEY_MODULE = "jExcp";
  public static final String KEY_LOG_SETTINGS = "logSettings";

  ExceptionController mExcCtrl = null;
  ExceptionControllerListener mExcCtrlListener = null;

  ExceptionPropertiesDialogModel mSettings = null;

  ArrayList mListeners = null;
  ArrayList mLogEntries = null;

  /**
   * Construction of an abstract exception
   * log. 
   * @param excCtrl Base class to access the
   * exception controller and subscribe as
   * a listener.
   */
  ExceptionProcessingLog(ExceptionController excCtrl)
  {
    Object obj = PersistenceHandler.getPersistentObject(KEY_MODULE,
                                                        KEY_LOG_SETTINGS);
    // Falls back to default settings when nothing is stored or the stored object has another type.
    if (obj!=null &&
        obj instanceof ExceptionPropertiesDialogModel)
    {
      this.mSettings = ((ExceptionPropertiesDialogModel)obj);
    }
    else
    {
      this.mSettings = new ExceptionPropertiesDialogModel();
    }

    // Both lists double as locks for their own contents, so they must never be reassigned. The
    // same holds for mSettings, which setSettings updates field by field.
    this.mListeners = new ArrayList();
    this.mLogEntries = new ArrayList();
    // Subclasses register their controller listener only after this constructor has stored the
    // controller.
    this.mExcCtrl = excCtrl;
  }


  /**
   * Add a exception log listener to the list.
   * @param listener              Listener.
   * @param initWithExistingValues If not false, all
   *                               existing entries are
   *                               sent to the listener.
   */
  void addListener(ExceptionProcessingLogListener listener,
                   boolean initWithExistingValues)
  {
    // Adding the same listener twice registers it twice, and removeListener drops only one
    // occurrence.
    synchronized (this.mListeners)
    {
      this.mListeners.add(listener);
    }
    
    if (initWithExistingValues==true)
    {
      synchronized (this.mLogEntries)
      {
        // A shallow copy taken under the lock, so later inserts or trims do not change what the
        // listener receives. It is delivered on the Swing event thread, even when empty.
        final ArrayList logEntries = (ArrayList)this.mLogEntries.clone();
        SwingUtilities.invokeLater(new Runnable()
        {
        public void run()
        {
          listener.newLogEntries(logEntries);
        }
        });
      }
    }
  }


  /**
   * The amoint of log entries.
   * @return int
   */
  public int getAmountOfLogEntries()
  {
    synchronized (this.mLogEntries)
    {
      return this.mLogEntries.size();
    }
  }


  /**
   * Provide a copy to the setting object. 
   * @return com.ibm.db2pm.exception.ExceptionPropertiesDialogModel
   */
  public ExceptionPropertiesDialogModel getSettings()
  {
    // Returns a copy so callers cannot change the shared settings without the lock. The field list
    // must stay in step with setSettings.
    ExceptionPropertiesDialogModel copyOfSettings =
      new ExceptionPropertiesDialogModel();
      
    synchronized (this.mSettings)
    {
      copyOfSettings.mMaxNoPerEntries          = this.mSettings.mMaxNoPerEntries;
      copyOfSettings.mMaxNoPerValues           = this.mSettings.mMaxNoPerValues;
      copyOfSettings.mPerExcBeep               = this.mSettings.mPerExcBeep;
      copyOfSettings.mPerExcShowMessage        = this.mSettings.mPerExcShowMessage;
      copyOfSettings.mPerExcRefreshBeep        = this.mSettings.mPerExcRefreshBeep;
      copyOfSettings.mPerExcRefreshShowMessage = this.mSettings.mPerExcRefreshShowMessage;
      copyOfSettings.mPerUserDefinedBeep       = this.mSettings.mPerUserDefinedBeep;
      copyOfSettings.mPerUserDefinedBeepFile   = this.mSettings.mPerUserDefinedBeepFile;
      copyOfSettings.mMaxNoEventEntries        = this.mSettings.mMaxNoEventEntries;
      copyOfSettings.mEventExcPeep             = this.mSettings.mEventExcPeep;
      copyOfSettings.mEventExcShowMessage      = this.mSettings.mEventExcShowMessage;
      copyOfSettings.mEventUserDefinedBeep     = this.mSettings.mEventUserDefinedBeep;
      copyOfSettings.mEventUserDefinedBeepFile = this.mSettings.mEventUserDefinedBeepFile;      
    }

    return copyOfSettings;
  }


  /**
   * Removes the listener from the list.
   * @param listener              Listener.
   */
  void removeListener(ExceptionProcessingLogListener listener)
  {
    synchronized (this.mListeners)
    {
      this.mListeners.remove(listener);
    }
  }


  /**
   * Set the exception processing log settings.
   * Settings-Objects can be for example for
   * perActual, perRefresh, Event and so on.
   * @param prop                  Properties.
   */
  public void setSettings(ExceptionPropertiesDialogModel prop)
  {
    synchronized (this.mSettings)
    {
      // Values are copied into the existing object rather than replacing it, which keeps the lock
      // object stable. prop itself is read without a lock.
      this.mSettings.mMaxNoEventEntries = prop.mMaxNoEventEntries;
      this.mSettings.mEventExcPeep = prop.mEventExcPeep;
      this.mSettings.mEventExcShowMessage = prop.mEventExcShowMessage;
      this.mSettings.mEventUserDefinedBeep = prop.mEventUserDefinedBeep;
      this.mSettings.mEventUserDefinedBeepFile = prop.mEventUserDefinedBeepFile;
      this.mSettings.mMaxNoPerEntries = prop.mMaxNoPerEntries;
      this.mSettings.mMaxNoPerValues = prop.mMaxNoPerValues;
      this.mSettings.mPerExcBeep = prop.mPerExcBeep;
      this.mSettings.mPerExcShowMessage = prop.mPerExcShowMessage;
      this.mSettings.mPerExcRefreshBeep = prop.mPerExcRefreshBeep;
      this.mSettings.mPerExcRefreshShowMessage = prop.mPerExcRefreshShowMessage;
      this.mSettings.mPerUserDefinedBeep = prop.mPerUserDefinedBeep;
      this.mSettings.mPerUserDefinedBeepFile = prop.mPerUserDefinedBeepFile;      
    }

    // Called after the settings lock is released, so a lowered event limit takes effect at once.
    truncEntriesList();
  }


  /**
  * Removes the oldest values form the list, if there are too much
  * elements in the list. Notifies the listeners for this action
  * if the list was truncated.
  */
  abstract void truncEntriesList();

}
