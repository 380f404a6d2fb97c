package com.ibm.db2pm.server.cmx.monitor.mod.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Interface for TOs.
 * 
 *
 */
public interface TransferObject {
	/**
	 * Truncates TO elements to fit the DB column lengths.
	 */
	public void truncate(ITracer tracer);
}

// End of file
