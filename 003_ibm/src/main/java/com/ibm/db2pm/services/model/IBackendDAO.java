package com.ibm.db2pm.services.model;

/**
 * Defines an interface for data access object wrappers.
 */
public interface IBackendDAO {

	/**
	 * Takes one of the two ConnectionMode values, AUTOMATIC or MANUAL.
	 */
	public void setConnectionMode(ConnectionMode newMode);

	public void closeConnections();

}
