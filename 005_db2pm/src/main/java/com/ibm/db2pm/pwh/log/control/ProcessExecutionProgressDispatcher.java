/*
 * Runs process execution progress work on a background executor, as queued transactions that
 * retrieve the tree model, download a file or delete a file. The constructor takes one connection
 * from the pool and binds it to the LOG_ProcessExecutionProgress model for the dispatcher's whole
 * life; stop gives it back. start initializes the model and fetches the tree on the caller's
 * thread before handing the executor to the base class.
 */
package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionDispatcher;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.db.DBConnectionPool;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.log.model.LOG_ProcessExecutionProgress;
import com.ibm.db2pm.pwh.model.PWH_Exception;

import java.sql.Connection;

public class ProcessExecutionProgressDispatcher
		extends TransactionDispatcher
{
	private static final String COPYRIGHT =
			"(C) Copyright IBM Corp. 1985, 2002.\n";

	protected Connection connection = null;
	protected LOG_ProcessExecutionProgress logProcessExecutionProgress = null;

	public ProcessExecutionProgressDispatcher(DBConnectionPool connectionPool,
			LOG_ProcessExecutionProgress inLogProcessExecutionProgress) throws DBE_Exception, PWH_Exception, LOG_Exception
	{
		super(connectionPool);

		// requestConnection returns null when the pool is at capacity with no idle connection;
		// that case becomes a LOG_Exception below.
		connection = connectionPool.requestConnection();

		if (connection != null)
		{
			logProcessExecutionProgress = inLogProcessExecutionProgress;
			logProcessExecutionProgress.setConnection(connection);
			// The executor is built over the inherited transactionQueue that addTransaction fills,
			// and start passes it to the base class.
			transactionExecutor = new TransactionExecutor(transactionQueue);
		}
		else
		{
			throw new LOG_Exception(null, "No more database connections available in connection pool");
		}
	}

	public synchronized void deleteFile(Long fileId) throws DBE_Exception, LOG_Exception
	{
		ProcessExecutionProgressTransaction transaction = null;
		int type = ProcessExecutionProgressTransaction.TRANSACTION_DELETE_FILE;
		transaction = new ProcessExecutionProgressTransaction(logProcessExecutionProgress, type);
		transaction.setObjectId(fileId);
		addTransaction(transaction);
		// A tree retrieval is queued after the delete so that listeners also receive the refreshed
		// tree.
		getProcessExecutionModelTree();
	}

	public synchronized void downloadFile(Long fileId) throws DBE_Exception, LOG_Exception
	{
		ProcessExecutionProgressTransaction transaction = null;
		int type = ProcessExecutionProgressTransaction.TRANSACTION_DOWNLOAD_FILE;
		transaction = new ProcessExecutionProgressTransaction(logProcessExecutionProgress, type);
		transaction.setObjectId(fileId);
		addTransaction(transaction);
	}

	public synchronized void getProcessExecutionModelTree() throws DBE_Exception, LOG_Exception
	{
		ProcessExecutionProgressTransaction transaction = null;
		int type = ProcessExecutionProgressTransaction.TRANSACTION_RETRIEVE_TREE_MODEL;
		transaction = new ProcessExecutionProgressTransaction(logProcessExecutionProgress, type);
		addTransaction(transaction);
	}

	public GUITreeNode start() throws LOG_Exception, DBE_Exception
	{
		logProcessExecutionProgress.initialize();

		// This first tree goes straight back to the caller, not through a listener event.
		GUITreeNode tree = logProcessExecutionProgress.getProcessExecutionModelTree();
		super.start(transactionExecutor);
		return	tree;
	}

	public void stop()
	{
		super.stop();

		if (connection != null)
		{
			// releaseConnection rolls the connection back, or replaces it if it is closed, before
			// it goes back to the idle list.
			dbConnectionPool.releaseConnection(connection);
		}
	}
}
