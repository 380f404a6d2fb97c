package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Entity for one row of DB2PM.PMRW_REPORTCONF. RC_ID is dbKey and RC_S_ID is stepId. Deleting a
 * row is not supported.
 */
public class DBE_ReportConfiguration extends DBEntity implements DBC_ReportConfiguration {
	
	
	private static final String COPYRIGHT =
		"(C) Copyright Example Corp. 1985, 2002.\n";
		

	/**
	 * Prepared statements are cached per Connection object and shared by all instances. Each
	 * statement is prepared the first time a connection is used. Nothing in this class removes an
	 * entry.
	 */
	protected static Hashtable preparedUpdate =
		new Hashtable(20);
		
		
	protected static Hashtable preparedInsert =
				new Hashtable(20);
				
				
	protected static Hashtable preparedRefresh =
		new Hashtable(20);
		
		
	// data structure attributes
	protected Long stepId;
	protected String description;
	

	/**
	 * @throws DBE_Exception
	 */
	protected void checkDbKeyForNull() throws DBE_Exception {
		// check attributes
		if (dbKey == null || stepId == null) {
			String msg =
				"one of database key attributes has no value ...\ndbkey : "
					+ dbKey
					+ "\nstepId : "
					+ stepId
					+ "\n";
			throw new DBE_Exception(null, msg);
		}
	}
	
	

	/**
	 * Deletion of a report configuration is not supported; does nothing.
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	public void delete(Connection connection) throws DBE_Exception {
	}
	

	/**
	 * Returns the description.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the stepId.
	 * @return Long
	 */
	public Long getStepId() {
		return stepId;
	}

	/**
	 * Insert this object in database
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	public void insert(Connection connection) throws DBE_Exception {

		String m_stmt = "\ninsert report configuration database entity";
		PreparedStatement stmt = null;

		try {
			// Both dbKey and stepId must be set, even for refresh and update, which bind only
			// dbKey.
			checkDbKeyForNull();
			if (preparedInsert.get(connection) == null)
				prepareInsert(connection);
			stmt = (PreparedStatement) preparedInsert.get(connection);

			// Parameter positions must match the column order in prepareInsert: RC_ID, RC_S_ID,
			// RC_DESCRIPTION. A dbKey that is not a Long fails this cast, and the catch wraps the
			// error.
			m_stmt += DBTool.sqlParameter(stmt, 1, (Long) dbKey);
			
			m_stmt += DBTool.sqlParameter(stmt, 2, stepId);
			
			m_stmt += DBTool.sqlParameter(stmt, 3, description);

			stmt.executeUpdate();

		} catch (Exception e) {
			// A DBE_Exception is rethrown unchanged so its message is kept. Any other error is
			// wrapped together with the parameters bound so far.
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception(e, m_stmt);
		}
	}

	/**
	 * prepare the statement and store it for the connection
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	protected static void prepareInsert(Connection connection) throws DBE_Exception {

		// The database cuts the description to 80 characters and trims trailing blanks. A
		// 100-character text is stored as its first 80. The insert count is not checked.
		String prepared = "INSERT INTO DB2PM.PMRW_REPORTCONF(RC_ID ,RC_S_ID ,RC_DESCRIPTION) VALUES ( ?,?,RTRIM(SUBSTR(?,1,80)))";

		try {
			preparedInsert.put(
				connection,
				connection.prepareStatement(prepared));
		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + prepared);
		}

	}

	/**
	 * prepare the statement and store it for the connection
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	protected static void prepareRefresh(Connection connection) throws DBE_Exception {

		// Only the description is read back. stepId keeps its value in memory.
		String prepared = "SELECT RC_DESCRIPTION FROM DB2PM.PMRW_REPORTCONF WHERE RC_ID = ?";
		try {
			preparedRefresh.put(
				connection,
				connection.prepareStatement(prepared));
		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + prepared);
		}
	}

	/**
	 * prepare the statement and store it for the connection
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	protected static void prepareUpdate(Connection connection) throws DBE_Exception {

		// Parameter 1 is the description and parameter 2 is RC_ID. The binding in update must keep
		// this order.
		String prepared = "UPDATE DB2PM.PMRW_REPORTCONF SET RC_DESCRIPTION= RTRIM(SUBSTR(?,1,80)) WHERE RC_ID= ?";
		try {
			preparedUpdate.put(
				connection,
				connection.prepareStatement(prepared));
		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + prepared);
		}

	}

	/**
	 * Refresh database entity with actual values from database
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	public void refresh(Connection connection) throws DBE_Exception {

		String m_stmt = "\nrefresh report configuration database entity";
		String msg = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			checkDbKeyForNull();
			if (preparedRefresh.get(connection) == null)
				prepareRefresh(connection);
			stmt = (PreparedStatement) preparedRefresh.get(connection);

			// set parameters and execute query
			m_stmt += DBTool.sqlParameter(stmt, 1, (Long) dbKey);
			rs = stmt.executeQuery();

			// at least one row is expected
			if (rs.next()) {
				// get columns
				description = DBTool.getString(rs, "RC_DESCRIPTION");
				
			} else {
				// Finding no row is an error and leaves description unchanged.
				msg = m_stmt + "\nthere is no report configuration with primary key: " + dbKey;
				throw new DBE_Exception(null, msg);
			}

			// more than one row is an error
			if (rs.next()) {
				// When this check fails, description has already been overwritten from the first
				// row.
				msg = m_stmt + "\nnon unique load configuration primary key: " + dbKey;
				throw new DBE_Exception(null, msg);
			}
			rs.close();
			rs = null;

		} catch(Exception e) {

			// Close errors are ignored so that the original exception is the one thrown.
			try {
				if (rs != null) rs.close();
			} catch (Exception ex) {
			}

			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception(e, m_stmt);
		}
	}
	
	
	/**
	 * Sets the description.
	 * @param description The description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the stepId.
	 * @param stepId The stepId to set
	 */
	public void setStepId(Long stepId) {
		this.stepId = stepId;
	}

	/**
	 * deliver string description of object data
	 * @return String
	 */
	public String toString() {
		
		return
			"RC_ID" + " = " + dbKey + "\n" +
			"RC_S_ID" + " = " + stepId + "\n" +
			"RC_DESCRIPTION" + " = " + description + "\n";
	}

	/**
	 * Update this object in database
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	public void update(Connection connection) throws DBE_Exception {

		String m_stmt = "\nupdate report configuration database entity ...";
		String msg = null;
		PreparedStatement stmt = null;
		int updateCount = 0;

		try {
			checkDbKeyForNull();
			if (preparedUpdate.get(connection) == null)
				prepareUpdate(connection);
			stmt = (PreparedStatement) preparedUpdate.get(connection);

			// update columns
			
			m_stmt += DBTool.sqlParameter(stmt, 1, description);
			
			// primary key
			
			m_stmt += DBTool.sqlParameter(stmt, 2, (Long) dbKey);
			
			// now execute update
			updateCount = stmt.executeUpdate();
			// Exactly one row must change. The statement has already run when either check fails,
			// and this method does not undo it.
			if (updateCount <= 0) {
				msg = m_stmt + "\nupdate load configuration [RC_ID = " + dbKey + "] does not process any row";
				throw new DBE_Exception(null, msg);
			} else {
				if (updateCount > 1) {
					msg = m_stmt + "\nupdate load configuration [RC_ID = " + dbKey + "] does process more than one row";
					throw new DBE_Exception(null, msg);
				}
			}

		} catch (Exception e) {
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception(e, m_stmt);
		}
	}
}
