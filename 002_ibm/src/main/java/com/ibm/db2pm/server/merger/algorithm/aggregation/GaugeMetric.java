package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Class representing a Gauge type metric.
 *
 */
public class GaugeMetric extends MaximizableMetric {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n5724-Y94\n Copyright Example Software Ltd. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Software Ltd.";
	
	/**
	 * @param tracer Tracer used for diagnostic output.
	 */
	public GaugeMetric(ITracer tracer) {
		// Gauge columns keep the largest value seen. All behavior comes from MaximizableMetric,
		// and this subclass only labels the GAUGE type.
		super( tracer);
	}

}
