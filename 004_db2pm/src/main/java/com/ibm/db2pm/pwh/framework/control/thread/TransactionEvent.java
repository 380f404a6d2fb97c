package com.ibm.db2pm.pwh.framework.control.thread;

import java.awt.AWTEvent;

/**
 * When a task completes, a task is returned to the executor and depending on if the task will execute successfully or not, a specific event will be
 * fired. If the task shall throw an exception, this class will be fired. This class is a child of AWTEvent and hence can be handled in the AWT event
 * queue like other AWT events.
 *
 * @see AWTEvent
 */

public class TransactionEvent
	extends AWTEvent
	implements TransactionEventId {
	
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";

	protected Transaction transaction = null;
	protected Exception transactionException = null;

/**
 * Transaction Event Constructor. Since this is a child of AWTEvent, the source or the transaction executer must be
 * provided.
 *
 */
public TransactionEvent(Transaction aSource, Transaction aTransaction, Exception aTransactionException) {
	// Chains to the protected constructor, so the id is always TRANSACTION_EVENT_ID; subclasses
	// needing another id use the two-argument constructor.
	this(aSource);
	transaction = aTransaction;
	transactionException = aTransactionException;
	return;
}
/**
 * Transaction Event Constructor. Since this is a child of AWTEvent, the source or the transaction executer must be
 * provided.
 *
 */
protected TransactionEvent(Object aSource) {
	// A null source makes the java.util.EventObject constructor throw IllegalArgumentException.
	super(aSource, TRANSACTION_EVENT_ID);
	return;
}
/**
 * Transaction Event Constructor. Allows for the specification of a unqiue transaction event id.
 *
 */
protected TransactionEvent(Object aSource, int anEventId) {
	super(aSource, anEventId);
	return;
}
/**
 * Transaction Event Constructor. Since this is a child of AWTEvent, the source or the transaction executer must be
 * provided.
 *
 */
public TransactionEvent(Object aSource, Transaction aTransaction, Exception aTransactionException) {
	this(aSource);
	transaction = aTransaction;
	transactionException = aTransactionException;
	return;
}
/**
 * Returns the exception that was caused when task processing was executed.
 *
 * @return The exception caused when a task failed.
 */
public Exception getException() {
	// A non-null exception sends the event to exceptionOccurred on every listener instead of to
	// the transaction's broadcast().
	return transactionException;
}
/**
 * Return the transaction that requested execution and in which the transaction exception was caused.
 *
 * @return The transaction that generated the exception.
 */
public Transaction getTransaction() {
	// When there is no exception the executor calls getTransaction().broadcast(), so such events
	// must carry a transaction.
	return transaction;
}
/**
 * Sets the exception returned from the transaction execution. 
 * 
 * @param aTransactionException The exception to be associated with the task that fired the task event.
 */
public void setException(Exception aTransactionException) {
	transactionException = aTransactionException;
	return;
}
/**
 * Sets the transaction that returned the task event.
 * 
 * @param aTransaction The task that returned the transaction event.
 */
public void setTransaction(Transaction aTransaction) {
	transaction = aTransaction;
	return;
}
}
