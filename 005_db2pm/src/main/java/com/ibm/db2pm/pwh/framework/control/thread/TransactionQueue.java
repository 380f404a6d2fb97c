package com.ibm.db2pm.pwh.framework.control.thread;

/**
 * The class provides transaction queue. A transaction is
 * appended to the end of this queue.
 * A transaction executor removes the starting transaction from the queue.
 * @see TransactionExecutor
 */
public class TransactionQueue {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

	// First transaction in the queue
	private QueueElement head = null;

	// Last transaction in the queue
	private QueueElement tail = null;
	
	/**
	 * Add a transaction to queue.
  *
 	 * @param transaction Transaction to add in the queue.
	 */
	public synchronized void addTransaction(Transaction transaction) {
		QueueElement elem = new QueueElement(transaction);
		elem.setNext(null);

		// If list is empty
		if (tail == null) {
			// tail is null only when the queue is empty, so the new element is also the head.
			head = elem;
		} else {
			tail.setNext(elem);
		}
		tail = elem;

		// notifyAll wakes every waiting reader. Each one rechecks head in its loop, so only one
		// takes the element.
		notifyAll();
	}
	
	/**
	 * Clear the queue.
	 */
	public synchronized void clear() {
		QueueElement elem = null;
		while (head != null) {
			elem = head;
			head = elem.getNext();
			elem.setTransaction(null);
			elem.setNext(null);
		}
		// head is null after the loop, so this empties the queue. No notify is needed because
		// nothing was added.
		tail = head;
	}

	/**
	 * Get last transaction of the queue.
	 * @return The last transaction of transaction queue.
	 */
	public synchronized Transaction getLastTransaction() {
		Transaction transaction = null;
		// head and tail are null together, so checking head is enough to guard tail.
		if (head != null) {
			transaction = tail.getTransaction();
		}
		return transaction;
	}

	/**
	 * Get transaction from the transaction queue.
	 * If the queue contains no element it (transaction thread)
	 * waits till the caller notifies adding a transaction in the queue.
	 * @return The first transaction in the queue, null if the waiting thread is interrupted.
	 */
	public synchronized Transaction getTransaction() {
		try {
			// The loop rechecks after each wake-up, because another reader may have taken the
			// element first.
			while (head == null) {
				// Transaction queue is empty, wait for insert.
				wait();
			}		
		} catch (InterruptedException e) {
			// Throwing InterruptedException clears the thread's interrupt flag. A queued null
			// transaction also returns null, so the two cases look the same to the caller.
			return null;
		}

		Transaction transaction = head.getTransaction();
		head = head.getNext();

		// Transaction queue is empty
		if (head == null) {
			// Resetting tail keeps the invariant that head and tail are null together, which
			// addTransaction relies on.
			tail = null;
		}
		return transaction;
	}

	/**
	 * A simple queue element. Each element belong
	 * to the transaction queue.
	 */
	private class QueueElement {
		// Stored transaction
		Transaction transaction = null;
		// Next queue element
		QueueElement next = null;
		
		public QueueElement(Transaction transaction) {
			this.transaction = transaction;
		}
		
		public void setNext(QueueElement queueElement) {
			next = queueElement;
		}
		public QueueElement getNext() {
			return next;
		}

		public void setTransaction(Transaction transaction) {
			this.transaction = transaction;
		}
		
		public Transaction getTransaction() {
			return transaction;
		}
	}
}
