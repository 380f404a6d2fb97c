package com.ibm.db2pm.prediction.AutoRegression;

/**
 * Generic Interface to implement a time series
 *
 */
public interface IDataRange {

    /**
     * @param The index of the metric position as long
     * @return returns the metric value for the given index <i>i</i>
     */
	public double getValue(long i);

    /**
     * @param The index of the metric position as long
     * @return returns the timestamp value for the given metric's index <i>i</i> 
     */
	public long getTimeStamp(long i);

    /**
     * @return The returns the size of the dataRange
     */
	public long getSize();
}
