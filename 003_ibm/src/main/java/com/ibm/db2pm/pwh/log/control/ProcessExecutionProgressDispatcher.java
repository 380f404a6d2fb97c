/*
 * Queues background work against one process execution progress model. Each request method wraps
 * an operation code, and an object id where one is needed, in a
 * ProcessExecutionProgressTransaction and passes it to the inherited addTransaction. The executor
 * built in the constructor is attached to the inherited transaction queue. start() initializes the
 * model, reads the tree synchronously for the caller, and only then starts the executor. The four
 * request methods are synchronized on the dispatcher, so their enqueues do not interleave, and
 * their results reach callers as events rather than return values.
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

public class ProcessExecutionProgressDispatcher extends TransactionDispatcher {
	
	// constants
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	// attributes
	
	protected Connection						 connection = null;
	/**
	 * Single model passed to every transaction this dispatcher creates, so all queued operations
	 * act on the same instance.
	 */
	protected LOG_ProcessExecutionProgress logProcessExecutionProgress = null;
	
	// constructors	
	
	public ProcessExecutionProgressDispatcher(DBConnectionPool dbConnectionPool, LOG_ProcessExecutionProgress newLogProcessExecutionProgress) throws DBE_Exception, PWH_Exception, LOG_Exception {

		// invoke super constructor
		super(dbConnectionPool);
		
		// reset attributes
		logProcessExecutionProgress = newLogProcessExecutionProgress;
		// Built over the transactionQueue inherited from the base class; start() later passes this
		// same executor to the base start.
		transactionExecutor = new TransactionExecutor(transactionQueue);

	}

	// public methods
	
	public synchronized void deleteFile(Long objectId) throws DBE_Exception, LOG_Exception {
		
		// transaction
		ProcessExecutionProgressTransaction transaction = null;
		
		// transaction type
		int transactionType = ProcessExecutionProgressTransaction.TRANSACTION_DELETE_FILE;
		
		// allocate transaction
		transaction = new ProcessExecutionProgressTransaction(logProcessExecutionProgress, transactionType);
		// After the delete transaction is added, the method also queues a tree retrieval, so
		// listeners receive a tree that reflects the removal; the retrieval is added second, so it
		// sits behind the delete in the queue.
		transaction.setObjectId(objectId);			
								
		// add transaction
		addTransaction(transaction);
				
		// get progress model tree
		getProcessExecutionModelTree();
		
	}  // deleteFile
	
	public synchronized void downloadFile(Long objectId) throws DBE_Exception, LOG_Exception {
		
		// transaction
		ProcessExecutionProgressTransaction transaction = null;
		
		// transaction type
		int transactionType = ProcessExecutionProgressTransaction.TRANSACTION_DOWNLOAD_FILE;
		
		// allocate transaction
		transaction = new ProcessExecutionProgressTransaction(logProcessExecutionProgress, transactionType);
		transaction.setObjectId(objectId);
								
		// add transaction
		addTransaction(transaction);
				
	}  // function downloadFile
	
	public synchronized void stopStep(Long objectId) throws DBE_Exception, LOG_Exception {
		
		// transaction
		ProcessExecutionProgressTransaction transaction = null;
		
		// transaction type
		int transactionType = ProcessExecutionProgressTransaction.TRANSACTION_STOP_STEP;
		
		// allocate transaction
		transaction = new ProcessExecutionProgressTransaction(logProcessExecutionProgress, transactionType);
		transaction.setObjectId(objectId);
								
		// add transaction
		addTransaction(transaction);
				
	}  // function stopStep
	
	public synchronized void getProcessExecutionModelTree() throws DBE_Exception, LOG_Exception {
		
		// transaction
		ProcessExecutionProgressTransaction transaction = null;
		
		// transaction type
		int transactionType = ProcessExecutionProgressTransaction.TRANSACTION_RETRIEVE_TREE_MODEL;
		
		// allocate transaction
		transaction = new ProcessExecutionProgressTransaction(logProcessExecutionProgress, transactionType);

		// add transaction
		addTransaction(transaction);
				
	}  // getProcessExecutionModelTree
	
	/**
	 * The tree is read on the calling thread before the executor starts, so the caller has an
	 * initial model without waiting for a treeModelRetrieved event; if initialize or the read
	 * throws, the exception leaves here and the executor is not started.
	 */
	public GUITreeNode start() throws LOG_Exception, DBE_Exception {
		
		// tree model
		GUITreeNode treeModel = null;
		
		// initialize
		logProcessExecutionProgress.initialize();
		
		// retrieve tree model
		treeModel = logProcessExecutionProgress.getProcessExecutionModelTree();
		
		// call base
		super.start(transactionExecutor);
		
		// return
		return treeModel;
		
	}  // function start
	
	@Override
	public void stop() {
		
		// call base
		super.stop();
				
	}  // function stop

}
