/*
 * AWT event that carries a finished Transaction and any Exception it raised. The executor posts it
 * to the system event queue, and its processEvent then hands it to each listener on the AWT
 * thread.
 */
package com.ibm.db2pm.pwh.framework.control.thread;

import java.awt.AWTEvent;

/**
 * Title:        TransactionEvent
 * Description:
 * Generic TransactionEvent
 */

public class TransactionEvent extends AWTEvent implements TransactionEventId {

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	protected Transaction transaction  = null;
	/**
	 * When this is non-null, the executor calls exceptionOccurred on each listener instead of the
	 * transaction's broadcast.
	 */
	protected Exception   transactionException = null;
	protected int         msgId        = 0;

	/**
	 * Uses TRANSACTION_EVENT_ID; the public constructor delegates here.
	 */
	protected TransactionEvent(Object source)  { super(source, TRANSACTION_EVENT_ID); }

	/**
	 * Lets subclasses pass another id, such as one of the TransactionEventId values.
	 */
	protected TransactionEvent(Object source, int id) { super(source, id); }

	public TransactionEvent(Object source, Transaction transaction, Exception transactionException) {

		this(source);
		this.transaction = transaction;
		this.transactionException = transactionException;
		msgId = 0;

	}//TransactionEvent

	public Exception getException() { return transactionException; }


	public Transaction getTransaction() { return transaction; }


	public void setException(Exception newTransactionException) { transactionException = newTransactionException; }


	public void setTransaction(Transaction newTransaction) { transaction = newTransaction; }

	public int getMsgId() { return msgId; }


	public void setMsgId(int msgId) { this.msgId = msgId; }

}
