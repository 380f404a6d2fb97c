/*
 * Transaction that does nothing: broadcast and setExecutor are empty, and execute returns null, so
 * no event is posted.
 */
package com.ibm.db2pm.pwh.framework.control.thread;

public class TransactionAdapter implements Transaction {

	public void broadcast(TransactionListener listener, TransactionEvent event) {
		return;
	}

	public TransactionEvent execute() throws Exception {
		return null;
	}

	public void setExecutor(TransactionExecutor transactionExecutor) {
		return;
	}
}
