package com.ibm.db2pm.pwh.framework.control.facade;

import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;

/**
 * Extends TransactionListener so it can be passed to ProcessExecutionDispatcher.addListener and
 * removeListener, as ignoreProcess does.
 */
public interface ProcessExecutionListener extends TransactionListener {
	String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	// ********************************
	// process related events
	// ********************************

	  /**
	   * Called from the transaction dispatcher.
	   */
	  public void processCanceled(ProcessExecutionEvent processEvent);

	  /**
	   * Called from the transaction dispatcher.
	   */
	  public void processDeleted(ProcessExecutionEvent processEvent);

	  /**
	   * Called from the transaction dispatcher.
	   */
	  public void processStatusChanged(ProcessExecutionEvent processEvent);

	  /**
	   * Called from the transaction dispatcher.
	   */
	  public void stepOutputRetrieved(ProcessExecutionEvent processEvent);
	  /**
	   * Receives the same event type as the other callbacks.
	   */
	  public void stepStopped(ProcessExecutionEvent processEvent);

}
