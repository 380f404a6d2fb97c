/*
 * Checked exception that carries, besides the message and cause passed to Exception, the
 * authorization ID, operation, database name and database ID involved. The constructor stores
 * these values and the getters return them unchanged.
 */
package com.ibm.db2pm.server.lockmon;

public class AuthorizationException extends Exception {

	private static final long serialVersionUID = 1L;
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n" + //$NON-NLS-1$
			"5724-Y94\n"+ //$NON-NLS-1$
			" Copyright Acme Software 2010 All Rights Reserved.\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
			"Acme Software."; //$NON-NLS-1$

	private String authorizationID;
	private String operation;
	private String dbName;
	private Integer dbId;

	/**
	 * All four context values are stored as given with no checks, so any of them may be null; dbId
	 * is a boxed Integer, so a missing database ID can be held as null.
	 */
	public AuthorizationException(String authorizationID, String operation,
			String dbName, Integer dbId, String message, Throwable cause) {
		super(message, cause);
		this.authorizationID = authorizationID;
		this.operation = operation;
		this.dbName = dbName;
		this.dbId = dbId;
	}

	/**
	 * @return the authorizationID
	 */
	public String getAuthorizationID() {
		return authorizationID;
	}

	/**
	 * @return the operation
	 */
	public String getOperation() {
		return operation;
	}

	/**
	 * @return the dbName
	 */
	public String getDbName() {
		return dbName;
	}

	/**
	 * @return the dbId
	 */
	public Integer getDbId() {
		return dbId;
	}

}
