/*
 * Listens to the event and periodic exception logs of the controller. For each notification, it
 * reads the current exception settings and then beeps, pops up a message offering to open the
 * exception main window on the relevant log, or both. Log notifications arrive in the inner
 * EventHandler, which plays the system beep or a user-defined sound. It then calls showExcMessage,
 * unless an exception main frame exists and either a tracked window is active or the log in
 * question is frozen. showExcMessage ORs the requested log into a pending bit mask and starts a
 * thread running run() only when no message is already showing; run() shows the dialog, opens or
 * raises the main frame on "Show log...", then clears the showing flag and the mask. The same
 * EventHandler is handed out as a WindowListener so that window activation keeps mActiveWindow
 * current.
 */
package com.ibm.db2pm.exception;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.EventExceptionLogListener;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.exception.settings.EventSettings;
import com.ibm.db2pm.exception.settings.PeriodicSettings;
import com.ibm.db2pm.exception.settings.XProSettingsManager;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class dispatches Exception Log related events. 
 */
public class ExceptionToUserNotifier implements Runnable
{
	/**
	 * Bit flags for mLogToShow; EVENT_AND_PERIODIC_LOG equals EVENT_LOG | PERIODIC_LOG (1 | 2 =
	 * 3), so OR-ing both requests yields the combined value that run() switches on.
	 */
	static final int EVENT_LOG             = 1; 
	static final int PERIODIC_LOG          = 2; 
	static final int EVENT_AND_PERIODIC_LOG= 3;
	/**
	 * Dialog texts; changedLogEntries picks among the refresh and stop texts from the mix of
	 * running and stopped entries it receives.
	 */
	static final String MSG_EVENT_EXC             = "Event Exception(s) occured."  ;
	static final String MSG_PER_EXC_START         = "Periodic Exception(s) start(s)."; 
	static final String MSG_PER_EXC_STOP          = "Periodic Exception(s) stop(s)." ;
	static final String MSG_PER_EXC_REFRESH       = "Periodic Exception(s) refreshed."  ;
	static final String MSG_PER_EXC_REFRESH_STOP  = "Periodic Exceptons refreshed and stoped"  ;

	/**
	 * Button labels of the option dialog; run() treats the returned index 1, that is SHOW_LOG, as
	 * the request to open the log.
	 */
	static final String OK       = "OK"  ;
	static final String SHOW_LOG = "Show log..."  ;

	////////////////////////////
	//   Instance attributes  //
	////////////////////////////

    private ExceptionController mExceptionController = null;
    /**
     * One handler serves both logs and window activation, so log callbacks and activation tracking
     * share mActiveWindow.
     */
    private EventHandler        mEventHandler        = null;

    /**
     * Guards mLogToShow, which showExcMessage writes from the notifying thread and run() reads and
     * resets on the dialog thread.
     */
    private Object mLogToShowMonitor = new Object();
    /**
     * Bit mask of logs requested since the last dialog ended; 0 means none. A request arriving
     * while a dialog is up still widens which table "Show log..." opens.
     */
    private int    mLogToShow        = 0;

 	/**
 	 * Guards mIsMessageShowing so that the test-and-set in showExcMessage is atomic and at most
 	 * one dialog thread is started at a time.
 	 */
 	private Object  mIsMessageShowingMonitor = new Object();
    private boolean mIsMessageShowing        = false;

	/**
	 * Text for the dialog about to be shown; only the caller that wins the test-and-set in
	 * showExcMessage stores it, right before starting the thread.
	 */
	private String  mMessage   = null;
	/**
	 * Assigned only null within this class, so run() builds the frame key without a subsystem.
	 */
	private Subsystem  mSubsystem = null;
    /**
     * Window last reported as activated and not yet deactivated; while non-null, messages are
     * suppressed whenever an exception main frame exists.
     */
    private Window mActiveWindow = null;

    /**
     * Constructor
     */
	public ExceptionToUserNotifier(ExceptionController pExceptionController)
	{
	    mEventHandler                    = new EventHandler(); 
	    mExceptionController             = pExceptionController;
		mIsMessageShowing                = false;
  	    mIsMessageShowingMonitor         = new Object();
	    mLogToShow                       = 0;
        mLogToShowMonitor                = new Object();
	    mMessage                         = null;
	    mSubsystem                       = null;
   
	    // Both logs deliver to the same handler, which tells event from periodic notifications by
	    // the type of the first new entry.
	    mExceptionController.getEventExceptionLog().addListener(mEventHandler, false);
	    mExceptionController.getPeriodicExceptionLog().addListener(mEventHandler, false);
	}

	void eventExcBeep()
	{
		ExceptionPropertiesDialogModel  lEventPropertiesModel = 
			getSettings();
		boolean  lIsUserDefinedBeepFileToBeUsed = lEventPropertiesModel.mEventUserDefinedBeep;
		String   lUserDefinedBeepFile           = lEventPropertiesModel.mEventUserDefinedBeepFile;
		
		if (!lIsUserDefinedBeepFileToBeUsed) 
		{
			// A throwaway Container serves only to reach the default Toolkit for its beep.
			new Container().getToolkit().beep();
		}
		else 
		{
			try 
			{
        		Applet.newAudioClip(new URL("file:///"+lUserDefinedBeepFile)).play();
			} 
			catch (MalformedURLException lException) 
			{
				TraceRouter.println(1024L,
					1,
					"MalformedURLException in ExceptionToUserNotifier.eventExcBeep(...): "+lException);
			}
		}
	}

    /**
     * The exception processing settings, which the settings manager keeps for both logs, in the
     * form of the properties dialog's model.
     */
    private static ExceptionPropertiesDialogModel getSettings()
    {
        // Settings are read afresh on every call, so each notification sees changes made since the
        // previous one.
        EventSettings lEvent = XProSettingsManager.getMgr().getEventSettings();
        PeriodicSettings lPeriodic = XProSettingsManager.getMgr().getPeriodicSettings();
        ExceptionPropertiesDialogModel lModel = new ExceptionPropertiesDialogModel();
        lModel.mEventExcPeep = lEvent.isBeepOnOccurance();
        lModel.mEventExcShowMessage = lEvent.isShowMessageOnOccurance();
        lModel.mEventUserDefinedBeep = lEvent.isUserDefinedBeep();
        lModel.mEventUserDefinedBeepFile = lEvent.getBeepFile();
        lModel.mPerExcBeep = lPeriodic.isBeepOnOccurance();
        lModel.mPerExcShowMessage = lPeriodic.isShowMessageOnOccurance();
        lModel.mPerExcRefreshBeep = lPeriodic.isBeepOnRefresh();
        lModel.mPerExcRefreshShowMessage = lPeriodic.isShowMessageOnRefresh();
        lModel.mPerUserDefinedBeep = lPeriodic.isUserDefinedBeep();
        lModel.mPerUserDefinedBeepFile = lPeriodic.getBeepFile();
        return lModel;
    }

    /**
     * Windows this listener is added to update mActiveWindow, which suppresses popups while one of
     * them is active.
     */
    public WindowListener getWindowEventHandler()
    {
        return mEventHandler;    
    }


	/**
	 * Same as eventExcBeep but driven by the periodic sound settings; it is used for new periodic
	 * exceptions and for refreshes alike.
	 */
	void perExcStartRefreshStopBeep()
	{
		ExceptionPropertiesDialogModel  lPeriodicPropertiesModel = 
			getSettings();
		boolean  lIsUserDefinedBeepFileToBeUsed = lPeriodicPropertiesModel.mPerUserDefinedBeep;
		String   lUserDefinedBeepFile           = lPeriodicPropertiesModel.mPerUserDefinedBeepFile;
		
		if (!lIsUserDefinedBeepFileToBeUsed) 
		{
			new Container().getToolkit().beep();
		}
		else 
		{
			try 
			{
        		Applet.newAudioClip(new URL("file:///"+lUserDefinedBeepFile)).play();
			} 
			catch (MalformedURLException lException) 
			{
				TraceRouter.println(1024L,
					1,
					"MalformedURLException in ExceptionToUserNotifier.perExcStartRefreshStopBeep(...): "+lException);
			}
		}
	}

	/**
	 * Runs on the thread started by showExcMessage and blocks on a dialog with no parent. Picking
	 * "Show log..." (index 1) finds or creates the exception main window and switches it to the
	 * tables in mLogToShow. OK returns 0 and closing the dialog returns JOptionPane.CLOSED_OPTION
	 * (-1); both skip straight to the resets at the end.
	 */
	public void run()
    {
		Object[]  lOptions = { OK, SHOW_LOG };

    	if (JOptionPane.showOptionDialog(null,
			mMessage,
			"Exception Processing",
			JOptionPane.DEFAULT_OPTION,
			JOptionPane.INFORMATION_MESSAGE,
			null, lOptions, lOptions[0]) == 1) 
		{
			ExceptionMain  lExcMainWin;
            ExceptionMainFrameKey   lExceptionMainFrameKey;

            if (mSubsystem == null)
                lExceptionMainFrameKey = new ExceptionMainFrameKey();
            else
                lExceptionMainFrameKey = new ExceptionMainFrameKey(mSubsystem);

            // An existing frame for the key is restored from the iconified state and raised;
            // otherwise a new one is created and shown.
            lExcMainWin = (ExceptionMain)PMFrame.getFrame(lExceptionMainFrameKey);

			if (lExcMainWin != null) 
			{
                lExcMainWin.setState(JFrame.NORMAL);
                lExcMainWin.toFront();
	
			}
			else 
			{
                lExcMainWin = 
					new ExceptionMain(lExceptionMainFrameKey, 
                                      mExceptionController,
                                      mExceptionController.getSystemInfo());

			    lExcMainWin.show();
			}

			// The mask is copied under its lock into a final local so that the Runnable below can
			// read it.
			final int lLogToShow;
			synchronized (mLogToShowMonitor) 
			{
				lLogToShow = mLogToShow;						
			}

            // Table switching is done on the Swing event thread, so it is queued with invokeLater
            // when run() is on its own thread. A mask value outside 1 to 3 matches no case and
            // switches nothing.
            if (SwingUtilities.isEventDispatchThread())
            {
	  		    switch (lLogToShow) 
			    {
				case EVENT_LOG:
					lExcMainWin.showEventLogTable();
					break;
				case PERIODIC_LOG:
					lExcMainWin.showPerExcLogTable();
					break;
				case EVENT_AND_PERIODIC_LOG:
					lExcMainWin.showEventAndPerExcLogTable();
					break;
				}
            }
            else
            {
                final ExceptionMain fExcMainWin = lExcMainWin;
                
                SwingUtilities.invokeLater(new Runnable()
                { 
                    public void run()
                    {        
			            switch (lLogToShow) 
			            {
			         	case EVENT_LOG:
			         		fExcMainWin.showEventLogTable();
			        		break;
			        	case PERIODIC_LOG:
			    	        fExcMainWin.showPerExcLogTable();
			        		break;
			            case EVENT_AND_PERIODIC_LOG:
				            fExcMainWin.showEventAndPerExcLogTable();
				            break;
				        }        
				    }        
                });
            }
		}

		// Clearing the flag lets the next showExcMessage start a new dialog; resetting the mask
		// makes that dialog start from an empty log selection.
		synchronized (mIsMessageShowingMonitor) 
		{
			mIsMessageShowing = false;						
		}

    	synchronized (mLogToShowMonitor) 
	    {
		    mLogToShow = 0;						
	    }
    }

    /**
     * Always records the log bit, but only the first caller while no dialog is up sets the flag,
     * stores the text and starts a thread. Later callers return early, so their text is dropped
     * and only their bit reaches the open dialog. Example: an event request, then a periodic one
     * while the dialog is open, gives mask 1 | 2 = 3, and "Show log..." opens both tables.
     */
    void showExcMessage(String pMessage,  int pLogToShow)
	{
    	synchronized (mLogToShowMonitor) 
		{
			mLogToShow |= pLogToShow;						
		}

		synchronized (mIsMessageShowingMonitor) 
		{
			if (mIsMessageShowing)
				return;
		    else
		    	mIsMessageShowing = true;						
		}

		mMessage = pMessage;
		// A fresh thread keeps the notifying caller from blocking on the dialog.
		new Thread(this).start();
    }

	/**
	 * Only the subsystem-aware newLogEntries and changedLogEntries and the activation and
	 * deactivation callbacks act; the other callbacks are empty.
	 */
	private class EventHandler implements EventExceptionLogListener,
                                          PeriodicExceptionLogListener,
                                          java.awt.event.WindowListener
	{
		public void newLogEntries(ArrayList pNewLogEntries)
		{
        }

		/**
		 * Classifies the whole batch by its first entry: an EventExceptionLogEntry means event
		 * exceptions, and anything else is handled as periodic starts. An empty list makes get(0)
		 * throw IndexOutOfBoundsException.
		 */
		public void newLogEntries(Subsystem pSubsystem, TODCounter pTimestamp, ArrayList pNewLogEntries)
		{
			ExceptionPropertiesDialogModel  lEventExceptionSettings = 
                getSettings();

			if (pNewLogEntries.get(0) instanceof EventExceptionLogEntry) 
			{
				if (lEventExceptionSettings.mEventExcPeep)
					eventExcBeep();

				if (lEventExceptionSettings.mEventExcShowMessage) 
		    	{
                    // Looks for this subsystem's main frame first, then the subsystem-less one.
                    // With neither open, the message is shown regardless of mActiveWindow.
                    ExceptionMain lMainFrame =
                        (ExceptionMain)PMFrame.getFrame(new ExceptionMainFrameKey(pSubsystem));
                    
                    if (lMainFrame == null)
                        lMainFrame = (ExceptionMain)PMFrame.getFrame(new ExceptionMainFrameKey());
                    
                    if (lMainFrame == null)
                        showExcMessage(MSG_EVENT_EXC, EVENT_LOG); 
                    else if (mActiveWindow != null || lMainFrame.isEventLogFreezed())
                    {
                        // no message while a window is active or the event log is frozen
                    }
                    else
                        showExcMessage(MSG_EVENT_EXC, EVENT_LOG); 
				}
			}
			else 
			{
		    	// Mirrors the event path with the periodic settings; suppression here depends on
		    	// the periodic log being frozen.
		    	if (lEventExceptionSettings.mPerExcBeep)
		    		perExcStartRefreshStopBeep();

		    	if (lEventExceptionSettings.mPerExcShowMessage) 
		    	{
                    ExceptionMain lMainFrame =
                        (ExceptionMain)PMFrame.getFrame(new ExceptionMainFrameKey(pSubsystem));
                    
                    if (lMainFrame == null)
                        lMainFrame = (ExceptionMain)PMFrame.getFrame(new ExceptionMainFrameKey());
                    
                    if (lMainFrame == null)
                        showExcMessage(MSG_PER_EXC_START, PERIODIC_LOG);
		    		else if (mActiveWindow != null || lMainFrame.isPeriodicLogFreezed())
		    		{
                        // no message while a window is active or the periodic log is frozen
		    		}
					else
                        showExcMessage(MSG_PER_EXC_START, PERIODIC_LOG);
		    	}		
            }
	    }

        public void removedLogEntries(ArrayList pRemovedLogEntries)
        {
        }

		/**
		 * The refresh beep plays whenever it is enabled, even if no message follows. The entries
		 * are then folded into a two-bit code: STARTS for any entry with no stop time and STOPS
		 * for any with one. Example: [running, stopped] gives 1 | 2 = 3 and selects
		 * MSG_PER_EXC_REFRESH_STOP. An empty list leaves 0, so nothing is shown.
		 */
		public void changedLogEntries(Subsystem  pSubsystem, TODCounter pTimestamp, ArrayList pChangedLogEntries)
		{
	        final int STARTS                = 0x1;
    	    final int STOPS                 = 0x2;
 	   	    final int STARTS_AND_STOPS      = STARTS | STOPS;
   
	    	ExceptionPropertiesDialogModel  lPeriodicPropertiesModel =
	    			    getSettings();

	    	if (lPeriodicPropertiesModel.mPerExcRefreshBeep)
	    		perExcStartRefreshStopBeep();

	    	if (!lPeriodicPropertiesModel.mPerExcRefreshShowMessage) 
	    	{
				return;
	    	}

			int 					 lMessageCode                   = 0;
	    	int lNumberOfLogEntries = pChangedLogEntries.size();

			for (int lLogEntryIndex=0; lLogEntryIndex < lNumberOfLogEntries; lLogEntryIndex++) 
			{
				PeriodicExceptionLogEntry lLogEntry = 
					(PeriodicExceptionLogEntry)pChangedLogEntries.get(lLogEntryIndex);
		
				if (lLogEntry.getStopTime() == null) 
					lMessageCode |= STARTS;
		        else
					lMessageCode |= STOPS;

			    // Once both bits are set the code cannot change, so scanning stops early.
			    if (lMessageCode == STARTS_AND_STOPS)
					break;								
			}

            ExceptionMain lMainFrame =
                (ExceptionMain)PMFrame.getFrame(new ExceptionMainFrameKey(pSubsystem));
                    
            if (lMainFrame == null)
                lMainFrame = (ExceptionMain)PMFrame.getFrame(new ExceptionMainFrameKey());

    		// The code is zeroed only when a main frame exists, which matches the suppression rule
    		// in newLogEntries.
    		if (lMainFrame != null) {

                if (mActiveWindow != null || lMainFrame.isPeriodicLogFreezed()) {
                    lMessageCode = 0;
                }
            }

			switch (lMessageCode) 
			{
			case 0:
				// nothing to report
				return;
				
			case STARTS:
				showExcMessage(MSG_PER_EXC_REFRESH, PERIODIC_LOG);
				break;

			case STOPS:
				showExcMessage(MSG_PER_EXC_STOP, PERIODIC_LOG);
				break;

			case STARTS_AND_STOPS:
				showExcMessage(MSG_PER_EXC_REFRESH_STOP, PERIODIC_LOG);
				break;
			}				
		}

		public void changedLogEntries(ArrayList pChangedLogEntries)
		{
		}

        /* (non-Javadoc)
         * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
         */
        public void windowActivated(WindowEvent pWindowEvent)
        {
            // Records the window most recently activated among those this listener is attached to.
            mActiveWindow = pWindowEvent.getWindow();
        }

        /* (non-Javadoc)
         * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
         */
        public void windowClosed(WindowEvent pWindowEvent)
        {
        }

        /* (non-Javadoc)
         * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
         */
        public void windowClosing(WindowEvent pWindowEvent)
        {
        }

        /* (non-Javadoc)
         * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
         */
        public void windowDeactivated(WindowEvent pWindowEvent)
        {
            // Clears only when the deactivated window is the recorded one, so a late deactivation
            // does not wipe a newer activation.
            if (mActiveWindow == pWindowEvent.getWindow()) {
                mActiveWindow = null;
            }
        }

        /* (non-Javadoc)
         * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
         */
        public void windowDeiconified(WindowEvent pWindowEvent)
        {
        }

        /* (non-Javadoc)
         * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
         */
        public void windowIconified(WindowEvent pWindowEvent)
        {
        }

        /* (non-Javadoc)
         * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
         */
        public void windowOpened(WindowEvent pWindowEvent)
        {
        }
	}
}
