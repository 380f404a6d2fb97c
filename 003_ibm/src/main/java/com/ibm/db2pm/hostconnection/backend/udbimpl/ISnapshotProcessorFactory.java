package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.services.model.base.IDebugPrintable;

/**
 * 
 * A factory for a snapshot processor
 *
 */
public interface ISnapshotProcessorFactory extends IDebugPrintable{
	
	// Delimiter token for arguments of post processors
	public static final String POST_PROCESSOR_ARG_DELIMITER = "$";

	/**
	 * Creates the processor for the given arguments.
	 * 
	 * @param arguments arguments for the processor, instance dependent
	 * @return the processor to be applied
	 */
	public abstract ISnapshotProcessor createProcessor(String arguments);
	

	/**
	 * 
	 * @return the identifier of this factory.
	 */
	public String getIdentifier();
	
	
	
}
