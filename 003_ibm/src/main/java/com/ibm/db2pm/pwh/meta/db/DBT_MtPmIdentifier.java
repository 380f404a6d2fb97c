package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table access class to access the DB2PM.MT_PM_IDENTIFIER table. Table data
 * is stored in DBE_MtPmIdentifier objects in the rows of the DBTable.
 *
 */
public class DBT_MtPmIdentifier extends DBTable implements DBC_MtPmIdentifier {

	//-----------------------------------------------------------------------------------------------
	//   Instance variables
	//-----------------------------------------------------------------------------------------------
	protected PreparedStatement preparedSelect = null;


	//-----------------------------------------------------------------------------------------------
	//   Constructors
	//-----------------------------------------------------------------------------------------------
	/**
	 * Creates a DBT_MtPmIdentifier for accessing the MT_PM_IDENTIFIER table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtPmIdentifier( Connection connection,
	                           String     userId     ) throws SQLException {
		super(connection, userId);
	}


	//-----------------------------------------------------------------------------------------------
	//   Initialization methods
	//-----------------------------------------------------------------------------------------------
	/**
	 * Initializes table. Table data is stored in DBE_MtPmIdentifier objects
	 * in the rows.
	 *
	 * @exception DBE_Exception If select to MT_PM_IDENTIFIER table fails.
	 */
	protected void init() throws DBE_Exception {
		final String detail = "init MT_PM_IDENTIFIER";
		ResultSet resultSet = null;
		try {
			// The statement is prepared again on every init, because a successful run closes and
			// clears it.
			prepareSelect();
			resultSet = preparedSelect.executeQuery();
			while (resultSet.next()) {
				DBE_MtPmIdentifier dbEntityMt = new DBE_MtPmIdentifier();
				// MPI_ID is stored only as the row key and is copied into no other field of the
				// entity.
				dbEntityMt.setMtKey(DBTool.getString(resultSet, "MPI_ID"));
				dbEntityMt.setMpi_keyword(DBTool.getString(resultSet, "MPI_KEYWORD"));
				dbEntityMt.setMpi_description(DBTool.getString(resultSet, "MPI_DESCRIPTION"));
				rows.add(dbEntityMt);
			}
			// The handles are set to null after closing, so the catch block never closes them a
			// second time.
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
		// All identifier rows are read with no filter or ordering.
		String query = "SELECT MPI_ID, MPI_KEYWORD, MPI_DESCRIPTION " +
		               "FROM DB2PM.MT_PM_IDENTIFIER";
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
		StringBuilder dbText = new StringBuilder("*** DBT_MtPmIdentifier ---\n");
		dbText.append(super.toString());
		dbText.append("--- DBT_MtPmIdentifier ***\n");
		return dbText.toString();
	}

}
