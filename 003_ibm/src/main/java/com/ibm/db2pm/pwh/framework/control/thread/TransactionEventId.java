/*
 * Event ids for this framework, set just above AWTEvent.RESERVED_ID_MAX so they stay outside the
 * range that AWT reserves for its own ids.
 */
package com.ibm.db2pm.pwh.framework.control.thread;

import java.awt.AWTEvent;

/**
 * Title:        TransactionEventId
 * Description:
 * Internal list of transaction event IDs extending the AWT and Swing IDs.
 */

public interface TransactionEventId {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	/**
	 * The ids run from RESERVED_ID_MAX + 1 to RESERVED_ID_MAX + 5; a new id needs the next unused
	 * offset to stay distinct.
	 */
	public static final int TRANSACTION_EVENT_ID                 = AWTEvent.RESERVED_ID_MAX + 0x01;
	public static final int PROCESS_EXECUTION_EVENT_ID           = AWTEvent.RESERVED_ID_MAX + 0x02;
	public static final int QUERY_EXECUTION_EVENT_ID             = AWTEvent.RESERVED_ID_MAX + 0x03;
	public static final int ROA_EXECUTION_EVENT_ID               = AWTEvent.RESERVED_ID_MAX + 0x04;
	public static final int PROCESS_EXECUTION_PROGRESS_EVENT_ID  = AWTEvent.RESERVED_ID_MAX + 0x05;

}//class TransactionEventId
