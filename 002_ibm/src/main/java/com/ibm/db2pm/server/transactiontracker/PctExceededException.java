package com.ibm.db2pm.server.transactiontracker;

/**
 * Exception indicates that tablespace fullfilment exceeded the threshold
 */
public class PctExceededException extends UowMonitorInternalException {

	private String tablespaceName;
	private String dbName;
	private Integer dbId;
	
	/** The serialVersionUID. */
	private static final long serialVersionUID = 2727098614638267159L;

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software" + //$NON-NLS-1$
											"\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
											"(C) Copyright Acme Software 1985, 2009." + '\n'; //$NON-NLS-1$

	
	/**
	 * Stores the database name and id as given; the message and cause go to the superclass.
	 */
	public PctExceededException(String dbName, Integer dbId, String message, Throwable cause) {
		super(message, cause);
		this.dbName = dbName;
		this.dbId = dbId;
	}

	/**
	 * Gets the tablespace Name
	 * @return The tablespace name
	 */
	public String getTablespaceName() {
		// The constructor never sets this field, so it is null unless assigned elsewhere in this
		// class.
		return this.tablespaceName;
	}
	
	/**
	 * Gets the database name
	 * @return The database name
	 */
	public String getDbName() {
		return dbName;
	}
	
	/**
	 * Gets the id of the database
	 * @return The database id
	 */
	public Integer getDbId() {
		return dbId;
	}
	
}
