package com.ibm.db2pm.pwh.framework.control.thread;

/**
 * A TransactionQueue creates a managed queue of transactions to be acted on by one or many transaction threads.
 *
 */

public class TransactionQueue {

	/**
	 * FIFO singly linked list; head and tail are both null exactly when the queue is empty. All
	 * access is synchronized on the queue.
	 */
	private QueueElement head = null;
	private QueueElement tail = null;

	private class QueueElement {
		
		Transaction transaction = null;
		QueueElement next = null;

		public QueueElement(Transaction aTransaction) {
			this.transaction = aTransaction;
		}

		public void setNext(QueueElement aNextQueueElement) {
			this.next = aNextQueueElement;
		}

		public QueueElement getNext() {
			return next;
		}
		public void setTransaction(Transaction aTransaction) {
			this.transaction = aTransaction;
		}
		public Transaction getTransaction() {
			return transaction;
		}
	}
	/**
	 * Adds a transaction to the queue.
	 *
	 * @param aTransaction Transaction to be added to queue.
	 */
	synchronized public void addTransaction(Transaction aTransaction)  {

		QueueElement newtail = new QueueElement(aTransaction);

		newtail.setNext(null);
		if (tail == null)
			head = newtail;
		else
			tail.setNext(newtail);
		tail = newtail;
		// Wakes every waiting consumer; each rechecks head in its loop, so only one of them takes
		// this element.
		notifyAll();
	}
	/**
	 * Clears the queue preparing it for re-use.
	 */
	synchronized public void clear()  {

		QueueElement element;

		while (head != null) {
			
			element = head;
			head = element.getNext();
			
			element.setTransaction(null);
			element.setNext(null);
		}

		// head is null here, so this also sets tail to null.
		tail = head;
	}
	/**
	 * Fetches the next transaction off of the queue, waiting until one is available.
	 *
	 * @return The next transaction off the queue, or null if the wait was interrupted.
	 */
	synchronized public Transaction getTransaction() {

		try {
			// A loop, not an if, because a woken thread can find the queue already emptied by
			// another consumer.
			while (head == null)
				wait();
		} catch (InterruptedException ie) {
			return null;
		}

		Transaction transaction = head.getTransaction();
		
		head = head.getNext();
		// Resetting tail keeps the empty invariant, so the next addTransaction sets head.
		if (head == null)
			tail = null;

		return transaction;
	}
}
