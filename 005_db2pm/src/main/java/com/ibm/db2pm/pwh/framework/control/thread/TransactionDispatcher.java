package com.ibm.db2pm.pwh.framework.control.thread;

import com.ibm.db2pm.pwh.framework.db.DBConnectionPool;

/**
 * This class dispatches a transaction queue. The queue is executed in an own thread.
 * <P>
 * A transaction listener can be associated with the transaction executor.
 * <P>
 * A subclass of this class has a set of appropriate transactions. The transaction are queued in so-called
 * transaction queue of this class. There is only one transaction queue present.
 * <P>
 * The transaction dispatcher provides also two thread controlling methods:
 * <UL>
 * <LI>start() the thread which runs the transaction queue.
 *  <LI>stop() the thread which runs the transaction queue.
 * </UL>
 * @see TransactionExecutor
 * @see TransactionQueue
 */
public abstract class TransactionDispatcher {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

	// Database connection pool
	protected DBConnectionPool dbConnectionPool = null;

	// Queue of appropriate transactions.
	protected TransactionQueue transactionQueue = null;

	// Thread associated with the dispatcher
	protected Thread transactionThread = null;

	// Transaction executor which runs the thread
	protected TransactionExecutor transactionExecutor = null;

	/**
	 * Create a trasnsaction dispatcher.
	 * @param dbConnectionPool DB connection pool
	 */
	public TransactionDispatcher(DBConnectionPool dbConnectionPool) {
		this.dbConnectionPool = dbConnectionPool;
		transactionQueue = new TransactionQueue();
	}
		
	/**
	 * Add transaction listener.
	 * Register trasnactionListener to get different events.
	 * @param transactionListener 
	 * @see TransactionEventId
	 */
	public void addListener(TransactionListener transactionListener) {
		// transactionExecutor is set only in start(executor). Adding or removing listeners before
		// start throws NullPointerException.
		transactionExecutor.addListener(transactionListener);
	}
	
	/**
	 * Add transaction to queue.
	 * @param transaction Transaction to add to queue 
	 * @return True if thread of transaction handling queue is running.
	 * @see Transaction
	 *
	 */
	public boolean addTransaction(Transaction transaction) {
		transactionQueue.addTransaction(transaction);
		// The transaction is queued even when the result is false. start clears the queue, so
		// transactions added before start are dropped.
		return isExecutorAlive();
	}
	
	/**
	 * Get last transaction of the queue.
	 * @return The last transaction of transaction queue.
	 * @see TransactionQueue
	 */
	public Transaction getLastTransaction() {
		return transactionQueue.getLastTransaction();
	}
	
	/**
	 * Check status of the executor thread.
	 * @return True if the thread of the executor is available and alive.
	 */
	public boolean isExecutorAlive() {
		// False before start and after the executor's run method has returned.
		if (transactionThread != null) {
			return transactionThread.isAlive();
		}
		return false;
	}
	
	/**
	 * Remove transaction listener.
	 * Remove registered trasnactionListener from active set of listener.
	 * @param transactionListener 
	 * @return True if given listener removed successfully.
	 * @see TransactionEventId
	 */
	public boolean removeListener(TransactionListener transactionListener) {
		return transactionExecutor.removeListener(transactionListener);
	}

	/**
	 * Start the thread with the given executor.
	 * The runnable object is executed in a daemon thread.
	 * @see TransactionExecutor
	 */
	protected void start(TransactionExecutor executor) {
		// Clear the queue. Unreachable transactions get collected by garbage collector.
		transactionQueue.clear();
		// The queue is cleared before the new thread exists, so the executor never sees leftover
		// transactions.
		this.transactionExecutor = executor;		
		transactionThread = new Thread(this.transactionExecutor);
		// setDaemon must precede Thread.start, which otherwise throws IllegalThreadStateException.
		// As a daemon, the thread does not keep the JVM alive.
		transactionThread.setDaemon(true);
		transactionThread.setPriority(Thread.MIN_PRIORITY);
		transactionThread.start();		
	}

	/**
	 * Stop dispatcher transaction thread.
	 * @see TransactionAdapter
	 */
	protected void stop() {
		/* Empty transaction wakes up the executor waiting on the queue. */
		TransactionAdapter transactionAdapter = new TransactionAdapter();
		// The property running is used to stop the thread inside run().
		transactionExecutor.setRunning(false);
		// The flag is cleared before the wake-up transaction is queued, so a woken executor sees
		// running == false. Calling stop before start throws NullPointerException.
		transactionQueue.addTransaction(transactionAdapter);	
	}	

}
