/*
 * Checked exception meaning the monitor objects already exist. IUowMonitor.create declares it, so
 * callers must catch or rethrow it.
 */
package com.ibm.db2pm.server.transactiontracker;

public class MonitorAlreadyCreatedException extends Exception
{
	/**
	 * Fixed so serialized instances stay compatible while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 2727098614638267159L;

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n"
	                           + "5724-F89\n"
	                           + "5724-F90\n"
	                           + "5655-J49\n"
	                           + "5655-J50\n"
	                           + "5697-H82\n"
	                           + "\n"
	                           + "(C) Copyright Acme Software 1985, 2009.\n";

	
	/**
	 * Only a message is accepted; no cause can be attached.
	 */
	public MonitorAlreadyCreatedException(String msg) {
		super(msg);
	}
}
