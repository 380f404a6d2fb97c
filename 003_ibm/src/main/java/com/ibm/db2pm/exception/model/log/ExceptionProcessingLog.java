/*
 * Keeps the state shared by an exception log: a list of entries, a list of listeners, and a
 * settings listener that asks the subclass to trim its entries when a configured limit shrinks.
 * The constructor registers that settings listener with XProSettingsManager and stores the
 * controller. Subclasses fill mLogEntries and dispatch to mListeners. Each list is guarded by
 * locking on the list object itself.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerListener;
import com.ibm.db2pm.exception.settings.XProSettings;
import com.ibm.db2pm.exception.settings.XProSettingsListener;
import com.ibm.db2pm.exception.settings.XProSettingsManager;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * This is the base class for the exception logs (periodic and event)
 * 
 * 
 */
public abstract class ExceptionProcessingLog {

	// keys for the log settings
	/** DRM module string */
	public static final String KEY_MODULE							= "jExcp";
	/** Key for the Log settings */
	public static final String KEY_LOG_SETTINGS						= "logSettings";
	
    /**
     * Set by the constructor; a subclass registers its own controller listener with it.
     */
    ExceptionController             mExcCtrl            = null;
    /**
     * Left null here; a subclass creates it and adds it to mExcCtrl.
     */
    ExceptionControllerListener     mExcCtrlListener    = null;
    SettingsListener		        mSettingsListener   = null;

    /**
     * Guarded by its own monitor; adding, removing and iterating all lock this list.
     */
    ArrayList                       mListeners   = null;

	// The log entries; the type of the elements is decided by the subclass.
    ArrayList						mLogEntries = null;

    //================================================================
    // private classes
    //================================================================

    private class SettingsListener implements XProSettingsListener {
        public void settingsChanged(XProSettings oldSettings, XProSettings newSettings)
        {
            // Trims only when one of the three limits drops, e.g. periodic max entries going from
            // 50 to 20; raising a limit or keeping all three unchanged leaves the entries
            // untouched.
            if(newSettings.getEventSettings().getMaxLogEntries() <
            		oldSettings.getEventSettings().getMaxLogEntries() || /* <= reduced Log Buffer */
               newSettings.getPeriodicSettings().getMaxLogEntries() <
               		oldSettings.getPeriodicSettings().getMaxLogEntries() || /* <= reduced Log Buffer */
               newSettings.getPeriodicSettings().getMaxValuesPerEntry() <
            	   	oldSettings.getPeriodicSettings().getMaxValuesPerEntry())
                truncEntriesList();
        }
    }

    //================================================================
    // protected methods
    //================================================================
    ExceptionProcessingLog(ExceptionController excCtrl) {
        mListeners   = new ArrayList();
        mLogEntries = new ArrayList();
        mSettingsListener = new SettingsListener();
        XProSettingsManager.addListener(mSettingsListener);
        mExcCtrl = excCtrl;
    }

    /**
     * The listener is registered first, then optionally gets a replay. The entries are copied
     * under the entries lock and passed to the one-argument newLogEntries later, on the Swing
     * event thread. The listener therefore sees a snapshot that later list changes do not alter,
     * though the entry objects themselves are shared.
     */
    void addListener(final ExceptionProcessingLogListener listener, boolean getOldLogEntries) {
        synchronized(mListeners)
        {
            mListeners.add(listener);
        }

        if(getOldLogEntries)
        {
            synchronized(mLogEntries)
            {
                final ArrayList logEntries = (ArrayList)mLogEntries.clone();
                Runnable runnable = new Runnable()
                {
                    public void run()
                    {
                        listener.newLogEntries(logEntries);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        }
    }

    public int getAmountOfLogEntries()
    {
        synchronized(mLogEntries)
        {
            return mLogEntries.size();
        }
    }

    void removeListener(ExceptionProcessingLogListener listener) {
        synchronized(mListeners)
        {
            mListeners.remove(listener);
        }
    }

    /**
     * Drops entries or values beyond the current settings limits; called by the settings listener
     * after a limit shrinks.
     */
    abstract void truncEntriesList();

}
