/*
 * Tells the user about new and changed entries in the controller's event and periodic exception
 * logs, by beeping and by showing a message box. One EventHandler object listens to both logs and
 * also tracks which watched window is active. When a window is active, or the matching log view is
 * frozen, messages are suppressed. showExcMessage records which logs to open and starts a thread
 * that executes run(). A flag lets only one message box exist at a time. When the box returns 1,
 * run() opens or raises the exception main window and shows the log tables gathered while the box
 * was up.
 */
package com.ibm.db2pm.exception.controller;

import com.ibm.db2pm.exception.main.ExceptionMain;
import com.ibm.db2pm.exception.main.ExceptionMainFrameKey;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.EventExceptionLogListener;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.exception.settings.XProSettingsManager;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Notifies the user
 *  
 * 
 */

public class ExceptionToUserNotifier implements Runnable
{
  /**
   * The listener methods get their flags and views from mExceptionController and PMFrame. The
   * window callbacks update mActiveWindow, which the listener methods read to decide whether to
   * show a message.
   */
  private class EventHandler implements EventExceptionLogListener, PeriodicExceptionLogListener, WindowListener {

    // Implementation of EventExceptionLogListener
    
    public void newLogEntries( ArrayList newLogEntries)
    {
    }

    /**
     * The class of the first entry selects the event or periodic branch for the whole list. The
     * list must not be empty, because get(0) is called unconditionally. If the controller has no
     * status map for the subsystem, neither a beep nor a message follows.
     */
    public void newLogEntries( Subsystem subsystem, TODCounter refreshTimestamp, ArrayList newLogEntries)
    {
      HashMap status = mExceptionController.getStatusOf(subsystem);
      if( status == null )
        return;
      
      if( newLogEntries.get(0) instanceof EventExceptionLogEntry )
      {
        // If EVENTRUNNING is missing or false, both the beep and the message are skipped.
        Boolean isEventRunning = (Boolean) status.get("EVENTRUNNING");
        if( null == isEventRunning )
          return;
        
        if( ! isEventRunning.booleanValue() )
          return;
        
        if( XProSettingsManager.getMgr().getEventSettings().isBeepOnOccurance() )
          eventExcBeep();
        
        if( XProSettingsManager.getMgr().getEventSettings().isShowMessageOnOccurance() )
        {
          // The lookup tries a frame keyed to this subsystem first, then falls back to the key
          // built without a subsystem.
          ExceptionMainFrameKey frameKey = new ExceptionMainFrameKey(subsystem);
          ExceptionMain frame = (ExceptionMain) PMFrame.getFrame( frameKey);
          if( null == frame )
          {
            frameKey = new ExceptionMainFrameKey();
            frame = (ExceptionMain) PMFrame.getFrame( frameKey);
          }
          
          // If no main frame exists, the message is always shown. If one exists, the message is
          // shown only when no watched window is active and the event log view is not frozen.
          if( null == frame )
            showExcMessage(MSG_EVENT_EXC, EVENT_LOG);
          else if( mActiveWindow == null && ! frame.isEventLogFreezed() )
            showExcMessage(MSG_EVENT_EXC, EVENT_LOG);
        }
      }
      else
      {
        // Periodic counterpart of the event branch: it checks PERIODICRUNNING, and it uses the
        // periodic settings, beep and frozen state.
        Boolean isPeriodicRunning = (Boolean) status.get("PERIODICRUNNING");
        if( null == isPeriodicRunning )
          return;
        
        if( ! isPeriodicRunning.booleanValue() )
          return;
        
        if( XProSettingsManager.getMgr().getPeriodicSettings().isBeepOnOccurance() )
          perExcStartRefreshStopBeep();
        
        if( XProSettingsManager.getMgr().getPeriodicSettings().isShowMessageOnOccurance() )
        {
          ExceptionMainFrameKey frameKey = new ExceptionMainFrameKey(subsystem);
          ExceptionMain frame = (ExceptionMain) PMFrame.getFrame( frameKey);
          if( null == frame )
          {
            frameKey = new ExceptionMainFrameKey();
            frame = (ExceptionMain) PMFrame.getFrame( frameKey);
          }
          
          if( null == frame )
            showExcMessage(MSG_PER_EXC_START, PERIODIC_LOG);
          else if( mActiveWindow == null && ! frame.isPeriodicLogFreezed() )
            showExcMessage(MSG_PER_EXC_START, PERIODIC_LOG);
        }
      }
    }

   /**
    * Unlike newLogEntries, this method does not check the controller status. The beep therefore
    * happens even when the message is later suppressed.
    */
   public void changedLogEntries( Subsystem subsystem, TODCounter refreshTimestamp, ArrayList changedLogEntries)
    {
      if( XProSettingsManager.getMgr().getPeriodicSettings().isBeepOnRefresh() )
        perExcStartRefreshStopBeep();
      
      if( XProSettingsManager.getMgr().getPeriodicSettings().isShowMessageOnRefresh() )
      {
        // bit 1: still running entries, bit 2: stopped entries
        int msg = 0;
        // Every entry is cast to PeriodicExceptionLogEntry. A null stop time sets bit 1 and a stop
        // time sets bit 2. For example, one running entry and one stopped entry give 1|2 = 3,
        // which selects MSG_PER_EXC_REFRESH_STOP.
        int size = changedLogEntries.size();
        PeriodicExceptionLogEntry logEntry = null;
        for( int i=0; i<size; i++ )
        {
          logEntry = (PeriodicExceptionLogEntry) changedLogEntries.get(i);
          if( logEntry.getStopTime() == null )
            msg |= 1;
          else
            msg |= 2;
          
          // Once both bits are set, no further entry can change the result, so the loop stops
          // early.
          if( msg == 3 )
            break;
        }
          
        ExceptionMainFrameKey frameKey = new ExceptionMainFrameKey(subsystem);
        ExceptionMain frame = (ExceptionMain) PMFrame.getFrame( frameKey);
        if( null == frame )
        {
          frameKey = new ExceptionMainFrameKey();
          frame = (ExceptionMain) PMFrame.getFrame( frameKey);
        }
        
        // An active watched window or a frozen periodic view clears msg, so the message is
        // suppressed. The beep was already played.
        if( frame != null )
          if( mActiveWindow != null || frame.isPeriodicLogFreezed() )
            msg = 0;
        
        if( msg == 0 )
          return;
          
        switch( msg )
        {
        case 1 :
          showExcMessage(MSG_PER_EXC_REFRESH, PERIODIC_LOG);
          break;
        case 2 :
          showExcMessage(MSG_PER_EXC_STOP, PERIODIC_LOG);
          break;
        case 3 :
          showExcMessage(MSG_PER_EXC_REFRESH_STOP, PERIODIC_LOG);
          break;
      }
      }
    }


    // Implementation of PeriodicExceptionLogListener

    public void changedLogEntries( ArrayList changedLogEntries)
    {
    }

    public void removedLogEntries( ArrayList removedLogEntries)
    {
    }
    
    
    // Implementation of WindowListener
    
    public void windowActivated( WindowEvent event_)
    {
      // Only windows that registered getWindowEventHandler() report here. The other callbacks
      // clear the field only if the event is for the window that was recorded, so deactivating a
      // different window keeps the current one.
      mActiveWindow = event_.getWindow();
    }

    public void windowClosed( WindowEvent event_)
    {
      if( mActiveWindow == event_.getWindow() )
        mActiveWindow = null;
    }

    public void windowClosing( WindowEvent event_)
    {
      if( event_.getWindow() == mActiveWindow )
        mActiveWindow = null;
    }

    public void windowDeactivated( WindowEvent event_)
    {
      if( mActiveWindow == event_.getWindow() )
        mActiveWindow = null;
    }

    public void windowDeiconified( WindowEvent event_)
    {
      // Not used
    }

    public void windowIconified( WindowEvent event_)
    {
      // Not used
    }

    public void windowOpened( WindowEvent event_)
    {
      // Not used
    }
  };
  
  
  /**
   * Message numbers handed to MessageBox.showMessageBox in run(). Each kind of notification has
   * its own number.
   */
  static final int MSG_EVENT_EXC = 4013;
  static final int MSG_PER_EXC_START = 4014;
  static final int MSG_PER_EXC_STOP = 4015;
  static final int MSG_PER_EXC_REFRESH = 4016;
  static final int MSG_PER_EXC_REFRESH_STOP = 4017;
      
  static final String OK = "OK";
  static final String SHOW_LOG = "Show log...";
  
  /**
   * Bit values: EVENT_LOG | PERIODIC_LOG == EVENT_AND_PERIODIC_LOG, so OR-ing requests into
   * mLogToShow merges them into the combined view.
   */
  static final int EVENT_LOG = 1;
  static final int PERIODIC_LOG = 2;
  static final int EVENT_AND_PERIODIC_LOG = 3;
  
  private ExceptionController mExceptionController = null;
  private EventHandler mEventHandler = null;
  
  private Object mLogToShowMonitor = new Object();
  /**
   * Bitmask of logs to open, accumulated by showExcMessage and reset to 0 at the end of run().
   */
  private int mLogToShow = 0;
  private Object mIsMessageShowingMonitor = new Object();
  /**
   * True from the moment showExcMessage starts a message thread until that thread's run()
   * finishes. While it is true, further message requests only add bits to mLogToShow.
   */
  private boolean mIsMessageShowing = false;
  /**
   * Written by showExcMessage before Thread.start, which makes the value visible to the new
   * thread.
   */
  private int mMessage = 0;
  /**
   * Only ever assigned null in the shown code, so run() always builds the frame key without a
   * subsystem.
   */
  private Subsystem mSubsystem = null;
  
  private Window mActiveWindow = null;
  private JFrame mJFrame = null;
  
  /**
   * 
   * @param db2pmFrame parent frame of the message boxes
   * @param excCtrl the controller whose logs are observed
   */
  public ExceptionToUserNotifier( JFrame db2pmFrame, ExceptionController excCtrl)
  {
    super();
    
    mJFrame = db2pmFrame;
    mEventHandler = new EventHandler();
    
    mExceptionController = excCtrl;
    mIsMessageShowing = false;
    mIsMessageShowingMonitor = new Object();
    mLogToShow = 0;
    mLogToShowMonitor = new Object();
    mMessage = 0;
    mSubsystem = null;
    
    // The same handler object is registered with both logs, which is why it implements both
    // listener interfaces.
    excCtrl.getEventExceptionLog().addListener(mEventHandler, false);
    excCtrl.getPeriodicExceptionLog().addListener(mEventHandler, false);
  }
  
  /**
   * Beeps for an event exception, either with the system beep or the user defined sound file.
   */
  void eventExcBeep()
  {
    boolean eventUserDefinedBeep = XProSettingsManager.getMgr().getEventSettings().isUserDefinedBeep();
    String eventUserDefinedBeepFile = XProSettingsManager.getMgr().getEventSettings().getBeepFile();
    
    if( ! eventUserDefinedBeep )
    {
      // With system beep selected, a throwaway Container supplies the Toolkit whose beep() is
      // called.
      Container container = new Container();
      container.getToolkit().beep();
    }
    else
    {
      try
      {
        URL url = new URL( "file:///" + eventUserDefinedBeepFile);
        AudioClip audioClip = Applet.newAudioClip(url);
        audioClip.play();
      }
      catch( MalformedURLException e)
      {
        TraceRouter.println( TraceRouter.EXCEPTIONP, TraceRouter.ERROR, 
        "MalformedURLException in ExceptionToUserNotifier.eventExcBeep(...): "+e);
      }
    }
  }
  
                      
  /**
   * Windows must register this listener for the active-window suppression to take effect.
   */
  public WindowListener getWindowEventHandler()
  {
    return mEventHandler;
  }
    
  /**
   * Beeps for a periodic exception, either with the system beep or the user defined sound file.
   */
  void perExcStartRefreshStopBeep()
  {
    // Same logic as eventExcBeep, but it reads the periodic settings.
    boolean perUserDefinedBeep = XProSettingsManager.getMgr().getPeriodicSettings().isUserDefinedBeep();
    String perUserDefinedBeepFile = XProSettingsManager.getMgr().getPeriodicSettings().getBeepFile();
    
    if( ! perUserDefinedBeep )
    {
      Container container = new Container();
      container.getToolkit().beep();
    }
    else
    {
      try
      {
        URL url = new URL( "file:///" + perUserDefinedBeepFile);
        AudioClip audioClip = Applet.newAudioClip(url);
        audioClip.play();
      }
      catch( MalformedURLException e)
      {
        TraceRouter.println( TraceRouter.EXCEPTIONP, TraceRouter.ERROR, 
            "MalformedURLException in ExceptionToUserNotifier.perExcStartRefreshStopBeep(...): "+e);
      }
    }    
  }
  
  /**
   * Runs on the thread started by showExcMessage and waits until the message box returns. A result
   * of 1 opens the log. Any other result skips straight to resetting the state.
   */
  public void run()
  {
    int result = new MessageBox(mJFrame).showMessageBox(mMessage, MessageBox.STYLE_OK_SHOWLOG, MessageBox.ICON_INFORMATION);

    if(result == 1)
    {
      ExceptionMainFrameKey excMainFrameKey = null;
      if( mSubsystem == null )
        excMainFrameKey = new ExceptionMainFrameKey();
      else
        excMainFrameKey = new ExceptionMainFrameKey(mSubsystem);
      
      // If a main window already exists, it is restored from the iconified state and brought to
      // the front. Otherwise a new one is created and shown.
      ExceptionMain excMainWin = (ExceptionMain) PMFrame.getFrame( excMainFrameKey);
      if( excMainWin != null )
      {
        excMainWin.setState(Frame.NORMAL);
        excMainWin.toFront();
      }
      else
      {
        excMainWin = new ExceptionMain( excMainFrameKey, mExceptionController, mExceptionController.getSystemInfo());
        excMainWin.show();
      }
      
      // mLogToShow is read only after the box has closed, so bits added meanwhile are included.
      // For example, if the periodic message is up and an event arrives, the value is 2|1 = 3, and
      // both tables are shown.
      int logToShow = 0;
      synchronized( mLogToShowMonitor )
      { logToShow = mLogToShow; }
      
      // The table calls are Swing work. Since run normally executes on the thread started by
      // showExcMessage, they are usually handed to the event dispatch thread with invokeLater.
      if( SwingUtilities.isEventDispatchThread() )
      {
        switch( logToShow )
        {
        case EVENT_LOG :
          excMainWin.showEventLogTable();
          break;
        case PERIODIC_LOG :
          excMainWin.showPerExcLogTable();
          break;
        case EVENT_AND_PERIODIC_LOG :
          excMainWin.showEventAndPerExcLogTable();
        }
      }
      else
      {
        final int fLogToShow = logToShow;
        final ExceptionMain fExcMainWin = excMainWin;
        Runnable runnable = new Runnable() {
          public void run()
          {
            switch( fLogToShow )
            {
            case EVENT_LOG :
              fExcMainWin.showEventLogTable();
              break;
            case PERIODIC_LOG :
              fExcMainWin.showPerExcLogTable();
              break;
            case EVENT_AND_PERIODIC_LOG :
              fExcMainWin.showEventAndPerExcLogTable();
            }
          }
        };
          
        SwingUtilities.invokeLater(runnable);
      }
    }
    
    // The showing flag is cleared before the log bits are reset, so the next showExcMessage may
    // start a new box.
    synchronized( mIsMessageShowingMonitor )
    { mIsMessageShowing = false; }
    
    synchronized( mLogToShowMonitor )
    { mLogToShow = 0; }
  }
  
  
  /**
   * The log bits are OR-ed in even when a box is already showing, so a suppressed request still
   * widens the set of logs opened. Only the first caller starts a thread, and its message number
   * is used. Later message numbers are dropped until run finishes.
   */
  void showExcMessage( int message, int logToShow)
  {
    synchronized( mLogToShowMonitor )
    { mLogToShow |= logToShow; }
    
    synchronized( mIsMessageShowingMonitor )
    {
      if( mIsMessageShowing )
        return;
      mIsMessageShowing = true;
    }
    
    mMessage = message;
    Thread thread = new Thread(this);
    thread.start();
  }
}
