package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.ExceptionController;
import com.ibm.db2pm.exception.ExceptionControllerAdapter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.EventLogRecord;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.SwingUtilities;

/**
 * The log keeps track of the exception events in DB2. You may
 * add listeners to specify them as the receiver of new or chaned
 * exception log entries in the exception model.
 */
public class EventExceptionLog
extends ExceptionProcessingLog
{

  /**
   * Registers an inner handler with the controller stored by the superclass, so event batches
   * reported by the controller are added to this log. Registration has to follow the super call,
   * which stores the controller.
   */
  public EventExceptionLog(ExceptionController controller)
  {
    super(controller);
    mExcCtrlListener = new ExceptionControllerHandler();
    mExcCtrl.addListener(this.mExcCtrlListener);
  }


  /**
   * Add an event log listener.
   *
   * @param listener              The event listener.
   * @param initWithExistingValues Send already existing log entries to the receiver.
   */
  public void addListener(EventExceptionLogListener listener,
                          boolean initWithExistingValues)
  {
    super.addListener((ExceptionProcessingLogListener)listener,
                      initWithExistingValues);
  }

  
  /**
   * Get a log entry at specified index.
   * @param index                 Index of the entry.
   * @return com.ibm.db2pm.exception.model.log.EventExceptionLogEntry
   */
  public EventExceptionLogEntry getLogEntry(int index)
  {
    // Locked because the handler inserts and trims concurrently. Index 0 is the newest entry, and
    // an index at or beyond the size throws IndexOutOfBoundsException.
    synchronized (this.mLogEntries)
    {
      return (EventExceptionLogEntry)this.mLogEntries.get(index);
    }
  }
  

  /**
   * Add a log event at the beginning of the list, unless the
   * newest entry of the same subsystem is later than the record.
   *
   * @param subsystem             Subsystem.
   * @param recordTime            Not used.
   * @param record                Event Object.
   * @return com.ibm.db2pm.exception.model.log.EventExceptionLogEntry
   *                              The new entry, or null if the record was rejected.
   */
  public EventExceptionLogEntry iinsertLogRecord(Subsystem subsystem,
                                                 TODCounter recordTime,
                                                 EventLogRecord record)
  {
	// Behaves exactly like insertLogRecord; the ordering rule is described there.
	EventExceptionLogEntry newEventExceptionLogEntry = null;
	TODCounter timeStamp = record.getTimeStamp();
	
	synchronized (mLogEntries)
	{
	  int count = mLogEntries.size();
	  
	  for (int i = 0; i < count; i++)
	  {
	    EventExceptionLogEntry excLEntry = (EventExceptionLogEntry)mLogEntries.get(i);            
	            
	    if (excLEntry.getSubsystem() == subsystem)
	    {
	      if (((EventExceptionLogEntry) excLEntry).getLogRecord().getTimeStamp().compareTo(timeStamp)>0)
	        {
	          return null;
	        }
	      newEventExceptionLogEntry = new EventExceptionLogEntry(subsystem,
		                                                         record);
	      mLogEntries.add(0, newEventExceptionLogEntry);
	      return  newEventExceptionLogEntry;
	    }
	  }
	  //- no entry for this subsystem found, create a new one
	  newEventExceptionLogEntry = new EventExceptionLogEntry(subsystem,
	                                                         record);
	  mLogEntries.add(0, newEventExceptionLogEntry);
          return  newEventExceptionLogEntry;
	}
  }
  
  /**
   * Adds the record as the newest entry (index 0) unless it is older than the newest entry already
   * logged for the same subsystem. Returns null when the record is rejected; equal time stamps are
   * accepted.
   */
  public EventExceptionLogEntry insertLogRecord(Subsystem subsystem,
		                                        EventLogRecord record)
  {
    EventExceptionLogEntry newEventExceptionLogEntry = null;
    TODCounter timeStamp = record.getTimeStamp(); 
    
    synchronized (mLogEntries)
    {
      int count = mLogEntries.size();
      
      // Entries are kept newest first, so the first match is that subsystem's newest entry and the
      // scan can stop there.
      for (int i = 0; i < count; i++)
      {
        EventExceptionLogEntry excLEntry = (EventExceptionLogEntry)mLogEntries.get(i);            
                
        // Subsystems are compared by identity, so an equal but distinct Subsystem object counts as
        // a different subsystem.
        if (excLEntry.getSubsystem() == subsystem)
        {
          // Only a strictly later stored stamp rejects the record: with 10:05 stored, a new 10:03
          // is dropped and a new 10:05 is kept.
          if (((EventExceptionLogEntry) excLEntry).getLogRecord().getTimeStamp().compareTo(timeStamp)>0)
            {
              return null;
            }
          newEventExceptionLogEntry = new EventExceptionLogEntry(subsystem,
                                                                 record);
          this.mLogEntries.add(0, newEventExceptionLogEntry);
          return newEventExceptionLogEntry;
        }
      }
      //- no entry for this subsystem found, create a new one
      newEventExceptionLogEntry = new EventExceptionLogEntry(subsystem,
                                                             record);
      // Also reached when the log is empty.
      this.mLogEntries.add(0, newEventExceptionLogEntry);
      return newEventExceptionLogEntry;
    }
  }


  /**
   * Remove an Event log listeners.
   * @param listener              The event listener.
   */
  public void removeListener(EventExceptionLogListener listener)
  {
    super.removeListener((ExceptionProcessingLogListener)listener);
  }


//---
//--- overridden methods of ExceptionProcessingLog
//---


  /**
   * Removes the oldest values form the list, if there are too much
   * elements in the list. Notifies the listeners for this action
   * if the list was truncated.
   */
  void truncEntriesList()
  {
    // The limit is read under the settings lock, and that lock is released before the entries are
    // locked, so the two locks are never held together.
    int natEntries;
    synchronized (this.mSettings)
    {
      natEntries = this.mSettings.mMaxNoEventEntries;
    }
    ArrayList removedEntries = null;
    synchronized (this.mLogEntries)
    {
      // Entries are newest first, so removing at index natEntries repeatedly drops the tail. With
      // size 12 and limit 10, diff is 2 and remove(10) runs twice, taking the two oldest;
      // removedEntries lists them newer first. A negative limit makes remove throw.
      int diff = this.mLogEntries.size() - natEntries;
      if (diff>0)
      {
        removedEntries = new ArrayList(diff);
        for (int i=0;i<diff;i++)
        {
          removedEntries.add(this.mLogEntries.remove(natEntries));
        }
      }
    }
    
    if (removedEntries!=null)
    {
      final ArrayList removedEntries1 = removedEntries;
      // Listeners are called later on the Swing event thread. Every listener must be an
      // EventExceptionLogListener, or the cast in the loop throws.
      SwingUtilities.invokeLater(new Runnable()
      {
      public void run()
      {
        synchronized (mListeners)
        {
          int count = mListeners.size();
          for (int i=0;i<count;i++)
          {
            ((EventExceptionLogListener)mListeners.get(i)).removedLogEntries(removedEntries1);
          }
        }
      }
      });
    }
  }

  /**
   * Implementation of ExceptionControllerListener for processing the new
   * event exceptions.
   */
  private class ExceptionControllerHandler
  extends ExceptionControllerAdapter
  {
    /**
     * Traces the batch, inserts its records, trims the log to the limit, then notifies the
     * listeners once.
     */
    public void eventExceptionsOccurred(Subsystem subSys,
                                         TODCounter occurTime,
                                         ArrayList records)
    {
      //-- Trace exception packet in following test section
      TraceRouter.println(1024L,
                          5,
                          "Event Exception: Subsystem = "+subSys.getName()+", Time = "+occurTime);
      Counter counter = null;
      int natEvents = records.size();
      for (int i=0;i<natEvents;i++)
      {
        //- output event record
        EventLogRecord rec = (EventLogRecord)records.get(i);
        TraceRouter.println(1024L,
                            5,
                            " "+" Log Record "+i+": Time Stamp = "+rec.getTimeStamp());
        // Each record is expected to carry a non-null counter list.
        int natCnts = rec.getExceptionCounters().size();
        for (int k=0;k<natCnts;k++)
        {
          //- output counter from event record
          counter = (Counter)rec.getExceptionCounters().get(k);
          TraceRouter.println(1024L,
                              5,
                              "    Counter "+k+": Name = "+counter.getName()+
                              ", ToString = "+counter.toString());
        }
        TraceRouter.println(1024L,
                            5,
                            "    Event Details:");
      }
      //-- Trace exception packet in previous test section
      TraceRouter.println(1024L,
                          5,
                          "\n");
      //- add entries to the log
      ArrayList newLogEntries = new ArrayList();
      EventExceptionLogEntry excLogEntry = null;
      // Walking backwards and inserting each record at index 0 leaves records[0] at the front of
      // both the log and newLogEntries. Each record is checked against the one inserted just
      // before it, so the batch must be ordered newest first. Stamps [t3,t2,t1], with t3 newest,
      // are all kept; [t1,t2,t3] keeps only t3.
      int natEversCnt = records.size();
      
      //- walk the records from last to first, each new entry is put at the front
      for (int i=natEversCnt-1;i>=0;i--)
      {
        EventLogRecord rec = (EventLogRecord)records.get(i);
        excLogEntry = insertLogRecord(subSys, rec);
        // Rejected records come back as null and are left out of the notification.
        if (excLogEntry!=null) newLogEntries.add(0,excLogEntry);
      }
      
      //- notify listeners about the new entries if there are new entries
      if (newLogEntries.size()>0)
      {
        //- check entries and cut off old ones
        int maxEntries;
        synchronized (EventExceptionLog.this.mSettings)
        {
          maxEntries = EventExceptionLog.this.mSettings.mMaxNoEventEntries;
        }
        ArrayList removedEntries = null;
        //- if the amount of elements in the list is exceeded, cleanup the array
        //- by removing all oldest elements
        synchronized (EventExceptionLog.this.mLogEntries)
        {
          // Same trimming as truncEntriesList, done inline so the added and removed entries are
          // reported in one event-thread task. Entries just added may be trimmed at once: with
          // limit 10, an empty log and a batch of 12, listeners get 12 new entries and 2 removed
          // ones.
          int diff = EventExceptionLog.this.mLogEntries.size() - maxEntries;
          if (diff>0)
          {
            removedEntries = new ArrayList(diff);
            for (int i=0;i<diff;i++)
            {
              removedEntries.add(EventExceptionLog.this.mLogEntries.remove(maxEntries));
            }
          }
        }
        final ArrayList removedEntries1 = removedEntries;
        SwingUtilities.invokeLater(new Runnable()
        {
        public void run()
        {
          //-- Code that should run on EDT
          //-  notify all listeners
          synchronized (EventExceptionLog.this.mListeners)
          {
            int count = EventExceptionLog.this.mListeners.size();
            ExceptionProcessingLogListener listener;
            // Each listener gets the new entries before the removed ones. removedLogEntries is
            // only called when something was trimmed.
            if (removedEntries1!=null)
            {
              for (int i=0;i<count;i++)
              {
                listener = (EventExceptionLogListener)EventExceptionLog.this.mListeners.get(i);
                listener.newLogEntries(subSys, newLogEntries);
                listener.removedLogEntries(removedEntries1);
              }
            }
            else
            {
              for (int i=0;i<count;i++)
              {
                listener = (EventExceptionLogListener)EventExceptionLog.this.mListeners.get(i);
                listener.newLogEntries(subSys, newLogEntries);
              }
            }
          }
        }
        });
      }
    }


    /*
     * Helper method for DEBUGGING / Trace purpose
     * to see the structure of the counter table
     */
    private void traceCounterTable (CounterTable table, String prefix)
    {
      if (table == null)
      {
        TraceRouter.println(1024L,
                            5,
                            prefix+"CounterTable == null");
      }
      else
      {
        TraceRouter.println(1024L,
                            5,
                            prefix+"CounterTable with "+table.size()+" counters, DebugString = "+table.toString());
        Counter counter = null;
        Enumeration e = table.elements();
        while (e.hasMoreElements())
        {
          counter = (Counter)e.nextElement();
          TraceRouter.println(1024L,
                              5,
                              prefix+"  Counter Name = "+counter.getName()+
                              ", ToString = "+counter.toString());
          if (counter instanceof RepeatingBlock)
          {
            RepeatingBlock block = (RepeatingBlock)counter;
            Enumeration blockElements = block.elements();
            while (blockElements.hasMoreElements())
            {
              traceCounterTable((CounterTable)blockElements.nextElement(), prefix+"    ");
            }
          }
        }
      }
    }
	
	
  }


}
