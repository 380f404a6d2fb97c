/*
 * Blocking FIFO of transactions, kept as a singly linked list with head and tail and guarded by
 * the object's monitor. addTransaction appends and wakes waiters; getTransaction blocks while the
 * queue is empty, then removes the head, so a consumer thread sleeps until work arrives.
 */
package com.ibm.db2pm.pwh.framework.control.thread;

/**
 * Title:        TransactionQueue
 * Description:
 * The generic TransactionQueue holds a FIFO list of transactions, implemented by the Transaction interface.
 */

public class TransactionQueue {

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	//... QueueElement inner class
	private class QueueElement {

		Transaction transaction = null;
		QueueElement next = null;

		public QueueElement(Transaction transaction) { this.transaction = transaction; }

		public void setNext(QueueElement next) { this.next = next; }

		public QueueElement getNext() { return next; }

		public void setTransaction(Transaction transaction) { this.transaction = transaction; }

		public Transaction getTransaction() { return transaction; }

	}//class QueueElement

	//... TransactionQueue implementation
	private QueueElement head = null;
	private QueueElement tail = null;

	public TransactionQueue() {
	}//TransactionQueue

	public synchronized void addTransaction(Transaction transaction) {

		QueueElement newQueueElement = new QueueElement(transaction);

		newQueueElement.setNext(null);
		// An empty queue has a null tail, so the new element becomes both head and tail.
		if (tail == null)
			head = newQueueElement;
		else tail.setNext(newQueueElement);
		tail = newQueueElement;
		// Wakes every thread waiting in getTransaction.
		notifyAll();

	}//addTransaction

	public synchronized void clear() {

		QueueElement old;

		while (head != null) {

			old = head;
			head = old.getNext();
			// Clearing each element's links and transaction keeps the dropped transactions from
			// staying reachable.
			old.setTransaction(null);
			old.setNext(null);

		}//while

		// head is null after the loop, so tail becomes null as well, which is the empty state.
		tail = head;

	}//clear

	public synchronized Transaction getLastTransaction() {

		Transaction transaction = null;
		// A null head means the queue is empty and tail is null too.
		if (head != null)
			transaction = tail.getTransaction();
		return transaction;

	}//getLastTransaction

	public synchronized Transaction getTransaction() {

		Transaction transaction;
		// If the thread is interrupted while waiting, the method returns null, so callers can
		// receive null.
		try {
			// A loop rather than an if: each woken thread rechecks, since another waiter may
			// already have taken the element.
			while (head == null)
				wait();
		} catch (InterruptedException e) { return null; }

		transaction = head.getTransaction();
		head = head.getNext();
		// Removing the last element resets tail, so the next add sets head again.
		if (head == null)
			tail = null;

		return transaction;

	}//getTransaction

}//class TransactionQueue
