package com.ibm.db2pm.server.base;

/**
 *
 * TraceListener interface
 * that will be called by Tracerouter2 on a trace event.
 */
public interface TraceListener {
  
	public void trace(int step, String text);

}
