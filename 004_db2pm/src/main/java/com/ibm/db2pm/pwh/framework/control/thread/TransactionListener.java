package com.ibm.db2pm.pwh.framework.control.thread;

import java.util.EventListener;

/**
 * A object can register itself to a transaction executor to listen to events (normally broadcasted after a task has finished executing
 * but any event can be broadcasted. 
 * <p>
 * Register to get notified for task success, task failure, or any other broadcasted event. 
 *
 * @see TransactionExecutor
 * @see EventListener
 */
 
public interface TransactionListener extends EventListener {
	
	/**
	 * Interface fields are implicitly public static final, so every implementing class inherits
	 * this constant.
	 */
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";
	
	/**
	 * This is the call back method of the transaction executor. When an exception occurs, this method will get called. 
	 */
	void exceptionOccurred(TransactionEvent anEvent);
}
