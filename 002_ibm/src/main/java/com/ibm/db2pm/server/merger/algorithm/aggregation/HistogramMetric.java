package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.dataloader.to.HistogramBinTO;
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;

import java.util.Collection;
import java.util.LinkedList;

/**
 * A histogram consisting of 52 bins.
 * 
 */
public class HistogramMetric {

	/**
	 * The histogram is an array of 2 arrays. The 1st array stores the upper bounds for the bins, and the 2nd array stores
	 * the number of data points for each bin.
	 */
	protected long[][] HISTOGRAM_DEFINITION_IN_MILLIS = {
			{1L, 2L, 3L, 4L, 5L, 7L, 10L, 15L, 20L, 30L, 40L, 50L, 70L, 100L, 150L, 200L, 300L, 400L, 500L,
		700L, 1000L, 1500L, 2000L, 3000L, 4000L, 5000L, 7000L, 10000L, 15000L, 20000L, 30000L, 45000L, 60000L, 90000L, 120000L, 180000L, 240000L, 300000L,
		420000L, 600000L, 900000L, 1200000L, 1800000L, 2700000L, 3600000L, 5400000L, 7200000L, 10800000L, 14400000L, 18000000L, 25200000L, 36000000L},
		new long[52]};
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Software Ltd. 1985, 2009.\n";
	
	public HistogramMetric()
	{
		
	}
	
	/**
	 * Reset the values of the 2nd array of the histogram.
	 * 
	 */
	public void clear(){
		// Row 0 holds the bin bounds and is never changed. Only the row 1 counts are reset, so an
		// instance can be reused for the next grouping.
		for (int i=0; i < HISTOGRAM_DEFINITION_IN_MILLIS[0].length; i++){
			HISTOGRAM_DEFINITION_IN_MILLIS[1][i]=0;
		}
	}
	
	/**
	 * Get the aggregated histogram.
	 * 
	 * Constructs a set of HistogramBinTO that contains the aggregated histogram.
	 * 
	 * @return			A collection contains the aggregated histogram.
	 * 
	 */
	public Collection<IDimensionalHistogramBin> getAggregatedHistogram(){
		Collection<IDimensionalHistogramBin> result = new LinkedList<IDimensionalHistogramBin>();
		for (int i=0; i < HISTOGRAM_DEFINITION_IN_MILLIS[0].length; i++){
			if (HISTOGRAM_DEFINITION_IN_MILLIS[1][i]>0){
				IDimensionalHistogramBin histogram = new HistogramBinTO();
			    // Bin IDs are 1-based, so index 0 becomes bin 1 and index 51 becomes bin 52. Empty
			    // bins are left out, so a cleared histogram yields an empty collection.
			    histogram.setBinID(i+1);
			    // Counts are narrowed to int when copied out.
			    histogram.setCount((int) HISTOGRAM_DEFINITION_IN_MILLIS[1][i]);
			    result.add(histogram);
			}
		}
		return result;
	}
	
	/**
	 * Put a value to the histogram.
	 * 
	 * Follow the histogram definition, put a value to the appropriate bin.
	 * 
	 * @param value		The value represent the response time.
	 * 
	 */
	public void putValue(long value){
		if (value == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) return; //do nothing for Long_null response time data
		
		// Input is taken as microseconds and truncated to milliseconds, so 1999 becomes 1.
		long valueInMillis = value/1000;
		boolean isThere = false;
		for (int i=0; i < HISTOGRAM_DEFINITION_IN_MILLIS[0].length; i++){
			// Bounds are exclusive, and a value lands in the first bin whose bound exceeds it.
			// Example: 2500 gives 2 ms, which is not below 2, so it goes to index 2 (bound 3).
			// Negative values fall into the first bin.
			if (valueInMillis < HISTOGRAM_DEFINITION_IN_MILLIS[0][i]){ 
				HISTOGRAM_DEFINITION_IN_MILLIS[1][i]++;
				isThere = true;
				break;
			}
		}
		
		// Values of 36000000 ms or more have no bound above them and are counted in the last bin.
		if (!isThere){
			
			HISTOGRAM_DEFINITION_IN_MILLIS[1][HISTOGRAM_DEFINITION_IN_MILLIS[1].length-1]++; // add the value to the last bin
		}
		
	}
	
	/**
	 * Put a value to the histogram.
	 * 
	 * Follow the histogram definition, put a value to the appropriate bin.
	 * 
	 * @param value		The value represent the response time.
	 * 
	 */
	public void putValue(int value){
		if (value == TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES) return; //do nothing for Integer null response time data
		// Same binning as the long overload. Integer division happens before widening, which gives
		// the same result.
		long valueInMillis = value/1000;
		boolean isThere = false;
		for (int i=0; i < HISTOGRAM_DEFINITION_IN_MILLIS[0].length; i++){
			if (valueInMillis < HISTOGRAM_DEFINITION_IN_MILLIS[0][i]){ 
				HISTOGRAM_DEFINITION_IN_MILLIS[1][i]++;
				isThere = true;
				break;
			}
		}
		
		if (!isThere){
			
			HISTOGRAM_DEFINITION_IN_MILLIS[1][HISTOGRAM_DEFINITION_IN_MILLIS[1].length-1]+=1; // add the value to the last bin
		}
	}
	
}
