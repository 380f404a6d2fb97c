/*
 * Supplies FilterProcessor instances for the processor registry under the identifier "FILTER". The
 * directive string passed to createProcessor does not influence which processor is built.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl.processors;

import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

/**
 * 
 * Factory class for the FilterProcessor
 * 
 */
public class FilterProcessorFactory extends AbstractDebugPrintableObject implements ISnapshotProcessorFactory {
	
    private final static String COPYRIGHT = new String("Licensed Materials - Property of IBM\n"+
                "5724-F89\n" +
                "5724-F90\n" +
                "5655-J49\n" +
                "5655-J50\n" +
                "5697-H82\n\n" +
                
                "(C) Copyright IBM Corp. 1985, 2009.\n");
    
	private static final String IDENTIFIER = "FILTER";
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#createProcessor(java.lang.String)
	 */
	public ISnapshotProcessor createProcessor(String processingDirective) {
		// Returns a fresh processor on every call, so no processor state is shared between
		// callers.
		return new FilterProcessor();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#getIdentifier()
	 */
	public String getIdentifier() {
		return IDENTIFIER;
	}
	
}
