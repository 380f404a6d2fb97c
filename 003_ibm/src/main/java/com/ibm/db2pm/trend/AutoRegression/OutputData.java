/*
 * Holds a finished forecast as parallel arrays of values, timestamps and per-point confidence plus
 * one overall confidence, served through IOutputDataRange. The arrays are kept by reference, not
 * copied, and getSize uses only the values array's length, so the other two arrays must be at
 * least as long.
 */
package com.ibm.db2pm.trend.AutoRegression;

public class OutputData implements IOutputDataRange
{
    private double[] forcastedValues = null;
    private long[] timeStampOfForcastedValues = null;
    private double[] reliabilityOfForcastedValues = null;
    private double overallConfidence = 0;

    //Constructor
    public OutputData(double[] forcastedValues,
                      long[] timeStampOfForcastedValues,
                      double[] reliabilityOfForcastedValues,
                      double overallConfidence)
    {
        this.forcastedValues = forcastedValues;
        this.timeStampOfForcastedValues = timeStampOfForcastedValues;
        this.reliabilityOfForcastedValues = reliabilityOfForcastedValues;
        this.overallConfidence = overallConfidence;
    }

    //The following methods are inherited
    public long getSize()
    {
        return forcastedValues.length;
    }

    public long getTimeStamp(long i )
    {
        // The long index is narrowed to int, so it must lie within the array range.
        return timeStampOfForcastedValues[new Long(i).intValue()];
    }

    public double getValue(long i)
    {
        return forcastedValues[new Long(i).intValue()];
    }

    public double getConfidence(long i)
    {
        return reliabilityOfForcastedValues[new Long(i).intValue()];
    }

    public double getOverallConfidence()
    {
        return overallConfidence;
    }

}
