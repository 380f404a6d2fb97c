package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

/**
 * Factory class for creating an instance of <code>WorkloadDefinitionProcessor</code>.
 *
 */
public class WorkloadDefinitionsProcessorFactory extends AbstractDebugPrintableObject implements ISnapshotProcessorFactory {
  
  /** Identifier for workload definition processors. */
  private static final String IDENTIFIER = "WRKLOADDEF"; //$NON-NLS-1$
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#createProcessor(java.lang.String)
	 */
	public ISnapshotProcessor createProcessor(String processingDirective) {
		// The processing directive is ignored. Every call returns a new processor, so callers
		// never share processor state.
		return new WorkloadDefinitionProcessor();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#getIdentifier()
	 */
	public String getIdentifier() {
		// This fixed identifier is the only value this factory reports, whatever directive
		// createProcessor receives.
		return IDENTIFIER;
	}
	
}
