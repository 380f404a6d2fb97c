/*
 * Performs one unit of process execution progress work against a LOG_ProcessExecutionProgress
 * model, with the kind of work chosen by a type code. execute does the work and wraps the result
 * or the failure in a ProcessExecutionProgressEvent whose source is the executor set through
 * setExecutor. broadcast then passes that event to the listener method that matches the same type
 * code. Download and delete read objectId, so setObjectId must be called before the transaction is
 * queued.
 */
package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;
import com.ibm.db2pm.pwh.log.model.LOG_ProcessExecutionProgress;

import java.io.File;

public class ProcessExecutionProgressTransaction
	implements Transaction
{
	private static final String COPYRIGHT =
			"(C) Copyright IBM Corp. 1985, 2002.\n";

	/**
	 * Type codes compared with ==; a transaction with any other code makes execute return null and
	 * broadcast call nothing.
	 */
	protected static int TRANSACTION_UNKNOWN = 0;
	public static int TRANSACTION_RETRIEVE_TREE_MODEL = 1;
	public static int TRANSACTION_DOWNLOAD_FILE = 2;
	public static int TRANSACTION_DELETE_FILE = 3;

	protected LOG_ProcessExecutionProgress logProcessExecutionProgress = null;
	protected int transactionType = ProcessExecutionProgressTransaction.TRANSACTION_UNKNOWN;
	protected TransactionExecutor executor = null;
	protected Long objectId = null;

	public ProcessExecutionProgressTransaction(
		LOG_ProcessExecutionProgress inlogProcessExecutionProgress,
		int inTransactionType)
	{
		logProcessExecutionProgress = inlogProcessExecutionProgress;
		transactionType = inTransactionType;
	}

	public void broadcast(TransactionListener transactionListener,
		TransactionEvent transactionEvent)
	{
		// The casts assume the executor only pairs this transaction with
		// ProcessExecutionProgressListener and the events it created itself; other types raise
		// ClassCastException.
		ProcessExecutionProgressListener listener =
			(ProcessExecutionProgressListener)transactionListener;
		ProcessExecutionProgressEvent event =
			(ProcessExecutionProgressEvent)transactionEvent;

		if (transactionType == ProcessExecutionProgressTransaction.TRANSACTION_RETRIEVE_TREE_MODEL)
		{
			listener.treeModelRetrieved(event);
		}
		else if (transactionType ==
			ProcessExecutionProgressTransaction.TRANSACTION_DOWNLOAD_FILE)
		{
			listener.fileDownloaded(event);
		}
		else if (transactionType ==
			ProcessExecutionProgressTransaction.TRANSACTION_DELETE_FILE)
		{
			listener.fileDeleted(event);
		}
	}

	/**
	 * Exceptions from the model are caught and returned inside the event, so a failed transaction
	 * still produces an event for broadcasting instead of throwing.
	 */
	public TransactionEvent execute()
		throws Exception
	{
		ProcessExecutionProgressEvent event = null;

		try
		{
			if (transactionType ==
				ProcessExecutionProgressTransaction.TRANSACTION_RETRIEVE_TREE_MODEL)
			{
				// The event is created before the tree is fetched; if the fetch throws, the catch
				// block replaces it with an exception event.
				event = new ProcessExecutionProgressEvent(executor, this, null);
				GUITreeNode tree =
					logProcessExecutionProgress.getProcessExecutionModelTree();
				event.setTreeModel(tree);
			}
			else if (transactionType ==
				ProcessExecutionProgressTransaction.TRANSACTION_DOWNLOAD_FILE)
			{
				// The file is fetched first, so an event with a null file is never created for a
				// failed download.
				File file = logProcessExecutionProgress.downloadFile(objectId);
				event = new ProcessExecutionProgressEvent(executor, this, null);
				event.setFile(file);
			}
			else if (transactionType ==
				ProcessExecutionProgressTransaction.TRANSACTION_DELETE_FILE)
			{
				logProcessExecutionProgress.deleteFile(objectId);
				event = new ProcessExecutionProgressEvent(executor, this, null);
			}
		}
		catch (Exception exception)
		{
			event = new ProcessExecutionProgressEvent(executor, this, exception);
		}
		return	event;
	}

	public Long getObjectId()
	{
		return	objectId;
	}

	public void setExecutor(TransactionExecutor inExecutor)
	{
		executor = inExecutor;
	}

	public void setObjectId(Long inObjectId)
	{
		objectId = inObjectId;
	}

	public String toString()
	{
		String retString = null;

		if (transactionType ==
			ProcessExecutionProgressTransaction.TRANSACTION_RETRIEVE_TREE_MODEL)
		{
			retString = "\nprocess execution progress: retrieve tree model\n";
			// Concatenation uses the model's toString, or "null" when no model was given.
			retString += logProcessExecutionProgress;
		}
		else if (transactionType ==
			ProcessExecutionProgressTransaction.TRANSACTION_DOWNLOAD_FILE)
		{
			retString = "\nprocess execution progress: download file\n";
			retString += logProcessExecutionProgress;
		}
		else if (transactionType ==
			ProcessExecutionProgressTransaction.TRANSACTION_DELETE_FILE)
		{
			retString = "\nprocess execution progress: delete file\n";
			retString += logProcessExecutionProgress;
		}
		else
		{
			retString = "\nprocess execution progress: unknown transaction\n";
			retString += logProcessExecutionProgress;
		}
		return	retString;
	}
}
