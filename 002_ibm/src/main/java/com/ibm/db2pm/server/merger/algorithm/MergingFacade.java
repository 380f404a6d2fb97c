/*
 * Declares the entry points of the merging component as a transaction-execution sink. Transaction
 * executions arrive in batches and units of work as single buffered items, unit-of-work
 * identifiers can be released, and close may fail with a DataMergingException.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.ITransactionExecutionsSink;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;

import java.util.Collection;

public interface MergingFacade extends ITransactionExecutionsSink {
	void insertTransactionExecutions(Collection<TransactionExecutionTO> transactionExecutions) throws DataMergingException;

	boolean insertUoW(AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor uowItem);
	
	void close() throws DataMergingException;
	
	void release(UowIdentifier uowID);
}
