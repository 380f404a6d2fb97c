/*
 * Loads the deadlock details for one event log entry off the event dispatch thread and then shows
 * them on it. The same object runs twice. The first run, on this thread, does the backend fetch
 * and stores the result, any exception and a fallback log size in fields. It then switches
 * mFunction and posts itself with SwingUtilities.invokeLater. The second run, on the event
 * dispatch thread, reads those fields to show the dialog or a message.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * This class is used to fetch the Details from back-end.
 */
class GetEventDetailsThread extends Thread
{
  private final int    EC_EVENT_DETAILS_NOT_AVAILABLE  = 4039;

  private static final byte FUNC_GET_DETAILS = 0x01;
  private static final byte FUNC_SHOW_DLG    = 0x02;

  /**
   * Chooses which half run() performs. getDetails switches it to FUNC_SHOW_DLG just before the
   * object is posted again.
   */
  private byte          mFunction       = FUNC_GET_DETAILS;
  private DeadlockDetailsDlg mDlg            = null;
  private ExceptionController mExcpCtrl      = null;
  private EventExceptionLogEntry mLogEntry       = null;
  private CounterTable  mDeadlockCT     = null;
  private Exception     mException      = null;
  private Integer       mEventLogSize   = null;

  GetEventDetailsThread(DeadlockDetailsDlg dlg, ExceptionController excpCtrl, EventExceptionLogEntry logEntry)
  {
    mFunction  = FUNC_GET_DETAILS;
    mDlg       = dlg;
    mExcpCtrl  = excpCtrl;
    mLogEntry  = logEntry;
  }
  
  public void run()
  {
    switch(mFunction)
    {
      case FUNC_GET_DETAILS:
        getDetails();
        break;
      case FUNC_SHOW_DLG:
        showDialog();
        break;
      default:
        break;
    }
  }
  
  /**
   * Runs on the event dispatch thread. An exception is reported first, and the code then still
   * checks the result. A null table leads to the "details not available" message box, which gets
   * the log size as its argument. Otherwise the dialog shows the table.
   */
  private void showDialog()
  {
    if (mException != null)
    {
      mDlg.handleExceptionPublic(mException);
    }
    
    if (mDeadlockCT == null)
    {
      new MessageBox(mDlg).showMessageBox(EC_EVENT_DETAILS_NOT_AVAILABLE, MessageBox.ICON_INFORMATION, new Object[] {mEventLogSize});
      return;
    }
    
    mDlg.showDialog(mDeadlockCT);
  }
  
  /**
   * Asks the controller for the event's CounterTable. It passes the entry's subsystem, its
   * TIMESTAMP counter, and the name of the first counter in the DETAILS list. A thrown exception
   * leaves mDeadlockCT null and is kept for showDialog.
   */
  private void getDetails()
  {
    HashMap logRecord = mLogEntry.getLogRecord();
    
    Counter eventCounter = (Counter) ((ArrayList)logRecord.get("DETAILS")).get(0);
    mDeadlockCT = null;
    
    try
    {
      mDeadlockCT = mExcpCtrl.getEventDetails(mLogEntry.getSubsystem(), (TODCounter)logRecord.get("TIMESTAMP"), eventCounter.getName());
    }
    catch (Exception ex)
    {
      mException = ex;
    }

    // When no details came back, reads the EVENTEXCEPTIONLOGSIZE parameter so the message can show
    // the log size. If reading it fails for any reason, the size falls back to 500.
    if (mDeadlockCT == null)
    {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,"EventExceptionDetailsDlg.setupDialog(...): CounterTable == null");
      try
      {
        UDBParmHandler parms = new UDBParmHandler(mLogEntry.getSubsystem().getSessionPool());
        UDBParmHandler.StandardParm p = parms.getParameter("EVENTEXCEPTIONLOGSIZE");
        mEventLogSize = new Integer(p.getIntValue());
      }
      catch (Exception e)
      {
        mEventLogSize = new Integer(500);
      }
    }

    // The fields must all be set before this point, because the posted run() reads them on the
    // event dispatch thread.
    mFunction = FUNC_SHOW_DLG;
    SwingUtilities.invokeLater(this);
  }
}
