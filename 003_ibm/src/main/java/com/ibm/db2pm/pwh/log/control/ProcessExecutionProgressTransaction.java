/*
 * Represents one queued request against a LOG_ProcessExecutionProgress model, selected by an
 * integer type code. execute() performs the model call and packs its result or failure into a
 * ProcessExecutionProgressEvent, and broadcast() routes that event to the matching listener method
 * using the same code. execute, broadcast and toString all branch on the codes 1 to 4; for any
 * other value execute returns null and broadcast calls nothing. The event source is the executor
 * set through setExecutor, or null if it was never set.
 */
package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;
import com.ibm.db2pm.pwh.log.model.LOG_ProcessExecutionProgress;

import java.io.File;

public class ProcessExecutionProgressTransaction implements Transaction  {
	
	// constants
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	// tasks
	protected static int 				TRANSACTION_UNKNOWN 				= 0;
	public static int				  TRANSACTION_RETRIEVE_TREE_MODEL 	= 1;
	public static int				  TRANSACTION_DOWNLOAD_FILE 				= 2;
	public static int				  TRANSACTION_DELETE_FILE 				= 3;
	public static int				  TRANSACTION_STOP_STEP 				= 4;
														
	// attributes
	
	protected LOG_ProcessExecutionProgress logProcessExecutionProgress = null;
	protected int transactionType = TRANSACTION_UNKNOWN;
	protected TransactionExecutor executor = null;
	/**
	 * Target of download, delete and stop operations; tree retrieval ignores it, so it can stay
	 * null there.
	 */
	protected Long								objectId = null;

	// constructor
	
	public ProcessExecutionProgressTransaction(LOG_ProcessExecutionProgress logProcessExecutionProgress, int transactionType) {
		
		// reset attributes
		this.logProcessExecutionProgress = logProcessExecutionProgress;
		this.transactionType							   = transactionType;
		
	}
	
	// public methods
	
	public void broadcast(TransactionListener listener, TransactionEvent event) {
		
		// as a broadcast you should not throw an exception
		ProcessExecutionProgressListener processExecutionProgressListener = (ProcessExecutionProgressListener)listener;
		// This cast and the one above throw ClassCastException if the listener or event is not of
		// the progress types, so this method works only with progress listeners and events such as
		// those execute() builds.
		ProcessExecutionProgressEvent processExecutionProgressEvent  = (ProcessExecutionProgressEvent)event;
		
		if (transactionType == TRANSACTION_RETRIEVE_TREE_MODEL) {
			processExecutionProgressListener.treeModelRetrieved(processExecutionProgressEvent);
		} else if (transactionType == TRANSACTION_DOWNLOAD_FILE) {
			processExecutionProgressListener.fileDownloaded(processExecutionProgressEvent);
		} else if (transactionType == TRANSACTION_DELETE_FILE) {
			processExecutionProgressListener.fileDeleted(processExecutionProgressEvent);
		} else if (transactionType == TRANSACTION_STOP_STEP) {
			processExecutionProgressListener.stepStopped(processExecutionProgressEvent);
		}
		
	} // broadcast
	
	public TransactionEvent execute() throws Exception {
		
		// event
		ProcessExecutionProgressEvent processExecutionProgressEvent = null;
		
		// Every exception from the model is caught and turned into an event that carries it, so
		// despite the throws clause this method reports failures through the returned event rather
		// than by throwing.
		try {
			
			if (transactionType == TRANSACTION_RETRIEVE_TREE_MODEL) {
				
				// Built before the model call; if the call throws, the catch block replaces this
				// event with one that carries the exception and no tree.
				processExecutionProgressEvent = new ProcessExecutionProgressEvent(executor, this, null);
				
				// get tree model
				GUITreeNode treeModel = logProcessExecutionProgress.getProcessExecutionModelTree();
				
				// set tree model
				processExecutionProgressEvent.setTreeModel(treeModel);
				
			} else if (transactionType == TRANSACTION_DOWNLOAD_FILE) {
				
				// The model call runs before the event is built; objectId is passed on as is, with
				// no null check here.
				File file = logProcessExecutionProgress.downloadFile(objectId);
				
				processExecutionProgressEvent = new ProcessExecutionProgressEvent(executor, this, null);
				processExecutionProgressEvent.setFile(file);
				
			} else if (transactionType == TRANSACTION_DELETE_FILE) {
				
				logProcessExecutionProgress.deleteFile(objectId);
								
				processExecutionProgressEvent = new ProcessExecutionProgressEvent(executor, this, null);
				
			} else if (transactionType == TRANSACTION_STOP_STEP) {
				
				logProcessExecutionProgress.stopStep(objectId);
				
				processExecutionProgressEvent = new ProcessExecutionProgressEvent(executor, this, null);
				
			}
			
		} catch (Exception e) {
			
			processExecutionProgressEvent = new ProcessExecutionProgressEvent(executor, this, e);
			
		}
		
		// Null when transactionType matches none of the four codes, since no branch assigns the
		// event.
		return processExecutionProgressEvent;
		
	} // execute
	public Long getObjectId() {
		return objectId;
	}
	public void setExecutor(TransactionExecutor transactionExecutor) {
		executor = transactionExecutor;
	}
	public void setObjectId(Long newObjectId) {
		objectId = newObjectId;
	}
	/**
	 * Labels the operation by type and appends the model's own string form, falling back to an
	 * unknown label for any other code.
	 */
	@Override
	public String toString() {
		
		// returned string representation
		String representation = null;

		if (transactionType == TRANSACTION_RETRIEVE_TREE_MODEL) {
			representation = "\nprocess execution progress: retrieve tree model\n"+logProcessExecutionProgress;
		} else if (transactionType == TRANSACTION_DOWNLOAD_FILE) {
			representation = "\nprocess execution progress: download file\n"+logProcessExecutionProgress;
		} else if (transactionType == TRANSACTION_DELETE_FILE) {
			representation = "\nprocess execution progress: delete file\n"+logProcessExecutionProgress;
		} else if (transactionType == TRANSACTION_STOP_STEP) {
			representation = "\nprocess execution progress: stop step\n"+logProcessExecutionProgress;
		} else {
			representation = "\nprocess execution progress: unknown transaction\n"+logProcessExecutionProgress;
		}
		return representation;
		
	}  // toString

}  // class ProcessExecutionProgressTransaction
