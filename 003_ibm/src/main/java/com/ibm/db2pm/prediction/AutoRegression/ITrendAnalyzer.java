package com.ibm.db2pm.prediction.AutoRegression;

import java.util.Map;
import java.util.Properties;

/**
 * Trend analysis contract: learn input ranges, then query the trend and the minimum or maximum
 * forecast point. The min/max bounds are half-open, start included and end excluded. Failures
 * surface as TrendAnalysisError.
 */
public interface ITrendAnalyzer {
	/**
	 * getTrend works on the learned data, so this is called first.
	 */
	public void learnDataRange( Map inputDataRanges, Properties info ) throws TrendAnalysisError ;
    /**
     * This method returns the trend for the learned data as an IOutputDataRange.
     * 
     * @param inputDatarangeKey that should be looked at. Could also be null if the
     * inputDataRange map should be treated as a whole.
     * @param forecastStartPoint starting point for the forecast algorithm
     * @param forecastEndPoint ending point for the forecast algorithm
     * @param forecastLength The length of the progressive forecasts
     * @throws TrendAnalysisError  
     */
	public IOutputDataRange getTrend( String inputDataRangeKey, long forecastStartPoint, long forecastEndPoint, long forecastLength ) throws TrendAnalysisError ;
	
	public void reset();

    /**
     * Returns the forecast point of the minimum within the given bounds.
     * 
     * @param inputDataRangeKey
     * @param afterInclusiveBound
     * @param beforeNoninclusivBound
     * @return Minimum value in range
     * @throws TrendAnalysisError
     */
      public long getMinimumForecastPoint( String inputDataRangeKey, 
                                           long afterInclusiveBound,
                                           long beforeNoninclusivBound ) throws TrendAnalysisError;
    /**
     * Returns the forecast point of the maximum within the given bounds.
     * 
     * @param inputDataRangeKey
     * @param afterInclusiveBound
     * @param beforeNoninclusivBound
     * @return Maximum value in range
     * @throws TrendAnalysisError
     */
      public long getMaximumForecastPoint( String inputDataRangeKey,
                                           long afterInclusiveBound,
                                           long beforeNoninclusivBound ) throws TrendAnalysisError;
}
