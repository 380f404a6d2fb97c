package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionIdentifier;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;

import java.util.Collection;

/**
 * Both insert methods report inconsistent key attributes by returning false rather than throwing,
 * so callers must check the result.
 */
public interface IMatchable
{
	/**
	 * Inserts the {@code transactionExecution} to the internal buffered data structure, if the consistency of key 
	 * attributes are valid, otherwise the method will return with false.
	 * 
	 * @param item Known {@slnk BufferedItemDescriptor<K, V>} from calling insert method.
	 * 
	 * @return <code>true</code> if the {@code item} was accepted for insertion, <code>false</code>, if the attributes of {@code transactionExecution} 
	 * 			 inconsistent.
	 */
	public boolean insertTransactionExecution(AutoAdaptiveWindowBuffer<TransactionExecutionIdentifier, TransactionExecutionTO>.DataWindow.BufferedItemDescriptor item);
	
	/**
	 * Inserts the {@code uow} to the internal buffered data structure, if the consistency of key attributes are valid, 
	 * otherwise the method will return with false.
	 * 
	 * @param item Known {@slnk BufferedItemDescriptor<K, V>} from calling insert method.
	 *  
	 * @return <code>true</code> if the {@code item} was accepted for insertion, <code>false</code>, if the attributes of the {@code uow} 
	 * 			 not consistent.
	 */
	public boolean insertUoW(AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor item);
	
	/**
	 * Releases the buffered data held for this UoW identifier.
	 */
	public void release(UowIdentifier uowID);
	
	/**
	 * Batch form of the single-identifier release.
	 */
	public void release(Collection<UowIdentifier> uowIDs);
}
