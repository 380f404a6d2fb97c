package com.ibm.db2pm.pwh.qre.control;

import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEventId;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;

import java.sql.ResultSetMetaData;
import java.util.Vector;

/**
 * Query Execution Event
 *
 */
public class QueryExecutionEvent extends TransactionEvent implements TransactionEventId
{

	private GUI_Query guiQuery = null;
	/**
	 * Metadata is set only for execute events and rows only for row-fetch events; the other field
	 * stays null.
	 */
	private ResultSetMetaData resultMetaData = null;
	private Vector rows = null;

	public QueryExecutionEvent(Object source)
	{
		// Every event of this class carries the same fixed id.
		super(source, 2002);
	}

	/**
	 * Get relational result set meta data
	 *
	 * @return ResultSetMetaData
	 */
	public ResultSetMetaData getMetaData()
	{
		return this.resultMetaData;
	}

	/**
	 * Get the query
	 *
	 * @return GUI_Query
	 */
	public GUI_Query getQuery()
	{
		return this.guiQuery;
	}

	/**
	 * Get result rows
	 *
	 * @return Vector
	 */
	public Vector getRows()
	{
		return this.rows;
	}

	/**
	 * Set relational result set meta data
	 *
	 * @param resultMetaData ResultSetMetaData
	 */
	public void setMetaData(ResultSetMetaData resultMetaData)
	{
		this.resultMetaData = resultMetaData;
	}

	/**
	 * Set query
	 *
	 * @param guiQuery GUI_Query
	 */
	public void setQuery(GUI_Query guiQuery)
	{
		this.guiQuery = guiQuery;
	}

	/**
	 * Set returned rows
	 *
	 * @param rows Vector
	 */
	public void setRows(Vector rows)
	{
		this.rows = rows;
	}
	
}
