/*
 * Callback that returns a logical name string whenever it is asked.
 */
package com.ibm.db2pm.server.cmx.monitor;

public interface ILogicalNameSource
{
	String getLogicalName();
	
}
