package com.ibm.db2pm.services.model;

import com.ibm.db2pm.hostconnection.HostConnectionException;

/**
 * Interface for classes that handle gui related error messages
 */
public interface ErrorHandler {

	public abstract void handleException(Exception e);
	/**
	 * Host connection failures have their own entry point, separate from handleException.
	 */
	public abstract void handleHostException(HostConnectionException e);
	
}
