package com.ibm.db2pm.pwh.framework.control.thread;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A TransactionExecutor executes tasks off a Task queue. A transaction executor acts quite like operating system threads
 * except that they are object run on the Java virtualization machine. As tasks are executed, events may be fired that can
 * be used to notify other areas of a process that tasks have completed.
 * <p>
 * A process can have one or many instances of a task executor running to help spread the functioning load. Since executors
 * utilize resources, care should be given to their implementation and use.
 * <p>
 * Each executor is an AWT Component that receives the transaction events posted to the system event queue.
 *
 * @see Transaction
 * @see TransactionEvent
 */

public class TransactionExecutor
	extends Component
	implements Runnable {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";
	protected boolean isRunning = true;
	protected Vector vectorListener = null;
	protected TransactionQueue transactionQueue = null;
	protected EventQueue systemEventQueue = null;
/**
 * Constructor
 *
 * @param aTransactionQueue The transaction queue that tasks shall be fetched from.
 */
public TransactionExecutor(TransactionQueue aTransactionQueue) {
	super();
	transactionQueue = aTransactionQueue;
	vectorListener = new Vector(16,8);
	// Events are posted to the system queue and dispatched later on the AWT event thread, so
	// listeners run there and not on this executor's thread.
	systemEventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
	// An empty mask still switches the component to the newer event model; with ids above
	// RESERVED_ID_MAX this lets AWT call processEvent for events whose source is this executor.
	enableEvents(0L);
}
/**
 * Adds a task listener to the transaction executor's listener vector.
 *
 * @param aTransactionListener The task listener to be added to this executor.
 */
public void addListener(TransactionListener aTransactionListener) {
	vectorListener.addElement(aTransactionListener);
}
/**
 * When task events are fired, default task event implementation returns the task to the executor. The
 * executor in turn uses the task to send an event back to the executor. This allows any transaction processing to be
 * performed without having to have external knowledge of the transaction type. All transactions shall have access into
 * their executor.
 *
 * @param aTransactionListener Listener to broadcast task events to.
 * @param anEvent Transaction event that is being broadcasted.
 */
protected void broadcastEvent(TransactionListener aTransactionListener, TransactionEvent anEvent) {
	// Each transaction type decides how to notify the listener; getTransaction() must not be null
	// here.
	anEvent.getTransaction().broadcast(aTransactionListener, anEvent);
	return;
}
/**
 * Clean up should be performed when the executor exits. This method not been implemented and hence returns
 * true upon exiting.
 *
 * @return Return code as to the execution success of exit code.
 *
 * @exception Exception The method will generate an exception if error conditions are encountered exiting.
 */
protected boolean cleanup()
	throws Exception {

	return true;
}
/**
 * This is the heart of the task execution. Tasks can be designed to perform various and sundry
 * transaction processing tasks. The executor is responsible for the execution of the task.
 *
 * @param aTransaction A task to be processed.
 *
 * @exception Exception In the instance that an unspecified user exception occurs during the proessing of a
 * task, an exception will be generated.
 */
protected void execute(Transaction aTransaction)
	throws Exception {

	TransactionEvent taskEvent = null;
		
	// Binding before execute() lets the transaction reach this executor while it runs.
	aTransaction.setExecutor(this);
	taskEvent = aTransaction.execute();

	// A null return means nothing to report; exceptions thrown by execute() are turned into events
	// by run().
	if (taskEvent != null)
		systemEventQueue.postEvent(taskEvent);
}
/**
 * If a transaction exception occurs, this method handles the creation of the task event for user by the event queue.
 *
 * @param aTransaction The task that caused the exception event to be fired.
 * @param anException The exception that caused the exception event.
 */
protected void fireExecutorExceptionEvent(Transaction aTransaction, Exception anException) {

	TransactionEvent transactionEvent = new TransactionEvent(this, aTransaction, anException);

	systemEventQueue.postEvent(transactionEvent);
}
/*
 * Determines if the transaction executor is running.
 */
synchronized public boolean isRunning() {
	// Synchronized so a setRunning(false) made on the dispatcher's thread is seen by this loop.
	return isRunning;
}
/**
 * The transaction executor overrides the Component's method otherwise known as event dispatching. Centrally, we
 * want to inform all transaction listener because this is an object that is an active inner workings of the framework.
 * To register one's self as a listener, the addListener() method must be called.
 *
 * @param anEvent The event to be dispatched through the AWT event queue.
 */
public void processEvent(AWTEvent anEvent) {

		
	if (anEvent instanceof TransactionEvent && vectorListener != null) {

		TransactionEvent transactionEvent = (TransactionEvent) anEvent;
		// Iterates a copy so listeners added or removed during notification do not disturb this
		// pass.
		Vector tmpVectorListener = (Vector) vectorListener.clone();

		for (Enumeration listeners = tmpVectorListener.elements(); listeners.hasMoreElements();) {

			TransactionListener transactionListener = (TransactionListener) listeners.nextElement();

			if (transactionEvent.getException() != null)
				transactionListener.exceptionOccurred(transactionEvent);
			else {
				broadcastEvent(transactionListener, transactionEvent);
			}
		}
		// Transaction events are consumed here and never reach Component's own handling.
		return;
	}

	super.processEvent(anEvent);
}
/**
 * Removes a listener from the transaction executor.
 *
 * @param aTransactionListener The listener to be removed from the listener vector.
 *
 * @return Return code as to the success of the listener removal.
 */
public boolean removeListener(TransactionListener aTransactionListener) {

	return vectorListener.removeElement(aTransactionListener);
}
/**
 * Run the executor. A main loop iterates forever unless it is told to stop running.
 */
public void run() {

	while (isRunning()) {

		Transaction task = transactionQueue.getTransaction();
		Thread currentThread = null;

		// Rechecked after the blocking wait: stop() clears the flag and then queues an empty task,
		// which is skipped here.
		if (isRunning()) {
			try {
				execute(task);
				currentThread = Thread.currentThread();
				currentThread.yield();
			} catch (Exception ex) {
				// Any exception from a transaction becomes an event carrying that transaction, and
				// the loop goes on to the next one.
				fireExecutorExceptionEvent(task, ex);
			}
		}
	}
	try {
		cleanup();
	} catch (Exception ex) {
		// No transaction is attached, so listeners receive this only through exceptionOccurred.
		fireExecutorExceptionEvent(null, ex);
	}
}
/**
 * Sets the executor to either running mode or non-running based on it's current isRunning setting.
 *
 * @param aRunCriteria Running criteria (start, stop)
 */
synchronized public void setRunning(boolean aRunCriteria) {
	isRunning = aRunCriteria;
}
}
