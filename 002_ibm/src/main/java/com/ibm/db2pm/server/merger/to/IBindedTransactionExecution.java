package com.ibm.db2pm.server.merger.to;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.to.ITransactionExecution;

/**
 * The interface capturing the data of {@link TransactionExecutionTO}s matched and cross-bound
 * to {@link UowTO} or still unmatched entities.
 */
public interface IBindedTransactionExecution
	extends ITransactionExecution, IBindedData
{
	/**
	 * @return The data object to be bound
	 */
	TransactionExecutionTO getCmxTransactionExecutionTO();
	
	/**
	 * Sets the data object to be bound.
	 * 
	 * @param cmxTransactionExecutionTO The data object to be bound
	 */
	void setCmxTransactionExecutionTO(TransactionExecutionTO cmxTransactionExecutionTO);
}
