package com.ibm.db2pm.server.cmx.monitor.mod.to;

/**
 * The TO which represents the ClientRuntime table for CMX.
 *
 */
public class ClientRuntimeTO   extends com.ibm.db2pm.server.dataloader.to.ClientRuntimeTO {
	
}

// End of file
