/*
 * Holds one logged periodic exception: a newest-first list of its records for one subsystem,
 * capped at a per-entry limit, plus its start, stop and last-change times. The start time comes
 * from the first record's TIMESTAMP. The stop and last-change times are guarded by the instance
 * lock, the record list by its own lock and the limit by a separate monitor, so updates from
 * processing and reads from the display can overlap. isThresholdPossiblyInvalid compares the
 * stored threshold set with the entry's processing time and looks up the criterion of the violated
 * counter.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.XPerNLS;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.HashMap;

public class PeriodicExceptionLogEntry
{
	private TODCounter mStartTime = null;
	/**
	 * Null while the exception is still running.
	 */
	private TODCounter mStopTime = null;
	private long mProcessingStartTime = 0L;
	private Subsystem mSubsystem = null;
	private ThresholdConfigurationModel mThresholdSet = null;
	private ArrayList mLogRecords = null;
	/**
	 * Cycle timestamp of the last added record; the log compares it with each new batch time to
	 * decide which running entries to stop.
	 */
	private TODCounter mTimeStampOfLastChange = null;
	private Object mMaxNoPerValuesMonitor = null;
	private int mMaxNoPerValues = 0;
	
	public PeriodicExceptionLogEntry(Subsystem pInSubsystem, TODCounter whenStarted, HashMap pInExceptionRecord, final int pInMaxNoPerValues, 
			ThresholdConfigurationModel pInThresholdSet, long pInProcessingStartTime)
	{
		mSubsystem = pInSubsystem;
		// The last change is the cycle timestamp passed in, not the record's own timestamp.
		mTimeStampOfLastChange = whenStarted;
		mLogRecords = new ArrayList();
		mLogRecords.add(0, pInExceptionRecord);
		mStartTime = (TODCounter)pInExceptionRecord.get("TIMESTAMP");
		mThresholdSet = pInThresholdSet;
		mProcessingStartTime = pInProcessingStartTime;
		mMaxNoPerValues = pInMaxNoPerValues;
		mMaxNoPerValuesMonitor = new Object();
	}

	private PeriodicExceptionLogEntry(Subsystem pInSubsystem, HashMap pInFirstExceptionRecord)
	{
        mLogRecords = new ArrayList();
        mLogRecords.add(pInFirstExceptionRecord);
        mStartTime = (TODCounter)pInFirstExceptionRecord.get("TIMESTAMP");
		mSubsystem = pInSubsystem;
        mTimeStampOfLastChange = mStartTime;
	}

	
	/**
	 * Prepends the record and drops at most the single oldest one, which holds the list at the
	 * limit once it is reached; with a limit of 5 and 5 records, the sixth goes to index 0 and
	 * index 5 is removed.
	 */
	public void addLogRecord(TODCounter pInWhen, HashMap pInLogRecord)
	{
		int tmpMaxNoPerValues = 0;
		
		synchronized (mMaxNoPerValuesMonitor)
		{
			tmpMaxNoPerValues = mMaxNoPerValues;
		}

		synchronized(mLogRecords)
		{
			// Add new Log Record in any case
			mLogRecords.add(0, pInLogRecord);
		
			if (mLogRecords.size() > tmpMaxNoPerValues)
			{
				mLogRecords.remove(tmpMaxNoPerValues);
			}
		}
        
        synchronized (this)
        {
        	mTimeStampOfLastChange = pInWhen;
        }
	}

	
	/**
	 * Two criteria count as equal when compare mode and type match by == and both thresholds are
	 * equal; qualifiers are not compared.
	 */
	private boolean equalsCriterions(Threshold.Criterion pInCompareWithThis, Threshold.Criterion pInWithThis)
	{
		if (pInCompareWithThis.getCompareMode() != pInWithThis.getCompareMode())
		{
			return false;
		}

		if (pInCompareWithThis.getType() != pInWithThis.getType())
		{
			return false;
		}

		if (!pInCompareWithThis.getProblemThreshold().equals(pInWithThis.getProblemThreshold()))
		{
			return false;
		}

		if (!pInCompareWithThis.getWarningThreahold().equals(pInWithThis.getWarningThreahold())) 
		{
			return false;
		}

		return true;
	}


	public int getAmountOfLogRecords()
	{
		synchronized (mLogRecords)
		{
			return mLogRecords.size();
		}
	}

	
	public HashMap getLogRecord(int pInRecordIndex) throws ArrayIndexOutOfBoundsException
	{
		synchronized (mLogRecords)
		{
			return (HashMap)mLogRecords.get(pInRecordIndex);
		}
	}


	public long getProcessingStartTime()
	{
		return mProcessingStartTime;
	}


	public TODCounter getStartTime()
	{
		return mStartTime;
	}
	
	
	public synchronized TODCounter getStopTime()
	{
		return mStopTime;
	}

	
	public Subsystem getSubsystem()
	{
		return mSubsystem;
	}


	public ThresholdConfigurationModel getThresholdSet()
	{
		return mThresholdSet;
	}

	
	public synchronized TODCounter getTimeStampOfLastChange()
	{
		return mTimeStampOfLastChange;
	}

	
	/**
	  * Determines, if the actual set of thresholds has been changed since this
	  * exception occured. 
	  */ 
	public boolean isThresholdPossiblyInvalid(Threshold.Criterion pOutCriterion) throws IllegalArgumentException
	{
		// Returns true when the threshold set changed after processing started, or when the
		// violated counter's threshold has no active criterion or several. pOutCriterion is filled
		// when exactly one criterion is active or all active ones are equal, and is left untouched
		// otherwise.
		if (pOutCriterion == null)
		{
			throw new IllegalArgumentException(XPerNLS.ARGUMENT_CANNOT_BE_NULL);
		}

		// Without a threshold set, the threshold is possibly invalid
		if (mThresholdSet == null)
		{
			return true;
		}
		
		boolean tmpThresholdPossiblyInvalid = false;

		// A set modified at 5000 ms with processing started at 4000 ms is flagged; with -1 as the
		// start time, any set whose modification time is above -1 is flagged.
		if (mThresholdSet.getLastModDateInMillis() > mProcessingStartTime)
		{
			/*
			 * If the threshold set was changed after the exceptions of this entry
			 * were processed, the threshold set possibly has been changed in
			 * such a manner, that the exception is no longer valid.
			 */
			tmpThresholdPossiblyInvalid = true;
		}

		Threshold tmpThreshold = null;
		Threshold.Criterion tmpActiveCriterion = null;
		Threshold.Criterion tmpPreviousActiveCriterion = null;

		/*
		 * Now, get that threshold, which has been violated
		 */
		HashMap tmpExceptionRecord = null;
		synchronized (mLogRecords)
		{
			if (mLogRecords.isEmpty())
			{
				// No record left to look up the violated counter
				return tmpThresholdPossiblyInvalid;
			}
			// The newest record names the violated counter in DB2COUNTER.
			tmpExceptionRecord = getLogRecord(0);
		}

		ArrayList tmpThresholds = mThresholdSet.getAllThresholdsAsArrayList();
		int tmpThresholdsSize = tmpThresholds.size();
		
		for (int i = 0; i < tmpThresholdsSize; i++)
		{
			tmpThreshold = (Threshold)tmpThresholds.get(i);

			if (tmpThreshold.getName().equals(tmpExceptionRecord.get("DB2COUNTER")))
			{
				// found !
				break;
			}
			
			// The reset means a loop that ends without a match leaves tmpThreshold null.
			tmpThreshold = null;
		}

		if (tmpThreshold == null)
		{
			/*
			 * No threshold found for the violated counter.
			 * => don't check further
			 */
			return tmpThresholdPossiblyInvalid;
		}
		
		ArrayList tmpThresholdActiveCriteria = tmpThreshold.getActiveCriteria();
		int tmpCriteriaSize = tmpThresholdActiveCriteria.size();
		
		if (tmpCriteriaSize == 1)
		{
			/* Exactly one active criterion in the threshold found.
			 * Copy it to the output criterion.
			 */
			tmpActiveCriterion = (Threshold.Criterion)tmpThresholdActiveCriteria.get(0);

			pOutCriterion.setActive(true);
			pOutCriterion.setCompareMode(tmpActiveCriterion.getCompareMode());
			pOutCriterion.setProblemThreshold(tmpActiveCriterion.getProblemThreshold());
			if (tmpActiveCriterion.getQualifiers() != null)
			{
				pOutCriterion.setQualifiers(tmpActiveCriterion.getQualifiers());
			}
			pOutCriterion.setType(tmpActiveCriterion.getType());
			pOutCriterion.setWarningThreshold(tmpActiveCriterion.getWarningThreahold());

			return tmpThresholdPossiblyInvalid;
		}
		
		// none or more than one active criterion in the found threshold
		tmpThresholdPossiblyInvalid = true;
		
		if (tmpCriteriaSize > 1)
		{
			/* more than one criterion in the found threshold. 
			 * Compare all criteria among them
			 */
			for (int i = 1; i < tmpCriteriaSize; i++)
			{
				tmpPreviousActiveCriterion = (Threshold.Criterion)tmpThresholdActiveCriteria.get((i - 1));
				tmpActiveCriterion  = (Threshold.Criterion)tmpThresholdActiveCriteria.get(i);
					
				if (!equalsCriterions(tmpPreviousActiveCriterion, tmpActiveCriterion))
				{
					/*
					 * Found criteria differ among them
					 */
					// => don't check further
					return tmpThresholdPossiblyInvalid;
				}
			}
			
			// Unlike the single-criterion case, qualifiers are not copied here.
			pOutCriterion.setActive(true);
			pOutCriterion.setCompareMode(tmpPreviousActiveCriterion.getCompareMode());
			pOutCriterion.setProblemThreshold(tmpPreviousActiveCriterion.getProblemThreshold());
			pOutCriterion.setType(tmpPreviousActiveCriterion.getType());
			pOutCriterion.setWarningThreshold(tmpPreviousActiveCriterion.getWarningThreahold());

			return tmpThresholdPossiblyInvalid;
		}
		
		/*
		 * No active criterion found.
		 * => don't check further
		 */
        return tmpThresholdPossiblyInvalid;
	}

	
	/**
	 * Stores the new limit and trims the oldest records from the tail, returning true only when
	 * records were removed; 8 records and a limit of 5 remove indices 7, 6 and 5.
	 */
	public boolean setMaxNoPerValues(int pInMaxNoPerValues)
	{
		synchronized (mMaxNoPerValuesMonitor)
		{
			mMaxNoPerValues = pInMaxNoPerValues;
		}
		
		synchronized (mLogRecords)
		{
			int tmpRemovedSize = 0;
			int tmpMaxNoPerValues = pInMaxNoPerValues;
			int tmpLogRecordsSize = mLogRecords.size();
			
			if ((tmpRemovedSize = tmpLogRecordsSize - tmpMaxNoPerValues) > 0)
			{
				for (int i = 1; i <= tmpRemovedSize; i++)
				{
					mLogRecords.remove(tmpLogRecordsSize - i);
				}

				return true;
			}
		}
		
		return false;
	}


	public synchronized void setStopTime(TODCounter pInStopTime)
	{
		mStopTime = pInStopTime;	
	}
}
