package com.ibm.db2pm.pwh.framework.control.thread;

import java.awt.AWTEvent;

/**
 * Simple event class for a transaction.
 * @see TransactionListener
 */
public class TransactionEvent extends AWTEvent implements TransactionEventId {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

	// Exception which may be occured at by transaction processing
	protected Exception transactionException = null;

	// Ended transaction
	protected Transaction transaction = null;

	// message id
	protected int msgId = 0;
		
	/**
	 * Create an event.
	 * @param source Source of transaction generated this event.
	 */
	protected TransactionEvent(Object source) {
		// Set transaction event id as default for this constructor
		super(source, TRANSACTION_EVENT_ID);
 	}
	
	/**
	 * Create an event.
	 * @param source Source of transaction generated this event.
	 * @param eventId Id of the event.
	 */
	protected TransactionEvent(Object source, int eventId) {
		// eventId becomes the AWTEvent id. A null source makes EventObject throw
		// IllegalArgumentException.
		super(source, eventId);
	}

	/**
	 * Create an event.
	 * @param source Source of transaction generated this event.
	 * @param transaction Ended transaction
	 * @param transactionException Exception which may be occured during transaction processing
	 */
	public TransactionEvent(Object source, Transaction transaction, Exception transactionException) {
		// Always uses TRANSACTION_EVENT_ID (2000), including for subclasses that call this
		// constructor.
		this(source);
		// Set attributes	
		this.transaction = transaction;
	 	this.transactionException = transactionException;
		// msgId starts at 0 from its initializer anyway. Subclasses that need another value must
		// set it after this constructor returns.
		msgId = 0;
	}
	
	/**
	 * Get the exception occured during transaction processing
	 * @return Exception occured during processing
	 */
	public Exception getException() {
		return transactionException;
	}
		
	/**
	 * Get the transaction which send the event
	 * @return The transaction
	 */
	public Transaction getTransaction() {
		return transaction;
	}
	
	/**
	 * Set exception occured during processing
	 * @param transactionException Exception occured during processing
	 */
	public void setException(Exception transactionException) {
		this.transactionException = transactionException;
	}
	
	/**
	 * Set transaction which send the event.
	 * @param transaction Transaction to set.
	 */
	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}

	/**
	 * Get message id.
	 * @return Message id.
	 */
	public int getMsgId() {
		return msgId;
	}
		
	/**
	 * Set message id.
	 * @param msgId Message id.
	 */
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}			
	
	
}
