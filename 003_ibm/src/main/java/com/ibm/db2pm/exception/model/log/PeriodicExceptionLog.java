/*
 * Builds and maintains the periodic exception log. The controller reports each batch of periodic
 * exception records for a subsystem. Each record is either merged into the existing entry for the
 * same logical connection or becomes a new entry at the front of mLogEntries, so the list runs
 * newest first. After merging, z/OS entries that no longer receive records are given a stop time,
 * the list is cut to the configured maximum, and listeners are told of changed, new and removed
 * entries on the Swing event thread. Status reports that periodic processing stopped close the
 * subsystem's running entries, and settings changes trim entries and their value counts.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerAdapter;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.settings.XProSettingsManager;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * The <code>{@link ExceptionController}</code> will register an <code>{@link ExceptionControllerListener}</code>
 * here to get all new periodic exception TABLE records which will create a record set in the 
 * <code>{@link PeriodicExceptionLog}</code> and notifies all <code>{@link PeriodicExceptionLogListener}</code>,
 * which are registered additionally.
 *
 * The <code>{@link PeriodicExceptionLog}</code> manages a list of  <code>{@link PeriodicExceptionLogEntry}</code> entries.
 * 
 * 
 */
public class PeriodicExceptionLog extends ExceptionProcessingLog
{

    //====================================================
    // private constants
    //====================================================
    private static final int NOTHING = 0;
    /**
     * Result codes of insertLogRecord: NOTHING means nothing to report, UPDATE means an existing
     * entry took the record, and INSERT means a new entry was put at index 0.
     */
    private static final int UPDATE  = 1;
    private static final int INSERT  = 2;

    //====================================================
    // private classes
    //====================================================
    private class Ref2PeriodicLogEntry
    {
        /**
         * Out-parameter that insertLogRecord fills with the entry it updated or created; one
         * instance is reused for a whole batch and read right after each call.
         */
        public PeriodicExceptionLogEntry imLogEntry = null;
    }
    
    /**
     * Does its list work in the calling thread under the entries lock and defers every listener
     * call to the Swing event thread.
     */
    private class ExceptionControllerHandler extends ExceptionControllerAdapter
    {

        /**
         * sys and records must be non-null, as both are dereferenced for tracing before any check;
         * thdSet may be null.
         */
        public void periodicExceptionsOccurred(final Subsystem sys, final TODCounter when,
                final ArrayList records, final ThresholdConfigurationModel thdSet, final long processingStartTime)
        {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "PeriodicExceptionLog: Periodic Exception Occurred:");
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Subsystem ...........: " + sys.getLogicName());
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   When ................: " + when);
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Number of Exceptions : " + records.size());
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   ThresholdSet ........: " + (thdSet != null ? thdSet.getThresholdName() : "''"));
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Processing Start Time: " + processingStartTime + "\n");

            int i = 0;
            HashMap logRecord = null;
            Ref2PeriodicLogEntry ref  = new Ref2PeriodicLogEntry();

            final ArrayList changedEntries = new ArrayList();
            final ArrayList newEntries = new ArrayList();
            int size = records.size();
            // Walks the records from last to first and puts each new entry at the front of
            // newEntries, so newEntries ends up in record order. Meanwhile insertLogRecord's
            // add(0) leaves the entry of record 0 frontmost in mLogEntries. For example, records
            // A,B,C give newEntries A,B,C and a list starting A,B,C.
            i = size - 1;
            while( i >= 0 )
            {
                logRecord = (HashMap)records.get(i);
                int result = insertLogRecord(sys, when, logRecord, thdSet, processingStartTime, ref);
                // NOTHING results are dropped, so records merged without raising an update produce
                // no event.
                if(result == INSERT)
                    newEntries.add(0, ref.imLogEntry);
                else if(result == UPDATE)
                	changedEntries.add(ref.imLogEntry);
                i--;
            }

            // Stop detection runs only for z/OS subsystems, and under the entries lock.
            if(sys.isZOS()) /* only for MVS Systems we have to check if all logical connections are still available */
            {
                synchronized(mLogEntries)
                {
                    int amountOfExistingConnections = mLogEntries.size();
                    // A null period timestamp stops every entry in the list, of any subsystem,
                    // using the timestamp of its record 0 as the stop time, and reports each one
                    // as changed.
                    if(when == null)
                    {
                        // stop all entries of the list
                        for(i = 0; i < amountOfExistingConnections; i++)
                        {
                            PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
                            logEntry.setStopTime((TODCounter)logEntry.getLogRecord(0).get("TIMESTAMP"));
                            changedEntries.add(logEntry);
                        }
                    }
                    else
                    {
                        //Ueber alle eintraege der Liste
                        for(i = 0; i < amountOfExistingConnections; i++)
                        {
                            PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
                            // Otherwise, an entry of this subsystem (compared by identity) that is
                            // still running is stopped when its last-change timestamp differs from
                            // this period's; an entry whose last change equals when stays open.
                            if(logEntry.getSubsystem() == sys && logEntry.getStopTime() == null &&
                            		!logEntry.getTimeStampOfLastChange().equals(when))
                            {
                                logEntry.setStopTime((TODCounter)logEntry.getLogRecord(0).get("TIMESTAMP"));
                                changedEntries.add(logEntry);
                            }
                        }
                    }
                }
            }

            final ArrayList removedEntries;
            ArrayList helpList = null;
            // Trimming runs only when entries were inserted, since only inserts grow the list. The
            // oldest entries sit at the tail and are removed from there: with 12 entries and a
            // maximum of 10, diff is 2 and index 10 is removed twice.
            if(newEntries.size() > 0)
            {
                int maxNoPerEntires = XProSettingsManager.getMgr().getPeriodicSettings().getMaxLogEntries();
                synchronized(mLogEntries)
                {
                    size = mLogEntries.size();
                    int diff = size - maxNoPerEntires;
                    if(diff > 0)
                    {
                        helpList = new ArrayList (diff);
                        for(i = 0; i < diff; i++)
                            helpList.add(mLogEntries.remove(maxNoPerEntires));
                    }
                }
            }
            // Stays null when nothing was cut; the dispatch below tests for null rather than for
            // an empty list.
            removedEntries = helpList;

            if(newEntries.size() > 0 || changedEntries.size() > 0)
            {

                if(changedEntries.size() > 0)
                    TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "PeriodicExceptionLog: call Listener for " + changedEntries.size() + " changed Log Entries");
                if(newEntries.size() > 0)
                    TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "PeriodicExceptionLog: call Listener for " + newEntries.size() + " new Log Entries");
                if(removedEntries != null)
                    TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "PeriodicExceptionLog: call Listener for " + removedEntries.size() + " removed Log Entries");
				
				try {
					// Writes byte 10 to the trace stream to close the trace block; an IOException
					// there is swallowed, so the notification still goes out.
					TraceRouter.getOutputStream().write(10);
				} catch (IOException e) { }

                // Runs later on the event thread; this method does not touch the captured lists
                // again, so the runnable sees them as built. Each listener gets changed, then new,
                // then removed entries, and a list is skipped when it is empty or null.
                Runnable runnable = new Runnable()
                {
                    public void run()
                    {
                        // Holding the listener lock during the calls makes addListener and
                        // removeListener on other threads wait until every listener has been
                        // called.
                        synchronized(mListeners)
                        {
                            PeriodicExceptionLogListener listener = null;
                            int size = mListeners.size();

                            // Call all the listeners
                            if(changedEntries.size() > 0)
                            {
                                if(newEntries.size() > 0)
                                {
                                    if(removedEntries != null)
                                    {
                                        for(int i = 0; i < size; i++)
                                        {
                                            listener = (PeriodicExceptionLogListener)mListeners.get(i);
                                            listener.changedLogEntries(sys, when, changedEntries);
                                            listener.newLogEntries(sys, when, newEntries);
                                            listener.removedLogEntries(removedEntries);
                                        }
                                    }
                                    else
                                    {
                                        for(int i = 0; i < size; i++)
                                        {
                                            listener = (PeriodicExceptionLogListener)mListeners.get(i);
                                            listener.changedLogEntries(sys, when, changedEntries);
                                            listener.newLogEntries(sys, when, newEntries);
                                        }
                                    }
                                }
                                else
                                {
                                    for(int i = 0; i < size; i++)
                                    {
                                        listener = (PeriodicExceptionLogListener)mListeners.get(i);
                                        listener.changedLogEntries(sys, when, changedEntries);
                                    }
                                }
                            }
                            else
                            {
                                // Here changedEntries is empty, so the enclosing test means
                                // newEntries is non-empty.
                                if(removedEntries != null)
                                {
                                    for(int i = 0; i < size; i++)
                                    {
                                        listener = (PeriodicExceptionLogListener)mListeners.get(i);
                                        listener.newLogEntries(sys, when, newEntries);
                                        listener.removedLogEntries(removedEntries);
                                    }
                                }
                                else
                                {
                                    for(int i = 0; i < size; i++)
                                    {
                                        listener = (PeriodicExceptionLogListener)mListeners.get(i);
                                        listener.newLogEntries(sys, when, newEntries);
                                    }
                                }
                            }
                        }
                    }
                }; // Runnable
                SwingUtilities.invokeLater(runnable);
            } // if
        }

        /**
         * When procStatus is non-null, it must map PERIODICRUNNING to a Boolean; a null map is
         * only traced.
         */
        public void statusChanged(final Subsystem sys, boolean connected, HashMap procStatus)
        {
            if(procStatus == null)
            {
                TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "statusChanged(...): status == NULL");
                return;
            }

            // When periodic processing is reported stopped, every still-running entry of this
            // subsystem gets the timestamp of its record 0 as its stop time.
            if(!((Boolean)procStatus.get("PERIODICRUNNING")).booleanValue())
            {
                final ArrayList logEntries = new ArrayList();
                synchronized(mLogEntries)
                {
                    int size = mLogEntries.size();
                    PeriodicExceptionLogEntry logEntry = null;
                    for(int i = 0; i < size; i++)
                    {
                        logEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
                        if(logEntry.getSubsystem() == sys && logEntry.getStopTime() == null)
                        {
                            logEntry.setStopTime((TODCounter)logEntry.getLogRecord(0).get("TIMESTAMP"));
                            logEntries.add(logEntry);
                            // UWO entries also get STOP_REASON NOTHRS in record 0, unless a reason
                            // is already present.
                            if(logEntry instanceof UWOPeriodicExceptionLogEntry)
                            {
                                Object sr = logEntry.getLogRecord(0).get("STOP_REASON");
                                if(sr == null)
                                	logEntry.getLogRecord(0).put("STOP_REASON", "NOTHRS");
                            }
                        }
                    }
                }
				
                if(logEntries.size() > 0)
                {
                    Runnable runnable = new Runnable()
                    {
                        public void run()
                        {
                            synchronized(mListeners)
                            {
                                PeriodicExceptionLogListener listener = null;
                                int size = mListeners.size();
                                for(int i = 0; i < size; i++)
                                {
                                    listener = (PeriodicExceptionLogListener)mListeners.get(i);
                                    // The period timestamp is passed as null because this change
                                    // comes from a status report rather than from a period.
                                    listener.changedLogEntries(sys, null,  logEntries); /* passing changedEntries */
                                }
                            }
                        }
                    };
                    SwingUtilities.invokeLater(runnable);
                }
            }

        }
    }

    //================================================================
    // public methods
    //================================================================
    public PeriodicExceptionLog(ExceptionController excCtrl) {
        // super stores the controller and registers the settings listener before the handler is
        // added here, so mExcCtrl is already set.
        super(excCtrl);
        mExcCtrlListener = new ExceptionControllerHandler();
        mExcCtrl.addListener(mExcCtrlListener);
    }

    public void addListener(PeriodicExceptionLogListener listener, boolean getOldLogEntries) {
        super.addListener(listener,getOldLogEntries);
    }

    /**
     * Index 0 is the newest entry; an index out of range throws from the list.
     */
    public PeriodicExceptionLogEntry getLogEntry(int index) throws ArrayIndexOutOfBoundsException
    {
        synchronized(mLogEntries)
        {
            return (PeriodicExceptionLogEntry)mLogEntries.get(index);
        }
    }

    /**
     * Merges one record into the log under the entries lock and returns NOTHING, UPDATE or INSERT,
     * pointing ref at the affected entry for UPDATE and INSERT. Entries are scanned newest first,
     * and the first one with the same subsystem object and a matching record 0 decides the result.
     * When nothing matches, a new entry goes to index 0.
     */
    public int insertLogRecord(final Subsystem subsystem, final TODCounter timeStamp, final HashMap logRecord,
                               final ThresholdConfigurationModel thdSet, final long processingStartTime,
                               Ref2PeriodicLogEntry ref)
    {
        // Read before locking; it is used only when a new entry is created.
        int maxNoPerValues = XProSettingsManager.getMgr().getPeriodicSettings().getMaxValuesPerEntry();
        synchronized(mLogEntries)
        {
            PeriodicExceptionLogEntry logEntry = null;
            int size = mLogEntries.size();
            for(int i = 0; i < size; i++)
            {
                logEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
                // look for the entry of the same logical connection
                if(subsystem == logEntry.getSubsystem() &&
                   isRecordMatch(subsystem, logRecord, logEntry.getLogRecord(0)))
                {
                    // For UWO subsystems the record is always appended, but only a timestamp newer
                    // than that of record 0 counts as UPDATE; an equal or older one returns
                    // NOTHING.
                    if(subsystem.isUWO())
                    {
                        TODCounter newTimeStamp = (TODCounter)logRecord.get("TIMESTAMP");
                        TODCounter oldTimeStamp = (TODCounter)logEntry.getLogRecord(0).get("TIMESTAMP");
                        if(oldTimeStamp.compareTo(newTimeStamp) < 0 /* is older */)
                        {
                            logEntry.insertLogRecord(timeStamp, logRecord);
                            ref.imLogEntry = logEntry;
                            return UPDATE;
                        }
                        else
                        {
                            logEntry.insertLogRecord(timeStamp, logRecord);
                            return NOTHING;
                        }
                    }
                    else
                    {
                        // For other subsystems, an entry whose stop time has attribute 0x40 gets a
                        // fresh entry at the front when the record is newer than that stop time;
                        // otherwise the record is not stored.
                        if(logEntry.getStopTime() != null && logEntry.getStopTime().getAttribute() == 0x40)
                        /* Entry gestoppt */
                        {
                            if(logEntry.getStopTime().compareTo((TODCounter)logRecord.get("TIMESTAMP")) < 0 /* is newer */)
                            {
                                /* Fuege einen neuen Eintrag hinzu, da wir unseren zuletzt */
								/* angelegten Eintrag gestoppt hatten und jetzt wieder neuere */
								/* Ergebnisse vom Monitor bekommen. */
                                logEntry = createLogEntry(subsystem, timeStamp, logRecord, maxNoPerValues, thdSet, processingStartTime);
                                mLogEntries.add(0, logEntry);
                                ref.imLogEntry = logEntry;
                                return INSERT;
                            }
											
                        }
                        else
                        {
                            // An entry not stopped with that attribute takes the record only when
                            // the record is newer than the entry's start time.
                            if(logEntry.getStartTime().compareTo((TODCounter)logRecord.get("TIMESTAMP")) < 0) /* is newer */
                            {
                                /* Nachtraegliche Uebertragung von Daten eines aktiven Eintrags */
                                logEntry.insertLogRecord(timeStamp, logRecord);
                                ref.imLogEntry = logEntry;
                                return UPDATE;
                            }
                        }
                        // Reached by every non-UWO match that neither inserts nor updates; the
                        // record is not stored anywhere.
                        ref.imLogEntry = null;
                        return NOTHING;
                    }
                }
            }

            // No entry matched, so a new entry starts at index 0, keeping the list newest first.
            logEntry = createLogEntry(subsystem, timeStamp, logRecord, maxNoPerValues, thdSet, processingStartTime);
            mLogEntries.add(0, logEntry);
            ref.imLogEntry = logEntry;
            return INSERT;
        }
    }
	
	
	// Checks whether both log records belong to the same logical connection.
    private boolean isRecordMatch(Subsystem sub, HashMap logRec1, HashMap logRec2)

    {
        // Records from non-z/OS subsystems match when both carry an ID and the int values are
        // equal; a missing ID on either side is a mismatch.
        if(!sub.isZOS())
        {
            Integer logRec1ID = (Integer)logRec1.get("ID");
            Integer logRec2ID = (Integer)logRec2.get("ID");
            if( logRec1ID != null && logRec2ID != null)
            {
                if(logRec1ID.intValue() != logRec2ID.intValue())
                    return false;
                else
                    return true;
            }
            else
                return false;
        }
        else
        {
            //Ueberpruefung aller relevanten informatinen, bevor entschieden wird ob die
            //records zusammen gehoeren
            if(!logRec1.get("CONNECTIONNAME").equals(logRec2.get("CONNECTIONNAME")) ||
               !logRec1.get("CORRELATIONNAME").equals(logRec2.get("CORRELATIONNAME")) ||
               !logRec1.get("CORRELATIONNUMBER").equals(logRec2.get("CORRELATIONNUMBER")) ||
               !logRec1.get("DB2COUNTER").equals(logRec2.get("DB2COUNTER")) ||
               !logRec1.get("PLANNAME").equals(logRec2.get("PLANNAME")) ||
               !logRec1.get("PRIMAUTH").equals(logRec2.get("PRIMAUTH")) ||
               !logRec1.get("REQLOCATION").equals(logRec2.get("REQLOCATION")))
            {
                // Any difference in the seven connection fields rules out a match; logRec1 must
                // hold all seven, since equals is called on its values.
                return false;
            }

            // Each LUW field matches when both values are absent, or both are present and equal;
            // one present and one absent is a mismatch.
            if(logRec1.get("LUWNAME") != null || logRec2.get("LUWNAME") != null)
            {
                if(logRec1.get("LUWNAME") == null || logRec2.get("LUWNAME") == null)
                    return false;
                else
                {
                    if(!logRec1.get("LUWNAME").equals(logRec2.get("LUWNAME")))
                        return false;
                }
            }

            if(logRec1.get("LUWINSTANCE") != null || logRec2.get("LUWINSTANCE") != null)
            {
                if(logRec1.get("LUWINSTANCE") == null || logRec2.get("LUWINSTANCE") == null)
                    return false;
                else
                {
                    if(!logRec1.get("LUWINSTANCE").equals(logRec2.get("LUWINSTANCE")))
                        return false;
                }
            }

            if(logRec1.get("LUWNETWORKID") != null || logRec2.get("LUWNETWORKID") != null)
            {
                if(logRec1.get("LUWNETWORKID") == null || logRec2.get("LUWNETWORKID") == null)
                    return false;
                else
                {
                    if(!logRec1.get("LUWNETWORKID").equals(logRec2.get("LUWNETWORKID")))
                        return false;
                }
            }

            // All z/OS fields agree, so the records belong to the same logical connection.
            return true;
        }
    }

    public void removeListener(PeriodicExceptionLogListener listener)
    {
        super.removeListener(listener);
    }

    /**
     * Applies the current periodic limits. It first removes entries past the maximum from the
     * tail, then asks each remaining entry to cap its values. Entries whose setMaxNoPerValues
     * returns true are collected as changed.
     */
    void truncEntriesList()
    {
        int i = 0;
        int maxNoPerEntires = XProSettingsManager.getMgr().getPeriodicSettings().getMaxLogEntries();
        int maxNoPerValues = XProSettingsManager.getMgr().getPeriodicSettings().getMaxValuesPerEntry();

        final ArrayList removedEntries;
        ArrayList helpRemovedEntries = null;
        final ArrayList changedEntries = new ArrayList();
        synchronized(mLogEntries)
        {
            int size = mLogEntries.size();
            // With 8 entries and a maximum of 5, diff is 3 and index 5 is removed three times,
            // keeping the newest five.
            int diff = size - maxNoPerEntires;
            if(diff > 0)
            {
                helpRemovedEntries = new ArrayList(diff);
                for(i = 0; i < diff; i++)
                    helpRemovedEntries.add(mLogEntries.remove(maxNoPerEntires));
            }
            size = mLogEntries.size();
            PeriodicExceptionLogEntry logEntry = null;
            for(i = 0; i < size; i++)
            {
                logEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
                if(logEntry.setMaxNoPerValues(maxNoPerValues))
                    changedEntries.add(logEntry);
            }
        }
        removedEntries = helpRemovedEntries;

        // On the event thread, listeners get removed entries before changed ones, through the
        // variants that take no subsystem or timestamp.
        if(removedEntries != null || changedEntries.size() > 0)
        {
            Runnable runnable = new Runnable()
            {
                public void run()
                {
                    synchronized(mListeners)
                    {
                        int size = mListeners.size();
                        PeriodicExceptionLogListener listener = null;
                        if(removedEntries != null)
                        {
                            if(changedEntries.size() > 0)
                            {
                                for(int i = 0; i < size; i++)
                                {
                                    listener = (PeriodicExceptionLogListener)mListeners.get(i);
                                    listener.removedLogEntries(removedEntries);
                                    listener.changedLogEntries(changedEntries);
                                }
                            }
                            else
                            {
                                for(int i = 0; i < size; i++)
                                {
                                    listener = (PeriodicExceptionLogListener)mListeners.get(i);
                                    listener.removedLogEntries(removedEntries);
                                }
                            }
                        }
                        else
                        {
                            for(int i = 0; i < size; i++)
                            {
                                listener = (PeriodicExceptionLogListener)mListeners.get(i);
                                listener.changedLogEntries(changedEntries);
                            }
                        }

                    }
                }
            };
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * z/OS subsystems get a ZOS entry that takes the value limit; every other subsystem gets a UWO
     * entry, which is built without that limit.
     */
    public PeriodicExceptionLogEntry createLogEntry(Subsystem subsystem,
    		TODCounter timeStamp, HashMap logRecord, int maxNoPerValues,
    		ThresholdConfigurationModel thdSet, long processingStartTime)
    {
        if(subsystem.isZOS())
            return new ZOSPeriodicExceptionLogEntry(subsystem, timeStamp, logRecord, maxNoPerValues, thdSet, processingStartTime);
        else
        	return new UWOPeriodicExceptionLogEntry(subsystem, timeStamp, logRecord, thdSet, processingStartTime);
    }
}
