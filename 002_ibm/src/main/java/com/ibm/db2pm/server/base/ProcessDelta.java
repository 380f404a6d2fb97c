/*
 * Holds one process's figures for a single delta: its ID, a CPU usage value, and the user-mode and
 * kernel-mode time deltas, each a long that is set and read through plain accessors.
 */
package com.ibm.db2pm.server.base;

/**
 * This class encapsulate the data of a single delta
 */
public class ProcessDelta {

	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
	    "5724-F89\n" + //$NON-NLS-1$
	    "5724-F90\n" + //$NON-NLS-1$
	    "5655-J49\n" + //$NON-NLS-1$
	    "5655-J50\n" + //$NON-NLS-1$
	    "5697-H82\n\n" + //$NON-NLS-1$
	    "(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * All four fields start at zero, so a getter called before its setter returns 0 rather than
   * signalling a missing value.
   */
  private long processID = 0;

  private long cpuUsage = 0;

  private long processUserTimeDelta = 0;

  private long processKernelTimeDelta = 0;

public long getCpuUsage() {
	return cpuUsage;
}

public long getProcessKernelTimeDelta() {
	return processKernelTimeDelta;
}

public long getProcessUserTimeDelta() {
	return processUserTimeDelta;
}

public long getProcessID() {
	return processID;
}

public void setCpuUsage(long value) {
	cpuUsage = value;
}

public void setProcessKernelTimeDelta(long value) {
	processKernelTimeDelta = value;
}

public void setProcessUserTimeDelta(long value) {
	processUserTimeDelta = value;	
}

public void setProcessID(long value) {
	processID = value;		
}
}
