/*
 * Supplies the snapshot processor registered under the identifier WLMDEFCOUNT: each
 * createProcessor call returns a new WLMObjectCountDefinitionProcessor and ignores the processing
 * directive, while getIdentifier returns the constant key.
 */
package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

/**
 * Factory creating the processor that adds the WLM object counts.
 * 
 */
public class WLMObjectCountDefinitionProcessorFactory extends AbstractDebugPrintableObject implements ISnapshotProcessorFactory 
{

	private static final String COPYRIGHT = new String(
	    		"Licensed Materials - Property of Example Systems\n" +
	    		"5724-F89\n" +
	    		"5724-F90\n" +
	    		"5655-J49\n" +
	    		"5655-J50\n" +
	    		"5697-H82\n" +
	    		"\n" +
	    		"(C) Copyright Example Systems 1985, 2009.\n" );
	
	/**
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#getIdentifier()
	 */
	private static final String IDENTIFIER = "WLMDEFCOUNT";
	
	/** 
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#createProcessor(java.lang.String)
	 */
	public ISnapshotProcessor createProcessor(String processingDirective) 
	{
		// A new processor is built for every request; the directive argument has no effect on
		// which processor is returned.
		return new WLMObjectCountDefinitionProcessor();
	}

	/** 
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory#getIdentifier()
	 */
	public String getIdentifier() 
	{	
		// Constant key under which this factory is found.
		return WLMObjectCountDefinitionProcessorFactory.IDENTIFIER;
	}
}
