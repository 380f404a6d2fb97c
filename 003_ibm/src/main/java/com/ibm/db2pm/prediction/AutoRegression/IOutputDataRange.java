package com.ibm.db2pm.prediction.AutoRegression;

/**
 * Generic Interface to implement a time series including confidence information for predicted values
 *
 */
public interface IOutputDataRange extends IDataRange {

    /**
     * @return The returns the overall confidence value as double. This value can be
     * determine like min, normalized average, or average. The actual algorithm if needed
     * has to be determined by the implementer.
     */
	public double getOverallConfidence();
	
    /**
     * If the trend analyzer cannot provide a confidence information for a 
     * given forecast value the interface should throw an "Unsupported Operation"
     * exception to signal the user of the method that this is not supported.
     * 
     * @param The index of the metric position as long
     * @return Confidence level associated with the forecasted metric at the given index <i>i</i> 
     * ranging from 0 meaning no confidence, to 1.0 meaning full confidence.
     * 
     */
	public double getConfidence(long i);
	
    /**
     * Returns true if this output data range contains some forecast. That 
     * might not strictly be tight to a forecast. The interface allows for more
     * elaborate trend analysis not just forecasting.
     * 
     * @return True if the output contains any forecasted data.
     */
	public boolean hasForecast();
}
