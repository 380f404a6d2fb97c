/*
 * Turns a batch of client-side transaction executions into unmatched records without any matching.
 * createUnmatchedCmxs first removes executions that fail the mandatory-attribute check from the
 * caller's own collection and truncates the fields of those that pass. It then wraps each
 * remaining execution with an identifier built from its UOW identifiers.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.MergedTransactionExecutionIdentifier;
import com.ibm.db2pm.server.merger.to.UnmatchedTransactionExecutionTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class simply creates {@link UnmatchedTransactionExecutionTO} objects.
 */
public class SimpleBinder {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	private final ITracer					tracer;
	private final MonitorSettings			settings;
	/**
	 * Decides which executions are dropped; the caller supplies the rules.
	 */
	private final IDataChecker				dataChecker;
	
	public SimpleBinder(IDataChecker dataChecker,
			ITracer tracer,
			MonitorSettings settings) {
		this.dataChecker = dataChecker;
		this.tracer = tracer;
		this.settings = settings;
	}

	public Collection<UnmatchedTransactionExecutionTO> createUnmatchedCmxs(Collection<TransactionExecutionTO> cmxTransactionExecutions) throws MatchingException {
		
		Collection<UnmatchedTransactionExecutionTO> result = new LinkedList<UnmatchedTransactionExecutionTO>();
		
		// Null or empty input yields an empty, non-null list, so callers can pass the result on
		// without checking.
		if (cmxTransactionExecutions != null && cmxTransactionExecutions.size() > 0) {
			
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE) == true)
				tracer.log(TraceLevel.TRACE, getClass(), "Extended Insight TransactionExecutions [size: " + cmxTransactionExecutions.size() + "] received by "
						+ getClass().getSimpleName());
			
			//	Remove all invalid transaction executions
			removeMalformedTransactionExecutions(cmxTransactionExecutions);
	
			// Iterates the input after filtering, so it holds only valid, truncated executions;
			// e.g. 3 in with 1 incomplete leaves 2 in the input and 2 in the result.
			for (TransactionExecutionTO cmx : cmxTransactionExecutions)	{
				MergedTransactionExecutionIdentifier cmxIdentifier = null;
				// Without a cmx identifier the record is still kept, with a null merged
				// identifier.
				if (cmx.getCmxIdentifier() != null)
					cmxIdentifier = new MergedTransactionExecutionIdentifier(cmx.getCmxIdentifier().getUowIdentifiers());
				result.add(new UnmatchedTransactionExecutionTO(cmxIdentifier, cmx));
			}
		}
		
		if (result.size() > 0  &&  tracer.isLevelEqualOrBroader(TraceLevel.TRACE) == true)
			tracer.log(TraceLevel.TRACE, getClass(), "MatchedTransactionExecutions [size: " + 
					result.size() + "] returned by " + getClass().getSimpleName());

		return result;	
	}
	
	/**
	 * Remove all invalid transaction executions from the input collection.
	 * Removed transaction executions are logged as ERROR. Valid ones are adjusted to
	 * the data model format. 
	 */
	private void removeMalformedTransactionExecutions (Collection<TransactionExecutionTO> input) {

		// Removal goes through the iterator because removing through the collection during a
		// for-each would typically throw ConcurrentModificationException; the input must therefore
		// support removal.
		Iterator<TransactionExecutionTO> iterateInput = input.iterator();
		TransactionExecutionTO transactionExecution;

		while (iterateInput.hasNext() == true) {
			transactionExecution = iterateInput.next();
			if (dataChecker.providesMandatoryAttributes(transactionExecution, tracer) == false) {
				
				if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR) == true)
					tracer.log(TraceLevel.ERROR, getClass(), "Incomplete TransactionExecution excluded from result set "
							+ " Identifier: " + transactionExecution.getCmxIdentifier());
				iterateInput.remove();
			}
			else {
				// Only valid executions are truncated; invalid ones are removed unchanged.
				adjustToDataModelFormat (transactionExecution);
			}
		}
	}
	
	/**
	 * Truncates the transaction execution and its accounting, application,
	 * application type, client context and user parts to the data model format.
	 */
	private void adjustToDataModelFormat (TransactionExecutionTO transactionExecution) {
		// Each part is dereferenced without a null check, so all five parts must be present; the
		// execution itself is truncated last.
		transactionExecution.getAccounting().truncate(tracer);
		transactionExecution.getApplication().truncate(tracer);
		transactionExecution.getApplType().truncate(tracer);
		transactionExecution.getClientContext().truncate(tracer);
		transactionExecution.getUser().truncate(tracer);
		transactionExecution.truncate(tracer);
	}
}
