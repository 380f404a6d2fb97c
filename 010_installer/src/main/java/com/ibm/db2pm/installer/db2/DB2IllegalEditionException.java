package com.ibm.db2pm.installer.db2;

/**
 * The DB2 found is of an edition that the product must not be installed with.
 */
public class DB2IllegalEditionException extends Exception {
	private DB2 db2;

	public DB2IllegalEditionException(DB2 db2) {
		super(String.join(" ", db2.getEdition()));
		this.db2 = db2;
	}

	public DB2 getDB2() {
		return db2;
	}
}
