package com.ibm.db2pm.pwh.qre.control;

import com.ibm.db2pm.common.sql.JDBCUtilities;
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
 * This class dispatches QueryExecutionTransaction objects and is responsible 
 * for transaction creation.
 *
 */
public class QueryExecutionDispatcher extends TransactionDispatcher {
	private Connection connection = null;
	private QRE_Model qreModel = null;


	/**
	 * Instantiates a new QueryExecutionDispatcher object.
	 * 
	 * @param connectionPool  PM connection pool
	 * @param schemaNamePWH   PWH schema 
	 * @param subsystem       subsystem
	 * @throws PWH_Exception
	 * @throws QRE_Exception
	 * @throws DBE_Exception
	 */
	public QueryExecutionDispatcher(DBConnectionPool connectionPool, 
			String schemaNamePWH, 
			String subsystem) 
	throws PWH_Exception, QRE_Exception, DBE_Exception {

		super(connectionPool);

		// The dispatcher holds one pooled connection from construction until stop() releases it.
		// The model and executor exist only if a connection was obtained; otherwise the
		// constructor throws, so the add methods never see a null qreModel.
		connection = dbConnectionPool.requestConnection(1);
		if(connection != null) {
			qreModel = new QRE_Model(connection, subsystem);
			transactionExecutor = new TransactionExecutor(transactionQueue);
		}
		else
			throw new QRE_Exception(null, "Instantiating QueryExecutionDispatcher.", "No jdbc connection available in connection pool");
	}



	/**
	 * Add a query execution transaction to the transaction queue. 
	 * 
	 * @param guiQuery GUI_Query 
	 */
	public void addTransactionExecuteQuery(GUI_Query guiQuery) {
		QueryExecutionTransaction t = new QueryExecutionTransaction(
				QueryExecutionTransaction.TYPE_EXECUTE_QUERY, 
				guiQuery, 
				qreModel);
		super.addTransaction(t);
	}


	/**
	 * Add a getAllRows transaction to the transaction queue. 
	 * 
	 * @param guiQuery GUI_Query 
	 */
	public void addTransactionGetAllRows(GUI_Query guiQuery) {
		QueryExecutionTransaction t = new QueryExecutionTransaction(
				QueryExecutionTransaction.TYPE_GET_ALL_ROWS, 
				guiQuery, 
				qreModel);
		super.addTransaction(t);
	}

	/**
	 * Add a getNextRows transaction to the transaction queue. 
	 * 
	 * @param numOfRows     number of rows to be returned
	 * @param guiQuery GUI_Query 
	 */
	public void addTransactionGetNextRows(int numOfRows, GUI_Query guiQuery) {
		// The row count travels on the query object under this key, not in the transaction.
		// QueryExecutionTransaction.execute reads it back when the transaction runs.
		guiQuery.setLong("RESULT_TABLE_INCREMENT_KEY", new Long(numOfRows));
		QueryExecutionTransaction t = new QueryExecutionTransaction(
				QueryExecutionTransaction.TYPE_GET_NEXT_ROWS, 
				guiQuery, 
				qreModel);
		super.addTransaction(t);
	}

	/**
	 * Start the transaction executor thread.
	 */
	public void start() {
		super.start(transactionExecutor);
	}

	/**
	 * Stop the transaction executor thread.
	 */
	@Override
	public void stop() {

		try { // close jdbc transaction, release connection to pool

			// The executor thread is stopped before the JDBC transaction is closed and the
			// connection is released.
			super.stop();
			if(connection != null) {
				qreModel.closeTransaction();
				dbConnectionPool.releaseConnection(connection);
				// Clearing the field makes a second stop() skip the close and release.
				connection = null;
			}
		}
		catch(Exception e_close) {

			// On any failure the work is rolled back and the connection still goes back to the
			// pool. Rollback errors are ignored so the release always happens.
			if(connection != null) {
				try {
					JDBCUtilities.rollback(connection);
				}
				catch(Exception e_rollback) { // ignore errors
				}
				dbConnectionPool.releaseConnection(connection);
				connection = null;
			}
		}
	}
}
