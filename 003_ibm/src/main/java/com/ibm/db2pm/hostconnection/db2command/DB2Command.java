package com.ibm.db2pm.hostconnection.db2command;

import com.ibm.db2pm.hostconnection.HostConnectionException;

import java.util.Enumeration;

/**
 * A DB2 command sent to the monitored system through a session. After execution the result
 * lines can be read.
 */
public interface DB2Command {

	public int execute() throws HostConnectionException;
	public int executeWithOptions(Object options) throws HostConnectionException;
	public Enumeration getResult() throws HostConnectionException;
	public String getResult(int line) throws HostConnectionException;
	public int lines();
}
