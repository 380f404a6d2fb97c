package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Keeps the smallest non-null value put into it, in the same way MaximizableMetric keeps the
 * largest.
 */
public class MinimizableMetric implements IAggregatableMetric {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Software Ltd. 1985, 2009.\n";
	
	/**
	 * Holds the null marker until a real value arrives, so a metric that received only nulls
	 * reports null.
	 */
	private long minimum = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private ITracer tracer;
	
	
	public MinimizableMetric(ITracer tracer) {
		
		this.tracer = tracer;
	}
	
	public void putValue(long value) {
		if (value == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) return; // ignore nulls in minimizing
		
		// The first real value replaces the marker instead of being compared with it by Math.min.
		if (minimum == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) minimum = value;
		else {
			minimum = Math.min(minimum, value);
		}
	}
	
	public void putValue(int value) {
		if (value == TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES) return; // ignore nulls in minimizing
		
		if (minimum == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) minimum = (long) value;
		else {
			minimum = Math.min(minimum, (long) value);
		}
	}	
	
	public long getAggregatedLongValue() {
		return minimum;
	}
	
	public int getAggregatedIntegerValue() {
		// A long null maps to the int null marker. Other values are narrowed by a plain cast.
		if (minimum == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) return TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
		else return (int) minimum;
	}
	
	
	public void clear() {
		minimum = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	}

	/**
	 * @param memberMetric The particular metric value collected from member to be processed.
	 * 
	 * @param memberTotalRqstTime Member total request time in micro seconds.
	 * 
	 * @param coordMemberTotalRqstTime Coordinate member total request time in micro seconds.
	 */
	public void putSingleMetric(IAggregatableMetric memberMetric, long memberTotalRqstTime, long coordMemberTotalRqstTime) {
		
		// The request times are not used. The member's aggregate simply joins the minimum.
		putValue(memberMetric.getAggregatedLongValue()); // just minimize but still give chance to extension
	}

	/**
	 * The scale is not used.
	 */
	public void putSingleMetric(IAggregatableMetric memberMetric, long memberTotalRqstTime, long coordMemberTotalRqstTime, Double scale) {
		
		putValue(memberMetric.getAggregatedLongValue()); // just minimize but still give chance to extension

	}
}
