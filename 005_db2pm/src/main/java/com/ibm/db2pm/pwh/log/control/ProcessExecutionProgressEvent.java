/*
 * Carries the result of one process execution progress transaction: the downloaded File or the
 * retrieved tree, set after construction and left null otherwise. The three-argument constructor,
 * used by the transaction, passes a null exception on success and the caught exception on failure.
 */
package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;

import java.io.File;

public class ProcessExecutionProgressEvent
		extends TransactionEvent
{
	private static final String COPYRIGHT =
			"(C) Copyright IBM Corp. 1985, 2002.\n";

	protected File file = null;
	protected GUITreeNode treeModel = null;

	protected ProcessExecutionProgressEvent(Object source)
	{
		super(source, 2004);
	}

	protected ProcessExecutionProgressEvent(Object source, int type)
	{
		super(source, type);
	}

	public ProcessExecutionProgressEvent(Object source, Transaction transaction,
		Exception exception)
	{
		super(source, transaction, exception);
	}

	public File getFile()
	{
		return	file;
	}

	public GUITreeNode getTreeModel()
	{
		return	treeModel;
	}

	public void setFile(File file)
	{
		this.file = file;
	}

	public void setTreeModel(GUITreeNode underlyingTree)
	{
		treeModel = underlyingTree;
	}
}
