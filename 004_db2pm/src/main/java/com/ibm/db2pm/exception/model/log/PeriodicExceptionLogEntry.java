package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.XPerNLS;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.PeriodicLogRecord;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;

/**
 * One exception occurrence of a subsystem. Records are kept newest first; the start time comes
 * from the first record; the stop time stays null while the entry is open.
 */
public class PeriodicExceptionLogEntry {

	
	private TODCounter mStartTime = null, mStopTime = null;
	private long mProcessingStartTime = 0;
	private Subsystem mSubsystem = null;
	private ThresholdConfigurationModel mThresholdSet = null;
	private ArrayList mLogRecords = null;	// Element: instance of PeriodicLogRecord
	private TODCounter mTimeStampOfLastChange = null;	// used for specifying the StopTime of this Entry
	private Object mMaxNoPerValuesMonitor = null;
	private int mMaxNoPerValues = 0;
	
	
	public PeriodicExceptionLogEntry(
			Subsystem subsys, 
			TODCounter when, 
			PeriodicLogRecord pLogRecord, 
			int maxNoPerValues, 
			ThresholdConfigurationModel thresholdSet, 
			long processingStartTime) {
		
		mSubsystem = subsys;
		mTimeStampOfLastChange = when;
		mLogRecords = new ArrayList(); 
		mLogRecords.add(0, pLogRecord);
		mStartTime = pLogRecord.getTimeStamp(); 
		mThresholdSet = thresholdSet; 
		mProcessingStartTime = processingStartTime; 
		mMaxNoPerValues = maxNoPerValues;
		mMaxNoPerValuesMonitor = new Object();
	}

	
	private PeriodicExceptionLogEntry(Subsystem subsys, PeriodicLogRecord logRecord) {
		mLogRecords = new ArrayList(); 
		mLogRecords.add(logRecord); 
		mStartTime = logRecord.getTimeStamp(); 
		mSubsystem = subsys; 
		mTimeStampOfLastChange = mStartTime; 
	}

	
	/**
	 * Prepends the record and drops at most one record from the tail. Shrinking the limit is
	 * handled by setMaxNoPerValues.
	 */
	public void addLogRecord(TODCounter when, PeriodicLogRecord logRecord) {
		
		int maxNoPerValues = 0;
		
		// The limit, the record list and the last-change time each use their own monitor. No two
		// locks are held at once.
		synchronized(mMaxNoPerValuesMonitor) {
			maxNoPerValues = mMaxNoPerValues;
		}
		
		synchronized(mLogRecords) {
			mLogRecords.add(0, logRecord); 
			if (mLogRecords.size() > maxNoPerValues) {
				mLogRecords.remove(maxNoPerValues);
			}
		}
		
		synchronized(this) { 
			mTimeStampOfLastChange = when; 
		}
		
	}

	
	/**
	 * Qualifiers are not part of this comparison.
	 */
	private boolean equalsCriterions(Threshold.Criterion criterion1, Threshold.Criterion criterion2) { 
	
		if (criterion1.getCompareMode() != criterion2.getCompareMode()) {
			return false;
		}
		if (criterion1.getType() != criterion2.getType()) {
			return false;
		}
		if (!criterion1.getProblemThreshold().equals(criterion2.getProblemThreshold())) {
			return false;
		}
		if (!criterion1.getWarningThreahold().equals(criterion2.getWarningThreahold())) {
			return false;
		}
		
		return true;
	
	}
	
	
	public int getAmountOfLogRecords() {
		synchronized(mLogRecords) {
			return mLogRecords.size();
		}
	}
	
	
	public PeriodicLogRecord getLogRecord(int idx) throws ArrayIndexOutOfBoundsException {
		synchronized(mLogRecords) {
			return (PeriodicLogRecord)mLogRecords.get(idx);
		}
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
	 * 
	 * @param ath	is filled with the values of the active Criterion of the matching Threshold,
	 * 				if there is exactly one or all active Criterions are equal; otherwise it
	 * 				is left unchanged
	 * @return		true if the Threshold set is missing, was modified after the processing
	 * 				started, or has not exactly one active Criterion
	 */
	public boolean isThresholdPossiblyInvalid(Threshold.Criterion ath) throws IllegalArgumentException {

		if (null == ath) { throw new IllegalArgumentException(XPerNLS.ARGUMENT_CANNOT_BE_NULL); }
		if (null == mThresholdSet) {
			return true;
		} else {
			boolean retValue = false;
			// A threshold set changed after processing started counts as possibly invalid. With
			// processingStartTime -1, any later modification date triggers this.
			if (mThresholdSet.getLastModDateInMillis() > mProcessingStartTime) { 
				retValue = true; 
			}
			
			// Retrieve the stored (top-most) Log-Record of this config
			PeriodicLogRecord logRecord = getLogRecord(0); Threshold xyz = null; // temporary variable containing a specific Threshold
			ArrayList thresholds = null; // all existing Thresholds
			// Retrieve xyz: the Threshold in this Exception Configuration Model that corresponds with logRecord
			for (int i = 0, l1 = (thresholds = mThresholdSet.getAllThresholdsAsArrayList()).size(); i < l1; i++) {
				// The threshold is found by name through the newest record. With no match, ath is
				// left untouched.
				if (((Threshold)thresholds.get(i)).getName().equals(logRecord.getName())) {
					xyz = (Threshold)thresholds.get(i); break;
				}
			}
			if (null == xyz) { 
				return retValue;
			}
			ArrayList subCriteria = xyz.getActiveCriteria();
			Threshold.Criterion temp = null; xyz = null;
			/*
			 * loop over all sub-criteria of this Threshold
			 */

			int al1 = subCriteria.size();
			// Exactly one active criterion: it is copied, with qualifiers when present, and
			// retValue is not changed.
			if (al1 == 1) {
				/* If there's exactly one Criterion in this List, it means that
				 * there only one Criterion that Value has exceeded its Threshold.
				 * So, duplicate it!
				 */
				temp = (Threshold.Criterion)subCriteria.get(0);
				ath.setActive(true);
				ath.setCompareMode(temp.getCompareMode());
				ath.setProblemThreshold(temp.getProblemThreshold());
				if (null != temp.getQualifiers()) { 
					ath.setQualifiers(temp.getQualifiers()); 
				}
				ath.setType(temp.getType());
				ath.setWarningThreshold(temp.getWarningThreahold());

			} else {
				// Zero or several active criteria always give true. With zero, ath stays
				// untouched.
				retValue = true;
				if (al1 > 1) {
					temp = (Threshold.Criterion)subCriteria.get(0);
					// Each criterion is compared with its predecessor. The first difference
					// returns without filling ath.
					for (int i = 1, l2 = subCriteria.size(); i < l2; i++) { 
						if (!equalsCriterions(temp, (Threshold.Criterion)subCriteria.get(i))) {
							return retValue;
						} else {
							temp = (Threshold.Criterion)subCriteria.get(i);
						} 
					}
					ath.setActive(true);
					ath.setCompareMode(temp.getCompareMode());
					ath.setProblemThreshold(temp.getProblemThreshold());
					ath.setType(temp.getType());
					ath.setWarningThreshold(temp.getWarningThreahold());
					return retValue;	// all active Criterions are equal
				} 
			}
			return retValue; 
		}
	}
	
	
	/**
	 * Removes the oldest records from the tail and returns true only if any were removed. Example:
	 * 7 records with limit 5 removes index 6, then 5.
	 */
	public boolean setMaxNoPerValues(int newValue) {
		
		synchronized(mMaxNoPerValuesMonitor) {
			mMaxNoPerValues = newValue;
		}
		
		synchronized(mLogRecords) {
			int tmp1 = mLogRecords.size();
			int diff = tmp1 - newValue;
			if (diff > 0) {
				for (int i = 1; i <= diff; i++) {
					mLogRecords.remove(tmp1 - i);
				}
				return true;
			}
			else {
				return false;
			}
		}
		
	}
	
	
	/**
	 * Shares the entry's own monitor with getStopTime and getTimeStampOfLastChange.
	 */
	public synchronized void setStopTime(TODCounter when) {
		mStopTime = when;
	}

	
}
