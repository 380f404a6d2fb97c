package com.ibm.db2pm.server.merger.to;

import com.ibm.db2pm.server.dataloader.to.IDimensionalTransactionExecution;
import com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO;

/**
 * The data transfer object of an aggregation of one or more {@link TransactionExecutionTO} and
 * {@link UowTO}.
 */
public class AggregatedTransactionExecutionTO extends TransactionExecutionTO
	implements IDimensionalTransactionExecution
{
	/**
	 * Adds no members, so whatever IDimensionalTransactionExecution requires must already be met
	 * by the parent class or the interface itself.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";


}
