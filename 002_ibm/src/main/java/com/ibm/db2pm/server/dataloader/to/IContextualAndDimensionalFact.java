package com.ibm.db2pm.server.dataloader.to;

/**
 * Interface combining {@link IContextualFact} and {@link IDimensionalFact}
 * interface.
 * 
 */
public interface IContextualAndDimensionalFact extends //
    TimestampedTransferObject, //
  	IContextualFact, //
  	IDimensionalFact {
	
}
