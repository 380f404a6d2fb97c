/*
 * Factory that creates WorkClassStatisticsProcessor objects and can be found by the identifier
 * WORKCLASSSTATS.
 */
package com.ibm.db2pm.wlm.statistics.processors;

import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

/**
* Creates {@link WorkClassStatisticsProcessor} instances to process statistics.
*/
public class WorkClassStatisticsProcessorFactory extends AbstractDebugPrintableObject
	implements ISnapshotProcessorFactory {

	private final static String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	private static final String IDENTIFIER = "WORKCLASSSTATS";

	@Override
	public ISnapshotProcessor createProcessor(String processingDirective) {

		return new WorkClassStatisticsProcessor();
	}

	@Override
	public String getIdentifier() {

		return IDENTIFIER;
	}
}
