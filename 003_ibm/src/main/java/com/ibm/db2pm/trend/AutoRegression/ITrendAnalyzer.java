package com.ibm.db2pm.trend.AutoRegression;

import java.util.Map;
import java.util.Properties;

/**
 * Contract for trend analysis. learnDataRange takes a range described by the legend map, getTrend
 * returns forecasts as an IOutputDataRange, the minimum and maximum methods return a point for a
 * future span, and reset discards inner state. All timestamps are in milliseconds, which is 13
 * digits for current times; passing seconds gives values a thousand times too small.
 */
public interface ITrendAnalyzer {
    /**
     * learnDataRange
     * This method learns from a given range in an autoregressive manner
     * The deviation from its own prediction is set in the categorization (an integer value)
     * which is going to be decoded as alert level with the standard deviation source
     * @parameter Map legend, the legend must look like the following:
     * { STARTTIMEPROPERTY: Long value with the starting timestamp in msecs.
     *   TIMEFRAMEPROPERTY: Long value with the end timestamp in msecs.
     *   STEPUNITSPROPERTY: Long value with the value between two data points.
     *   DATEFORMATPROPERTY: String with the format the date is in the representation field in the keys
     * }
     * @parameter Properties keys, the keyname is the instance the ObjectInstance is associated with
     * @returns none
     * @Throws TrendAnalysisError
     */
    public void learnDataRange(Map legend, Properties keys)
        throws TrendAnalysisError;
    /** 
     * returns the trend for a given range
     * @parameter String instance
     * @parameter long absoluteStartTimestamp in msecs (this is a 13 digit number! not 10 digit!)
     * @parameter long absoluteEndTimestamp in msecs (this is a 13 digit number! not 10 digit!)
     * @parameter long numberTimeUnits the number of measurmement units after the data set in the time frame
     */
    public IOutputDataRange getTrend(String instance,
        long absoluteStartTimestamp, long absoluteEndTimestamp,
        long numberTimeUnits) throws TrendAnalysisError;
    /** reset can be used to release memory and delete inner state
     * @returns void
     */
    public void reset();
    
    /**
     *  for a given time span will search the minimum point in te future of the time span
     * @param instance, instance name
     * @param since, beginning time stamp
     * @param till, ending time stamp
     * @return val, the minimum value expected on the future between since and till
     * @throws TrendAnalysisError
     */
     public long getMinimumForecastPoint  (String instance, long since, long till) throws TrendAnalysisError;
     
     /**
     *  for a given time span will search the maximum point in te future of the time span
     * @param instance, instance name
     * @param since, beginning time stamp
     * @param till, ending time stamp
     * @return val, the maximum value expected on the future between since and till
     * @throws TrendAnalysisError
     */
     public long getMaximumForecastPoint (String instance, long since, long till) throws TrendAnalysisError;
}
