package com.ibm.db2pm.server.merger.to;

import com.ibm.db2pm.server.dataloader.to.ITransactionExecution;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;

import java.util.Collection;

/**
 * The interface capturing a collection of Uow that could not yet be bound to a
 * {@link TransactionExecutionTO}.
 */
public interface IBindedUow
	extends ITransactionExecution, IBindedData
{
	/**
	 * @return A collection of Uow that could not yet be bound to a
	 *         {@link TransactionExecutionTO}.
	 */
	Collection<UowTO> getTransactionTrackerTransactionExecutionTOs();
	
	/**
	 * Sets a collection of Uow that could not yet be bound to a
	 * {@link TransactionExecutionTO}.
	 * 
	 * @param transactionTrackerTransactionExecutionTOs
	 *            A collection of Uow that could not yet be bound to a
	 *            {@link TransactionExecutionTO}
	 */
	void setTransactionTrackerTransactionExecutionTOs(
			Collection<UowTO> transactionTrackerTransactionExecutionTOs);
}
