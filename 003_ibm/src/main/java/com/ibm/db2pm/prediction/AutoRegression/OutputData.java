package com.ibm.db2pm.prediction.AutoRegression;

/**
 * 
 * Class for holding output data for an (forecasted) OutputDataRange.
 * 
 */

public class OutputData implements IOutputDataRange {

	/**
	 * Forcasted values of the forecast object.
	 */
	private double[]forcastedValues;
	
	/**
	 * TimeStamps values of the forecast object. 
	 */
	private long[] timeStampOfForcastedValues;
	
	/**
	 * Reliability of the forecasted values.
	 */
	private double[] reliabilityOfForcastedValues;
	
	/**
	 * Overall reliability of the forecasted values. 
	 */
	private double overallConfidence;
	
	/**
	 * Boolean switch to signal data object contains a forecast.
	 */
	private boolean hasForecast;
	
	/**
	 * Arrays are stored as given, not copied, so later changes by the caller show through.
	 */
	public OutputData(double[] fp, long[] tfp, double[] rfp, double overallConf,boolean hasForecast){
		forcastedValues=fp;
		timeStampOfForcastedValues=tfp;
		reliabilityOfForcastedValues=rfp;
		overallConfidence=overallConf;
		this.hasForecast=hasForecast;
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.prediction.AutoRegression.IDataRange#getSize()
	 */
	public long getSize() {
		// Size follows the value array; the timestamp and reliability arrays must be at least this
		// long.
		return forcastedValues.length;
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.prediction.AutoRegression.IDataRange#getTimeStamp(long)
	 */
	public long getTimeStamp(long index) {
		// The index is narrowed to int; a long beyond int range wraps.
		return timeStampOfForcastedValues[new Long(index).intValue()];
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.prediction.AutoRegression.IDataRange#getValue(long)
	 */
	public double getValue(long index) {
		return forcastedValues[new Long(index).intValue()];
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.prediction.AutoRegression.IOutputDataRange#getConfidence(long)
	 */
	public double getConfidence(long index) {
		return reliabilityOfForcastedValues[new Long(index).intValue()];
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.prediction.AutoRegression.IOutputDataRange#getOverallConfidence()
	 */
	public double getOverallConfidence() {
		return overallConfidence;
	}
	
	public boolean hasForecast() {
		return hasForecast;
	}

}
