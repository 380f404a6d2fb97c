/*
 * Declares truncate, through which transfer objects fit their fields to length limits.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

public interface TransferObject {

	public void truncate(ITracer tracer);

}
