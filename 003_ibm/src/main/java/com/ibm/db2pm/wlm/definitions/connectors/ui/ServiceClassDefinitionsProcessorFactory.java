/*
 * Supplies the snapshot processor for service class definitions under the identifier SERCLASSDEF.
 * Each createProcessor call returns a new processor, so the per-database blocks one processor
 * collects are never shared with another.
 */
package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

public class ServiceClassDefinitionsProcessorFactory extends AbstractDebugPrintableObject 
		implements ISnapshotProcessorFactory 
{
	
	private static final String COPYRIGHT = new String(
		"Licensed Materials - Property of Northwind Ltd." + 	"\n" +
		"5724-F89"								  +	"\n" +
		"5724-F90"								  + "\n" +
		"5655-J49"								  +	"\n" +
		"5655-J50"								  +	"\n" +
		"5697-H82"								  +	"\n" +
		"\n" +
		"(C) Copyright Northwind Ltd. 1985, 2009." +	"\n");
	
	/**
	 * Value that getIdentifier reports to tell this factory apart from others.
	 */
	private static final String IDENTIFIER = "SERCLASSDEF";
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#createProcessor(java.lang.String)
	 */
	@Override
	public ISnapshotProcessor createProcessor(String processingDirective) {
		// The processing directive is not used; every directive gets the same kind of processor.
		return new ServiceClassDefinitionsProcessor();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#getIdentifier()
	 */
	@Override
	public String getIdentifier() {
		return ServiceClassDefinitionsProcessorFactory.IDENTIFIER;
	}

}
