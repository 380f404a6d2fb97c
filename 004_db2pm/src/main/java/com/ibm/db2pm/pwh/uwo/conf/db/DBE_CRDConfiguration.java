package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Database entity for one row of DB2PM.PMRW_CRDCONF: dbKey holds CRDC_ID and stepId holds
 * CRDC_S_ID. Insert, refresh and update statements are prepared once per connection and kept in
 * static tables shared by all instances.
 */
public class DBE_CRDConfiguration extends DBEntity implements DBC_CRDConfiguration {

	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
	
	/**
	 * Keyed by Connection, each value the statement prepared on it. Entries are added on first use
	 * and never removed in this class.
	 */
	protected static Hashtable preparedUpdate = new Hashtable(20);
	
	protected static Hashtable preparedInsert = new Hashtable(20);

	protected static Hashtable preparedRefresh = new Hashtable(20);

	/**
	 * Second key attribute; like dbKey it must be set before insert, refresh or update.
	 */
	protected Long stepId;
	
	protected String description;
	
	protected String dbinstance;
	
	protected String dbname;
	
	protected String evmonname;
	
	protected String elapsedTime;
	
	protected Long maxFiles;
	
	protected Long maxFileSize;
	
	protected Long dbPartitionnum;
	
	protected String monScope;

	/**
	 * This method checks if the primary database key and the step id exist (not null).
	 * 
	 * @throws DBE_Exception If one of the database key attributes is a null reference.
	 */
	protected void checkDbKeyForNull() throws DBE_Exception {
		// Refresh and update bind only dbKey, yet they also fail here when stepId is null, before
		// any statement is prepared.
		if (dbKey == null || stepId == null) {
			String msg = "one of database key attributes has no value ...\n" + "dbkey : " + dbKey + "\n" + "stepId : "
					+ stepId + "\n";
			throw new DBE_Exception(null, msg);
		}
	}

	/**
	 * Delete the database CRD Configuration entity.
	 * <p>
	 * This entity does not delete itself; the method does nothing.
	 * 
	 * @param con The database connection for this data operation.
	 * 
	 * @throws DBE_Exception If the delete action cannot be performed.
	 */
	public void delete(Connection con) throws DBE_Exception {
	}

	public String getDbinstance() {
		return dbinstance;
	}

	public String getDbname() {
		return dbname;
	}

	public Long getDbPartitionnum() {
		return dbPartitionnum;
	}

	public String getDescription() {
		return description;
	}

	public String getElapsedTime() {
		return elapsedTime;
	}

	public String getEvmonname() {
		return evmonname;
	}

	public Long getMaxFiles() {
		return maxFiles;
	}

	public Long getMaxFileSize() {
		return maxFileSize;
	}

	public String getMonScope() {
		return monScope;
	}

	public Long getStepId() {
		return stepId;
	}

	/**
	 * Insert a new database CRD Configuration entity.
	 * <p>
	 * In comparison to database tables CRD Configurations have no separate name.
	 * Therefore this class does not implement the <code>DBE_NamedEntity</code> interface.
	 * 
	 * @param con The database connection for this data operation.
	 * 
	 * @throws DBE_Exception If the insert action cannot be performed.
	 */
	public void insert(Connection con) throws DBE_Exception {
		PreparedStatement prep;
		int i = 1;
		String msg = "\ninsert CRD configuration database entity";
		try {
			checkDbKeyForNull();
			// Prepare on first use per connection; later calls reuse the cached statement.
			if (preparedInsert.get(con) == null) {
				prepareInsert(con);
			}
			prep = (PreparedStatement) preparedInsert.get(con);
			// Bind order must match the column list of prepareInsert: CRDC_ID, CRDC_S_ID, then the
			// nine data columns. The text returned for each binding is added to msg, so a failure
			// message shows what was bound so far. A dbKey that is not a Long fails the cast and
			// is wrapped in a DBE_Exception.
			msg += DBTool.sqlParameter(prep, i++, (Long) dbKey);
			msg += DBTool.sqlParameter(prep, i++, stepId);
			msg += DBTool.sqlParameter(prep, i++, description);
			msg += DBTool.sqlParameter(prep, i++, dbinstance);
			msg += DBTool.sqlParameter(prep, i++, dbname);
			msg += DBTool.sqlParameter(prep, i++, evmonname);
			msg += DBTool.sqlParameter(prep, i++, elapsedTime);
			msg += DBTool.sqlParameter(prep, i++, maxFiles);
			msg += DBTool.sqlParameter(prep, i++, maxFileSize);
			msg += DBTool.sqlParameter(prep, i++, dbPartitionnum);
			msg += DBTool.sqlParameter(prep, i++, monScope);
			prep.executeUpdate();
		} catch (Exception ex) {
			// A DBE_Exception from the key check is rethrown unchanged; every other exception,
			// SQLException included, is wrapped with msg.
			if (ex instanceof DBE_Exception) {
				throw (DBE_Exception) ex;
			} else {
				throw new DBE_Exception(ex, msg);
			}
		}
	}

	/**
	 * Prepares the insert statement for the given connection.
	 * 
	 * @param con Connection
	 * @exception DBE_Exception if preparation of the statement fails
	 */
	protected static void prepareInsert(Connection con) throws DBE_Exception {
		// Text columns are cut to their maximum length and stripped of trailing blanks in SQL:
		// with CRDC_DBNAME_LENGTH 8, SAMPLEDB01 is stored as SAMPLEDB. The other four data columns
		// are bound unchanged.
		String buffer =
				"INSERT INTO DB2PM." + CRDC_DB2_TABLE + "(" + CRDC_ID + " ," + CRDC_S_ID + " ," + CRDC_DESCRIPTION
						+ " ," + CRDC_DBINSTANCE + " ," + CRDC_DBNAME + " ," + CRDC_EVMONNAME + " ," + CRDC_ELAPSED_TIME
						+ " ," + CRDC_MAX_FILES + " ," + CRDC_MAXFILESIZE + " ," + CRDC_DBPARTITIONNUM + " ,"
						+ CRDC_MONSCOPE + ") VALUES ( " + "?,"
						+ "?" + "," + "RTRIM(SUBSTR(?," + "1" + "," + DBC_CRDConfiguration.CRDC_DESCRIPTION_LENGTH + "))"
						+ "," + "RTRIM(SUBSTR(?," + "1" + "," + DBC_CRDConfiguration.CRDC_DBINSTANCE_LENGTH + "))"
						+ "," + "RTRIM(SUBSTR(?," + "1" + "," + DBC_CRDConfiguration.CRDC_DBNAME_LENGTH + "))" + ","
						+ "RTRIM(SUBSTR(?," + "1" + "," + DBC_CRDConfiguration.CRDC_EVMONNAME_LENGTH + "))"
						+ "," + " ?" + "," + " ?" + ","
						+ " ?" + "," + " ?"
						+ "," + "RTRIM(SUBSTR(?," + "1" + "," + DBC_CRDConfiguration.CRDC_MONSCOPE_LENGTH + "))" + ")";
		try {
			// If preparing fails, no entry is stored, so the next call tries again.
			preparedInsert.put(con, con.prepareStatement(buffer));
		} catch (Exception ex) {
			throw new DBE_Exception(ex, "unable to prepare statement: " + buffer);
		}
	}

	/**
	 * Prepares the refresh statement for the given connection.
	 * 
	 * @param con database connection
	 * @exception DBE_Exception if preparation of the statement fails
	 */
	protected static void prepareRefresh(Connection con) throws DBE_Exception {
		// CRDC_ID is not selected because it is the bound key; refresh reads the columns by these
		// names.
		final String buffer = "SELECT "
				+ DBC_CRDConfiguration.CRDC_S_ID + ","
				+ DBC_CRDConfiguration.CRDC_DESCRIPTION + ","
				+ DBC_CRDConfiguration.CRDC_DBINSTANCE + ","
				+ DBC_CRDConfiguration.CRDC_DBNAME + ","
				+ DBC_CRDConfiguration.CRDC_EVMONNAME + ","
				+ DBC_CRDConfiguration.CRDC_ELAPSED_TIME + ","
				+ DBC_CRDConfiguration.CRDC_MAX_FILES + ","
				+ DBC_CRDConfiguration.CRDC_MAXFILESIZE + ","
				+ DBC_CRDConfiguration.CRDC_DBPARTITIONNUM + ","
				+ DBC_CRDConfiguration.CRDC_MONSCOPE + 
				" FROM DB2PM." + DBC_CRDConfiguration.CRDC_DB2_TABLE + 
				" WHERE " + DBC_CRDConfiguration.CRDC_ID + " = ?";
		try {
			preparedRefresh.put(con, con.prepareStatement(buffer));
		} catch (Exception ex) {
			throw new DBE_Exception(ex, "unable to prepare statement: " + buffer);
		}
	}

	/**
	 * Prepares the update statement for the given connection.
	 * 
	 * @param con database connection
	 * @exception DBE_Exception if preparation of the statement fails
	 */
	protected static void prepareUpdate(Connection con) throws DBE_Exception {
		// CRDC_S_ID is not in the SET list, so a changed stepId is never written; CRDC_ID is the
		// last parameter.
		String buffer = "UPDATE DB2PM." + DBC_CRDConfiguration.CRDC_DB2_TABLE + " SET " 
			+ DBC_CRDConfiguration.CRDC_DESCRIPTION + "= RTRIM(SUBSTR(?," + "1" + "," + DBC_CRDConfiguration.CRDC_DESCRIPTION_LENGTH + "))" + "," 
			+ DBC_CRDConfiguration.CRDC_DBINSTANCE+ "= RTRIM(SUBSTR(?," + "1" + "," + DBC_CRDConfiguration.CRDC_DBINSTANCE_LENGTH + "))" + "," 
			+ DBC_CRDConfiguration.CRDC_DBNAME+ "= RTRIM(SUBSTR(?," + "1" + "," + DBC_CRDConfiguration.CRDC_DBNAME_LENGTH + "))" + "," 
			+ DBC_CRDConfiguration.CRDC_EVMONNAME+ "= RTRIM(SUBSTR(?," + "1" + "," + DBC_CRDConfiguration.CRDC_EVMONNAME_LENGTH + "))" + "," 
			+ DBC_CRDConfiguration.CRDC_ELAPSED_TIME+ "= ?,"
			+ DBC_CRDConfiguration.CRDC_MAX_FILES + "= ?,"
			+ DBC_CRDConfiguration.CRDC_MAXFILESIZE + "= ?,"
			+ DBC_CRDConfiguration.CRDC_DBPARTITIONNUM + "= ?," 
			+ DBC_CRDConfiguration.CRDC_MONSCOPE + "= RTRIM(SUBSTR(?," + "1" + "," + DBC_CRDConfiguration.CRDC_MONSCOPE_LENGTH + "))"
			+ " WHERE " + DBC_CRDConfiguration.CRDC_ID + "= ?";

		try {
			preparedUpdate.put(con, con.prepareStatement(buffer));
		} catch (Exception ex) {
			throw new DBE_Exception(ex, "unable to prepare statement: " + buffer);
		}
	}

	/**
	 * Reads the attributes of this CRD configuration from the database.
	 * 
	 * @param con The database connection for this data operation.
	 * 
	 * @throws DBE_Exception If no or more than one row is found or the read fails.
	 */
	public void refresh(Connection con) throws DBE_Exception {
		PreparedStatement prep;
		ResultSet rs = null;
		int i = 1;
		String msg = "\nrefresh CRD configuration database entity";
		try {
			checkDbKeyForNull();
			if (preparedRefresh.get(con) == null) {
				prepareRefresh(con);
			}
			prep = (PreparedStatement) preparedRefresh.get(con);
			msg += DBTool.sqlParameter(prep, i++, (Long) dbKey);
			rs = prep.executeQuery();
			// Exactly one row is expected. With a second row the fields already hold the first
			// row's values when the exception is thrown; with none they stay unchanged.
			if (rs.next()) {
				// Replaces the stepId that was checked before the query with the stored one.
				stepId = DBTool.getLong(rs, DBC_CRDConfiguration.CRDC_S_ID);
				description = DBTool.getString(rs, DBC_CRDConfiguration.CRDC_DESCRIPTION);
				dbinstance = DBTool.getString(rs, DBC_CRDConfiguration.CRDC_DBINSTANCE);
				dbname = DBTool.getString(rs, DBC_CRDConfiguration.CRDC_DBNAME);
				evmonname = DBTool.getString(rs, DBC_CRDConfiguration.CRDC_EVMONNAME);
				elapsedTime = DBTool.getString(rs, DBC_CRDConfiguration.CRDC_ELAPSED_TIME);
				maxFiles = DBTool.getLong(rs, DBC_CRDConfiguration.CRDC_MAX_FILES);
				maxFileSize = DBTool.getLong(rs, DBC_CRDConfiguration.CRDC_MAXFILESIZE);
				dbPartitionnum = DBTool.getLong(rs, DBC_CRDConfiguration.CRDC_DBPARTITIONNUM);
				monScope = DBTool.getString(rs, DBC_CRDConfiguration.CRDC_MONSCOPE);
				// the primary key must be unique
				if (rs.next()) {
					msg += "\nnon unique CRD configuration primary key: " + dbKey;
					throw new DBE_Exception(null, msg);
				}
			} else {
				msg += "\nthere is no CRD configuration with primary key: " + dbKey;
				throw new DBE_Exception(null, msg);
			}
			// Only the result set is closed; the prepared statement stays open for reuse on this
			// connection.
			rs.close();
		} catch (Exception ex) {
			// Close the result set on failure too; a close error is ignored so the original
			// exception is the one thrown.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception exX) {
			}
			if (ex instanceof DBE_Exception) {
				throw (DBE_Exception) ex;
			} else {
				throw new DBE_Exception(ex, msg);
			}
		}
	}

	public void setDbinstance(String string) {
		dbinstance = string;
	}

	public void setDbname(String string) {
		dbname = string;
	}

	public void setDbPartitionnum(Long long1) {
		dbPartitionnum = long1;
	}

	public void setDescription(String string) {
		description = string;
	}

	public void setElapsedTime(String string) {
		elapsedTime = string;
	}

	public void setEvmonname(String string) {
		evmonname = string;
	}

	public void setMaxFiles(Long long1) {
		maxFiles = long1;
	}

	public void setMaxFileSize(Long long1) {
		maxFileSize = long1;
	}

	public void setMonScope(String string) {
		monScope = string;
	}

	public void setStepId(Long long1) {
		stepId = long1;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String buffer = 
			DBC_CRDConfiguration.CRDC_ID + " = " + dbKey + "\n" +
			DBC_CRDConfiguration.CRDC_S_ID + " = " + stepId + "\n" +
			DBC_CRDConfiguration.CRDC_DESCRIPTION + " = " + description + "\n" +
			DBC_CRDConfiguration.CRDC_DBINSTANCE + " = " + dbinstance + "\n" +
			DBC_CRDConfiguration.CRDC_DBNAME + " = " + dbname + "\n" +
			DBC_CRDConfiguration.CRDC_EVMONNAME + " = " + evmonname + "\n" +
			DBC_CRDConfiguration.CRDC_ELAPSED_TIME + " = " + elapsedTime + "\n" +
			DBC_CRDConfiguration.CRDC_MAX_FILES + " = " + maxFiles + "\n" +
			DBC_CRDConfiguration.CRDC_MAXFILESIZE + " = " + maxFileSize + "\n" +
			DBC_CRDConfiguration.CRDC_DBPARTITIONNUM + " = " + dbPartitionnum + "\n" +
			DBC_CRDConfiguration.CRDC_MONSCOPE + " = " + monScope + "\n";
		return buffer;
	}

	/**
	 * Update database CRD configuration entity.
	 * <p>
	 * The primary and foreign keys of the entity are not updated.
	 * CRD Configurations have no separate name attribute.
	 * 
	 * @param con The database connection for this data operation.
	 * 
	 * @throws DBE_Exception If the update action cannot be performed.
	 */
	public void update(Connection con) throws DBE_Exception {
		PreparedStatement prep;
		int updatedRows = 0;
		int i = 1;
		String msg = "\nupdate CRD configuration database entity ...";
		try {
			checkDbKeyForNull();
			if (preparedUpdate.get(con) == null) {
				prepareUpdate(con);
			}
			prep = (PreparedStatement) preparedUpdate.get(con);
			// Same order as the SET list of prepareUpdate, with dbKey last for the WHERE clause.
			msg += DBTool.sqlParameter(prep, i++, description);
			msg += DBTool.sqlParameter(prep, i++, dbinstance);
			msg += DBTool.sqlParameter(prep, i++, dbname);
			msg += DBTool.sqlParameter(prep, i++, evmonname);
			msg += DBTool.sqlParameter(prep, i++, elapsedTime);
			msg += DBTool.sqlParameter(prep, i++, maxFiles);
			msg += DBTool.sqlParameter(prep, i++, maxFileSize);
			msg += DBTool.sqlParameter(prep, i++, dbPartitionnum);
			msg += DBTool.sqlParameter(prep, i++, monScope);
			msg += DBTool.sqlParameter(prep, i++, (Long) dbKey);
			updatedRows = prep.executeUpdate();
			// Zero rows means no row has this CRDC_ID, more than one means CRDC_ID is not unique;
			// both throw after the statement has run.
			if (updatedRows <= 0) {
				msg +=
					"\nupdate CRD configuration [" +
					DBC_CRDConfiguration.CRDC_ID +
					" = " +
					dbKey +
					"] does not process any row";
				throw new DBE_Exception(null, msg);
			}
			if (updatedRows > 1) {
				msg +=
					"\nupdate CRD configuration [" +
					DBC_CRDConfiguration.CRDC_ID +
					" = " +
					dbKey +
					"] does process more than one row";
				throw new DBE_Exception(null, msg);
			}
		} catch (Exception ex) {
			if (ex instanceof DBE_Exception) {
				throw (DBE_Exception) ex;
			} else {
				throw new DBE_Exception(ex, msg);
			}
		}
	}
}
