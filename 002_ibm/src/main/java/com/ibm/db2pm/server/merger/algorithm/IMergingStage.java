package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.dataloader.to.ITransactionExecution;

import java.util.Collection;

/**
 * @see {@link ITransactionExecution}
 */
public interface IMergingStage<IN_T extends ITransactionExecution, OUT_T extends ITransactionExecution>
{
	/**
	 * Implements different algorithms for manipulating the input objects to output objects.
	 * 
	 * @see {@link DataDistributor}
	 * 
	 * @param IN_TOs Objects of Type {@code IN_T} which extends {@link ITransactionExecution}.
	 * 
	 * @return Objects of Type {@code OUT_T} which extends {@link ITransactionExecution}.
	 */
	public Collection<OUT_T> perform(Collection<IN_T> IN_TOs) throws DataMergingException;
	
}
