/*
 * Factory that creates HistogramStatisticsProcessor objects and can be found by the identifier
 * HISTOGRAM.
 */
package com.ibm.db2pm.wlm.statistics.processors;

import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

/**
* Creates {@link HistogramStatisticsProcessor} instances in order to process statistics files
*/
public class HistogramStatisticsProcessorFactory extends AbstractDebugPrintableObject implements ISnapshotProcessorFactory {

	private final static String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	private static final String IDENTIFIER = "HISTOGRAM";

	@Override
	public ISnapshotProcessor createProcessor(String processingDirective) {

		return new HistogramStatisticsProcessor();
	}

	@Override
	public String getIdentifier() {

		return IDENTIFIER;
	}
}
