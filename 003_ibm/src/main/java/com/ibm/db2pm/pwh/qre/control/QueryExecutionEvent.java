package com.ibm.db2pm.pwh.qre.control;

import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEventId;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;

import java.sql.ResultSetMetaData;
import java.util.Vector;

/**
 * This class implements an event that is being caught by objects  
 * implementing the QueryExecutionListener interface
 *
 */
public class QueryExecutionEvent extends TransactionEvent implements TransactionEventId {
	/**
	 * Which fields are filled depends on the transaction type. An execute sets the meta data and
	 * leaves rows null; a row fetch sets rows and leaves the meta data null.
	 */
	private GUI_Query guiQuery = null;
	private ResultSetMetaData resultMetaData = null;
	private Vector rows = null;


	/**
	 * Create a new QueryExecutionEvent object
	 * 
	 * @param source                   The event source
	 */
	public QueryExecutionEvent(Object source) {

		// Every QueryExecutionEvent carries the fixed event id 2002, whatever the transaction
		// type.
		super(source, 2002);
	}

	/**
	 * Get result meta data.
	 * 
	 * @return ResultSetMetaData
	 */
	public ResultSetMetaData getMetaData() {

		return this.resultMetaData;
	}

	/**
	 * Get query.
	 * 
	 * @return GUI_Query               the query
	 */
	public GUI_Query getQuery() {

		return this.guiQuery;
	}


	/**
	 * Get all result rows of the executed query.
	 * 
	 * @return Vector
	 */
	public Vector getRows() {

		// This is the same Vector that was set, not a copy.
		return this.rows;
	}


	/**
	 * Set result meta data.
	 * 
	 * @param newMetaData              the result meta data of the executed query
	 */
	public void setMetaData(ResultSetMetaData newMetaData) {

		this.resultMetaData = newMetaData;
	}

	/**
	 * Set query.
	 * 
	 * @param newQuery                 the query
	 */
	public void setQuery(GUI_Query newQuery) {

		this.guiQuery = newQuery;
	}

	/**
	 * Set all result rows of the executed query.
	 * 
	 * @param newRows
	 */
	public void setRows(Vector newRows) {

		this.rows = newRows;
	}
}
