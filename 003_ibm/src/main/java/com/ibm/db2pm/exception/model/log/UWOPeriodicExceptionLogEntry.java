package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Periodic exception entry that always holds exactly one log record. Each insert replaces the
 * record rather than adding to it.
 */
public class UWOPeriodicExceptionLogEntry implements PeriodicExceptionLogEntry {

	private Subsystem mSubsystem = null;
	private HashMap mLogRecord = null;
	private long mProcessingStartTime = 0;
	private ThresholdConfigurationModel mThresholdSet = null;
	private TODCounter mTimeStampOfLastChange = null;
	private TODCounter mStopTime = null;
	private ThresholdCounter mThresholdCounter = null;

	public UWOPeriodicExceptionLogEntry(Subsystem subsystem, TODCounter timeStamp, HashMap logRecord, ThresholdConfigurationModel thdSet, long processingStartTime) {

		mLogRecord = logRecord;
		mProcessingStartTime = processingStartTime;
		mSubsystem = subsystem;
		mThresholdSet = thdSet;
		mTimeStampOfLastChange = timeStamp;
		// The threshold counter is resolved once, from the first record's DB2COUNTER. Records
		// inserted later do not change it.
		this.mThresholdCounter = ThresholdCounterMgrUwo.getInstance().getCounter((String)logRecord.get("DB2COUNTER"));
	}

	public int getAmountOfLogRecords() {
		return 1;
	}

	/**
	 * The index is ignored, so any value returns the single current record.
	 */
	public synchronized HashMap getLogRecord(int index) throws ArrayIndexOutOfBoundsException {
		return mLogRecord;
	}

	public long getProcessingStartTime() {
		return mProcessingStartTime;
	}

	public synchronized TODCounter getStartTime() {
		return (TODCounter)mLogRecord.get("STARTTIME");
	}

	/**
	 * If the exception was already closed, the stop time of the log record is returned.
	 * If the exception is still open, the stop time set by setStopTime is returned.
	 */
	public synchronized TODCounter getStopTime() {
		
		TODCounter stopTime = (TODCounter)mLogRecord.get("STOPTIME");

		// This attribute check matches the one in insertLogRecord. Keep the two in step.
		if (stopTime != null && 64 == stopTime.getAttribute()) {
			/* stop time in existing log record only set for "closed" exception
			 */
			return stopTime;
		} else {
			/* this is still an open exception -- stop time is not known
			 */
			return this.mStopTime;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.exception.model.log.ExceptionLogEntry#getSubsystem()
	 */
	public Subsystem getSubsystem() {
		return mSubsystem;
	}

	public ThresholdConfigurationModel getThresholdSet() {
		return mThresholdSet;
	}

	public synchronized TODCounter getTimeStampOfLastChange() {
		return mTimeStampOfLastChange;
	}

	public synchronized void insertLogRecord(TODCounter timeStamp, HashMap logRecord) {
		mTimeStampOfLastChange = timeStamp;
		mLogRecord = logRecord;
		
		/* Internal stopTime data member needs only be set for "open" exception.
		 * If this was set before by a newer exception record, reset the stopTime
		 */
		if (null != mStopTime) {
			Counter c = (Counter)logRecord.get("STOPTIME");
			if (null == c || 64 != c.getAttribute()) {
				/* previous stop time is obsolete now
				 */
				mStopTime = null;
			}
		}
	}

	public boolean isThresholdPossiblyInvalid(Threshold.Criterion emptyCriterion) throws IllegalArgumentException {

		Threshold threshold = null;
		String counterName = null;
		Double warningThreshold = null;
		Double problemThreshold = null;
		int compareMode = 0;

		// The three fields are read under one lock so that they all come from the same record,
		// even if insertLogRecord replaces it at the same time.
		synchronized(this) {

			counterName = (String)mLogRecord.get("DB2COUNTER");
			warningThreshold = (Double)mLogRecord.get("WARNINGVALUE");
			problemThreshold = (Double)mLogRecord.get("ERRORVALUE");
		}
		
		// Example: warning 80 and error 90 give mode 11. Warning 90 and error 80 give 10. Equal
		// values give 11.
		if (null == problemThreshold || null == warningThreshold) {
			return true;
		}
		compareMode = problemThreshold.doubleValue() >= warningThreshold.doubleValue() ? 11 : 10;
		
		/* Create a temporary Criterion object as though it would be in the
		 * relevant Threshold now.
		 */
		emptyCriterion.setActive(true);
		emptyCriterion.setCompareMode(compareMode);
		emptyCriterion.setProblemThreshold(problemThreshold != null ? problemThreshold.doubleValue() : Double.NaN);
		emptyCriterion.setWarningThreshold(warningThreshold != null ? warningThreshold.doubleValue() : Double.NaN);
		
		if (null == this.mThresholdSet) {
			/* No criteria means we cannot compare
			 */
			return true;
		}
		
		/* Find the criteria that match the criterion from the exception log:
		 * check that there is one and only one active criterion with matching
		 * compareMode and threshold values. If this is the case, its type and
		 * qualifiers are copied into the template criterion.
		 */
		try {
			// A missing threshold fails in the loop and is caught below, which yields true.
			threshold = this.mThresholdSet.getThresholdBySymbname(counterName);
			
			Threshold.Criterion crit = null;
			Threshold.Criterion helpCrit = null;
			Iterator critIter = null;
			boolean ret = true;
			
		critIter = threshold.getCriteria().iterator();
		threshold_loop:
		while (critIter.hasNext()) {
			helpCrit = (Threshold.Criterion)critIter.next();
			// Double.compare treats NaN as equal to NaN, unlike ==.
			if (helpCrit.isActive() && 					
				helpCrit.getCompareMode() == emptyCriterion.getCompareMode() && 
				Double.compare(helpCrit.getWarningThreshold(), emptyCriterion.getWarningThreshold()) == 0 &&
				Double.compare(helpCrit.getProblemThreshold(), emptyCriterion.getProblemThreshold()) == 0) {

				// The first match sets the result to false. A second match sets it back to true.
				// No match leaves it true.
				if (crit == null) {
					crit = helpCrit;
					ret = false;
				} else {
					/* multiple matches
					 */
					ret = true;
					break threshold_loop;
				}
			}
		}
		
		if (!ret)
		{
			emptyCriterion.setType(crit.getType());
			emptyCriterion.setQuals(crit.getQuals());
		}
		
		return ret;
		} catch (Exception e) {
			/* If something goes wrong treat the threshold as possibly invalid
			 */
			return true;
		}
	}

	/**
	 * Not applicable to UWO.  Always returns false.
	 */
	public boolean setMaxNoPerValues(int maxNoPerValues) {
		return false;
	}
	
	public synchronized void setStopTime(TODCounter stopTime) {
		mStopTime = stopTime;
	}

	public ThresholdCounter getThresholdCounter() {
		return this.mThresholdCounter;
	}
	
	public ExceptionType getType() {
		return ExceptionType.EXC_TYPE_PERIODIC;
	}
}
