/*
 * Callback pair for query execution: executionDone after a query runs, rowsFetched after rows are
 * fetched.
 */
package com.ibm.db2pm.pwh.qre.control;

import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;

/**
 * Query Execution Listener
 *
 */
public interface QueryExecutionListener extends TransactionListener
{

	public void executionDone(QueryExecutionEvent queryExecutionEvent);
	public void rowsFetched(QueryExecutionEvent queryExecutionEvent);

}
