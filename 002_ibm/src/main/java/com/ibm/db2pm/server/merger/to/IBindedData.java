package com.ibm.db2pm.server.merger.to;

import com.ibm.db2pm.server.dataloader.to.ITransactionExecution;

/**
 * The interface capturing all data of {@link TransactionExecutionTO}s matched and cross-bound
 * to {@link UowTO} or still unmatched entities.
 */
public interface IBindedData
	extends ITransactionExecution
{
	/**
	 * @return All the identifying dimensions of the data packet
	 */
	MergedTransactionExecutionIdentifier getIdentifier();
	
	/**
	 * Sets all the identifying dimensions of the data packet.
	 * 
	 * @param identifier The identifying dimensions of the data packet 
	 */
	void setIdentifier(MergedTransactionExecutionIdentifier identifier);
}
