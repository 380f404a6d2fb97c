package com.ibm.db2pm.pwh.framework.control.thread;

/**
 * A Transaction represents an atomic set of work that should be performed. The framework accommodates the execution of a transaction
 * that it off-loads to a TransactionExecutor object.
 * 
 */

public interface Transaction {

	/**
	 * Allows a transaction to broadcast itself to a listener. If fired, task completeion events will be returned to a listener who has subscribed to a TransactionEvent.
	 * 
	 * @param aTransactionListener the listener that wants to be notified of a a task completion.
	 * 
	 * @see TransactionListener
	 */
	public void broadcast(TransactionListener aTransactionListener, TransactionEvent aTransactionEvent);

	/**
	 * Executes the transaction on the transaction executor object that started the thread. broadcast( ) will be called from the executor only if a
	 * transaction event is fired.
	 * 
	 * @see broadcast
	 * 
	 * @return null is returned if for some reason an event was not fired.
	 */
	public TransactionEvent execute() throws Exception;

	/**
	 * Sets the executor that a transaction is bound to (the one that owns the transaction).
	 * 
	 * @param anExecutor the executor that instantiated the object.
	 */
	public void setExecutor(TransactionExecutor anExecutor);
}
