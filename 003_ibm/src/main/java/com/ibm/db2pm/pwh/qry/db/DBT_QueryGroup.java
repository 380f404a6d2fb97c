package com.ibm.db2pm.pwh.qry.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Class DBT_QueryGroup.
 */
public class DBT_QueryGroup extends DBTable implements DBC_QueryGroup {

	private final static String COPYRIGHT = "(C) Copyright Acme Software 1985, 2002.\n";

	/** prepared select statement per connection */
	protected static Hashtable preparedSelect = new Hashtable(16);

	/**
	 * Standard constructor.
	 * @param con the database connection
	 * @param typeName the type of the data row elements
	 * @throws SQLException
	 */
	public DBT_QueryGroup(final Connection con, final String typeName)
		throws SQLException {
		super(con, typeName);
	}

	/**
	 * Initialize this transient database entity.
	 * @throws DBE_Exception
	 */
	protected void init() throws DBE_Exception {

		// Stays null, so a wrapped exception carries no extra message text.
		String buffer = null;
		ResultSet rslt = null;
		DBE_QueryGroup queryGroup = null;

		try {

			// read rows from database
			if (preparedSelect.get(connection) == null) {
				// The cache is static and keyed by the inherited connection, so one prepared
				// statement is shared by every DBT_QueryGroup on that connection.
				prepareSelect();
			}
			// Loads every row of PMRW_QRY_GROUP, unfiltered and unordered; each becomes a
			// DBE_QueryGroup added to rows.
			rslt = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();
			while (rslt.next()) {
				queryGroup = new DBE_QueryGroup();
				queryGroup.setDbKey(DBTool.getLong(rslt, "QG_ID"));
				queryGroup.setName(DBTool.getString(rslt, "QG_NAME"));
				queryGroup.setDescription(DBTool.getString(rslt, "QG_DESCRIPTION"));
				queryGroup.setCreator(DBTool.getString(rslt, "QG_CREATOR"));
				queryGroup.setCreation(DBTool.getString(rslt, "QG_CREATIONTS"));
				queryGroup.setModification(DBTool.getString(rslt, "QG_MODIFICATIONTS"));
				queryGroup.setInsertedBy(DBTool.getString(rslt, "QG_INSERTEDBY"));
				rows.add(queryGroup);
			}
			rslt.close();

		} catch (Exception e) {
			// Close errors are ignored so the original exception is the one reported.
			try {
				if (rslt != null)
					rslt.close();
			} catch (Exception e1) {
			}
			throw (e instanceof DBE_Exception)
				? (DBE_Exception) e
				: new DBE_Exception(e, buffer);
		}
	}

	/**
	 * Prepare SQLstatement to read all rows from database.
	 */
	protected void prepareSelect() throws DBE_Exception {

		String stmt = "SELECT QG_ID,QG_NAME"
				+ ",QG_DESCRIPTION,QG_CREATOR,QG_CREATIONTS,QG_MODIFICATIONTS"
				+ ",QG_INSERTEDBY FROM DB2PM.PMRW_QRY_GROUP";
		try {
			if (!preparedSelect.containsKey(connection)) {
				preparedSelect.put(connection, connection.prepareStatement(stmt));
			}
		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + stmt);
		}
	}

	/**
	 * Print values of all data row elements.
	 */
	public String toString() {
		return "*** DBT_QueryGroup ---\n"
			+ super.toString()
			+ "--- DBT_QueryGroup ***\n";
	}
}
