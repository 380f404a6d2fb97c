/*
 * Adds a prune operation to the full lock monitor contract.
 */
package com.ibm.db2pm.server.lockmon;

public interface ILockMonitorForHadr extends ILockMonitor {
	
	void prune() throws LockMonitorInternalException;

}
