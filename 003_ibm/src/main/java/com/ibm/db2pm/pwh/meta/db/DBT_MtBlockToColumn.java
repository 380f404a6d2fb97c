package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table access class to access the DB2PM.MT_BLOCK_TO_COLUMN table. Table data
 * is stored in DBE_MtBlockToColumn objects in the rows of the DBTable.
 *
 */
public class DBT_MtBlockToColumn extends DBTable implements DBC_MtBlockToColumn {

	//-----------------------------------------------------------------------------------------------
	//   Instance variables
	//-----------------------------------------------------------------------------------------------
	protected PreparedStatement preparedSelect = null;


	//-----------------------------------------------------------------------------------------------
	//   Constructors
	//-----------------------------------------------------------------------------------------------
	/**
	 * Creates a DBT_MtBlockToColumn for accessing the MT_BLOCK_TO_COLUMN table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtBlockToColumn( Connection connection,
	                            String     userId     ) throws SQLException {
		super(connection, userId);
	}


	//-----------------------------------------------------------------------------------------------
	//   Initialization methods
	//-----------------------------------------------------------------------------------------------
	/**
	 * Initializes table. Table data is stored in DBE_MtBlockToColumn objects
	 * in the rows.
	 *
	 * @exception DBE_Exception If select to MT_BLOCK_TO_COLUMN table fails.
	 */
	protected void init() throws DBE_Exception {
		final String detail = "init MT_BLOCK_TO_COLUMN";
		ResultSet resultSet = null;
		try {
			// The statement is prepared again on every call, because a successful run closes and
			// clears it.
			prepareSelect();
			resultSet = preparedSelect.executeQuery();
			while (resultSet.next()) {
				// Unlike the block table, no key is set on these entities; rows are added in the
				// order the query returns them.
				DBE_MtBlockToColumn dbEntityMt = new DBE_MtBlockToColumn();
				dbEntityMt.setMbc_block_name(DBTool.getString(resultSet, "MBC_BLOCK_NAME"));
				dbEntityMt.setMbc_column_name(DBTool.getString(resultSet, "MBC_COLUMN_NAME"));
				dbEntityMt.setMbc_table_name(DBTool.getString(resultSet, "MBC_TABLE_NAME"));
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
			// Prepare failures already arrive as DBE_Exception and pass through unchanged; other
			// exceptions are wrapped with the init detail.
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
		// MBC_BLOCK_POS is selected only for the ORDER BY and is not copied into the entity, so
		// the row order is its only trace. This query has no where clause, so every mapping row is
		// always loaded.
		String query = "SELECT MBC_BLOCK_NAME, MBC_COLUMN_NAME, MBC_TABLE_NAME, MBC_BLOCK_POS " +
		               "FROM DB2PM.MT_BLOCK_TO_COLUMN " +
		               "ORDER BY MBC_BLOCK_POS";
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
		StringBuilder dbText = new StringBuilder("*** DBT_MtBlockToColumn ---\n");
		dbText.append(super.toString());
		dbText.append("--- DBT_MtBlockToColumn ***\n");
		return dbText.toString();
	}

}
