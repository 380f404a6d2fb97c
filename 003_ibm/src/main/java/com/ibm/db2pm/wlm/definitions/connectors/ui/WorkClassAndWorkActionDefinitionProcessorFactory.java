/*
 * Hands the snapshot framework a new work class and work action definition processor under a fixed
 * identifier.
 */
package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

public class WorkClassAndWorkActionDefinitionProcessorFactory extends AbstractDebugPrintableObject implements
	ISnapshotProcessorFactory {

	/**
	 * Ignores the directive; each call returns a new processor, whose per-database block maps and
	 * mode flag stay private to it.
	 */
	public ISnapshotProcessor createProcessor(String processingDirective) {
		return new WorkClassAndWorkActionDefinitionProcessor();
	}

	public String getIdentifier() {
		return IDENTIFIER;
	}
	
	/**
	 * The string which identifies this processor factory.
	 */
	private static final String IDENTIFIER = "WRKCLASSDEF"; //$NON-NLS-1$	

}
