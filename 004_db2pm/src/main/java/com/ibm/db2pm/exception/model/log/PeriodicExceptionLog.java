/*
 * Keeps a newest-first list of periodic exception entries, each grouping the successive
 * PeriodicLogRecords of one subsystem and thread identity. A handler registered with the
 * ExceptionController feeds each reported batch through insertLogRecord, closes entries that were
 * not reported again, and trims the list to the configured maximum. Reads of mSettings and changes
 * to mLogEntries happen under those objects' locks. Listeners are always called later on the Swing
 * event thread, under the mListeners lock.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.ExceptionController;
import com.ibm.db2pm.exception.ExceptionControllerAdapter;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.PeriodicLogRecord;
import com.ibm.db2pm.hostconnection.exception.ProcessingStatus;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class PeriodicExceptionLog extends ExceptionProcessingLog {

	
	/**
	 * Registers the handler at construction, so controller callbacks may arrive before the caller
	 * has added any listener.
	 */
	public PeriodicExceptionLog(ExceptionController excCtrl) {
		super(excCtrl);
		mExcCtrlListener = new ExceptionControllerHandler();
		mExcCtrl.addListener(mExcCtrlListener);
	}

	
	public void addListener(PeriodicExceptionLogListener l, boolean addToBeginn) {
		super.addListener(l, addToBeginn);
	}

	
	public PeriodicExceptionLogEntry getLogEntry(int idx)
	throws	ArrayIndexOutOfBoundsException {
		PeriodicExceptionLogEntry logEntry = null;
		synchronized(mLogEntries) {
			// Index 0 is the most recently created entry, because new entries are always inserted
			// at the front.
			logEntry = (PeriodicExceptionLogEntry)mLogEntries.get(idx);
		}
		return logEntry;
	}
	

	/**
	 * Scans from the newest entry and acts on the first one with the same Subsystem instance and a
	 * matching identity. An open entry gets the record appended; a closed one gets a new entry if
	 * the record is later than its stop time. Returns null when the record is not later than the
	 * start time or stop time it is checked against, so callers ignore it. If nothing matches, a
	 * new entry is put at the front.
	 */
	public PeriodicExceptionLogEntry insertLogRecord(Subsystem subsys, 
												   TODCounter when,
												   PeriodicLogRecord record,
												   ThresholdConfigurationModel thrd,
												   long processingStartTime) {
		int maxNoPerValues = 0;
		// The setting is copied under its own lock before mLogEntries is locked, so the two locks
		// are not held together.
		synchronized(mSettings) {
			maxNoPerValues = mSettings.mMaxNoPerValues;
		}
		synchronized(mLogEntries) {
			ArrayList relevantEntries = mLogEntries;
			int relevantEntriesLength = relevantEntries.size();
			PeriodicExceptionLogEntry newEntry = null;
			for (int i = 0; i < relevantEntriesLength; i++) {
				newEntry = (PeriodicExceptionLogEntry)relevantEntries.get(i);
				if (subsys == newEntry.getSubsystem()
					&& isRecordMatch(record, newEntry.getLogRecord(0))) { 
					if (null == newEntry.getStopTime()) {
						// Example: an open entry started at T5 takes a record stamped T7; a record
						// stamped T5 or T3 is dropped, which filters out a repeated report.
						if (newEntry.getStartTime().compareTo(record.getTimeStamp()) < 0) {
							newEntry.addLogRecord(when, record);
							return newEntry; 
						} else { return null; } 
					} else {
						if (newEntry.getStopTime().compareTo(record.getTimeStamp()) < 0) {
							// create new Entry using the current Log Record
							PeriodicExceptionLogEntry ret = new PeriodicExceptionLogEntry(subsys, when, record, maxNoPerValues, thrd, processingStartTime);
							mLogEntries.add(0, ret);
							return ret;
						} else {
							return null;
						}
					} 
				}
			}
			// no stored end of a exception found for this record, so store a new record
			PeriodicExceptionLogEntry ret = new PeriodicExceptionLogEntry(subsys, when, record, maxNoPerValues, thrd, processingStartTime); 
			mLogEntries.add(0, ret);
			return ret;
		}
	}

	
	/**
	 * The seven identity fields must be equal, compared with equals on record1's value. For the
	 * three thread fields, both being null counts as a match, while exactly one being null is a
	 * mismatch.
	 */
	private boolean isRecordMatch(PeriodicLogRecord record1, PeriodicLogRecord record2) {
		
		if (record1.getConnectionName().equals(record2.getConnectionName())
		  && record1.getCorrelationName().equals(record2.getCorrelationName())
		  && record1.getCorrelationNumber().equals(record2.getCorrelationNumber())
		  && record1.getName().equals(record2.getName())
		  && record1.getPlanName().equals(record2.getPlanName())
		  && record1.getPrimaryAuthorization().equals(record2.getPrimaryAuthorization())
		  && record1.getRequestLocation().equals(record2.getRequestLocation())) {
			if (null != record1.getThreadLUName() || null != record2.getThreadLUName()) {
				if (null == record1.getThreadLUName() || null == record2.getThreadLUName()) {
					return false;
				} else {
					if (!record1.getThreadLUName().equals(record2.getThreadLUName())) { return false; }
				}
			}
			if (null != record1.getThreadInstanceNumber() || null != record2.getThreadInstanceNumber()) {
				if (null == record1.getThreadInstanceNumber() || null == record2.getThreadInstanceNumber()) {
					return false;
				} else {
					if (!record1.getThreadInstanceNumber().equals(record2.getThreadInstanceNumber())) { return false; }
				}
			}
			if (null != record1.getThreadNetworkID() || null != record2.getThreadNetworkID()) {
				if (null == record1.getThreadNetworkID() || null == record2.getThreadNetworkID()) {
					return false;
				} else {
					if (!record1.getThreadNetworkID().equals(record2.getThreadNetworkID())) { return false; }
				}
			}
			return true;
		} else {
			return false;
		}
		
	}
	
	
	public void removeListener(PeriodicExceptionLogListener l) {
		super.removeListener(l);
	}
	

	/**
	 * Applies the current limits: entries past mMaxNoPerEntries are cut from the oldest end, then
	 * every remaining entry trims its records to mMaxNoPerValues. Listeners get removedLogEntries
	 * before changedLogEntries.
	 */
	void truncEntriesList() {
		
		int maxNoPerEntries = 0;
		int maxNoPerValues = 0;
		
		synchronized(mSettings) {
			maxNoPerEntries = mSettings.mMaxNoPerEntries;
			maxNoPerValues = mSettings.mMaxNoPerValues;
		}
		
		ArrayList removedEntries = null;
		ArrayList changedEntries = new ArrayList();
		
		// first, reduce the list-size to MaxNoPerEntries
		synchronized(mLogEntries) {
			// Example: 12 entries with a maximum of 10 gives diff 2. Index 10 is removed twice,
			// because the later elements shift down after each removal.
			int diff = mLogEntries.size() - maxNoPerEntries;
			if (diff > 0) {
				removedEntries = new ArrayList(diff);
				for (int i = 0; i < diff; i++) {
					removedEntries.add(mLogEntries.remove(maxNoPerEntries));
				}
			}
			
			for (int i = 0, n = mLogEntries.size(); i < n; i++) {
				if ((((PeriodicExceptionLogEntry)mLogEntries.get(i)).setMaxNoPerValues(maxNoPerValues))) {
					changedEntries.add((PeriodicExceptionLogEntry)mLogEntries.get(i));
				}
			}
		}

		if (null != removedEntries || changedEntries.size() > 0) {
			// create local References to be used by the inner Class
			final ArrayList l_removedEntries = removedEntries;
			final ArrayList l_changedEntries = changedEntries;
			// The final copies let the Runnable see the lists after this method returns.
			// Notification runs later on the event thread, never on the caller's thread.
			SwingUtilities.invokeLater(new Runnable() { public void run() {
					synchronized(mListeners) {
						for (int i = 0, n = mListeners.size(); i < n; i++) {
							if (null != l_removedEntries) {
								if (l_changedEntries.size() > 0) {
									((PeriodicExceptionLogListener)
										mListeners.get(i)).removedLogEntries(l_removedEntries); 
									((PeriodicExceptionLogListener)
										mListeners.get(i)).changedLogEntries(l_changedEntries); 
								} else {
									((PeriodicExceptionLogListener)
										mListeners.get(i)).removedLogEntries(l_removedEntries);
								}	
							} else {
								((PeriodicExceptionLogListener)
									mListeners.get(i)).changedLogEntries(l_changedEntries); 
							}  
						}	
					}	
				}}
			);
		}	
	}

	
	private class ExceptionControllerHandler extends ExceptionControllerAdapter {

		
		public void periodicExceptionsOccurred(Subsystem subsys, TODCounter when, ArrayList sub_list) {
			// Forwards with no threshold set and a processing start time of -1.
			this.periodicExceptionsOccurred(subsys, when, sub_list, null, (long)-1); 
		}
		
		
		public void periodicExceptionsOccurred(Subsystem subsys, ArrayList sub_list) {
			// A null TODCounter makes the full overload close every entry in the log.
			this.periodicExceptionsOccurred(subsys, null, sub_list, null, (long)-1); 
		}

		
		public void periodicExceptionsOccurred(Subsystem subsys, TODCounter when, ArrayList sub_list, ThresholdConfigurationModel thrd, long processingStartTime) {
			
			TraceRouter.println(1024L, 5, "Periodic Exception Occurred:");
			TraceRouter.println(1024L, 5, "   Subsystem: "+subsys);
			TraceRouter.println(1024L, 5, "   When: "+when);
			TraceRouter.println(1024L, 5, "   ThresholdSet: "+thrd);
			TraceRouter.println(1024L, 5, "   Processing Start Time: "+String.valueOf(processingStartTime)+"\n");
			
			ArrayList newEntries = new ArrayList(), changedEntries = new ArrayList();

			PeriodicExceptionLogEntry newEntry = null;
			// Walks the batch from its end. Because each insert goes to the front, the batch's
			// first record ends up nearest index 0. An entry whose start time equals the record's
			// timestamp was just created; any other returned entry had the record appended.
			for (int i = sub_list.size()-1; i >= 0; i--) {
				newEntry = insertLogRecord(subsys, when, ((PeriodicLogRecord)sub_list.get(i)), thrd, processingStartTime);
				if (null != newEntry) { 
					if (newEntry.getStartTime().equals(
							((PeriodicLogRecord)sub_list.get(i)).getTimeStamp())) { 
						newEntries.add(0, newEntry); 
					} else { 
						changedEntries.add(newEntry); 
					} 
				} 
			}
			
			newEntry = null;

			synchronized(mLogEntries) {
				// Without a timestamp, every entry of every subsystem gets its stop time set to
				// its newest record's timestamp. Every entry is reported as changed, including
				// ones already closed.
				if (null == when) {
					for (int i = 0; i < mLogEntries.size(); i++) {
						newEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
						newEntry.setStopTime(newEntry.getLogRecord(0).getTimeStamp());
						changedEntries.add(newEntry);
					}
				} else {
					for (int i = 0; i < mLogEntries.size(); i++) {
						newEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
						// An open entry of this subsystem whose last change is not this batch's
						// timestamp was not reported this round. It is closed at its newest
						// record's time.
						if (newEntry.getSubsystem() == subsys && null == newEntry.getStopTime()
								&& !newEntry.getTimeStampOfLastChange().equals(when)) {
							newEntry.setStopTime(newEntry.getLogRecord(0).getTimeStamp());
							changedEntries.add(newEntry);
						}
					}
				}
			}
				
			newEntry = null;
			ArrayList truncatedEntries = null;
			
			/*
			 * Now truncate the List (FIFO-principle)
			 */
			if (newEntries.size() > 0) {
				
				// Truncation happens only when new entries were added, since only insertions grow
				// the list.
				int maxNoPerEntries = 0;
				synchronized(mSettings) {
					maxNoPerEntries = mSettings.mMaxNoPerEntries;
				}
				
				synchronized(mLogEntries) {
					// Same cut as in truncEntriesList: oldest entries beyond the maximum are
					// removed from the tail.
					int diff = mLogEntries.size() - maxNoPerEntries;
					if (diff > 0) {
						truncatedEntries = new ArrayList(diff);
						for (int i = 0; i < diff; i++) {
							truncatedEntries.add(mLogEntries.remove(maxNoPerEntries));
						}
					}
				}
			}
			
			final ArrayList l_newEntries = newEntries;
			final ArrayList l_changedEntries = changedEntries;
			final ArrayList removedEntries = truncatedEntries;
			final Subsystem sys = subsys;
			
			if (newEntries.size() > 0 || changedEntries.size() > 0) {
				// For each listener the order is changedLogEntries, then newLogEntries, then
				// removedLogEntries, each called only when its list has content.
				SwingUtilities.invokeLater(new Runnable() { public void run() {
						synchronized(mListeners) {
							for (int i = 0, n = mListeners.size(); i < n; i++) {
								if (l_changedEntries.size() > 0) {
									if (l_newEntries.size() > 0) {
										if (null != removedEntries) {
											((PeriodicExceptionLogListener)
												mListeners.get(i)).changedLogEntries(sys, l_changedEntries); 
											((PeriodicExceptionLogListener)
												mListeners.get(i)).newLogEntries(sys, l_newEntries); 
											((PeriodicExceptionLogListener)
												mListeners.get(i)).removedLogEntries(removedEntries); 
										} else {
											((PeriodicExceptionLogListener)
												mListeners.get(i)).changedLogEntries(sys, l_changedEntries);
											((PeriodicExceptionLogListener)
												mListeners.get(i)).newLogEntries(sys, l_newEntries);
										}
									} else {
										((PeriodicExceptionLogListener)
											mListeners.get(i)).changedLogEntries(sys, l_changedEntries); 	
									}
								} else {
									// Here the changed list is empty, so the outer condition
									// guarantees there are new entries.
									if (null != removedEntries) {
										((PeriodicExceptionLogListener)
												mListeners.get(i)).newLogEntries(sys, l_newEntries);
										((PeriodicExceptionLogListener)
											mListeners.get(i)).removedLogEntries(removedEntries); 
									} else {
										((PeriodicExceptionLogListener)
											mListeners.get(i)).newLogEntries(sys, l_newEntries); 
									} 
								}  
							}	
						}	
					}}
				);
			}
		}


		/**
		 * A null status is only traced. When periodic processing has stopped, every open entry of
		 * this subsystem is closed at its newest record's timestamp and reported as changed.
		 * Nothing happens while processing is still running.
		 */
		public void statusChanged(Subsystem subsys, boolean firstUpdate, ProcessingStatus currentStatus) {
			
			if (null == currentStatus) {
				TraceRouter.println(1024L, 5, "statusChanged(...): status == NULL");
				return;
			} else {
				if (!currentStatus.isPeriodicProcessingRunning()) {
					final ArrayList changedEntries = new ArrayList();
					PeriodicExceptionLogEntry xyz = null;
					synchronized(mLogEntries) {
						for (int i = 0, n = mLogEntries.size(); i < n; i++) {
							xyz = (PeriodicExceptionLogEntry)mLogEntries.get(i);
							if (xyz.getSubsystem() == subsys
									&& null == xyz.getStopTime()) {
								xyz.setStopTime(xyz.getLogRecord(0).getTimeStamp());
								changedEntries.add(xyz);
							}
						}
					}
					final Subsystem sys = subsys;
					if (changedEntries.size() > 0) {
						SwingUtilities.invokeLater(new Runnable() { public void run() {
								synchronized(mListeners) {
									for (int i = 0; i < mListeners.size(); i++) {
										((PeriodicExceptionLogListener)mListeners.get(i)).changedLogEntries(sys, changedEntries); 
									}
								}
							}});
					}
				}
			}
			
		}

		
	}

	
}
