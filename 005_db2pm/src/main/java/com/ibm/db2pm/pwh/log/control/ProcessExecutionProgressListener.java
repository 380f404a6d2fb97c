package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;

/**
 * One callback for each transaction type; ProcessExecutionProgressTransaction.broadcast picks the
 * callback from its type.
 */
public interface ProcessExecutionProgressListener
		extends TransactionListener
{
	public static final String COPYRIGHT =
			"(C) Copyright IBM Corp. 1985, 2002.\n";

	void fileDeleted(ProcessExecutionProgressEvent event);
	void fileDownloaded(ProcessExecutionProgressEvent event);
	void treeModelRetrieved(ProcessExecutionProgressEvent event);
}
