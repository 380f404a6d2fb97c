package com.ibm.db2pm.trend.AutoRegression;

/**
 * A value and a timestamp paired per index; indices run from 0 to getSize()-1.
 */
public interface IDataRange {
    /** returns the time stamp of value at index i
      * @parameter long i
      */
    public long getTimeStamp(long i);
    /** returns the value at index i
      * @parameter long i
      */
    public double getValue(long i);
    /** returns the size of this object
      * @return long size is the number of values in this object
      */
    public long getSize();
}
