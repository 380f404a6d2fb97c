/*
 * Keeps a newest-first list of event exception log entries fed by an exception controller, and
 * tells registered listeners about entries added and dropped. The constructor registers an inner
 * handler with the controller. Each batch of records the handler receives goes through
 * insertLogRecord, which rejects stale or duplicate records per subsystem, and the list is then
 * cut to the configured maximum. mLogEntries changes under its own lock on the calling thread,
 * while listener callbacks are queued to the Swing event thread and run under the mListeners lock.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerAdapter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public class EventExceptionLog extends ExceptionProcessingLog {

    private class ExceptionControllerHandler
    extends ExceptionControllerAdapter
    {

		public void eventExceptionsOccurred(
			Subsystem subsystem,
			TODCounter timestamp,
			ArrayList newLogRecords)
		{
		    final Subsystem sys=subsystem;
		    final ArrayList<EventExceptionLogEntry> newLogEntries = new ArrayList<EventExceptionLogEntry>();

		    HashMap lr=null;
		    // Records are walked from last to first because insertLogRecord puts each accepted
		    // entry at index 0 of mLogEntries, so the batch's first record ends up frontmost;
		    // adding at 0 here keeps newLogEntries in the batch's own order.
		    int i=newLogRecords.size()-1;
		    for (; i>=0; --i) {
		        lr=(HashMap) newLogRecords.get(i);
		        EventExceptionLogEntry e=insertLogRecord(sys,lr);
		        if (e!=null) {
		            newLogEntries.add(0,e);
		        }
		    }

		    if (newLogEntries.size()>0) {
		        int maxNoEntries;
		        synchronized (mSettings) {
		            maxNoEntries=mSettings.mMaxNoEventEntries;
		        }
		        ArrayList removedLogEntries=null;
		     	synchronized (mLogEntries) {
		            // Removing index maxNoEntries diff times drops the tail of the list: with 103
		            // entries and a maximum of 100, diff is 3 and the entries first at 100, 101
		            // and 102 are removed in that order.
		            int diff=mLogEntries.size()-maxNoEntries;
		            if (diff>0) {
		                removedLogEntries=new ArrayList(diff);
		                for (i=0; i<diff; ++i) {
		                    removedLogEntries.add(mLogEntries.remove(maxNoEntries));
		                }
		            }
		        }
		        final ArrayList fremovedLogEntries=removedLogEntries;

		        // Listeners run on the Swing event thread after the list locks are released; each
		        // listener gets the new entries first and then, if any were trimmed, the removed
		        // ones.
		        SwingUtilities.invokeLater(new Runnable() {
		            public void run() {
		                synchronized (mListeners) {
		                    final int n=mListeners.size();
		                	ExceptionProcessingLogListener el=null;
		                    if (fremovedLogEntries!=null) {
			                    for (int i=0; i<n; ++i) {
			                        el=(EventExceptionLogListener)
			                            mListeners.get(i);
			                        el.newLogEntries(sys,newLogEntries);
			                        el.removedLogEntries(fremovedLogEntries);
			                    }
		                    } else {
			                    for (int i=0; i<n; ++i) {
			                        el=(EventExceptionLogListener)
			                            mListeners.get(i);
			                        el.newLogEntries(sys,newLogEntries);
			                    }
		                    }
		                }
		            }
		        });
		    }
		}

		/**
		 * Traces a CounterTable one line per counter, and recurses into each table held by a
		 * RepeatingBlock with four more spaces of indent.
		 */
		private void traceCounterTable(CounterTable ct, String preStr) {
		    if (ct == null) {
		        TraceRouter.println(
		            1024,
		            5,preStr+"CounterTable == null");
		        return;
		    }
		    TraceRouter.println(
		        1024,
		        5,preStr+"CounterTable with "+ct.size()+
		            " counters, DebugString = "+ct.toString());
		    Counter c=null;
		    final Enumeration e = ct.elements();
		    RepeatingBlock rb=null;
		    for (CounterTable superCt=null; e.hasMoreElements();) {
		        c=(Counter) e.nextElement();
		        TraceRouter.println(
		            1024,
		            5,preStr+"  Counter Name = "+
		                c.getName()+", ToString = "+c.toString());
		        if (c instanceof RepeatingBlock) {
		            rb=(RepeatingBlock) c;
		            final Enumeration erb=rb.elements();
		            while (erb.hasMoreElements()) {
		                superCt=(CounterTable) erb.nextElement();
		                traceCounterTable(superCt,preStr+"    ");
		            }
		        }
		    }
		}

	}

	public EventExceptionLog(ExceptionController ec) {
		super(ec);
		// Registering the handler on mExcCtrl is what feeds reported event exceptions into this
		// log.
		mExcCtrlListener = new ExceptionControllerHandler();
		mExcCtrl.addListener(mExcCtrlListener);
	}

	/**
	 * Narrows the parameter to EventExceptionLogListener, the type the notification loops cast
	 * each listener to.
	 */
	public void addListener(EventExceptionLogListener lis, boolean newValues) {
		super.addListener(lis,newValues);
	}

	/**
	 * Index 0 holds the most recently inserted entry.
	 */
	public EventExceptionLogEntry getLogEntry(int index) {
		synchronized (mLogEntries) {
			return (EventExceptionLogEntry) mLogEntries.get(index);
		}
	}

	/**
	 * Returns the new entry, already placed at index 0, or null if the record is rejected. Only
	 * entries whose subsystem is the same object are compared, and the first one found decides
	 * unless its timestamp equals the new one.
	 */
	public EventExceptionLogEntry insertLogRecord(
		Subsystem subsysemId,
		HashMap logRecord) {
	    final TODCounter newDate=(TODCounter) logRecord.get(CONST_LogRecKeys.TIMESTAMP);
	    EventExceptionLogEntry entry=null;
	    synchronized (mLogEntries) {
		    int initialSize=mLogEntries.size();
		    for (int i=0; i<initialSize; ++i) {
		        entry=(EventExceptionLogEntry) mLogEntries.get(i);
		        if (entry.getSubsystem()==subsysemId) {
		            int dateCompareResult=newDate.compareTo(
		            	entry.getLogRecord().get(CONST_LogRecKeys.TIMESTAMP));
		            // A timestamp older than the first stored entry of this subsystem marks the
		            // record as stale.
		            if (dateCompareResult<0) {
		            	return null;
		            }
		            // A newer timestamp is accepted at once; an equal timestamp with an equal
		            // record map is a duplicate, while an equal timestamp with different contents
		            // moves on to the next entry of the subsystem.
		            if (dateCompareResult!=0) {
		                entry=new EventExceptionLogEntry(subsysemId,logRecord);
		                mLogEntries.add(0,entry);
		                return entry;
		            } else {
		                /* compare the two Log-Records */
		                if (logRecord.equals(entry.getLogRecord())) {
		                    return null;
		                }
		            }
		        }
		    }
		    // Reached when the subsystem has no stored entries, or each of its entries had the
		    // same timestamp but different contents.
		    entry=new EventExceptionLogEntry(subsysemId,logRecord);
		    mLogEntries.add(0,entry);
		    return entry;
	    }
	}

	public void removeListener(EventExceptionLogListener lis) {
		super.removeListener(lis);
	}

	/**
	 * Trims mLogEntries to mMaxNoEventEntries like the handler does, but reports only removed
	 * entries; nothing is queued when none were removed.
	 */
	void truncEntriesList() {
	    int diff=0;
	    int maxNoEntries;
	    synchronized (mSettings) {
	        maxNoEntries=mSettings.mMaxNoEventEntries;
	    }
	    ArrayList removedLogEntries=null;
     	synchronized (mLogEntries) {
	        diff=mLogEntries.size()-maxNoEntries;
	        if (diff>0) {
	            removedLogEntries=new ArrayList(diff);
	            for (int i=0; i<diff; ++i) {
	                removedLogEntries.add(mLogEntries.remove(maxNoEntries));
	            }
	        }
	    }

	    if (removedLogEntries!=null) {
	        final ArrayList fremovedEntries=removedLogEntries;
	        SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	                synchronized (mListeners) {
	                    ExceptionProcessingLogListener lis=null;
	                    final int noOfListeners=mListeners.size();
	                    for (int i=0; i<noOfListeners; ++i) {
	                        lis=(EventExceptionLogListener)
	                            mListeners.get(i);
	                        lis.removedLogEntries(fremovedEntries);
	                    }
	                }
	            }
	        });
	    }
	}

}
