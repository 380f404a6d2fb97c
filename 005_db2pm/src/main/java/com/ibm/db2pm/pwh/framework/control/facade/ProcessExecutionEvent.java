package com.ibm.db2pm.pwh.framework.control.facade;

import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEventId;

import java.io.File;

/**
 * Simple event class for status of process and step execution.
 */
public class ProcessExecutionEvent extends TransactionEvent implements TransactionEventId{

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

	// Message ids
	public static final int EVENT_SUCCESSFUL = 0;
	/**
	 * Values for msgId. 0 (EVENT_SUCCESSFUL) is also the value every constructor here starts with.
	 */
	public static final int EVENT_STEP_NOT_FOUND = 1;
	public static final int EVENT_FILE_NOT_FOUND = 2;

	// File path carried by this event
	protected File filePath = null;

	// Status of all steps
	protected PWHProcessStatus processStatus = null;

	/**
	 * Create an event.
	 * @param source Source of transaction generated this event.
	 */
	protected ProcessExecutionEvent(Object source) {
		// Only the one- and two-argument constructors choose the AWT event id. This one uses
		// PROCESS_EXECUTION_EVENT_ID (2001).
		super(source, TransactionEventId.PROCESS_EXECUTION_EVENT_ID);
		msgId = 0;
	}

	/**
	 * Create an event.
	 * @param source Source of transaction generated this event.
	 * @param eventId Id of the event.
	 */
	protected ProcessExecutionEvent(Object source, int eventId) {
		super(source, eventId);
		msgId = 0;
	}
	
	/**
	 * Create an event.
	 * @param source Source of transaction generated this event.
	 * @param transaction Required transaction to get the result for.
	 * @param transactionException Exception which is occured during transaction processing
	 */
	public ProcessExecutionEvent(Object source, Transaction transaction, Exception transactionException) {
		// This chain ends in TransactionEvent(Object), so the event id is TRANSACTION_EVENT_ID
		// (2000), not PROCESS_EXECUTION_EVENT_ID.
		super(source, transaction, transactionException);
		msgId = 0;
	}

	/**
	 * Create an event.
	 * @param source Source of transaction generated this event.
	 * @param transaction Required transaction to get the result for.
	 * @param transactionException Exception which is occured during transaction processing
	 * @param msgId Message id.
	 */
	public ProcessExecutionEvent(Object source, Transaction transaction, Exception transactionException, int msgId) {
		super(source, transaction, transactionException);
		// msgId must be set after super, because the superclass constructor resets it to 0.
		this.msgId = msgId;
	}

	/**
	 * Get the file path.
	 * @return File
	 */
	public File getFilePath() {
		return filePath;
	}

	/**
	 * Get status of all process steps
	 * @return Status of all process steps
	 */
	public PWHProcessStatus getProcessStatus() {
		return processStatus;
	}			

	/**
	 * Set file path.
	 * @param filePath File path.
	 */
	public void setFilePath(File filePath) {
		this.filePath = filePath;
	}
	
	/**
	 * Set status of all process steps.
	 * @param processStatus Status of all process steps
	 */
	public void setProcessStatus(PWHProcessStatus processStatus) {
		this.processStatus = processStatus;
	}

	/**
	 * Get message id.
	 * @return Message id.
	 */
	public int getMsgId() {
		// msgId is inherited from TransactionEvent. These accessors behave the same as the
		// inherited ones.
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
