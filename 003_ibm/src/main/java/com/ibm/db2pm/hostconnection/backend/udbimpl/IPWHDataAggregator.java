package com.ibm.db2pm.hostconnection.backend.udbimpl;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Combines warehouse samples into steps of getStepSizeInMinutes, counted back from the configured
 * end point. The MODE_* constants choose how the values within one step are combined.
 */
public interface IPWHDataAggregator {
	/*
	 * Aggregation modes
	 * "MIN" = Lowest value
	 * "MAX" = Highest value
	 * "SUM" = Sum of all values
	 * "AVERAGE" = Average value
	 * "LATEST" = use only latest value
	 */
	public static final int MODE_MIN = 0;
	public static final int MODE_MAX = 1;
	public static final int MODE_SUM = 2;
	public static final int MODE_AVERAGE = 3;
	public static final int MODE_LATEST = 4;

	public void setStepSize(int newValue);

	public void setCoverageTrustThreshold(double newValue);

	public void setEndTimePoint(Timestamp newEndPoint);

	public void setEndTimePoint(Date newEndPoint);

	public void setEndTimePoint(long newEndPoint);

	public int getStepSizeInMinutes();

	public void aggregate(MetaInfoContainer.Entry source);

	public long getOldestTimestamp();

	public double[] getAggregatedValues();

	public double getAggregatedValue(int measureIndex);

	public int getTargetArraySize();
}
