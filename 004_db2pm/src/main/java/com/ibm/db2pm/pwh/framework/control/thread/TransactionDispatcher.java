package com.ibm.db2pm.pwh.framework.control.thread;

import com.ibm.db2pm.pwh.framework.db.DBConnectionPool;

/**
 * The TransactionDispatcher represents the base class for asynchronous task execution in a process.
 *
 */

public abstract class TransactionDispatcher {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";

	protected DBConnectionPool dbConnectionPool = null;
	protected TransactionQueue transactionQueue = null;
	protected Thread transactionThread = null;
	protected TransactionExecutor transactionExecutor = null;
/**
 * Constructor
 * 
 * @param aDBConnectionPool
 */
public TransactionDispatcher(DBConnectionPool aDBConnectionPool) {
	dbConnectionPool = aDBConnectionPool;
	// No executor exists until start() runs, so addListener and removeListener need start() to
	// have been called first.
	transactionQueue = new TransactionQueue();
}
/**
 * Adds a transaction listener to the transaction dispatcher.
 */
public void addListener(TransactionListener aTransactionListener) {
	transactionExecutor.addListener(aTransactionListener);
}
/**
 * Adds a transaction into the transaction queue.
 * 
 * @param aTransaction The transaction that should be added into the queue.
 * @return The return code should indicate that the transaction executor has started.
 */
public boolean addTransaction(Transaction aTransaction) {
	transactionQueue.addTransaction(aTransaction);
	// The transaction is queued even if no executor thread is alive; false only reports that
	// nothing is consuming the queue at present.
	return isExecutorAlive();
}
/**
 * Determines if an executor is alive or not.
 * 
 * @return A return code of true indicates that the executor is alive.
 */
public boolean isExecutorAlive() {
	if (transactionThread != null)
		return transactionThread.isAlive();
	else
		return false;
}
/**
 * Removes a listener from the dispatcher.
 * 
 * @param aTransactionListener The listener object to be removed from the dispatcher.
 * 
 * @return Return code indicates that the listener has been removed.
 */
public boolean removeListener(TransactionListener aTransactionListener) {
	return transactionExecutor.removeListener(aTransactionListener);
}
/**
 * The executor is started by this method. 
 * 
 * @param anExecutor The executor to be started.
 */
protected void start(TransactionExecutor anExecutor) {
	// A stopped executor thread is awaited first so that it can take the empty task that stop()
	// queued; clearing then drops transactions left over from an earlier run.
	if (transactionThread != null && transactionExecutor != null && !transactionExecutor.isRunning()) {
		try {
			transactionThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	transactionQueue.clear();
	transactionExecutor = anExecutor;
	transactionThread = new Thread(transactionExecutor);
	// A daemon thread does not keep the JVM alive, so queued transactions may never run once the
	// other threads end.
	transactionThread.setDaemon(true);
	transactionThread.setPriority(Thread.MIN_PRIORITY);
	transactionThread.start();
}
/**
 * The executor is stopped by this method. It works by adding an empty task into the executors queue,
 * which wakes up the waiting executor.
 */
protected void stop() {
	Transaction task = new TransactionAdapter();
	// The flag must be cleared before the wake-up task is queued: the executor rechecks
	// isRunning() after getTransaction() returns, skips the empty task and leaves its loop.
	transactionExecutor.setRunning(false);
	transactionQueue.addTransaction(task);
}
}
