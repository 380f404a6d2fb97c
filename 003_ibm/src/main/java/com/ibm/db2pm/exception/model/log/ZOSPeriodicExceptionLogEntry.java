/*
 * Keeps a z/OS periodic exception as a list of log records, newest at index 0 and capped at a
 * maximum count, plus start, stop and last-change times. isThresholdPossiblyInvalid looks up the
 * threshold named by the newest record's DB2COUNTER and fills a caller-supplied template criterion
 * from it. When no single matching criterion exists, createMinimalCriterion rebuilds one from the
 * THRESHOLD and VALUE entries of the records. The record list is guarded by its own lock, the
 * maximum count by a separate monitor, and the stop and last-change times by the instance lock.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.XPerNLS;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrZos;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZOSPeriodicExceptionLogEntry implements PeriodicExceptionLogEntry {

	private TODCounter mStartTime = null;
	private TODCounter mStopTime = null;
	private long mProcessingStartTime = 0;
	private Subsystem mSubsystem = null;
	private ThresholdConfigurationModel mThresholdSet = null;
	private ArrayList mLogRecords = null;
	private TODCounter mTimeStampOfLastChange = null;
	/**
	 * Lets the limit be read and written without holding the list lock or the instance lock.
	 */
	private Object mMaxNoPerValuesMonitor = null;
	private int mMaxNoPerValues = 0;
	private ThresholdCounter mThresholdCounter = null;

	public ZOSPeriodicExceptionLogEntry(Subsystem subsystem, TODCounter timeStamp, HashMap logRecord, int maxNoPerValues, ThresholdConfigurationModel thdSet, long processingStartTime) {
		
		mSubsystem = subsystem;
		mTimeStampOfLastChange = timeStamp;
		mLogRecords = new ArrayList();
		mLogRecords.add(0, logRecord);
		// The start time comes only from the first record; later inserts never change it.
		mStartTime = (TODCounter)logRecord.get("TIMESTAMP");
		mThresholdSet = thdSet;
		mProcessingStartTime = processingStartTime;
		mMaxNoPerValues = maxNoPerValues;
		mMaxNoPerValuesMonitor = new Object();
		this.mThresholdCounter = ThresholdCounterMgrZos.getInstance().getCounter((String)logRecord.get("DB2COUNTER"));
	}

	public void insertLogRecord(TODCounter timeStamp, HashMap logRecord) {

		int maxNoPerValues = 0;

		// The limit is copied first so the list lock is never held together with this monitor. A
		// limit of 0 leaves the list empty once the loop below ends.
		synchronized(this.mMaxNoPerValuesMonitor) {
			maxNoPerValues = this.mMaxNoPerValues;
		}

		synchronized(this.mLogRecords) {
			this.mLogRecords.add(0, logRecord);
			// Example with limit 3: a fourth record is added at index 0 and index 3, the oldest,
			// is removed. Records are removed until the list is back within the limit.
			while (this.mLogRecords.size() > maxNoPerValues) {
				this.mLogRecords.remove(maxNoPerValues);
			}
		}

		synchronized(this) {
			mTimeStampOfLastChange = timeStamp;
		}
	}

	/**
	 * Type is compared with != and thresholds with Double.compare, so two NaN thresholds count as
	 * equal; quals and the active flag are ignored.
	 */
	private boolean equalsCriterions(Threshold.Criterion c1, Threshold.Criterion c2) {
		
		if (c1.getCompareMode() != c2.getCompareMode())
			return false;
		
		if (c1.getType() != c2.getType())
			return false;

		if (Double.compare(c1.getProblemThreshold(), c2.getProblemThreshold()) != 0)
			return false;

		if (Double.compare(c1.getWarningThreshold(), c2.getWarningThreshold()) != 0)
			return false;
		
		return true;
	}
	
	public int getAmountOfLogRecords() {
		
		int size = 0;

		synchronized(mLogRecords) {
			size = mLogRecords.size();
		}

		return size;
	}

	public HashMap getLogRecord(int index) throws ArrayIndexOutOfBoundsException {
		
		HashMap map = null;
		
		synchronized(mLogRecords) {
			// Index 0 is the newest record.
			map = (HashMap)mLogRecords.get(index);
		}
		
		return map;
	}

	public long getProcessingStartTime() {
		return mProcessingStartTime;
	}

	public TODCounter getStartTime() {
		return mStartTime;
	}

	public synchronized TODCounter getStopTime() {
		return mStopTime;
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

	/**
	 * Returns true when the logged exception may not match the current threshold model; in every
	 * path after the null check the template is also filled as a side effect.
	 */
	public boolean isThresholdPossiblyInvalid(Threshold.Criterion emptyCriterion) throws IllegalArgumentException {

		/* First check if first Criterion is not null. Otherwise throw an IllegalArgumentException.
		 */
		if (emptyCriterion == null)
			throw new IllegalArgumentException(XPerNLS.ARGUMENT_CANNOT_BE_NULL);

		// The list can be empty after setMaxNoPerValues(0).
		if (this.getAmountOfLogRecords() <= 0)
			return true;

		/* Get the first log record from the list of records.
		 * Get the symbolic name of the db2 counter.
		 */
		HashMap lastLogRecord = this.getLogRecord(0);

		if (this.mThresholdSet == null) {
			
			/* no thresholds/criteria---return invalid and minimal criterion
			 */
			this.createMinimalCriterion(emptyCriterion);
			return true;
		}

		boolean thresholdModelChanged = false;
		
		// check for model data updates
		if (this.mThresholdSet.getLastModDateInMillis() > this.mProcessingStartTime)	{
			thresholdModelChanged = true;
		}

		/* find the correct threshold
		 */
		Threshold threshold = null;
		Threshold.Criterion crit = null;
		Threshold.Criterion helpCrit = null;
		List al = this.mThresholdSet.getAllThresholds();
		int size = al.size();

		for (int i = 0; i < size; i++) {
			threshold = (Threshold)al.get(i);
			if (threshold.getName().equals(lastLogRecord.get("DB2COUNTER")))
				break;
			// Reset on each pass, so threshold stays null when no name matches.
			threshold = null;
		}
		if (threshold == null) {
			
			/* Threshold symbolic name is invalid. Choose a minimal criterion ...
			 */
			 
			this.createMinimalCriterion(emptyCriterion);
			// For an unknown counter the result depends only on whether the model changed since
			// processing started.
			return thresholdModelChanged;
		}

		/* only use active criteria
		 */
		al = threshold.getActiveCriteria();
		size = al.size();
		
		if (size == 1) {
			
			/* If we find exactly one criterion we copy the relevant
			 * properties into the template.
			 */
			crit = (Threshold.Criterion)al.get(0);
			emptyCriterion.setActive(true);
			emptyCriterion.setCompareMode(crit.getCompareMode());
			emptyCriterion.setProblemThreshold(crit.getProblemThreshold());
			HashMap q = crit.getQuals();
			// A null quals map leaves the template's existing qualifiers in place.
			if (q != null) {
				emptyCriterion.setQuals(q);
			}
			emptyCriterion.setType(crit.getType());
			emptyCriterion.setWarningThreshold(crit.getWarningThreshold());
		} 
		else
		{
			
			/* Otherwise the threshold is possibly invalid, but we still try
			 * to find the most fitting criterion.
			 */
			thresholdModelChanged = true;
			
			// With no active criteria the template is left unchanged and true is returned.
			// Comparing only neighbours suffices because the comparison is exact: for A, B, C, A
			// equals B and B equals C imply all three are equal.
			if (size > 1)
			{
				/* If all Criterions are identical we can use one of them to get
				 * the relevant parameters
				 */
				for (int i = 1; i < size; i++) {
					crit = (Threshold.Criterion)al.get(i - 1);
					helpCrit = (Threshold.Criterion)al.get(i);
					if (!this.equalsCriterions(crit, helpCrit)) {
						this.createMinimalCriterion(emptyCriterion);
						return thresholdModelChanged;
					}
				}
				// After the loop, crit is the second-to-last criterion, equal to every other;
				// qualifiers are not copied in this branch.
				emptyCriterion.setActive(true);
				emptyCriterion.setCompareMode(crit.getCompareMode());
				emptyCriterion.setProblemThreshold(crit.getProblemThreshold());
				emptyCriterion.setType(crit.getType());
				emptyCriterion.setWarningThreshold(crit.getWarningThreshold());
			}
		}

		return thresholdModelChanged;
	}

	public boolean setMaxNoPerValues(int maxNoPerValues) {

		synchronized(this.mMaxNoPerValuesMonitor) {
			this.mMaxNoPerValues = maxNoPerValues;
		}

		synchronized (mLogRecords) {
			int size = this.mLogRecords.size();
			// Oldest records sit at the end and are removed from there; for size 5 and limit 3,
			// indexes 4 and then 3 are removed. Returns true only if something was removed.
			int diff = size - maxNoPerValues;
			if (diff > 0){
				for (int i = 1; i <= diff; i++) {
					this.mLogRecords.remove(size - i);
				}
				return true;
			}
		}
		return false;
	}

	public synchronized void setStopTime(TODCounter stopTime) {
		 mStopTime = stopTime;
	}

	private void createMinimalCriterion(Threshold.Criterion emptyCriterion) {

		// Set active even when the thresholds below cannot be derived.
		emptyCriterion.setActive(true);

		HashMap lastLogRecord = this.getLogRecord(0);
		Double threshold0 = (Double)lastLogRecord.get("THRESHOLD");
		Double value0 = (Double)lastLogRecord.get("VALUE");				
		boolean isWarning = "WARNING".equals(lastLogRecord.get("ERRORLEVEL"));

		// Without both values only the active flag is set.
		if (threshold0 == null || value0 == null) {
			return;
		}
		
		// Compare mode 11 when the logged value exceeds its threshold, otherwise 10; for example
		// value 95 against threshold 80 gives 11.
		if (value0.doubleValue() > threshold0.doubleValue()) {
			emptyCriterion.setCompareMode(11);
		} else {
			emptyCriterion.setCompareMode(10);
		}
		
		// ERRORLEVEL decides which side the newest threshold fills; the loop below fills the other
		// side.
		if (isWarning) {
			emptyCriterion.setWarningThreshold(threshold0 != null ? threshold0.doubleValue() : Double.NaN);
		} else {
			emptyCriterion.setProblemThreshold(threshold0 != null ? threshold0.doubleValue() : Double.NaN);
		}
		
		/* determine the other threshold, just taking the first different threshold found
		 * starting from the end
		 */
		for (int i = this.getAmountOfLogRecords() - 1; i > 0; i--) {
			HashMap logRecord = null;

			try{
				logRecord = this.getLogRecord(i);
			} catch (Exception e) {
				// The size is read under a separate lock from each get, so the list may shrink in
				// between; the search then stops with the other threshold unset.
				return;
			}
			
			if (logRecord == null) {
				return;
			}
			
			Double threshold1 = (Double)logRecord.get("THRESHOLD");
			if (threshold1 != null && threshold0.doubleValue() != threshold1.doubleValue()) {
				if (isWarning) {
					emptyCriterion.setProblemThreshold(threshold1 != null ? threshold1.doubleValue() : Double.NaN);
				} else {
					emptyCriterion.setWarningThreshold(threshold1 != null ? threshold1.doubleValue() : Double.NaN);
				}
				return;
			}
		}
	}

	@Override
	public ThresholdCounter getThresholdCounter()
	{
		return this.mThresholdCounter;
	}

	@Override
	public ExceptionType getType()
	{
		return ExceptionType.EXC_TYPE_PERIODIC;
	}

}
