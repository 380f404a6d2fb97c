package com.ibm.db2pm.pwh.framework.control.thread;

/**
 * A task is relatively inactive object in the framework as a whole except when an executor executes it. Where an executor performs the bulk of the
 * work in the framework, a task is basically the data (and some specialization of the methods) that is being used to job done.  The executor let's
 * specialized task whose guts perform actual work execute and then manage the events fired at the end of that execution. 
 * 
 * @see TransactionExecutor 
 */

public class TransactionAdapter implements Transaction {

	/**
	 * @see com.ibm.db2pm.pwh.framework.control.thread.Transaction#broadcast(TransactionListener,TransactionEvent)
	 */
	public void broadcast(TransactionListener aTransactionListener, TransactionEvent aTransactionEvent) {
    }

	/**
	 * @see com.ibm.db2pm.pwh.framework.control.thread.Transaction#execute()
	 */
	public TransactionEvent execute() throws Exception {
		// Returning null means the executor posts no event, so the empty transaction queued by
		// stop() only wakes the waiting executor and nothing reaches the listeners.
		return null;
	}

	/**
	 * @see com.ibm.db2pm.pwh.framework.control.thread.Transaction#setExecutor(TransactionExecutor)
	 */
	public void setExecutor(TransactionExecutor anExecutor) {
    }
}
