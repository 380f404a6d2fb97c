package com.ibm.db2pm.server;

import java.sql.SQLException;

public class PMException extends SQLException {
	/*************************************************************************
	 * static constants
	 *************************************************************************/

	static final int ERR_SQL = 1; // error occurred executing SQL statements

	static final int ERR_UNKNOWN = 2; // unknown error has occurred

	static final int ERR_ALLOCATE = 3; // cannot allocate object

	static final int ERR_INTERNAL = 4; // internal error

	static final int CANNOT_CREATE_DB_CONTEXT = 5; // cannot create db context

	static final int ERR_IO = 6; // I/O error occurred

	private int code;

	private boolean sql = false;

	/************************************************************************
	 * 
	 * @param code
	 ************************************************************************/
	public PMException(int code) {
		this.code = code;
	}

	/************************************************************************
	 * 
	 * @param code
	 * @param sqlex
	 ************************************************************************/
	public PMException(int code, SQLException sqlex) {
		super(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		this.sql = true;
		this.code = code;
	}

	/************************************************************************
	 * 
	 * @return the error code
	 ************************************************************************/
	public int getCode() {
		return this.code;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("PMError=").append(this.code);
		if (this.sql) {
			sb.append(", ").append(super.toString());
		}
		return sb.toString();
	}
}
