/*
 * A checked exception that carries the tablespace name, database name and database id along with a
 * message and a cause. The getters return these values as they were passed in, so any of them may
 * be null.
 */
package com.ibm.db2pm.server.lockmon;

/**
 * Exception carrying the tablespace and database it relates to.
 *
 */
public class TablespaceException extends Exception {
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$

	private String tablespaceName;
	private String dbName;
	private Integer dbId;
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * The tablespace and database details are set only through this constructor.
	 */
	public TablespaceException(String tablespaceName, String dbName, Integer dbId, String message, Throwable cause) {
		super(message, cause);
		this.tablespaceName=tablespaceName;
		this.dbName=dbName;
		this.dbId=dbId;
	}

	/**
	 * @return the tablespaceName
	 */
	public String getTablespaceName() {
		return tablespaceName;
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
