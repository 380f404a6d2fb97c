/*
 * Deletes every row of one table in the schema held in Schema. The DELETE is prepared on the first
 * delete() call and reused by later calls. Every failure reaches the caller as DBE_Exception.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.db.DBE_Exception;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Delete Database
 */
public class Delete_Database {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 "+
		"5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";	
		
	private static final String className = "Delete_Database";
	protected String methodName = null;
	
	/**
	 * Static and shared by all instances; a change affects only statements prepared after it.
	 */
	protected static String Schema = "DB2PM";
	protected String DB2_TABLE = null;

	protected Connection connection = null;
	protected PreparedStatement preparedDelete = null;

	protected String eol = System.getProperty("line.separator");

	/**
	 * Nothing is prepared here, so construction does no database work.
	 */
	public Delete_Database(
		Connection _connection,
		String sTable)
		{
		connection = _connection;
		preparedDelete = null;	
		DB2_TABLE = sTable;	
	}
	
	/**
	 * The table name is joined into the SQL text as given, with no checking.
	 */
	protected void prepareDelete () throws DBE_Exception {
		
		String sql = "DELETE FROM " + Schema + "." + DB2_TABLE;

		try {
			preparedDelete = connection.prepareStatement(sql);
		}
		catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + sql);
		}
	}
	
	public void delete () throws DBE_Exception {
		
		String comment = eol + "delete all rows in " + DB2_TABLE;
		
		Exception cause = null;
		try {
			// Prepared only once; later calls reuse it even if DB2_TABLE is changed afterwards.
			if (preparedDelete == null) {
				prepareDelete ();
			}
	
			preparedDelete.executeUpdate();
		} 
		catch (Exception e) {
			// A DBE_Exception from prepareDelete is rethrown as is, keeping its message with the
			// SQL instead of wrapping it again.
			if (e instanceof DBE_Exception ) {
				throw (DBE_Exception) e;
			}
			throw new DBE_Exception(e, comment);
		}
	}
	
	/**
	 * Wraps Object.toString between marker lines naming the runtime class; with no line separator
	 * after it, the closing marker follows on the same line.
	 */
	public String toString() {
		String result = "";
		result += "*** " + this.getClass().getName() + " ---" + eol;

		result += super.toString ();

		result += "--- " + this.getClass().getName() + " ***" + eol;

		return result;
	}
}
