package com.ibm.db2pm.pwh.qre.control;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionDispatcher;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.db.DBConnectionPool;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.qre.model.QRE_Exception;
import com.ibm.db2pm.pwh.qre.model.QRE_Model;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;

import java.sql.Connection;

/**
 * Query Execution Dispatcher
 *
 */
public class QueryExecutionDispatcher extends TransactionDispatcher
{

	private Connection connection = null;
	private QRE_Model qreModel = null;

	/**
	 * The dispatcher takes one connection from the pool and keeps it until stop; every transaction
	 * it queues runs on that connection through qreModel.
	 */
	public QueryExecutionDispatcher(DBConnectionPool connectionPool)
		throws PWH_Exception, QRE_Exception, DBE_Exception
	{

		super(connectionPool);

		this.connection = dbConnectionPool.requestConnection();

		if (this.connection != null)
		{
			this.qreModel = new QRE_Model(this.connection);
			this.transactionExecutor = new TransactionExecutor(transactionQueue);
		}
		else
		{
			// With no pooled connection, neither the model nor the executor is created, and
			// construction fails.
			throw new QRE_Exception(null, "Instantiating QueryExecutionDispatcher.",
				"No jdbc connection available in connection pool"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	/**
	 * Add a transaction to execute a query to the queue (message/command)
	 */
	public void addTransactionExecuteQuery(GUI_Query guiQuery)
	{

		super.addTransaction(
			new QueryExecutionTransaction(
				QueryExecutionTransaction.TYPE_EXECUTE_QUERY,
				guiQuery,
				this.qreModel));

	}

	/**
	 * Add a transaction to get all query result rows to the queue (message/command)
	 */
	public void addTransactionGetAllRows(GUI_Query guiQuery)
	{

		super.addTransaction(
			new QueryExecutionTransaction(
				QueryExecutionTransaction.TYPE_GET_ALL_ROWS,
				guiQuery,
				this.qreModel));

	}

	/**
	 * Add a transaction to get a number of query result rows to the queue (message/command)
	 */
	public void addTransactionGetNextRows(int increment, GUI_Query guiQuery)
	{

		// The increment is stored on the query and read back only when the transaction runs. A
		// later call on the same query that changes the value before then also changes what the
		// earlier transaction fetches.
		guiQuery.setLong("RESULT_TABLE_INCREMENT_KEY", new Long(increment)); //$NON-NLS-1$

		super.addTransaction(
			new QueryExecutionTransaction(
				QueryExecutionTransaction.TYPE_GET_NEXT_ROWS,
				guiQuery,
				this.qreModel));

	}

	/**
	 * Start this dispatcher
	 */
	public void start()
	{
		// Starts the executor created in the constructor.
		super.start(transactionExecutor);
	}

	/**
	 * Stop this dispatcher
	 */
	public void stop()
	{

		try
		{
			// The dispatcher is stopped before the query transaction is closed and the connection
			// returned to the pool. Clearing the field makes a second stop skip the release.
			super.stop();
			
			if (this.connection != null)
			{
				this.qreModel.closeTransaction();
				this.dbConnectionPool.releaseConnection(this.connection);
				this.connection = null;
			}
		}
			catch (Exception e)
		{}

	}	
}
