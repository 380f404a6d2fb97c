package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class implements the DB table with the TopFields of all matadata tables.
 * 
 */

public class DBT_MtTopField extends DBTable implements DBC_MtTopField {

	// /////////////////////////////////////////////////////////////////////////
	//
	// member variables
	//
	// /////////////////////////////////////////////////////////////////////////

	// instances of DB2 dependend SQL statements and stored procedures
	protected PreparedStatement preparedSelect = null;

	// /////////////////////////////////////////////////////////////////////////
	//
	// constructors
	//
	// /////////////////////////////////////////////////////////////////////////

	public DBT_MtTopField(Connection aConnection, String aTabCreator)
	        throws SQLException {
		// No where clause is passed, so every row of DB2PM.MT_TOP_FIELD is read.
		super(aConnection, aTabCreator);
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// implemented abstract methods
	//
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Executes the resultset for the configured query and creates
	 * DBE_MtTopField instances from the fetched result set.
	 */
	@Override
	protected void init() throws DBE_Exception {
		// This label is used only when a failure that is not already a DBE_Exception has to be
		// wrapped.
		String detail = "init MT_TOP_FIELD";
		ResultSet resultSet = null;

		/* try to fetch and process result set */
		try {

			/* prepare the statement */
			prepareSelect();

			/* execute the SELECT statement */
			resultSet = preparedSelect.executeQuery();

			/*
			 * process result set, create a DBE_MtTopField for each row and
			 * insert it into the vector.
			 */
			while (resultSet.next()) {
				DBE_MtTopField dbEntityMt = new DBE_MtTopField();

				// The field name is used both as the entity key and as its name, so duplicate
				// field names give duplicate keys.
				dbEntityMt.setMtKey(DBTool.getString(resultSet, "MTF_FIELD"));
				dbEntityMt.setMtf_field(DBTool
				        .getString(resultSet, "MTF_FIELD"));
				dbEntityMt.setMtf_description(DBTool.getString(resultSet,
				        "MTF_DESCRIPTION"));

				// add database entity to vector
				rows.add(dbEntityMt);
			}

			/* close result set */
			resultSet.close();
			// Nulling the result set keeps the catch block from closing it again if closing the
			// statement fails.
			resultSet = null;

			/* close statement */
			preparedSelect.close();
			// The statement is closed and dropped after one use, so every init call prepares a
			// fresh one.
			preparedSelect = null;

		} catch (Exception e_query) {
			// Cleanup errors are ignored so that the original failure is the one reported.
			if (resultSet != null)
				try {
					resultSet.close();
				} catch (Exception e) { /* ignored */
				}
			if (preparedSelect != null)
				try {
					preparedSelect.close();
				} catch (Exception e) { /* ignored */
				}

			// A DBE_Exception from prepareSelect is rethrown unchanged, so its message with the
			// SQL text is not wrapped twice.
			if (e_query instanceof DBE_Exception)
				throw ((DBE_Exception) e_query);
			throw new DBE_Exception(e_query, detail);
		}
	}

	/**
	 * Prepares the SELECT statements to read the metadata.
	 */
	@Override
	protected void prepareSelect() throws DBE_Exception {
		// The text is always "SELECT MTF_FIELD, MTF_DESCRIPTION FROM DB2PM.MT_TOP_FIELD", with no
		// filter and no ORDER BY, so row order is up to the database.
		String select = new StringBuilder() //
		        .append("SELECT ") //
		        .append("MTF_FIELD" + ", ")
		        .append("MTF_DESCRIPTION") //
		        .append(" FROM " + "DB2PM.MT_TOP_FIELD") //
		        .toString();

		try {
			/* prepare select statement */
			preparedSelect = connection.prepareStatement(select);

		} catch (Exception e_prepare) {
			// The full SQL text goes into the message so a failed prepare shows what was sent.
			throw new DBE_Exception(e_prepare,
			        new StringBuilder()
			                .append("unable to prepare statement: ")
			                .append(select).toString());
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// methods
	//
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Returns a string representation of all members.<br>
	 *
	 * @return string representation of members
	 */
	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder()
		        .append("*** DBT_MtTopField ---")
		        .append("\n")
		        .append(super.toString())
		        .append("--- DBT_MtTopField ***")
		        .append("\n");
		return ret.toString();
	}

}
