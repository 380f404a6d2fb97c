package com.ibm.db2pm.pwh.roa.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds the result set of the latest ROT query so callers can read it after submit().
 */
public class DBT_RotStatistics
extends DBTable	{
	
	private ResultSet rotResultSet = null;
	
	public DBT_RotStatistics(Connection connection, String tableSuffix) throws SQLException {
		super(connection,tableSuffix);
		ROA_Model.sendToLog(2, "DBT_RotStatistics instance created.");
	}
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.db.DBTable#init()
	 */
	protected void init() throws DBE_Exception {
		
	}
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.db.DBTable#prepareSelect()
	 */
	protected void prepareSelect() throws DBE_Exception {
		
	}
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.db.DBTable#toString()
	 */
	public String toString() {
		return "*** DBT_RotRot ---\n" + super.toString() + "--- DBT_RotRot ***\n";		
	}

	public ResultSet getRotResultSet() {
		return rotResultSet;
	}
	
	public void submit(String sql) throws DBE_Exception {

		Statement statement = null;
		try {
			// Closes the held result set and its statement before replacing the reference.
			finalize();
			statement = connection.createStatement();
			rotResultSet = statement.executeQuery(sql);
		} catch (Exception exc) {
			// A failed executeQuery assigns nothing; its statement is closed below.
			// Cleanup errors are swallowed.
			try	{
				connection.rollback();
			} catch (Exception exce) {
			}
			if (statement != null)	{
				try	{
					statement.close();
				} catch (Exception exce) {
				}
			}
			if (rotResultSet != null)	{
				try	{
					rotResultSet.close();
					connection.commit();
				} catch (Exception exce) {
				}
			}
			// We may get an exception after the execution of the statement
			if (exc instanceof DBE_Exception)
				throw (DBE_Exception)exc;
			else
				throw new DBE_Exception(exc, "error in executing ROT query");
		}
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() {
		// Close errors are ignored, and nulling the field makes repeated calls do nothing.
		try {
			if (rotResultSet != null) {
				//Debugging Info
				ROA_Model.sendToLog(2, "DBT_RotStatistics.finalize() closes rotResultSet.");
				Statement statement = rotResultSet.getStatement();
				rotResultSet.close();
				rotResultSet = null;
				if (statement != null) {
					statement.close();
				}
			}
		} catch (Exception exc) {
		}
	}

}
