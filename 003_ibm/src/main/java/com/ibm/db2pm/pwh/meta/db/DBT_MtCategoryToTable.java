package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table access class to access the DB2PM.MT_CATEGORY_TO_TABLE table. Table data
 * is stored in DBE_MtCategoryToTable objects in the rows of the DBTable.
 *
 */
public class DBT_MtCategoryToTable extends DBTable implements DBC_MtCategoryToTable {

	//-----------------------------------------------------------------------------------------------
	//   Instance variables
	//-----------------------------------------------------------------------------------------------
	protected PreparedStatement preparedSelect = null;


	//-----------------------------------------------------------------------------------------------
	//   Constructors
	//-----------------------------------------------------------------------------------------------
	/**
	 * Creates a DBT_MtCategoryToTable for accessing the MT_CATEGORY_TO_TABLE table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtCategoryToTable( Connection connection,
	                              String     userId     ) throws SQLException {
		super(connection, userId);
	}


	//-----------------------------------------------------------------------------------------------
	//   Initialization methods
	//-----------------------------------------------------------------------------------------------
	/**
	 * Initializes table. Table data is stored in DBE_MtCategoryToTable objects
	 * in the rows.
	 *
	 * @exception DBE_Exception If select to MT_CATEGORY_TO_TABLE table fails.
	 */
	protected void init() throws DBE_Exception {
		final String detail = "init MT_CATEGORY_TO_TABLE";
		ResultSet resultSet = null;
		try {
			// The statement is prepared again on every init, because a successful run closes and
			// clears it.
			prepareSelect();
			resultSet = preparedSelect.executeQuery();
			while (resultSet.next()) {
				// Each entity only pairs a category name with a table name and gets no key, so the
				// same pair may appear more than once if the table holds it twice.
				DBE_MtCategoryToTable dbEntityMt = new DBE_MtCategoryToTable();
				dbEntityMt.setMct_category_name(DBTool.getString(resultSet, "MCT_CATEGORY_NAME"));
				dbEntityMt.setMct_table_name(DBTool.getString(resultSet, "MCT_TABLE_NAME"));
				rows.add(dbEntityMt);
			}
			// The handles are set to null after closing, so the catch block cannot close them
			// again.
			resultSet.close();
			resultSet = null;
			preparedSelect.close();
			preparedSelect = null;
		}
		catch (Exception e_query) {
			// Cleanup errors are ignored so the query failure stays the reported cause.
			if (resultSet != null)
				try { resultSet.close(); }
				catch (Exception e) {}
			if (preparedSelect != null)
				try { preparedSelect.close(); }
				catch (Exception e) {}
			// Prepare failures already arrive as DBE_Exception and pass through unchanged; others
			// are wrapped with the init detail.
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
		// All rows are read with no filter or ordering.
		String query = "SELECT MCT_CATEGORY_NAME, MCT_TABLE_NAME " +
		               "FROM DB2PM.MT_CATEGORY_TO_TABLE";
		try {
			preparedSelect = connection.prepareStatement(query);
		}
		catch (Exception e_prepare) {
			// The message holds the query text so the failing statement can be identified.
			throw new DBE_Exception(e_prepare, "unable to prepare statement: " + query);
		}
	}


	/**
	 * Returns string representation of the table.
	 */
	public String toString() {
		StringBuilder dbText = new StringBuilder("*** DBT_MtCategoryToTable ---\n");
		dbText.append(super.toString());
		dbText.append("--- DBT_MtCategoryToTable ***\n");
		return dbText.toString();
	}

}
