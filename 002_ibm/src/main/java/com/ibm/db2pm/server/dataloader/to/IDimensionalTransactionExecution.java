package com.ibm.db2pm.server.dataloader.to;

/**
 * Transaction execution carrying client context and dimensions.
 * 
 */
public interface IDimensionalTransactionExecution extends //
    ITransactionExecution,
    IContextualAndDimensionalFact {
  
}
