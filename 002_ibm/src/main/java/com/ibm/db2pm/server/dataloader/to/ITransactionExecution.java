package com.ibm.db2pm.server.dataloader.to;

/**
 * Marker interface for transaction executions.
 * 
 */
public interface ITransactionExecution {
  
}
