package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Metric used to represent a value gotten by grouping metric value
 * over particular dimension member (agg. by member) and using weight
 * to help finally get global aggregated value for the metric.
 * 
 */
public class PartitionedMetric  {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Software Ltd. 1985, 2009.\n";
	
	private final ITracer tracer;
	
	/**
	 * Metric value grouped by a particular member.
	 */
	private final long sumOverMetric;
	
	/**
	 * Member total request time grouped by a particular member.
	 */	
	private final long sumOverTotalRequestTimeMetric;
		
	/**
	 * Coordinate member total request time.
	 */	
	private final long coordinatePartitionTotalRequestTimeMetricValue;
	
	/**
	 * Constructor.
	 */
	public PartitionedMetric (long sumOverMetric, long sumOverTotalRequestTimeMetric, long coordinatePartitionTotalRequestTimeMetricValue, ITracer tracer) {
		
		// All inputs are fixed here, so getAggregatedLongValue always returns the same result for
		// one instance.
		this.coordinatePartitionTotalRequestTimeMetricValue = coordinatePartitionTotalRequestTimeMetricValue;
		this.sumOverMetric = sumOverMetric;
		this.sumOverTotalRequestTimeMetric = sumOverTotalRequestTimeMetric;
		this.tracer = tracer;
	}

	/**
	 * Calculation of aggregated value.
	 */
	public long getAggregatedLongValue() {
		// A null metric sum stays null whatever the request times are.
		if (sumOverMetric == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
			return TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
		} else {
		
			// no usable sum over total request time: return the metric unweighted
			if (sumOverTotalRequestTimeMetric == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES || sumOverTotalRequestTimeMetric <= 0) {
				return sumOverMetric;
			} else {

				// without the coordinate partition TOTAL_REQUEST_TIME no weight can be computed
				if (coordinatePartitionTotalRequestTimeMetricValue == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
					return TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
				} else {
				
					// The member sum is scaled by coordinatePartitionTotalRequestTimeMetricValue
					// over sumOverTotalRequestTimeMetric. Example: 500 over 1000 gives factor 0.5,
					// and a sum of 80 becomes 40. The cast truncates toward zero.
					double factor = (double) coordinatePartitionTotalRequestTimeMetricValue / (double) sumOverTotalRequestTimeMetric; 
					return (long) (factor * (double) sumOverMetric);
				} 
			}
		}
	}
}
