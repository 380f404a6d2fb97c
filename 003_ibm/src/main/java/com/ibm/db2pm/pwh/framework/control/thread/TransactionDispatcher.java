/*
 * Base for dispatchers that run transactions on a background TransactionExecutor fed from the
 * dispatcher's own TransactionQueue. Subclasses must call start before addListener or
 * removeListener, because both go to the executor, which stays null until then.
 */
package com.ibm.db2pm.pwh.framework.control.thread;

import com.ibm.db2pm.pwh.framework.db.DBConnectionPool;

public abstract class TransactionDispatcher {

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	protected DBConnectionPool     dbConnectionPool     = null;
	protected TransactionQueue     transactionQueue     = null;
	protected Thread               transactionThread    = null;
	protected TransactionExecutor  transactionExecutor  = null;

	public TransactionDispatcher(DBConnectionPool dbConnectionPool) {

		this.dbConnectionPool = dbConnectionPool;
		this.transactionQueue = new TransactionQueue();

	}//TransactionDispatcher

	public void addListener(TransactionListener listener) {
		transactionExecutor.addListener(listener);
	}//addListener

	public boolean addTransaction(Transaction transaction) {

		transactionQueue.addTransaction(transaction);
		// The result reports whether the worker thread is alive, not whether the add worked; the
		// transaction is queued either way.
		return isExecutorAlive();

	}//addTransaction

	public Transaction getLastTransaction() { return transactionQueue.getLastTransaction(); }

	public boolean isExecutorAlive() {

		if (transactionThread != null)
			return transactionThread.isAlive();
		return false;

	}//isExecutorAlive

	public boolean removeListener(TransactionListener listener) {
		return transactionExecutor.removeListener(listener);
	}//removeListener

	protected void start(TransactionExecutor executor) {

		// Any transactions queued before start are dropped.
		transactionQueue.clear();
		transactionExecutor = executor;
		transactionThread = new Thread(transactionExecutor);
		// A daemon thread does not keep the JVM running.
		transactionThread.setDaemon(true);
		transactionThread.setPriority(Thread.MIN_PRIORITY);
		transactionThread.start();

	}//start

	protected void stop() {

		Transaction dummyTransaction = new TransactionAdapter();
		// The flag is cleared before the no-op is queued, so an executor waiting on the queue
		// wakes, sees false and leaves its loop without running it.
		transactionExecutor.setRunning(false);
		transactionQueue.addTransaction(dummyTransaction);

	}//stop

}//class TransactionDispatcher
