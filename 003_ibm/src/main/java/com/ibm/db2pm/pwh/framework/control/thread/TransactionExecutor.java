package com.ibm.db2pm.pwh.framework.control.thread;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Iterator;
import java.util.Vector;

/**
 * Title:        TransactionExecutor
 * Description:
 * The generic TransactionExecutor runs in a seperate Thread polling a TransactionQueue.
 * The executor handles the management of TransactionListeners:
 * It can register and de-register from the listener list, and als broadcasts
 * events within AWT context to the TransactionListener.
 */

public class TransactionExecutor extends Component implements Runnable {

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	protected boolean                         isRunning          = true;
	protected Vector<TransactionListener>     vectorListener     = null;
	protected TransactionQueue                transactionQueue   = null;
	protected EventQueue                      systemEventQueue   = null;

	public TransactionExecutor(TransactionQueue transactionQueue) {

		this.transactionQueue = transactionQueue;
		vectorListener = new Vector<TransactionListener>(16, 8);
		// Events are posted to the system queue so listeners are called on the AWT event dispatch
		// thread, not on the executor thread.
		systemEventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		// Enabling events, even with an empty mask, lets the posted TransactionEvents reach
		// processEvent.
		enableEvents(0);

	}//TransactionExecutor


	// - AWT EVENT BROADCASTING ----------------------------------------------

	public void addListener(TransactionListener listener) { vectorListener.add(listener); }

	/**
	 * Success path: the transaction itself decides what each listener is told.
	 */
	protected void broadcastEvent(TransactionListener listener, TransactionEvent e) {

		Transaction transaction = e.getTransaction();

		//... tell the listeners that a transaction was finished
		transaction.broadcast(listener, e);

	}//broadcastEvent


	// - UTILITY METHODS -----------------------------------------------------

	/**
	 * Hook for cleanup activities at the end of the main loop; the default does nothing.
	 */

	protected boolean cleanup() throws Exception { return true; }


	/**
	 * Runs on the executor thread. A returned event is handed over to the AWT thread; null means
	 * there is nothing to report.
	 */
	protected void execute(Transaction transaction) throws Exception {

		TransactionEvent event = null;

		transaction.setExecutor(this);
		event = transaction.execute();
		if (event != null)
			systemEventQueue.postEvent(event);

	}//execute

	/**
	 * The transaction may be null, as for a failed cleanup. This is harmless because the non-null
	 * exception routes the event to exceptionOccurred.
	 */
	protected void fireExecutorExceptionEvent(Transaction transaction, Exception e) {

		TransactionEvent transactionEvent = new TransactionEvent(this, transaction, e);
		systemEventQueue.postEvent(transactionEvent);

	}//fireExecutorExceptionEvent

	/**
	 * Get the thread unblocking state of the Executor.
	 * @return The thread unblocking state of the Executor.
	 */

	public synchronized boolean isRunning() { return isRunning; }

	/**
	 * This method is reponsible for dispatching a transaction event to the registered listeners.
	 */

	@Override
	public void processEvent(AWTEvent e) {

		if ((e instanceof TransactionEvent) && (vectorListener != null)) {

			TransactionEvent transactionEvent = (TransactionEvent) e;
			// Iterate over a copy so listeners may add or remove listeners while being notified.
			Vector vectorListenerCopy = (Vector) vectorListener.clone();

			//... iterate over all registered listener objects
			Iterator iterListener = vectorListenerCopy.iterator();

			while (iterListener.hasNext()) {

				TransactionListener listener = (TransactionListener) iterListener.next();

				// Each event goes to exactly one of exceptionOccurred or the transaction's
				// broadcast, never both.
				if (transactionEvent.getException() != null)
					listener.exceptionOccurred(transactionEvent);
				else broadcastEvent(listener, transactionEvent);

			}//while

		} else super.processEvent(e);

	}//processEvent

	public boolean removeListener(TransactionListener listener) {
		return vectorListener.remove(listener);
	}//removeListener

	/**
	 * The generic run method of the TransactionExecutor performs the main loop of
	 * - fetching transactions from the TransactionQueue
	 * - directly executing the transaction
	 * - posting the resulting event to the system event queue
	 */

	public void run() {

		Transaction transaction = null;

		// The flag is checked again after the blocking take, because stop() clears it and then
		// queues a dummy only to unblock getTransaction.
		while (isRunning()) {

			transaction = transactionQueue.getTransaction();

			//... the thread was unblocked
			if (isRunning()) {

				try {

					execute(transaction);

					//... and let other threads run immediately
					Thread.currentThread().yield();

				} catch (Exception e_execute) {

					// A failure is reported to the listeners and the loop goes on with the next
					// transaction.
					fireExecutorExceptionEvent(transaction, e_execute);

				}//catch

			}//if

		}//while

		//... cleanup environment at the end of the service main loop
		try { cleanup(); }

		catch (Exception e_cleanup) { fireExecutorExceptionEvent(null, e_cleanup); }

	}//run

	/**
	 * Set the running state of the Executor.
	 * @param isRunning boolean containing the running state of the Executor:
	 * true - the Executor is active, false - the Executor is not running
	 */

	public synchronized void setRunning(boolean isRunning) { this.isRunning = isRunning; }

	//-- EXTENDED FUNCTIONS ---------------------------------------------------

	/**
	 * Removes all listeners.
	 *
	 * @return  The {@link Vector} containing the removed listeners. Can be used
	 * to restore the listener list with the vector's addAll method.
	 *
	 * @see     #addListener
	 * @see     #removeListener
	 *
	 */
	public Vector removeAllListener()
	{
		// Copy before clearing so the caller gets the removed listeners back.
		Vector clone = (Vector)vectorListener.clone();
		vectorListener.removeAllElements();
		return clone;
	}

	// End Extended Functions ----------------------------------------------------------
}//class TransactionExecutor
