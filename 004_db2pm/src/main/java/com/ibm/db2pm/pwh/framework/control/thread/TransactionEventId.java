package com.ibm.db2pm.pwh.framework.control.thread;

/**
 * This interface holds the constants for the class type event IDs
 */
 
public interface TransactionEventId {

  static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";

	/**
	 * Ids start above AWTEvent.RESERVED_ID_MAX (1999) so they cannot clash with AWT's own event
	 * ids.
	 */
	static final int TRANSACTION_EVENT_ID =			2000;
	static final int PROCESS_EXECUTION_EVENT_ID =	2001;
	static final int QUERY_EXECUTION_EVENT_ID =		2002;
}
