package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table access class to access the DB2PM.MT_PM_ID_CONTEXT table. Table data
 * is stored in DBE_MtPmIdentifierContext objects in the rows of the DBTable.
 *
 */
public class DBT_MtPmIdentifierContext extends DBTable implements DBC_MtPmIdentifierContext {

	//-----------------------------------------------------------------------------------------------
	//   Instance variables
	//-----------------------------------------------------------------------------------------------
	protected PreparedStatement preparedSelect = null;


	//-----------------------------------------------------------------------------------------------
	//   Constructors
	//-----------------------------------------------------------------------------------------------
	/**
	 * Creates a DBT_MtPmIdentifierContext for accessing the MT_PM_ID_CONTEXT table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtPmIdentifierContext( Connection connection,
	                     String     userId     ) throws SQLException {
		super(connection, userId);
	}


	//-----------------------------------------------------------------------------------------------
	//   Initialization methods
	//-----------------------------------------------------------------------------------------------
	/**
	 * Initializes table. Table data is stored in DBE_MtPmIdentifierContext objects
	 * in the rows.
	 *
	 * @exception DBE_Exception If select to MT_PM_ID_CONTEXT table fails.
	 */
	protected void init() throws DBE_Exception {
		final String detail = "init MT_PM_ID_CONTEXT";
		ResultSet resultSet = null;
		try {
			// The statement is prepared again on every init, because a successful run closes and
			// clears it.
			prepareSelect();
			resultSet = preparedSelect.executeQuery();
			while (resultSet.next()) {
				DBE_MtPmIdentifierContext dbEntityMt = new DBE_MtPmIdentifierContext();
				// MPIC_ID is stored only as the row key and is copied into no other field of the
				// entity.
				dbEntityMt.setMtKey(DBTool.getString(resultSet, "MPIC_ID"));
				dbEntityMt.setMpic_command(DBTool.getString(resultSet, "MPIC_COMMAND"));
				// The column is MPIC_REPORT_SET but the setter is setMpic_reportset; a rename on
				// either side must keep this pairing.
				dbEntityMt.setMpic_reportset(DBTool.getString(resultSet, "MPIC_REPORT_SET"));
				dbEntityMt.setMpic_subcommand(DBTool.getString(resultSet, "MPIC_SUBCOMMAND"));
				dbEntityMt.setMpic_filter(DBTool.getString(resultSet, "MPIC_FILTER"));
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
		// The selected column names must match the names read in init, since each value is fetched
		// by name.
		String query = "SELECT " +
		               "MPIC_ID, " +
		               "MPIC_COMMAND, " +
		               "MPIC_REPORT_SET, " +
		               "MPIC_SUBCOMMAND, " +
		               "MPIC_FILTER " +
		               "FROM DB2PM.MT_PM_ID_CONTEXT";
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
		StringBuilder dbText = new StringBuilder("*** DBT_MtPmIdentifierContext ---\n");
		dbText.append(super.toString());
		dbText.append("--- DBT_MtPmIdentifierContext ***\n");
		return dbText.toString();
	}

}
