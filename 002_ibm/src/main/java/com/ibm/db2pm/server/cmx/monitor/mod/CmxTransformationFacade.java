package com.ibm.db2pm.server.cmx.monitor.mod;

import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IClientRuntimeSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IStatementExecutionsSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.ITransactionExecutionsSink;

/**
 * Implemented by the transformation side. The caller supplies the three sinks and the processing
 * start time used to order events, and the call may block and be interrupted.
 */
public interface CmxTransformationFacade {
	/**
	 * Processes an event.
	 * The transactionExecutionsSink, statementExecutionsSink, and clientRuntimeSink are used to add the transactions, statements, and client information that are collected in a worker thread in parallel to each other.
	 * The current time is used to merge information 
	 * @param transactionExecutionsSink The transactionExecutionsSink used to pass extracted transactions.
	 * @param statementExecutionsSink	The statementExecutionsSink used to pass extracted statements.
	 * @param clientRuntimeSink 		The clientRuntimeSink used to pass extracted client information.
	 * @param currentTime 				The current time at which the processing has been started. Necessary to track sequence of processed events.
	 * @throws InterruptedException
	 */
	public boolean processEvent(ITransactionExecutionsSink transactionExecutionsSink,
			IStatementExecutionsSink statementExecutionsSink, IClientRuntimeSink clientRuntimeSink, long currentTime) throws InterruptedException;

}
