/*
 * Loads report filter rows into the inherited rows collection as DBE_ReportFilter entities, with
 * RF_ID as the key and RF_RC_ID linking each filter to a report configuration. init runs a SELECT
 * that is prepared once per connection, cached in the static preparedSelect table, and joins
 * PMRW_REPORTCONF with PMRW_REPORTFILTER on RC_ID = RF_RC_ID. initChild builds a new statement
 * limited to the given configuration keys. Both paths map the same six columns and report failures
 * as DBE_Exception.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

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
 * table PMRW_REPORTFILTER
 * </pre>
 *
 */
public class DBT_ReportFilter extends DBTable implements DBC_ReportFilter, DBC_ReportConfiguration {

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
	public DBT_ReportFilter(Connection aConnection, String aName) throws SQLException {
		super(aConnection, aName);
	}


	/**
	 * instantiate a new database entity instance for given connection instance
	 * @param aConnection database connection
	 * @param aName database entity name
	 * @param theOrderByAttributes order by attributes
	 * @param aConfiguration database entity configuration
	 */
	public DBT_ReportFilter(Connection aConnection, String aName, Vector theOrderByAttributes, DBEntityConfiguration aConfiguration) throws SQLException {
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
			// Prepares the joined SELECT only on the first init for this connection; later calls
			// reuse it.
			if (preparedSelect.get(connection) == null) {
				prepareSelect();
			}
			resultSet = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();
			while (resultSet.next()) {
				dbEntity = new DBE_ReportFilter();
				// Columns are read by name, so these setters follow their own order independent of
				// the SELECT list.
				dbEntity.setDbKey(DBTool.getLong(resultSet, "RF_ID"));
				((DBE_ReportFilter) dbEntity).setTable(DBTool.getString(resultSet, "RF_TABLE"));
				((DBE_ReportFilter) dbEntity).setColumn(DBTool.getString(resultSet, "RF_COLUMN"));
				((DBE_ReportFilter) dbEntity).setOperator(DBTool.getString(resultSet, "RF_OPERATOR"));
				((DBE_ReportFilter) dbEntity).setValue(DBTool.getString(resultSet, "RF_VALUE"));
				((DBE_ReportFilter) dbEntity).setRcId(DBTool.getLong(resultSet, "RF_RC_ID"));
				// Each filter is appended to rows; nothing here clears earlier rows.
				rows.add(dbEntity);
			}
			resultSet.close();
		} catch (Exception ex) {
			// On failure the result set is closed if open, and a failing close is ignored so the
			// first error propagates.
			if (resultSet!= null) {
				try {
					resultSet.close();
				} catch (Exception dex) {
					// nop
				}
			}
			// A DBE_Exception from prepareSelect passes through with its own message.
			if (ex instanceof DBE_Exception) {
				throw (DBE_Exception) ex;
			}
			throw new DBE_Exception(ex, context);
		}
	}


	/**
	 * init database entity with data
	 * @param aKeyList list of parent keys
	 */
	protected void initChild(Vector aKeyList) throws DBE_Exception {
		String context = "\ninit child report filter database entity";
		Statement statement = (Statement) null;
		ResultSet resultSet = (ResultSet) null;
		DBEntity dbEntity = (DBEntity) null;
		try {
			// Built with the table's configuration only to get the table name from getDbTable; the
			// loop replaces it with one entity per row.
			dbEntity = new DBE_ReportFilter(dbeConfiguration);
			String stmt = "SELECT RF_ID,RF_RC_ID,RF_TABLE,RF_COLUMN,RF_OPERATOR,RF_VALUE FROM DB2PM." + dbEntity.getDbTable() + " WHERE " +
			"RF_RC_ID" + " IN";
			// Joins the keys' toString values with commas inside parentheses: keys 2 and 5 give
			// "(2,5)", and an empty list gives "()".
			String keyListString = "(";
			Iterator ksi = aKeyList.iterator();
			if (ksi.hasNext()) keyListString += ksi.next().toString();
			for (;ksi.hasNext();)
				keyListString += "," + ksi.next().toString();
			keyListString += ")" ;
			stmt += keyListString;

			// No ORDER BY is appended here, so rows arrive in whatever order the database returns
			// them.
			context += stmt;
			// The statement is closed in the finally block, after success as well as after the
			// catch rethrows.
			statement = connection.createStatement();
			resultSet = statement.executeQuery(stmt);
			while (resultSet.next()) {
				dbEntity = new DBE_ReportFilter();
				dbEntity.setDbKey(DBTool.getLong(resultSet, "RF_ID"));
				((DBE_ReportFilter) dbEntity).setTable(DBTool.getString(resultSet, "RF_TABLE"));
				((DBE_ReportFilter) dbEntity).setColumn(DBTool.getString(resultSet, "RF_COLUMN"));
				((DBE_ReportFilter) dbEntity).setOperator(DBTool.getString(resultSet, "RF_OPERATOR"));
				((DBE_ReportFilter) dbEntity).setValue(DBTool.getString(resultSet, "RF_VALUE"));
				((DBE_ReportFilter) dbEntity).setRcId(DBTool.getLong(resultSet, "RF_RC_ID"));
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
		// The join with PMRW_REPORTCONF means init loads only filters whose RF_RC_ID matches an
		// existing RC_ID.
		String stmt = "SELECT RF_ID,RF_RC_ID,RF_TABLE,RF_COLUMN,RF_OPERATOR,RF_VALUE FROM DB2PM.PMRW_REPORTCONF, DB2PM.PMRW_REPORTFILTER WHERE RC_ID = RF_RC_ID";
		try {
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
		// Frames the DBTable text between marker lines that name this class.
		String toString =
			"*** DBT_ReportFilter ---" + "\n" +
			super.toString() +
			"--- DBT_ReportFilter ***" + "\n";
		return toString;
	}
}
