package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Class representing a Counter type metric.
 *
 */
public class CounterMetric extends SumableMetric {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n5724-Y94\n Copyright Example Software Ltd. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Software Ltd.";
	
	
	/**
	 * @param tracer Tracer used for diagnostic output.
	 */
	public CounterMetric( ITracer tracer) {
		// All summing behavior comes from SumableMetric. This subclass only gives COUNTER columns
		// their own type in MetricsMap.
		super( tracer);
	}

}
