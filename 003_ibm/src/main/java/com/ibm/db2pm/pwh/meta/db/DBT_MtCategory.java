package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table access class to access the DB2PM.MT_CATEGORY table. Table data
 * is stored in DBE_MtCategory objects in the rows of the DBTable.
 *
 */
public class DBT_MtCategory extends DBTable implements DBC_MtCategory {

	//-----------------------------------------------------------------------------------------------
	//   Instance variables
	//-----------------------------------------------------------------------------------------------
	protected PreparedStatement preparedSelect = null;


	//-----------------------------------------------------------------------------------------------
	//   Constructors
	//-----------------------------------------------------------------------------------------------
	/**
	 * Creates a DBT_MtCategory for accessing the MT_CATEGORY table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtCategory( Connection connection,
	                       String     userId     ) throws SQLException {
		super(connection, userId);
	}


	/**
	 * Creates a DBT_MtCategory for accessing the MT_CATEGORY table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @param selectCriteria Additional selection criteria formatted like "WHERE col = xxx ..."
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtCategory( Connection connection,
	                       String     userId,
	                       String     selectCriteria ) throws SQLException {
		super(connection, userId, selectCriteria);
	}


	//-----------------------------------------------------------------------------------------------
	//   Initialization methods
	//-----------------------------------------------------------------------------------------------
	/**
	 * Initializes table. Table data is stored in DBE_MtCategory objects
	 * in the rows.
	 *
	 * @exception DBE_Exception If select to MT_CATEGORY table fails.
	 */
	protected void init() throws DBE_Exception {
		final String detail = "init MT_CATEGORY";
		ResultSet resultSet = null;
		try {
			// The statement is prepared again on every init, because a successful run closes and
			// clears it.
			prepareSelect();
			resultSet = preparedSelect.executeQuery();
			while (resultSet.next()) {
				DBE_MtCategory dbEntityMt = new DBE_MtCategory();
				// The category name is used both as the row key and as the name field, so
				// duplicate names would give duplicate keys.
				dbEntityMt.setMtKey(DBTool.getString(resultSet, "MC_CATEGORY_NAME"));
				dbEntityMt.setMc_category_name(DBTool.getString(resultSet, "MC_CATEGORY_NAME"));
				dbEntityMt.setMc_category_description(DBTool.getString(resultSet, "MC_CATEGORY_DESCRIPTION"));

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
			// Close failures are ignored so that the original error is what the caller sees.
			if (resultSet != null)
				try { resultSet.close(); }
				catch (Exception e) {}
			if (preparedSelect != null)
				try { preparedSelect.close(); }
				catch (Exception e) {}
			// A DBE_Exception from prepareSelect is rethrown as is; any other exception is wrapped
			// with the init detail.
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
		// The query has no ORDER BY, so rows are added in whatever order the database returns
		// them. Only categories with warehouse tables are offered: MT_CATEGORY also holds the
		// categories of the server's collection (MC_DATASOURCE_TYPE), which have none.
		String query = "SELECT MC_CATEGORY_NAME, MC_CATEGORY_DESCRIPTION "
		               +  "FROM DB2PM.MT_CATEGORY WHERE MC_CATEGORY_NAME IN "
		               +  "(SELECT MCT_CATEGORY_NAME FROM DB2PM.MT_CATEGORY_TO_TABLE)";
		try {
			preparedSelect = connection.prepareStatement(query);
		}
		catch (Exception e_prepare) {
			// The failing query text goes into the message to show which statement could not be
			// prepared.
			throw new DBE_Exception(e_prepare, "unable to prepare statement: " + query);
		}
	}


	/**
	 * Returns string representation of the table.
	 */
	public String toString() {
		StringBuilder dbText = new StringBuilder("*** DBT_MtCategory ---\n");
		dbText.append(super.toString());
		dbText.append("--- DBT_MtCategory ***\n");
		return dbText.toString();
	}

}
