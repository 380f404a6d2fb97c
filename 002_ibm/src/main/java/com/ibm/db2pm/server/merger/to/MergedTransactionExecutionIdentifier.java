package com.ibm.db2pm.server.merger.to;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;

import java.util.Collection;

/**
 * An internal identifier of {@link TransactionExecutionTO} and {@link UowTO}
 * aggregations for cross-identification purposes.
 */
public class MergedTransactionExecutionIdentifier
	extends TransactionExecutionIdentifier
{
	/**
	 * Passes the UOW identifiers straight to the parent and adds no checks or state of its own.
	 */
	public MergedTransactionExecutionIdentifier(Collection<UowIdentifier> uowIdentifiers)
	{
		super(uowIdentifiers);
	}
}
