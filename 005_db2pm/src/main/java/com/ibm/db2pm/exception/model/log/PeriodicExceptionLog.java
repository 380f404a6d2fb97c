/*
 * Keeps a newest-first list of periodic exception entries and reports changes to listeners; each
 * entry groups the repeated records of one exception for one subsystem. An inner handler
 * registered with the exception controller receives each batch of periodic exception records. It
 * feeds every record through insertLogRecord, which either extends a still running entry, opens a
 * new one or drops a record already seen. It then stops the running entries that the batch did not
 * touch. The entry list, the settings and the listener list each have their own lock, and listener
 * calls are queued onto the Swing event thread with invokeLater, so they run after those locks are
 * released.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerAdapter;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public class PeriodicExceptionLog extends ExceptionProcessingLog
{
	public PeriodicExceptionLog(ExceptionController pInAccessMonitor)
	{
		super(pInAccessMonitor);
		// The handler is registered here, so batches can arrive as soon as the constructor
		// returns.
		mExcCtrlListener = new PeriodicExceptionLog.ExceptionControllerHandler();
		mExcCtrl.addListener(mExcCtrlListener);
	}

	
	public void addListener(PeriodicExceptionLogListener pInPeriodicExceptionLogListener, boolean requestAll)	
	{
		super.addListener(pInPeriodicExceptionLogListener, requestAll);
	}

	
	public PeriodicExceptionLogEntry getLogEntry(int pInIndex) throws ArrayIndexOutOfBoundsException
	{
		// Reading under the list lock keeps the index stable while other threads insert at the
		// front or truncate at the tail; index 0 is the newest entry.
		synchronized (mLogEntries)
		{
			return (PeriodicExceptionLogEntry)mLogEntries.get(pInIndex);
		}
	}

    
	/**
	 * Returns the entry that now holds the record, or null when the record is not newer than a
	 * matching entry's start or stop time and so counts as already processed.
	 */
	public PeriodicExceptionLogEntry insertLogRecord(Subsystem pInSubsystem, TODCounter pinTimestamp, HashMap pInLogRecord, 
			ThresholdConfigurationModel pInThresholdSet, long pInProcessingStartTime)
	{
		int tmpMaxNoPerValues = 0;

		// Only the per-entry record limit is needed; it is read under the settings lock before the
		// list lock is taken.
		synchronized(mSettings)
		{
			tmpMaxNoPerValues = mSettings.mMaxNoPerValues;
		}

		synchronized (mLogEntries)
		{
			PeriodicExceptionLogEntry tmpLogEntry = null;
			int mLogEntriesSize = mLogEntries.size();

			// Because new entries go to index 0, the first match is the most recent entry for this
			// exception, and older stopped entries of the same exception are never examined.
			for (int i = 0; i < mLogEntriesSize; i++)
			{
				tmpLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);

				// Subsystems are compared by identity, and the record is matched against the
				// entry's newest record.
				if (pInSubsystem == tmpLogEntry.getSubsystem() 
						&& isRecordMatch(pInLogRecord, tmpLogEntry.getLogRecord(0)))
				{
					if (tmpLogEntry.getStopTime() == null)
					{
						// Still running entry: only newer records are added to it
						if (tmpLogEntry.getStartTime().compareTo((TODCounter)pInLogRecord.get("TIMESTAMP")) < 0)
						{					
							// addLogRecord prepends the record, caps the entry's record count and
							// stores pinTimestamp as the entry's last change, which the handler
							// later uses to keep the entry running.
							tmpLogEntry.addLogRecord(pinTimestamp, pInLogRecord);
							return tmpLogEntry;
						}
						
						return null;
					} 
					else if (tmpLogEntry.getStopTime().compareTo((TODCounter)pInLogRecord.get("TIMESTAMP")) < 0)
					{
						// Exception occurs again. Add it as a new exception.						
						tmpLogEntry = new PeriodicExceptionLogEntry(pInSubsystem, pinTimestamp, pInLogRecord, 
								tmpMaxNoPerValues, pInThresholdSet, pInProcessingStartTime);
						// The stop time is the timestamp of the entry's newest record, so a later
						// record (stop 10:05, record 10:07) starts a fresh entry in front instead
						// of reopening the old one.
						mLogEntries.add(0, tmpLogEntry);
						return tmpLogEntry;
					}

					// else: stopTime >= currentRecord(TIMESTAMP)
					/*
					 * It seems that this record has been processed twice. Do not process it twice.
					 */
					return null;
				}
			}

			// When no entry of this subsystem matches, the record opens a new running entry at the
			// front; trimming to the entry limit is left to the caller.
			tmpLogEntry = new PeriodicExceptionLogEntry(pInSubsystem, pinTimestamp, pInLogRecord, 
					tmpMaxNoPerValues, pInThresholdSet, pInProcessingStartTime);
			mLogEntries.add(0, tmpLogEntry);
			
			return tmpLogEntry;
		}
	}

	
	/**
	 * True when both records name the same exception: the seven identity fields must be equal, and
	 * each LUW field must be null in both or equal in both. The first map must hold non-null
	 * values for the seven fields, since equals is called on them.
	 */
	private boolean isRecordMatch(HashMap pInToCompare, HashMap pInCompareAgainst)
	{
		if (!pInToCompare.get("CONNECTIONNAME").equals(pInCompareAgainst.get("CONNECTIONNAME"))) return false;
		if (!pInToCompare.get("CORRELATIONNAME").equals(pInCompareAgainst.get("CORRELATIONNAME"))) return false;
		if (!pInToCompare.get("CORRELATIONNUMBER").equals(pInCompareAgainst.get("CORRELATIONNUMBER"))) return false;
		if (!pInToCompare.get("DB2COUNTER").equals(pInCompareAgainst.get("DB2COUNTER"))) return false;
		if (!pInToCompare.get("PLANNAME").equals(pInCompareAgainst.get("PLANNAME"))) return false;
		if (!pInToCompare.get("PRIMAUTH").equals(pInCompareAgainst.get("PRIMAUTH"))) return false;
		if (!pInToCompare.get("REQLOCATION").equals(pInCompareAgainst.get("REQLOCATION"))) return false;
		if (!((pInToCompare.get("LUWNAME") == null) && (pInCompareAgainst.get("LUWNAME") == null)))
		{
			if (pInToCompare.get("LUWNAME") == null) return false;
			if (pInCompareAgainst.get("LUWNAME") == null) return false;
			if (!pInToCompare.get("LUWNAME").equals(pInCompareAgainst.get("LUWNAME"))) return false;
		}
		if (!((pInToCompare.get("LUWINSTANCE") == null) && (pInCompareAgainst.get("LUWINSTANCE") == null)))
		{
			if (pInToCompare.get("LUWINSTANCE") == null) return false;
			if (pInCompareAgainst.get("LUWINSTANCE") == null) return false;
			if (!pInToCompare.get("LUWINSTANCE").equals(pInCompareAgainst.get("LUWINSTANCE"))) return false;
		}
		if (!((pInToCompare.get("LUWNETWORKID") == null) && (pInCompareAgainst.get("LUWNETWORKID") == null)))
		{
			if (pInToCompare.get("LUWNETWORKID") == null) return false;
			if (pInCompareAgainst.get("LUWNETWORKID") == null) return false;
			if (!pInToCompare.get("LUWNETWORKID").equals(pInCompareAgainst.get("LUWNETWORKID"))) return false;
		}

		return true;
	}

	
	public void removeListener(PeriodicExceptionLogListener pInPeriodicExceptionLogListener)
	{
		super.removeListener(pInPeriodicExceptionLogListener);
	}
	

	/**
	 * Applies the current limits: drops the oldest entries beyond the entry limit, cuts each
	 * remaining entry down to the record limit, then notifies listeners of removed and shortened
	 * entries.
	 */
	void truncEntriesList()
	{
		int tmpMaxNoPerEntries = 0;
		int tmpMaxNoPerValues = 0;
		ArrayList removedEntries = null;
		ArrayList changedEntries = new ArrayList();

		synchronized(mSettings)
		{
			tmpMaxNoPerEntries = mSettings.mMaxNoPerEntries;
			tmpMaxNoPerValues = mSettings.mMaxNoPerValues;
		}

		synchronized (mLogEntries)
		{
			// The oldest entries sit at the tail, so removing repeatedly at the limit index takes
			// them off one by one; 12 entries with a limit of 10 remove index 10 twice.
			int howMuchToTrunc = mLogEntries.size() - tmpMaxNoPerEntries;

			if (howMuchToTrunc > 0)
			{
				removedEntries = new ArrayList(howMuchToTrunc);

				for (int i = 0; i < howMuchToTrunc; i++)
				{
					removedEntries.add(mLogEntries.remove(tmpMaxNoPerEntries));
				}
			}

			PeriodicExceptionLogEntry tmpLogEntry = null;
			int tmpListSize = mLogEntries.size();

			for (int e = 0; e < tmpListSize; e++)
			{
				tmpLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(e);

				if (tmpLogEntry.setMaxNoPerValues(tmpMaxNoPerValues))
				{
					changedEntries.add(tmpLogEntry);
				}
			}
		}

		// removedEntries stays null when nothing was trimmed, and the queued task relies on that
		// to tell the cases apart.
		if ((removedEntries != null) || (changedEntries.size() > 0))
		{
			// Final copies let the task read the lists on the event thread after this method
			// returns; listeners get removals before changes.
			final ArrayList changedEntries_2 = changedEntries;
			final ArrayList removedEntries_2 = removedEntries;

			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// Holding the listener lock keeps the listener list steady while it is walked.
					synchronized (mListeners)
					{
						PeriodicExceptionLogListener tmpListener = null;
						int mListenersSize = mListeners.size();

						if (removedEntries_2 != null)
						{
							if (changedEntries_2.size() > 0)
							{
								for (int i = 0; i < mListenersSize; i++)
								{
									tmpListener = (PeriodicExceptionLogListener)mListeners.get(i);
									tmpListener.removedLogEntries(removedEntries_2);
									tmpListener.changedLogEntries(changedEntries_2);
								}
							}
							else
							{
								for (int i = 0; i < mListenersSize; i++)
								{
									((PeriodicExceptionLogListener)mListeners.get(i)).removedLogEntries(removedEntries_2);
								}
							}
						}
						else // changedEntries.size() > 0
						{
							for (int i = 0; i < mListenersSize; i++)
							{
								((PeriodicExceptionLogListener)mListeners.get(i)).changedLogEntries(changedEntries_2);
							}
						}
					}
				}
			});
		}
	}

	
	/**
	 * Turns controller events into log updates. The three-argument and two-argument forms pass a
	 * null threshold set and -1 as the processing start time.
	 */
	private class ExceptionControllerHandler extends ExceptionControllerAdapter
	{
		public void periodicExceptionsOccurred(Subsystem pInSubsystem, TODCounter pInWhen, ArrayList pInExceptionRecords)
		{
			periodicExceptionsOccurred(pInSubsystem, pInWhen, pInExceptionRecords, null ,-1L);
		}

		
		public void periodicExceptionsOccurred(Subsystem pInSubsystem, ArrayList pInExceptionRecords)
		{
			// A null time means there is no cycle timestamp, which makes the stop pass below close
			// every entry in the log.
			periodicExceptionsOccurred(pInSubsystem, null, pInExceptionRecords, null, -1L);
		}

		
		public void periodicExceptionsOccurred(final Subsystem pInSubsystem, final TODCounter pInWhen, 
				ArrayList pInExceptionRecords, final ThresholdConfigurationModel pInThresholdSet, final long pInProcessingStartTime)
		{
            TraceRouter.println (1024, 5, "Periodic Exception Occurred:");
			TraceRouter.println(1024, 5, "   Subsystem: " + pInSubsystem);
			TraceRouter.println(1024, 5, "   When: " + pInWhen);
			TraceRouter.println(1024, 5, "   ThresholdSet: " + pInThresholdSet);
			TraceRouter.println(1024, 5, "   Processing Start Time: " + pInProcessingStartTime + "\n");

			int pInExceptionRecordsSize = pInExceptionRecords.size();
			final ArrayList changedEntries = new ArrayList();
			final ArrayList newEntries = new ArrayList();
			PeriodicExceptionLogEntry tmpLogEntry = null;

			// Records are inserted from last to first, so the batch's first record is processed
			// last.
			for (int i = pInExceptionRecordsSize -1; i >= 0; --i)
			{
				tmpLogEntry = insertLogRecord(pInSubsystem, pInWhen, (HashMap)pInExceptionRecords.get(i), pInThresholdSet, pInProcessingStartTime);
				
				if (tmpLogEntry != null)
				{
					// An entry whose start time equals this record's timestamp was opened by this
					// record and counts as new; otherwise an existing entry was extended.
					if (tmpLogEntry.getStartTime().equals((TODCounter)((HashMap)pInExceptionRecords.get(i)).get("TIMESTAMP")))
					{
						// Prepending while walking backwards leaves newEntries in the batch's
						// original order.
						newEntries.add(0, tmpLogEntry);
					}
					else
					{
						changedEntries.add(tmpLogEntry);
					}
				}
			}

			synchronized(mLogEntries)
			{
				int tmpLogEntriesSize = mLogEntries.size();

				// Without a cycle timestamp, every entry of any subsystem, stopped or not, gets
				// its stop time set to its newest record's timestamp and is reported as changed.
				if (pInWhen == null)
				{
					for (int i = 0; i < tmpLogEntriesSize; i++)
					{
						tmpLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
						tmpLogEntry.setStopTime((TODCounter)tmpLogEntry.getLogRecord(0).get("TIMESTAMP"));
						changedEntries.add(tmpLogEntry);
					}
				}
				else
				{
					for (int i = 0; i < tmpLogEntriesSize; i++)
					{
						tmpLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);

						// Otherwise only running entries of this subsystem that this batch did not
						// extend are stopped; extended and newly opened entries carry pInWhen as
						// their last change and stay running.
						if (tmpLogEntry.getSubsystem() == pInSubsystem && tmpLogEntry.getStopTime() == null
								&& !tmpLogEntry.getTimeStampOfLastChange().equals(pInWhen)) 
						{
							tmpLogEntry.setStopTime((TODCounter)tmpLogEntry.getLogRecord(0).get("TIMESTAMP"));
							changedEntries.add(tmpLogEntry);
						}
					}
				}
			}

			ArrayList tmpRemovedEntries = null;

			// Trimming happens only when the batch opened entries, since only new entries grow the
			// list.
			if (newEntries.size() > 0)
			{
				int tmpMaxNoPerEntries = 0;
				synchronized(mSettings)
				{
					tmpMaxNoPerEntries = mSettings.mMaxNoPerEntries;
				}

				synchronized(mLogEntries)
				{
					int howMuchToTrunc = mLogEntries.size() - tmpMaxNoPerEntries;

					if (howMuchToTrunc > 0)
					{
						tmpRemovedEntries = new ArrayList(howMuchToTrunc);

						for (int i = 0; i < howMuchToTrunc; i++)
						{
							tmpRemovedEntries.add(mLogEntries.remove(tmpMaxNoPerEntries));
						}
					}
				}
			}

			final ArrayList removedEntries = tmpRemovedEntries;

			// Removals occur only when there are new entries, so this check covers every case.
			if (newEntries.size() > 0 || changedEntries.size() > 0)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						synchronized (mListeners)
						{
							int mListenersSize = 0;
							PeriodicExceptionLogListener tmpListener = null;

							// Each listener hears of changed entries first, then new ones, then
							// removed ones, and only the non-empty groups are sent.
							if (changedEntries.size() > 0)
							{
								if (newEntries.size() > 0)
								{
									if (removedEntries != null)
									{
										mListenersSize = mListeners.size();
										for (int i = 0; i < mListenersSize; i++)
										{
											tmpListener = (PeriodicExceptionLogListener)mListeners.get(i);
											tmpListener.changedLogEntries(pInSubsystem, changedEntries);
											tmpListener.newLogEntries(pInSubsystem, newEntries);
											tmpListener.removedLogEntries(removedEntries);
										}
									}
									else
									{
										mListenersSize = mListeners.size();
										for (int i = 0; i < mListenersSize; i++)
										{
											tmpListener = (PeriodicExceptionLogListener)mListeners.get(i);
											tmpListener.changedLogEntries(pInSubsystem, changedEntries);
											tmpListener.newLogEntries(pInSubsystem, newEntries);
										}
									}
								}
								else // newEntries.size() == 0 && changedEntries.size() > 0
								{
									mListenersSize = mListeners.size();
									
									for (int i = 0; i < mListenersSize; i++)
									{
										((PeriodicExceptionLogListener)mListeners.get(i)).changedLogEntries(pInSubsystem, changedEntries);
									}
								}
							}
							else // changedEntries.size() == 0
							{
								if (removedEntries != null)
								{
									mListenersSize = mListeners.size();

									for (int i = 0; i < mListenersSize; i++)
									{
										tmpListener = (PeriodicExceptionLogListener)mListeners.get(i);
										tmpListener.newLogEntries(pInSubsystem, newEntries);
										tmpListener.removedLogEntries(removedEntries);
									}
								}
								else // removedEntries == null
								{
									mListenersSize = mListeners.size();

									for (int i = 0; i < mListenersSize; i++)
									{
										((PeriodicExceptionLogListener)mListeners.get(i)).newLogEntries(pInSubsystem, newEntries);
									}
								}
							}
						}
					}
				});
			}
		}

		
		public void statusChanged(final Subsystem pInSubsystem, boolean pInHasExclusiveAccess, HashMap pInStatus)
		{
			// A null status is only traced. Otherwise the map must hold a Boolean under
			// PERIODICRUNNING, and while that is true nothing changes.
			if (pInStatus == null)
			{
				TraceRouter.println(1024, 5, "statusChanged(...): status == NULL");
				return;
			}

			// Periodic processing stopped: stop the still running entries of this subsystem
			boolean periodicRunning = ((Boolean)pInStatus.get("PERIODICRUNNING")).booleanValue();

			if (!periodicRunning)
			{
				int tmpMLogEntriesSize = 0;
				final ArrayList changedEntries = new ArrayList();
				PeriodicExceptionLogEntry tmpLogEntry = null;
				
				synchronized(mLogEntries)
				{
					tmpMLogEntriesSize = mLogEntries.size();

					for (int i = 0; i < tmpMLogEntriesSize; i++)
					{
						tmpLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);

						if (tmpLogEntry.getSubsystem() == pInSubsystem
								&& tmpLogEntry.getStopTime() == null)
						{
							tmpLogEntry.setStopTime(
									(TODCounter)tmpLogEntry.getLogRecord(0).get("TIMESTAMP"));
							changedEntries.add(tmpLogEntry);
						}
					}
				}

				if (changedEntries.size() > 0)
				{
					// Changed entries are reported with their subsystem on the event thread;
					// nothing is sent when no entry was running.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							synchronized(mListeners)
							{
								int mListerenersSize = mListeners.size();
	
								for (int l = 0; l < mListerenersSize; l++)
								{
									((PeriodicExceptionLogListener)mListeners.get(l)).changedLogEntries(pInSubsystem, changedEntries);
								}
							}
						}
					});
				}
			}
		}
	}
}
