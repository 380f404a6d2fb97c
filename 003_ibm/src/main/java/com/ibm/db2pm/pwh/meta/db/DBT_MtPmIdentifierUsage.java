package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table access class to access the DB2PM.MT_PM_ID_USAGE table. Table data
 * is stored in DBE_MtPmIdentifierUsage objects in the rows of the DBTable.
 *
 */
public class DBT_MtPmIdentifierUsage extends DBTable implements DBC_MtPmIdentifierUsage {

	//-----------------------------------------------------------------------------------------------
	//   Instance variables
	//-----------------------------------------------------------------------------------------------
	protected PreparedStatement preparedSelect = null;


	//-----------------------------------------------------------------------------------------------
	//   Constructors
	//-----------------------------------------------------------------------------------------------
	/**
	 * Creates a DBT_MtPmIdentifierUsage for accessing the MT_PM_ID_USAGE table.
	 *
	 * @param connection A connection to the DB2PM database.
	 * @param userId User id.
	 * @exception SQLException If the base table can not be created.
	 */
	public DBT_MtPmIdentifierUsage( Connection connection,
	                           String     userId     ) throws SQLException {
		super(connection, userId);
	}


	//-----------------------------------------------------------------------------------------------
	//   Initialization methods
	//-----------------------------------------------------------------------------------------------
	/**
	 * Initializes table. Table data is stored in DBE_MtPmIdentifierUsage objects
	 * in the rows.
	 *
	 * @exception DBE_Exception If select to MT_PM_ID_USAGE table fails.
	 */
	protected void init() throws DBE_Exception {
		final String detail = "init MT_PM_ID_USAGE";
		ResultSet resultSet = null;
		try {
			// The statement is prepared again on every init, because a successful run closes and
			// clears it.
			prepareSelect();
			resultSet = preparedSelect.executeQuery();
			while (resultSet.next()) {
				DBE_MtPmIdentifierUsage dbEntityMt = new DBE_MtPmIdentifierUsage();
				// Each row only pairs two ids and gets no key. The ids carry the same prefixes as
				// the key columns read by DBT_MtPmIdentifierContext and DBT_MtPmIdentifier.
				dbEntityMt.setMpiu_mpic_id(DBTool.getString(resultSet, "MPIU_MPIC_ID"));
				dbEntityMt.setMpiu_mpi_id(DBTool.getString(resultSet, "MPIU_MPI_ID"));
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
		// All usage rows are read with no filter or ordering.
		String query = "SELECT MPIU_MPIC_ID, MPIU_MPI_ID " +
		               "FROM DB2PM.MT_PM_ID_USAGE";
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
		StringBuilder dbText = new StringBuilder("*** DBT_MtPmIdentifierUsage ---\n");
		dbText.append(super.toString());
		dbText.append("--- DBT_MtPmIdentifierUsage ***\n");
		return dbText.toString();
	}

}
