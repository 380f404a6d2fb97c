package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

/**
 * Factory for creating CopyProcessors.
 */
public class CopyProcessorFactory extends AbstractDebugPrintableObject implements ISnapshotProcessorFactory {

    private static final String COPYRIGHT = new String(
	    "Licensed Materials - Property of Example Corp\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
		    + "(C) Copyright Example Corp. 1985, 2009.\n");

    /** the identifier */
    public static final String IDENTIFIER = "COPY";

    /**
     * Creates a new CopyProcessorFactory object.
     */
    protected CopyProcessorFactory() {
	// NOP
    }

    /**
     * Creates a new CopyProcessor. The directive is not evaluated.
     * 
     * @param postProcessingDirective
     *                                    The directive defining the processing method and parameter.
     * @return the SnapshotProcessor
     */
    public ISnapshotProcessor createProcessor(String postProcessingDirective) {
	// The directive is ignored. Each call returns a new processor, and its parameters arrive later
	// through postProcessCounterTable.
	return new CopyProcessor();
    }

    /**
     * Returns the identifier for this factory.
     * 
     * @return the identifier "COPY"
     */
    public String getIdentifier() {
	// The fixed identifier is the same for every instance of this factory.
	return IDENTIFIER;
    }
}
