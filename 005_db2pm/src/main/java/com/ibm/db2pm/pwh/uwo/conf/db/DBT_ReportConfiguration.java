/*
 * Loads report configuration rows from PMRW_REPORTCONF into the inherited rows collection as
 * DBE_ReportConfiguration entities. init reads every row through a prepared SELECT kept in the
 * static preparedSelect table, which maps each connection to its statement. All instances that
 * share a connection therefore reuse one statement, and prepareSelect runs only when init finds no
 * entry for that connection. initChild instead builds a one-off query limited to rows whose
 * RC_S_ID is in a given key list, ordered by RC_ID. Both paths map the same thirteen columns to
 * the same setters and raise every failure as a DBE_Exception.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * <pre>
 * table PMRW_REPORTCONF
 * </pre>
 *
 */
public class DBT_ReportConfiguration extends DBTable implements DBC_Step, DBC_ReportConfiguration {

	private static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002.\n";

	// *** prepared statements ***

	/** prepared select from table, one per connection */
	protected static Hashtable preparedSelect = new Hashtable(20);


	/**
	 * instantiate a new database entity instance for given connection instance
	 * @param aConnection database connection
	 * @param aName database entity name
	 */
	public DBT_ReportConfiguration(Connection aConnection, String aName) throws SQLException {
		// Hands both arguments to DBTable; this class keeps no instance state of its own.
		super(aConnection, aName);
	}


	/**
	 * instantiate a new database entity instance for given connection instance
	 * @param aConnection database connection
	 * @param aName database entity name
	 * @param theOrderByAttributes order by attributes
	 * @param aConfiguration database entity configuration
	 */
	public DBT_ReportConfiguration(Connection aConnection, String aName, Vector theOrderByAttributes, DBEntityConfiguration aConfiguration) throws SQLException {
		super(aConnection, aName, theOrderByAttributes, aConfiguration);
	}

	// *** initialization de-initialization ***

	/**
	 * init database entity with data
	 * @throws DBE_Exception
	 */
	protected void init() throws DBE_Exception {
		String context = (String) null;
		ResultSet resultSet = (ResultSet) null;
		DBEntity dbEntity = (DBEntity) null;
		try {
			// The prepared statement is made lazily, once per connection, and then stays in the
			// static table for later calls on that connection.
			if (preparedSelect.get(connection) == null) {
				prepareSelect();
			}
			// Runs the cached statement without parameters, so every row of PMRW_REPORTCONF is
			// read.
			resultSet = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();
			while (resultSet.next()) {
				dbEntity = new DBE_ReportConfiguration();
				// Columns are read by name through DBTool, so the order of the SELECT list does
				// not have to match the order of these setter calls.
				dbEntity.setDbKey(DBTool.getLong(resultSet, "RC_ID"));
				((DBE_ReportConfiguration) dbEntity).setStepId(DBTool.getLong(resultSet, "RC_S_ID"));
				((DBE_ReportConfiguration) dbEntity).setDescription(DBTool.getString(resultSet, "RC_DESCRIPTION"));
				((DBE_ReportConfiguration) dbEntity).setCategory(DBTool.getString(resultSet, "RC_CATEGORY"));
				((DBE_ReportConfiguration) dbEntity).setCreator(DBTool.getString(resultSet, "RC_CREATOR"));
				((DBE_ReportConfiguration) dbEntity).setCreation(DBTool.getString(resultSet, "RC_CREATIONTS"));
				((DBE_ReportConfiguration) dbEntity).setModification(DBTool.getString(resultSet, "RC_MODIFICATIONTS"));
				((DBE_ReportConfiguration) dbEntity).setDbpartitionnum(DBTool.getLong(resultSet, "RC_DBPARTITIONNUM"));
				((DBE_ReportConfiguration) dbEntity).setFormat(DBTool.getString(resultSet, "RC_FORMAT"));
				((DBE_ReportConfiguration) dbEntity).setRcFrom(DBTool.getString(resultSet, "RC_FROM"));
				((DBE_ReportConfiguration) dbEntity).setRcTo(DBTool.getString(resultSet, "RC_TO"));
				((DBE_ReportConfiguration) dbEntity).setReportLayoutId(DBTool.getLong(resultSet, "RC_RL_ID"));
				((DBE_ReportConfiguration) dbEntity).setType(DBTool.getString(resultSet, "RC_TYPE"));
				// Nothing in this method clears rows, so each entity is appended after whatever
				// rows already holds.
				rows.add(dbEntity);
			}
			// Only the result set is closed; the prepared statement belongs to the shared cache
			// and stays open for reuse.
			resultSet.close();
		} catch (Exception ex) {
			// If the query fails after the result set is open, it is closed here, and a failing
			// close is ignored so the original exception is the one that propagates.
			if (resultSet!= null) {
				try {
					resultSet.close();
				} catch (Exception dex) {
					// nop
				}
			}
			// A DBE_Exception from prepareSelect is rethrown unchanged, which keeps its message
			// naming the statement that could not be prepared.
			if (ex instanceof DBE_Exception) {
				throw (DBE_Exception) ex;
			}
			// Any other exception is wrapped; in init the context is null, so no statement text is
			// attached.
			throw new DBE_Exception(ex, context);
		}
	}


	/**
	 * init database entity with data
	 * @param aKeyList list of parent keys
	 */
	protected void initChild(Vector aKeyList) throws DBE_Exception {
		// The statement text is appended to this label further down, so a wrapped error names the
		// SQL that failed.
		String context = "\ninit child CRD Configuration database entity";
		ResultSet resultSet = (ResultSet) null;
		Statement statement = (Statement) null;
		DBEntity dbEntity = (DBEntity) null;
		try {
			// This entity, built with the table's configuration, only supplies the table name
			// through getDbTable; the loop below replaces it with one entity per row.
			dbEntity = new DBE_ReportConfiguration(dbeConfiguration);
			String stmt = "SELECT RC_ID,RC_DESCRIPTION,RC_S_ID,RC_CATEGORY,RC_DBPARTITIONNUM,RC_FORMAT,RC_FROM,RC_RL_ID,RC_TO," +
			"RC_TYPE,RC_CREATOR,RC_CREATIONTS,RC_MODIFICATIONTS FROM DB2PM." + dbEntity.getDbTable() + " WHERE " + "RC_S_ID" + " IN";
			// Builds the IN list from each key's toString, with a comma before every key but the
			// first: keys 4 and 9 give "(4,9)", and an empty list gives "()".
			String keyListString = "(";
			Iterator ksi = aKeyList.iterator();
			if (ksi.hasNext()) keyListString += ksi.next().toString();
			for (;ksi.hasNext();)
				keyListString += "," + ksi.next().toString();
			keyListString += ")" ;
			stmt += keyListString;
			// Ascending RC_ID order makes rows hold the child configurations sorted by key.
			stmt += " ORDER BY RC_ID ASC";
			context += stmt;
			// A plain Statement is used because the SQL text changes with every key list; it is
			// closed in the finally block on both success and failure.
			statement = connection.createStatement();
			resultSet = statement.executeQuery(stmt);
			while (resultSet.next()) {
				dbEntity = new DBE_ReportConfiguration();
				dbEntity.setDbKey(DBTool.getLong(resultSet, "RC_ID"));
				((DBE_ReportConfiguration) dbEntity).setStepId(DBTool.getLong(resultSet, "RC_S_ID"));
				((DBE_ReportConfiguration) dbEntity).setDescription(DBTool.getString(resultSet, "RC_DESCRIPTION"));
				((DBE_ReportConfiguration) dbEntity).setCategory(DBTool.getString(resultSet, "RC_CATEGORY"));
				((DBE_ReportConfiguration) dbEntity).setCreator(DBTool.getString(resultSet, "RC_CREATOR"));
				((DBE_ReportConfiguration) dbEntity).setCreation(DBTool.getString(resultSet, "RC_CREATIONTS"));
				((DBE_ReportConfiguration) dbEntity).setModification(DBTool.getString(resultSet, "RC_MODIFICATIONTS"));
				((DBE_ReportConfiguration) dbEntity).setDbpartitionnum(DBTool.getLong(resultSet, "RC_DBPARTITIONNUM"));
				((DBE_ReportConfiguration) dbEntity).setFormat(DBTool.getString(resultSet, "RC_FORMAT"));
				((DBE_ReportConfiguration) dbEntity).setRcFrom(DBTool.getString(resultSet, "RC_FROM"));
				((DBE_ReportConfiguration) dbEntity).setRcTo(DBTool.getString(resultSet, "RC_TO"));
				((DBE_ReportConfiguration) dbEntity).setReportLayoutId(DBTool.getLong(resultSet, "RC_RL_ID"));
				((DBE_ReportConfiguration) dbEntity).setType(DBTool.getString(resultSet, "RC_TYPE"));
				rows.add(dbEntity);
			}
			resultSet.close();
		} catch (Exception ex) {
			if (resultSet!= null) {
				try {
					resultSet.close();
				} catch (Exception dex) {
					// nop
				}
			}
			if (ex instanceof DBE_Exception) {
				throw (DBE_Exception) ex;
			}
			throw new DBE_Exception(ex, context);
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception dex) {
					// nop
				}
			}
		}
	}


	/**
	 * prepare select
	 * @throws DBE_Exception
	 */
	protected void prepareSelect() throws DBE_Exception {
		String stmt = "SELECT RC_ID,RC_DESCRIPTION,RC_S_ID,RC_CATEGORY,RC_DBPARTITIONNUM,RC_FORMAT,RC_FROM,RC_RL_ID,RC_TO," +
			"RC_TYPE,RC_CREATOR,RC_CREATIONTS,RC_MODIFICATIONTS FROM DB2PM.PMRW_REPORTCONF";
		try {
			// Stores the statement under the current connection; init calls this only when no
			// entry exists, so an existing statement is never replaced.
			preparedSelect.put(connection, connection.prepareStatement(stmt));
		} catch (Exception ex) {
			throw new DBE_Exception(ex, "unable to prepare statement: " + stmt);
		}
	}



	// *** default methods ***

	/**
	 * return table as string
	 * @return string
	 */
	public String toString() {
		// Frames the DBTable text between two marker lines.
		String toString =
			"*** DBT_CRDConfiguration ---" + "\n" +
			super.toString() +
			"--- DBT_CRDConfiguration ***" + "\n";
		return toString;
	}
}
