package com.ibm.db2pm.server.merger.algorithm.aggregation;

/**
 * This interface declares functionality for aggregatable metrics.
 * 
 */
public interface IAggregatableMetric {
	
	/**
	 * Put a metric into internal aggregation data structure (e.g. sum).
	 * 
	 * @param value The value to put into internal aggregation data structure.
	 */
	public void putValue(long value);

	/**
	 * Put a metric into internal aggregation data structure (e.g. sum).
	 * 
	 * @param value The value to put into internal aggregation data structure.
	 */	
	public void putValue(int value);
	
	/**
	 * Get aggregated metric value (if type Long).
	 * 
	 * @return Aggregated metric value (if type Long).
	 */
	public long getAggregatedLongValue();
	
	/**
	 * Get aggregated metric value (if type Integer).
	 * 
	 * @return Aggregated metric value (if type Integer).
	 */	
	public int getAggregatedIntegerValue();
	
	/**
	 * Resets the aggregation data structure to initial state.
	 */
	public void clear();
	
	/**
	 * Add a member metric. Gives person implementing this interface possibility to do special processing for particular 
	 * metric when it is processed through partition-by-member-aggregation.
	 * 
	 * @param memberMetric The particular metric value collected from member to be processed.
	 * 
	 * @param memberTotalRqstTime Member total request time in micro seconds.
	 * 
	 * @param coordMemberTotalRqstTime Coordinate member total request time in micro seconds.
	 */
	public void putSingleMetric(IAggregatableMetric memberMetric, long memberTotalRqstTime, long coordMemberTotalRqstTime); 
	
	/**
	 * Add a member metric. Gives person implementing this interface possibility to do special processing for particular 
	 * metric when it is processed through partition-by-member-aggregation.
	 * 
	 * @param memberMetric The particular metric value collected from member to be processed.
	 * 
	 * @param memberTotalRqstTime Member total request time in micro seconds.
	 * 
	 * @param coordMemberTotalRqstTime Coordinate member total request time in micro seconds.
	 * 
	 * @param scale scale factor
	 */
	public void putSingleMetric(IAggregatableMetric memberMetric, long memberTotalRqstTime, long coordMemberTotalRqstTime, Double scale); 
}
