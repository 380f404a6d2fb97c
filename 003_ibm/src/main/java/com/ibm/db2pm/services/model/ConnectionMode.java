package com.ibm.db2pm.services.model;

/**
 * An enumeration containing Connection modes.
 */
public enum ConnectionMode {

	/**
	 * Only two modes exist; IBackendDAO.setConnectionMode takes one of them.
	 */
	AUTOMATIC,
	MANUAL;

}
