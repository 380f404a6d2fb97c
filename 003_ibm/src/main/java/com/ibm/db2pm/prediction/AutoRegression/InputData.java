package com.ibm.db2pm.prediction.AutoRegression;

import java.util.Vector;

/**
 * Representing an input time series
 *
 */
public class InputData implements IDataRange {
	/**
	 * Elements must be Double and Long, or the getters throw ClassCastException. The caller's
	 * vectors are kept, not copied.
	 */
	Vector dataValues;
	Vector timeStampValues;
	
	/**
	 * Instantiates an IDataRange object. It takes the input array data values, 
	 * the input array time stamps as its input.
	 * 
	 * @param data Time series as Vector
	 * @param time Time stamps as Vector
	 */
	public InputData(Vector data, Vector time) {
		dataValues=data;
		timeStampValues=time;
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.prediction.AutoRegression.IDataRange#getValue(long)
	 */
	public double getValue(long i) {
		// The index is narrowed with intValue(); indices beyond int range wrap.
		return ((Double)dataValues.get(new Long(i).intValue())).doubleValue();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.prediction.AutoRegression.IDataRange#getTimeStamp(long)
	 */
	public long getTimeStamp(long i) {
		return ((Long)timeStampValues.get(new Long(i).intValue())).longValue();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.prediction.AutoRegression.IDataRange#getSize()
	 */
	public long getSize() {
		// Size comes from the values only; timeStampValues must be at least as long.
		return dataValues.size();
	}
}
