/*
 * Runs one queued query step (execute, fetch next rows, or fetch all rows) against a QRE_Model and
 * wraps the outcome in a QueryExecutionEvent. broadcast then sends that event to the callback
 * matching the same type. QueryExecutionDispatcher creates instances; the executor used as the
 * event source must be set through setExecutor, or events carry a null source.
 */
package com.ibm.db2pm.pwh.qre.control;

import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;
import com.ibm.db2pm.pwh.qre.model.QRE_Model;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;

import java.sql.ResultSetMetaData;
import java.util.Vector;

/**
 * Query Execution Transaction
 *
 */
public class QueryExecutionTransaction implements Transaction
{

	/**
	 * Type codes select the branch in both execute and broadcast; TYPE_UNDEFINED matches neither.
	 */
	private int type = QueryExecutionTransaction.TYPE_UNDEFINED;
	public static int TYPE_UNDEFINED = 0;
	public static int TYPE_EXECUTE_QUERY = 1;
	public static int TYPE_GET_NEXT_ROWS = 2;
	public static int TYPE_GET_ALL_ROWS = 3;

	protected GUI_Query guiQuery = null;
	private QRE_Model qreModel = null;

	protected TransactionExecutor transactionExecutor = null;
	protected QueryExecutionDispatcher transactionDispatcher = null;

	/**
	 * Query Execution Transaction
	 * 
	 * @param type
	 * @param guiQuery
	 * @param qreModel
	 */
	public QueryExecutionTransaction(
		int type,
		GUI_Query guiQuery,
		QRE_Model qreModel)
	{

		super();

		this.type = type;
		this.guiQuery = guiQuery;
		this.qreModel = qreModel;

	}

	/**
	 * Broadcast the query execution event
	 */
	public void broadcast(TransactionListener queryExecutionListener, TransactionEvent queryExecutionEvent)
	{

		// Listeners or events of any other type are ignored without error.
		if (queryExecutionListener instanceof QueryExecutionListener)
		{
			if (queryExecutionEvent instanceof QueryExecutionEvent)
			{

				QueryExecutionListener qryExeListener = (QueryExecutionListener) queryExecutionListener;
				QueryExecutionEvent qryExeEvent = (QueryExecutionEvent) queryExecutionEvent;

				if (this.type == QueryExecutionTransaction.TYPE_EXECUTE_QUERY)
				{
					qryExeListener.executionDone(qryExeEvent);
				}
				else if (this.type == QueryExecutionTransaction.TYPE_GET_NEXT_ROWS)
				{
					// Both fetch types report through rowsFetched, so a listener cannot tell them
					// apart from the callback alone and must check getTransaction or the rows.
					qryExeListener.rowsFetched(qryExeEvent); 
				}
				else if (this.type == QueryExecutionTransaction.TYPE_GET_ALL_ROWS)
				{
					qryExeListener.rowsFetched(qryExeEvent); 
				}

			}
		}

	}

	/**
	 * Execute the transaction according to its type
	 */
	public TransactionEvent execute() throws Exception
	{

		TransactionEvent eventResult = null;

		// For an undefined or unknown type no branch runs and execute returns null.
		if (this.type == QueryExecutionTransaction.TYPE_EXECUTE_QUERY)
		{

			this.qreModel.execute(this.guiQuery);

			// Only metadata is returned after execution; rows are fetched later by separate
			// transactions.
			ResultSetMetaData resultSetMetaData = this.qreModel.getMetaData();

			QueryExecutionEvent event = new QueryExecutionEvent(this.transactionExecutor);
			event.setTransaction(this);
			event.setQuery(this.guiQuery);
			event.setMetaData(resultSetMetaData);

			eventResult = event;

		}
		else if (this.type == QueryExecutionTransaction.TYPE_GET_NEXT_ROWS)
		{

			// The count comes from the query's RESULT_TABLE_INCREMENT_KEY entry, which
			// QueryExecutionDispatcher.addTransactionGetNextRows stores just before queuing; for
			// example, an increment of 50 is stored as Long 50 and read back here as int 50.
			Long incrementLong = this.guiQuery.getLong("RESULT_TABLE_INCREMENT_KEY"); //$NON-NLS-1$
			Vector rows = this.qreModel.getNextRows(incrementLong.intValue());

			QueryExecutionEvent event = new QueryExecutionEvent(this.transactionExecutor);
			event.setTransaction(this);
			event.setQuery(this.guiQuery);
			event.setRows(rows);

			eventResult = event;

		}
		else if (this.type == QueryExecutionTransaction.TYPE_GET_ALL_ROWS)
		{

			// Fetches every remaining row in one call, and the rows travel on the event exactly as
			// the fetch for next rows does.
			Vector rows = this.qreModel.getAllRows();

			QueryExecutionEvent event = new QueryExecutionEvent(this.transactionExecutor);
			event.setTransaction(this);
			event.setQuery(this.guiQuery);
			event.setRows(rows);

			eventResult = event;

		}

		return eventResult;

	}

	/**
	 * Get Transaction Dispatcher 
	 * 
	 * @return QueryExecutionDispatcher
	 */
	public QueryExecutionDispatcher getDispatcher()
	{
		// Stays null unless setDispatcher has been called; nothing in execute or broadcast reads
		// it.
		return this.transactionDispatcher;
	}

	/**
	 * Get Transaction Executor 
	 * 
	 * @return TransactionExecutor
	 */
	public TransactionExecutor getExecutor()
	{

		return this.transactionExecutor;

	}

	/**
	 * Get Query
	 * 
	 * @return GUI_Query
	 */
	public GUI_Query getQuery()
	{

		return this.guiQuery;

	}

	/**
	 * Get type
	 * 
	 * @return int
	 */
	public int getType()
	{

		return this.type;

	}

	/**
	 * Set Transaction Dispatcher
	 * @param transactionDispatcher QueryExecutionDispatcher
	 */
	public void setDispatcher(QueryExecutionDispatcher transactionDispatcher)
	{
		this.transactionDispatcher = transactionDispatcher;
	}

	/**
	 * Set Transaction Executor
	 * @param transactionExecutor TransactionExecutor
	 */
	public void setExecutor(TransactionExecutor transactionExecutor)
	{
		this.transactionExecutor = transactionExecutor;
	}

}
