/*
 * Keeps an in-memory list of event exception entries, newest first, filled from batches of log
 * records that an exception controller pushes to a nested handler. Each record becomes an entry
 * through insertLogRecord, which drops duplicates and keeps timestamp order. The list is then
 * trimmed to the configured maximum, and listeners learn about added and trimmed entries later, on
 * the Swing event thread. The entry list and the listener list are shared fields, each guarded by
 * synchronizing on the list itself.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerAdapter;
import com.ibm.db2pm.exception.settings.XProSettingsManager;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Log of the event exceptions, fed by the ExceptionController
 */
public class EventExceptionLog extends ExceptionProcessingLog {

  /**
   * private class ExceptionControllerHandler
   * 
   *         Implementation, that handles the notifications of the ExceptionController
   */

  private class ExceptionControllerHandler extends ExceptionControllerAdapter {

    /**
     * Override super type's method.
     * 
     * @param pSubsystem
     * @param pTSTimeStamp
     * @param pLogRecords
     */
    @Override
    public void eventExceptionsOccurred(final Subsystem pSubsystem, final TODCounter pTSTimeStamp,
        ArrayList pLogRecords) {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "EventExceptionLog: Event Exception Occurred:");
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE,
          "   Subsystem ...........: " + pSubsystem.getLogicName());
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   When ................: " + pTSTimeStamp);
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE,
          "   Number of Exceptions : " + pLogRecords.size());

      final ArrayList newLogEntries = new ArrayList();
      final int size = pLogRecords.size();

      HashMap logRecord = null;
      EventExceptionLogEntry logEntry = null;

      // Records are walked from last to first, and each kept entry is put at the front of
      // newLogEntries. That list therefore ends up in the same order as pLogRecords, with
      // duplicates left out.
      for (int i = size - 1; i >= 0; i--) {
        logRecord = (HashMap) pLogRecords.get(i);
        logEntry = insertLogRecord(pSubsystem, logRecord);
        if (logEntry != null)
          newLogEntries.add(0, logEntry);

      }
      if (newLogEntries.size() > 0) {
        final int maxNoEntries = XProSettingsManager.getMgr().getEventSettings().getMaxLogEntries();
        ArrayList helpList = null;
        synchronized (mLogEntries) {
          final int size2 = mLogEntries.size();
          // Trims the oldest entries from the end. With 105 entries and a limit of 100, diff is 5
          // and index 100 is removed five times, each removal shifting the next surplus entry into
          // that slot. An entry added by this batch can land beyond the limit and then appears in
          // both lists.
          final int diff = size2 - maxNoEntries;
          if (diff > 0) {
            helpList = new ArrayList(diff);
            for (int i = 0; i < diff; i++) {
              helpList.add(mLogEntries.remove(maxNoEntries));
            }
          }
        }
        // helpList is assigned twice, so the Runnable below needs this final copy to capture it.
        final ArrayList removedLogEntries = helpList;
        TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE,
            "EventExceptionLog: call Listener for " + newLogEntries.size() + " new Log Entries");
        if (removedLogEntries != null) {
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "EventExceptionLog: call Listener for "
              + removedLogEntries.size() + " removed Log Entries");
        }

        // The listener calls are deferred to the Swing event thread, so they run after this method
        // returns. Each listener is told about the new entries before the removed ones.
        Runnable runnable = new Runnable() {
          public void run() {
            synchronized (mListeners) {
              final int rsize = mListeners.size();
              EventExceptionLogListener listener = null;
              if (removedLogEntries != null) {
                for (int i = 0; i < rsize; i++) {
                  listener = (EventExceptionLogListener) mListeners.get(i);
                  listener.newLogEntries(pSubsystem, pTSTimeStamp, newLogEntries);
                  listener.removedLogEntries(removedLogEntries);
                }
              } else {
                for (int i = 0; i < rsize; i++) {
                  listener = (EventExceptionLogListener) mListeners.get(i);
                  listener.newLogEntries(pSubsystem, pTSTimeStamp, newLogEntries);
                }
              }
            }
          }
        };
        SwingUtilities.invokeLater(runnable);
      }
    }

    @SuppressWarnings("unused")
    private void traceCounterTable(final CounterTable pCT, final String pEinzug) {
      if (pCT == null) {
        TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, pEinzug + "CounterTable == null");
        return;
      }
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE,
          pEinzug + "CounterTable with " + pCT.size() + " counters, DebugString = " + pCT.toString());

      Counter c = null;
      RepeatingBlock rep = null;
      CounterTable ct2 = null;
      Enumeration en = pCT.elements();
      Enumeration en2 = null;
      while (en.hasMoreElements()) {
        c = (Counter) en.nextElement();
        TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE,
            pEinzug + "  Counter Name = " + c.getName() + ", ToString = " + c.toString());
        if (c instanceof RepeatingBlock) {
          rep = (RepeatingBlock) c;
          en2 = rep.elements();
          while (en2.hasMoreElements()) {
            ct2 = (CounterTable) en2.nextElement();
            traceCounterTable(ct2, pEinzug + "    ");
          }
        }
      }
    }
  }

  public static final String KEY_DEADLOCK_PARTITION_ID = "DEADLOCK_NODE";

  /**
   * Constructor
   *
   * @param pExcCtrl to be used
   */
  public EventExceptionLog(final ExceptionController pExcCtrl) {
    super(pExcCtrl);

    mExcCtrlListener = new ExceptionControllerHandler();
    // From this call on, the controller may deliver batches to the handler, which writes into the
    // inherited entry list.
    mExcCtrl.addListener(mExcCtrlListener);
  }

  /**
   * Adds a listener for the event exception log.
   *
   * @param pListener - The listener
   * @param pGetOldLogEntries - Get old log entries or not
   */

  public void addListener(EventExceptionLogListener pListener, boolean pGetOldLogEntries) {

    super.addListener(pListener, pGetOldLogEntries);
  }

  /**
   * Returns the log entry at the given index.
   *
   * @param i
   * @return
   */

  public EventExceptionLogEntry getLogEntry(int i) {

    // Index 0 is the newest entry because insertLogRecord keeps the list in descending timestamp
    // order. An index outside the list throws from the list's get.
    synchronized (mLogEntries) {
      return (EventExceptionLogEntry) mLogEntries.get(i);
    }
  }

  /**
   * Insert a new Log record
   *
   * @param pSubsystem
   * @param pLogRecord
   * @return the new log entry, or null if the record is already in the log
   */

  public EventExceptionLogEntry insertLogRecord(final Subsystem pSubsystem,
      final HashMap pLogRecord) {

    EventExceptionLogEntry logEntry = null;
    int size2;
    EventExceptionLogEntry newLogEntry = null;
    int timeDiff;
    TODCounter timeStamp = (TODCounter) pLogRecord.get("TIMESTAMP");

    // The scan and the insert hold the list's lock together, so no other insert can change the
    // list between finding the position and adding the entry.
    synchronized (mLogEntries) {
      size2 = mLogEntries.size();
      for (int i = 0; i < size2; i++) {
        logEntry = (EventExceptionLogEntry) mLogEntries.get(i);
        timeDiff = timeStamp.compareTo(logEntry.getLogRecord().get("TIMESTAMP"));
        // A positive result means the new record is later, so it goes before the first older
        // entry. Example: with timestamps 30, 20, 10 and a new 20, index 0 gives a negative
        // result. Index 1 gives zero, so the duplicate test runs. Index 2 gives a positive result,
        // so the entry is inserted there, giving 30, 20, 20, 10.
        if (timeDiff > 0) {
          newLogEntry = createLogEntry(pSubsystem, pLogRecord);
          mLogEntries.add(i, newLogEntry);
          return newLogEntry;
        }

        // A duplicate needs an equal timestamp, the same Subsystem instance by reference, and an
        // equal record map. Only entries before the insert position are checked.
        if ((timeDiff == 0) && (pSubsystem == logEntry.getSubsystem())
            && (pLogRecord.equals(logEntry.getLogRecord())))
          return null;
      }
      // Reached when the list is empty or every entry is as new or newer, so the new entry goes to
      // the end.
      newLogEntry = createLogEntry(pSubsystem, pLogRecord);
      mLogEntries.add(newLogEntry);
      return newLogEntry;
    }
  }

  /**
   * @param pSubsystem
   * @param pLogRecord
   * @return
   */
  private EventExceptionLogEntry createLogEntry(final Subsystem pSubsystem,
      final HashMap pLogRecord) {
    // Deadlock details are fetched only when isUWO() is true and the first DETAILS counter is
    // named DEADLOCK, so DETAILS must hold at least one counter. The getEventDetails call runs
    // while insertLogRecord holds the list's lock.
    if (pSubsystem.isUWO()) {
      ArrayList stc = (ArrayList) pLogRecord.get("DETAILS");
      Counter ev = (Counter) stc.get(0);
      if ("DEADLOCK".equals(ev.getName())) {
        try {
          final CounterTable deadlockCounters = mExcCtrl.getEventDetails(pSubsystem,
              (TODCounter) pLogRecord.get("TIMESTAMP"), "DEADLOCK");
          if (deadlockCounters != null) {
            Counter tempCounter = deadlockCounters.getCounterWithName(KEY_DEADLOCK_PARTITION_ID);
            Long partitionId = null;
            // The partition id stays null unless the counter exists and is a LongCounter.
            if (tempCounter instanceof LongCounter) {
              partitionId = ((LongCounter) tempCounter).getValue();
            }

            return new EventExceptionLogEntry(pSubsystem, pLogRecord, deadlockCounters, partitionId);
          }
        } catch (HostConnectionException e) {
          // do nothing. just continue without the additional details
        }
      }
    }
    // Used when no details are fetched, when the fetch returns null, or when it throws
    // HostConnectionException.
    return new EventExceptionLogEntry(pSubsystem, pLogRecord);
  }

  /**
   * Removes a listener of the event exception log.
   *
   * @param listener
   */

  public void removeListener(EventExceptionLogListener listener) {

    super.removeListener(listener);
  }

  /**
   * Override super type's method.
   */

  @Override
  void truncEntriesList() {
    // Same trimming as in the handler, but only the removed entries are reported, on the Swing
    // event thread after this returns.
    final int maxNoEntries = XProSettingsManager.getMgr().getEventSettings().getMaxLogEntries();
    ArrayList helpList = null;
    synchronized (mLogEntries) {
      final int size = mLogEntries.size();
      final int diff = size - maxNoEntries;
      if (diff > 0) {

        helpList = new ArrayList(diff);
        for (int i = 0; i < diff; i++) {
          helpList.add(mLogEntries.remove(maxNoEntries));
        }

      }
    }
    if (helpList != null) {
      final ArrayList removedEntries = helpList;
      Runnable runnable = new Runnable() {
        public void run() {
          synchronized (mListeners) {
            final int size3 = mListeners.size();
            for (int i = 0; i < size3; i++) {
              ((EventExceptionLogListener) mListeners.get(i)).removedLogEntries(removedEntries);
            }
          }
        }
      };
      SwingUtilities.invokeLater(runnable);
    }
  }
}
