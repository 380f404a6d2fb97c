/*
 * Carries the result of one process execution progress transaction to listeners. The base event
 * holds the source, the transaction and any exception, and this subclass adds a file for downloads
 * or a tree for tree retrievals; each is left null otherwise.
 */
package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;

import java.io.File;

public class ProcessExecutionProgressEvent extends TransactionEvent {
	
	// constants
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
																												    
	// attributes
	protected File		file 		  = null;
	/**
	 * Set only for successful tree retrievals; it stays null for the other transaction types and
	 * when the retrieval throws.
	 */
	protected GUITreeNode treeModel = null;

	// constructors
	
	protected ProcessExecutionProgressEvent(Object source) {
		
		// invoke super constructor
		super(source, 2004);

	}  // constructor
	
	protected ProcessExecutionProgressEvent(Object source, int id) {
		
		// invoke super constructor
		super(source, id);

	}  // constructor
	
	/**
	 * execute() uses this constructor for every result, passing the exception from a failed model
	 * call, or null on success.
	 */
	public ProcessExecutionProgressEvent(Object source, Transaction transaction, Exception transactionException) {
		
		// invoke super constructor
		super(source, transaction, transactionException);

	}  // constructor	
	
	// public methods
															  														
	public File getFile() {
		return file;
	}
	public GUITreeNode getTreeModel() {
		return treeModel;
	}
	public void setFile(File newFile) {
		file = newFile;
	}
	public void setTreeModel(GUITreeNode newTreeModel) {
		treeModel = newTreeModel;
	}
	
}
