package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table access class to access the DB2PM.MT_COLUMN table. Table data
 * is stored in DBE_MtColumn objects in the rows of the DBTable.
 *
 */
public class DBT_MtColumn extends DBTable implements DBC_MtColumn {

	//-----------------------------------------------------------------------------------------------
	//   Instance variables
	//-----------------------------------------------------------------------------------------------
	protected PreparedStatement preparedSelect = null;


	//-----------------------------------------------------------------------------------------------
	//   Constructors
	//-----------------------------------------------------------------------------------------------
	/**
	 * Creates a DBT_MtColumn for accessing the MT_COLUMN table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtColumn( Connection connection,
	                     String     userId     ) throws SQLException {
		super(connection, userId);
	}


	/**
	 * Creates a DBT_MtColumn for accessing the MT_COLUMN table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @param selectCriteria Additional selection criteria formatted like "WHERE col = xxx ..."
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtColumn( Connection connection,
	                     String     userId,
	                     String     selectCriteria ) throws SQLException {
		super(connection, userId, selectCriteria);
	}


	//-----------------------------------------------------------------------------------------------
	//   Initialization methods
	//-----------------------------------------------------------------------------------------------
	/**
	 * Initializes table. Table data is stored in DBE_MtColumn objects
	 * in the rows.
	 *
	 * @exception DBE_Exception If select to MT_COLUMN table fails.
	 */
	protected void init() throws DBE_Exception {
		final String detail = "init MT_COLUMN";
		ResultSet resultSet = null;
		try {
			// The statement is prepared again on every init, because a successful run closes and
			// clears it.
			prepareSelect();
			resultSet = preparedSelect.executeQuery();
			while (resultSet.next()) {
				DBE_MtColumn dbEntityMt = new DBE_MtColumn();
				// The key joins the column and table names with "#"; for example, column "ID" in
				// table "T1" gives "ID#T1". The table part keeps columns of the same name in
				// different tables apart.
				dbEntityMt.setMtKey(DBTool.getString(resultSet, "MC_COLUMN_NAME") +
				                    "#" + DBTool.getString(resultSet, "MC_TABLE_NAME"));
				dbEntityMt.setMc_column_name(DBTool.getString(resultSet, "MC_COLUMN_NAME"));
				dbEntityMt.setMc_table_name(DBTool.getString(resultSet, "MC_TABLE_NAME"));
				dbEntityMt.setMc_field_name(DBTool.getString(resultSet, "MC_FIELD_NAME"));
				dbEntityMt.setMc_data_type(DBTool.getString(resultSet, "MC_DATA_TYPE"));
				// The four description parts are joined with no separator, so any spacing between
				// them must already be in the stored values.
				dbEntityMt.setMc_description(DBTool.getString(resultSet, "MC_DESCRIPTION1") +
				                             DBTool.getString(resultSet, "MC_DESCRIPTION2") +
				                             DBTool.getString(resultSet, "MC_DESCRIPTION3") +
				                             DBTool.getString(resultSet, "MC_DESCRIPTION4"));
				rows.add(dbEntityMt);
			}
			// Both handles are closed and set to null here, so the catch block only closes what is
			// still open when a later step fails.
			resultSet.close();
			resultSet = null;
			preparedSelect.close();
			preparedSelect = null;
		}
		catch (Exception e_query) {
			// Close failures are ignored so the original error is what the caller sees.
			if (resultSet != null)
				try { resultSet.close(); }
				catch (Exception e) {}
			if (preparedSelect != null)
				try { preparedSelect.close(); }
				catch (Exception e) {}
			// A DBE_Exception from prepareSelect is rethrown unchanged; any other exception is
			// wrapped with the init detail.
			if (e_query instanceof DBE_Exception)
				throw (DBE_Exception) e_query;
			else throw new DBE_Exception(e_query, detail);
		}
	}


	/**
	 * Creates the prepared select statement.
	 *
	 * @exception DBE_Exception If prepare for select fails.
	 */
	protected void prepareSelect() throws DBE_Exception {
		// The column names here must match the names read in init, since each value is fetched by
		// name. All rows are read with no filter or ordering.
		String query = "SELECT " +
		               "MC_COLUMN_NAME, " +
		               "MC_TABLE_NAME, " +
		               "MC_FIELD_NAME, " +
		               "MC_DATA_TYPE, " +
		               "MC_DESCRIPTION1, " +
		               "MC_DESCRIPTION2, " +
		               "MC_DESCRIPTION3, " +
		               "MC_DESCRIPTION4 " +
		               "FROM DB2PM.MT_COLUMN";
		try {
			preparedSelect = connection.prepareStatement(query);
		}
		catch (Exception e_prepare) {
			throw new DBE_Exception(e_prepare, "unable to prepare statement: " + query);
		}
	}


	/**
	 * Returns string representation of the table.
	 */
	public String toString() {
		StringBuilder dbText = new StringBuilder("*** DBT_MtColumn ---\n");
		dbText.append(super.toString());
		dbText.append("--- DBT_MtColumn ***\n");
		return dbText.toString();
	}

}
