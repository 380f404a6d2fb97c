package com.ibm.db2pm.server.cmx.monitor.mod.to;

/**
 * The TO which represents the StatementExecution table for CMX.
 *
 */
public class StatementExecutionTO  extends com.ibm.db2pm.server.dataloader.to.StatementExecutionTO{
	
	
}

// End of file
