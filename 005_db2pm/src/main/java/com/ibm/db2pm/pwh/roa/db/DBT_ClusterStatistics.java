/*
 * Holds one live JDBC result set for a cluster query. Each submit closes the previous result set
 * and the statement that produced it, runs the SQL on a new statement from the shared connection,
 * and keeps the result for getClusterResultSet. On failure it closes the new statement, rolls back
 * the connection and throws a DBE_Exception.
 */
package com.ibm.db2pm.pwh.roa.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBT_ClusterStatistics
extends DBTable	{
	
	/**
	 * Null until a submit succeeds; each submit replaces it.
	 */
	private ResultSet clusterResultSet = null;
	
	public DBT_ClusterStatistics(Connection connection, String tableSuffix) throws SQLException {
		super(connection,tableSuffix);
		ROA_Model.sendToLog(2, "DBT_ClusterStatistics instance created.");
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

	/**
	 * Returns null before the first submit and after a failed one, because submit clears the field
	 * before executing.
	 */
	public ResultSet getClusterResultSet() {
		return clusterResultSet;
	}
	
	public void submit(String sql) throws DBE_Exception {

		Statement statement = null;
		try {
			// Replaces the held reference after closing the previous result set and its statement.
			if (clusterResultSet != null) {
				// Close errors are ignored so that a stale cursor cannot block the new query.
				try {
					Statement previous = clusterResultSet.getStatement();
					clusterResultSet.close();
					if (previous != null)
						previous.close();
				} catch (Exception exce) {
				}
				// Cleared first so that, if the query below throws, the catch block sees no result
				// set to close.
				clusterResultSet = null;
			}
			statement = connection.createStatement();
			clusterResultSet = statement.executeQuery(sql);
		} catch (Exception exc) {
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception exce) {
				}
			}
			// Rollback errors are swallowed so that the original exception is the one thrown.
			try	{
				connection.rollback();
			} catch (Exception exce) {
			}
			if (clusterResultSet != null)	{
				try	{
					clusterResultSet.close();
					connection.commit();
				} catch (Exception exce) {
				}
			}
			// We may get an exception after the execution of the statement
			if (exc instanceof DBE_Exception)
				throw (DBE_Exception)exc;
			else
				throw new DBE_Exception(exc, "error in executing cluster query");
		}
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() {
		try {
			if (clusterResultSet != null) {
				//Debugging Info
				ROA_Model.sendToLog(2, "DBT_ClusterStatistics.finalize() closes clusterResultSet: " + clusterResultSet.toString());
				clusterResultSet.close();
				clusterResultSet = null;
			}
		} catch (Exception exc) {
		}
	}

}
