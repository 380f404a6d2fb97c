package com.ibm.db2pm.pwh.roa.control;

import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;

/**
 * ROT Analysis Execution Listener
 *
 */
public interface ROA_ExecutionListener extends TransactionListener
{

	/**
	 * Called after a transaction of the matching ROA_ExecutionTransaction type.
	 */
	public void submitPrep(ROA_ExecutionEvent event);
	public void submit(ROA_ExecutionEvent event);
	public void load(ROA_ExecutionEvent event);
	public void nextRowsReturned(ROA_ExecutionEvent event);
	public void previousRowsReturned(ROA_ExecutionEvent event);
	public void rotDetailsReturned(ROA_ExecutionEvent event);

}
