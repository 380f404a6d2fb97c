/*
 * Wraps one query step against a shared QRE_Model: running a GUI_Query, fetching a given number of
 * further rows, or fetching all remaining rows. execute() picks the model call by the type code
 * and packs the outcome into a QueryExecutionEvent whose source is whatever executor was set at
 * that moment. broadcast() then hands that event to a QueryExecutionListener.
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
 * This class implements a database transaction.
 *
 */
public class QueryExecutionTransaction implements Transaction {
	private int type = QueryExecutionTransaction.TYPE_UNDEFINED;
	/**
	 * The codes are compared with ==, so a type matching none of the three makes execute return
	 * null and broadcast do nothing.
	 */
	public static int TYPE_UNDEFINED = 0;
	public static int TYPE_EXECUTE_QUERY = 1;
	public static int TYPE_GET_NEXT_ROWS = 2;
	public static int TYPE_GET_ALL_ROWS = 3;

	protected GUI_Query guiQuery = null;
	private  QRE_Model qreModel = null;

	protected TransactionExecutor transactionExecutor = null;
	protected QueryExecutionDispatcher transactionDispatcher = null;


	/**
	 * Create a new QueryExecutionTransaction object.
	 * 
	 * @param type                     the transaction type
	 * @param guiQuery                 the query
	 * @param qreModel                 
	 */
	public QueryExecutionTransaction(int type, GUI_Query guiQuery, QRE_Model qreModel) {

		this.type = type;
		this.guiQuery = guiQuery;
		this.qreModel = qreModel;
	}


	/**
	 * Starts an execute, executeAllRows, executeNextRows database transaction.
	 * @return
	 * @throws Exception
	 */
	public TransactionEvent execute() 
	throws Exception {

		ResultSetMetaData metaData = null;
		QueryExecutionEvent e = null;
		Vector resultRows = null;
		Long numOfRows = null;

		if(type == TYPE_EXECUTE_QUERY) {
			qreModel.execute(guiQuery);// execute query
			metaData = qreModel.getMetaData(); // get query meta data 
			// An execute event carries the query and its meta data only; its rows stay null until
			// a later fetch transaction.
			e = new QueryExecutionEvent(transactionExecutor);
			e.setTransaction(this);
			e.setQuery(this.guiQuery);
			e.setMetaData(metaData);
		}
		else if(type == TYPE_GET_NEXT_ROWS) {
			// The row count travels inside the query under this key, written by the dispatcher
			// before queueing; storing 50 there asks getNextRows for up to 50 rows.
			numOfRows = guiQuery.getLong("RESULT_TABLE_INCREMENT_KEY");
			resultRows = qreModel.getNextRows(numOfRows.intValue());// get numOfRows query result rows
			e = new QueryExecutionEvent(transactionExecutor);
			e.setTransaction(this);
			e.setQuery(this.guiQuery);
			e.setRows(resultRows);
		}
		else if(type == TYPE_GET_ALL_ROWS) {
			resultRows = qreModel.getAllRows();// get query result rows
			e = new QueryExecutionEvent(transactionExecutor);
			e.setTransaction(this);
			e.setQuery(this.guiQuery);
			e.setRows(resultRows);
		}

		// Null when the type is TYPE_UNDEFINED or any other unknown code.
		return e;
	}

	/**
	 * @return QueryExecutionDispatcher
	 */
	public QueryExecutionDispatcher getDispatcher() {

		return this.transactionDispatcher;
	}

	/**
	 * @return TransactionExecutor
	 */
	public TransactionExecutor getExecutor() {

		return this.transactionExecutor;
	}

	/**
	 * @return GUI_Query               the query
	 */
	public GUI_Query getQuery() {

		return this.guiQuery;
	}

	/**
	 * @return int
	 */
	public int getType() {

		return this.type;
	}

	/**
	 * @param newDispatcher
	 */
	public void setDispatcher(QueryExecutionDispatcher newDispatcher) {

		this.transactionDispatcher = newDispatcher;
	}

	/**
	 * @param newExecutor
	 */
	public void setExecutor(TransactionExecutor newExecutor) {

		this.transactionExecutor = newExecutor;
	}


	/**
	 * @param transactionListener
	 * @param transactionEvent
	 */
	public void broadcast(TransactionListener transactionListener, TransactionEvent transactionEvent) {

		// A listener or event of another kind is skipped without error.
		if(transactionListener instanceof QueryExecutionListener && transactionEvent instanceof QueryExecutionEvent) {

			QueryExecutionListener listener = (QueryExecutionListener)transactionListener;
			QueryExecutionEvent event = (QueryExecutionEvent)transactionEvent;	

			// Only the execute type reaches executionDone; both fetch types share rowsFetched, so
			// listeners tell them apart through the transaction's type.
			if(this.type == TYPE_EXECUTE_QUERY)
				listener.executionDone(event);
			else if(this.type == TYPE_GET_NEXT_ROWS)
				listener.rowsFetched(event);
			else if(this.type == TYPE_GET_ALL_ROWS)
				listener.rowsFetched(event);
		}
	}
}
