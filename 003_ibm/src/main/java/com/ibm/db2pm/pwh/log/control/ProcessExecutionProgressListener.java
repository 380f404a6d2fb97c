/*
 * Callback set for process execution progress results;
 * ProcessExecutionProgressTransaction.broadcast calls exactly one of these methods, chosen by its
 * transaction type, and a failed transaction arrives through the same method with its exception
 * passed to the event.
 */
package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;

public interface ProcessExecutionProgressListener extends TransactionListener {
	
	// constants
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	// public methods
	
	public void fileDeleted(ProcessExecutionProgressEvent event);
	public void fileDownloaded(ProcessExecutionProgressEvent event);
	public void treeModelRetrieved(ProcessExecutionProgressEvent event);
	public void stepStopped(ProcessExecutionProgressEvent event);
	
}  // interface ProcessExecutionProgressListener
