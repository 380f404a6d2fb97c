package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table access class to access the DB2PM.MT_BLOCK table. Table data
 * is stored in DBE_MtBlock objects in the rows of the DBTable.
 *
 */
public class DBT_MtBlock extends DBTable implements DBC_MtBlock {

	//-----------------------------------------------------------------------------------------------
	//   Instance variables
	//-----------------------------------------------------------------------------------------------
	protected PreparedStatement preparedSelect = null;


	//-----------------------------------------------------------------------------------------------
	//   Constructors
	//-----------------------------------------------------------------------------------------------
	/**
	 * Creates a DBT_MtBlock for accessing the MT_BLOCK table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtBlock( Connection connection,
	                    String     userId     ) throws SQLException {
		super(connection, userId);
	}


	/**
	 * Creates a DBT_MtBlock for accessing the MT_BLOCK table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @param selectCriteria Additional selection criteria formatted like "WHERE col = xxx ..."
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtBlock( Connection connection,
	                    String     userId,
	                    String     selectCriteria ) throws SQLException {
		super(connection, userId, selectCriteria);
	}


	//-----------------------------------------------------------------------------------------------
	//   Initialization methods
	//-----------------------------------------------------------------------------------------------
	/**
	 * Initializes table. Table data is stored in DBE_MtBlock objects
	 * in the rows.
	 *
	 * @exception DBE_Exception If select to MT_BLOCK table fails.
	 */
	protected void init() throws DBE_Exception {
		// Used only as the message of the wrapping DBE_Exception when a failure is not already a
		// DBE_Exception.
		final String detail = "init MT_BLOCK";
		ResultSet resultSet = null;
		try {
			// The statement is prepared again on every init, because a successful run closes and
			// clears it.
			prepareSelect();
			resultSet = preparedSelect.executeQuery();
			while (resultSet.next()) {
				DBE_MtBlock dbEntityMt = new DBE_MtBlock();
				// The block name is used both as the row key and as the block name field, so two
				// rows with the same name would share a key.
				dbEntityMt.setMtKey(DBTool.getString(resultSet, "MB_BLOCK_NAME"));
				dbEntityMt.setMb_block_name(DBTool.getString(resultSet, "MB_BLOCK_NAME"));
				dbEntityMt.setMb_description(DBTool.getString(resultSet, "MB_DESCRIPTION"));
				dbEntityMt.setMb_category(DBTool.getString(resultSet, "MB_CATEGORY"));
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
			// Close failures are ignored so the original query error is the one that is reported.
			if (resultSet != null)
				try { resultSet.close(); }
				catch (Exception e) {}
			if (preparedSelect != null)
				try { preparedSelect.close(); }
				catch (Exception e) {}
			// A DBE_Exception from prepareSelect already names the failing query and is passed on
			// unwrapped; any other exception is wrapped with the init detail.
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
		// whereClause is appended right after the table name, and the trailing space of the
		// previous literal separates the two.
		String query = "SELECT MB_BLOCK_NAME, MB_DESCRIPTION, MB_CATEGORY " +
		               "FROM DB2PM.MT_BLOCK " +
		               whereClause;
		try {
			preparedSelect = connection.prepareStatement(query);
		}
		catch (Exception e_prepare) {
			// The message holds the full query text, including the appended criteria, which shows
			// exactly what failed to prepare.
			throw new DBE_Exception(e_prepare, "unable to prepare statement: " + query);
		}
	}


	/**
	 * Returns string representation of the table.
	 */
	public String toString() {
		StringBuilder dbText = new StringBuilder("*** DBT_MtBlock ---\n");
		dbText.append(super.toString());
		dbText.append("--- DBT_MtBlock ***\n");
		return dbText.toString();
	}

}
