package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Metric whose values can be maximized.
 * 
 */
public class MaximizableMetric implements IAggregatableMetric {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Software Ltd. 1985, 2009.\n";
	
	/**
	 * The null marker means that no value has arrived yet. A metric that received only nulls
	 * therefore reports null rather than 0.
	 */
	private long maximum = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private ITracer tracer;
	
	
	
	public MaximizableMetric( ITracer tracer) {
		
		this.tracer = tracer;
	}
	
	/**
	 * Implementation of IAggregatableMetric.
	 */
	public void putValue(long value) {
		if (value == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) return; // ignore nulls in maximization
		
		// The first real value replaces the marker instead of being compared with it by Math.max.
		if (maximum == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) maximum = value;
		else {
			maximum = Math.max(maximum, value);
		}
	}

	/**
	 * Implementation of IAggregatableMetric.
	 */
	public void putValue(int value) {
		if (value == TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES) return; // ignore nulls in maximization
		
		// The int null marker is filtered out above, so only real values are widened into the long
		// maximum.
		if (maximum == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) maximum = (long) value;
		else {
			maximum = Math.max(maximum, (long) value);
		}		
	}	
	
	/**
	 * Implementation of IAggregatableMetric.
	 */
	public long getAggregatedLongValue() {
		return maximum;
	}
	
	/**
	 * Implementation of IAggregatableMetric.
	 */
	public int getAggregatedIntegerValue() {
		// A long null maps to the int null marker. Other values are narrowed by a plain cast.
		if (maximum == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) return TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
		else return (int) maximum;
	}
	
	/**
	 * Implementation of IAggregatableMetric.
	 */
	public void clear() {
		maximum = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	}

	/**
	 * Implementation of IAggregatableMetric.
	 * 
	 * @param memberMetric The particular metric value collected from member to be processed.
	 * 
	 * @param memberTotalRqstTime Member total request time in micro seconds.
	 * 
	 * @param coordMemberTotalRqstTime Coordinate member total request time in micro seconds.
	 */
	public void putSingleMetric(IAggregatableMetric memberMetric, long memberTotalRqstTime, long coordMemberTotalRqstTime) {
		
		// The member's aggregate joins the maximum as one more value. The request times are not
		// used.
		putValue(memberMetric.getAggregatedLongValue()); // just maximize but still give chance to extension
	}

	/**
	 * Implementation of IAggregatableMetric; the scale is not used.
	 */
	public void putSingleMetric(IAggregatableMetric memberMetric, long memberTotalRqstTime, long coordMemberTotalRqstTime, Double scale) {
		putValue(memberMetric.getAggregatedLongValue()); // just maximize but still give chance to extension
	}
}
