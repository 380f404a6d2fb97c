package com.ibm.db2pm.trend.AutoRegression;

/**
 * Adds a confidence for each point and one for the whole range.
 */
public interface IOutputDataRange extends IDataRange {
    /** returns the confidence at time stamp i
      * @parameter long i
      */
    public double getConfidence(long i);
    /** returns the confidence for verification
      * @return double confidence
      */
    public double getOverallConfidence();
}
