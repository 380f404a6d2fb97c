package com.ibm.db2pm.wlm.statistics.processors;

import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

/**
 * Factory for creating WorkloadStatisticsProcessors.
 */
public class WorkloadStatisticsProcessorFactory extends AbstractDebugPrintableObject implements
		ISnapshotProcessorFactory {
	private static final java.lang.String COPYRIGHT = new String(
			"Licensed Materials - Property of IBM"   //$NON-NLS-1$
			+ "\n5724-F89"   //$NON-NLS-1$
			+ "\n5724-F90"   //$NON-NLS-1$
			+ "\n5655-J49"   //$NON-NLS-1$
			+ "\n5655-J50"   //$NON-NLS-1$
			+ "\n5697-H82"   //$NON-NLS-1$
			+ "\n\n(C) Copyright IBM Corp. 1985, 2009."   //$NON-NLS-1$
			+ "\n" ); //$NON-NLS-1$
	
	/**
	 * Identifier reported by getIdentifier. createProcessor ignores its directive and returns a
	 * new WorkloadStatisticsProcessor on every call.
	 */
	private static final String IDENTIFIER = "WORKLOADSTATS"; //$NON-NLS-1$
	
	/**
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#createProcessor(java.lang.String)
	 */
	public ISnapshotProcessor createProcessor(String processingDirective) {
		// the processing directive is not used by this class
		return new WorkloadStatisticsProcessor();
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#getIdentifier()
	 */
	public String getIdentifier() {
		
		return IDENTIFIER;
	}
}
