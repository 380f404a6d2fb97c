package com.ibm.db2pm.pwh.framework.control.thread;

/**
 * This interface defines transaction event ids. The intervall of ids starting
 * with 2000.
 * Example:
 * <UL>
 * <LI>2000 TRANSACTION_EVENT_ID. Default event id.
 * 	<LI>2001 PROCESS_EXECUTION_EVENT_ID. Event id dedicated for process and step execution.
 * 	<LI>2002 QUERY_EXECUTION_EVENT_ID. Event id dedicated for query execution.
 * </UL>
 * @see TransactionEvent
 */
public interface TransactionEventId {

	/**
	 * Ids lie above AWTEvent.RESERVED_ID_MAX (1999). Each id is one more than the previous, so ROA
	 * is 2003 and progress is 2004.
	 */
	String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

	/**
	 * Default event id
	 */
	int TRANSACTION_EVENT_ID = 2000;
	
	/**
	 * Event id for process and step execution
	 */
	int PROCESS_EXECUTION_EVENT_ID = TRANSACTION_EVENT_ID + 1;
	
	/**
	 * Event id for query execution
	 */
	int QUERY_EXECUTION_EVENT_ID = PROCESS_EXECUTION_EVENT_ID + 1;
	
	/**
	 * Event id for ROA execution
	 */
	int ROA_EXECUTION_EVENT_ID = QUERY_EXECUTION_EVENT_ID + 1;	

	/**
	 * Event id for progress of process execution
	 */
	int PROCESS_EXECUTION_PROGRESS_EVENT_ID = ROA_EXECUTION_EVENT_ID + 1;	

}
