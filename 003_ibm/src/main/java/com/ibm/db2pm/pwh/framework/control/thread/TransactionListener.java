/*
 * Callback for transactions whose run ended in an exception. The executor calls exceptionOccurred
 * on every registered listener for each event that carries one.
 */
package com.ibm.db2pm.pwh.framework.control.thread;

import java.util.EventListener;

/**
 * Title:        TransactionListener
 * Description:
 * Common Threading
 */

public interface TransactionListener extends EventListener {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	void exceptionOccurred(TransactionEvent event);

}//interface TransactionListener
