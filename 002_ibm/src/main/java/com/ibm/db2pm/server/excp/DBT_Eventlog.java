package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

/**
 * Access to the event log table EVENTLOG.
 */
public class DBT_Eventlog extends DBTable {

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	public static final String TABLE_NAME = "EVENTLOG";  
	
	/**
	 * Static, so the value is shared by every instance, and setMaxRows changes it for all of them.
	 * The default is 500.
	 */
	protected static int maxRows = 500;

	protected PreparedStatement preparedMinTimestamp = null;
	protected PreparedStatement preparedDeleteByTimestamp = null;

	/**
	 * @param aSchema The schema name with which the table is qualified.
	 */
	public DBT_Eventlog(String aSchema) {
		super(aSchema, TABLE_NAME);
	}


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.excp.DBTable#newTableEntity()
	 */
	@Override
	public DBEntity newTableEntity() {
		return new DBE_Eventlog(getSchemaName());
	}

	/**
	 * Prepared select <p> SELECT MIN(EL_TIMESTAMP)<br>FROM TABLE
	 * @param con DB2 connection.
	 * @return The oldest timestamp entry
	 */
	public Timestamp getMinTimestamp(Connection con) throws DBE_Exception {
		ResultSet rs              = null;
		PreparedStatement ps      = null;
		Timestamp oldestTimestamp = null;
		
		String minTimestampStatement = new StringBuilder("SELECT MIN(").append("EL_TIMESTAMP")
				.append(") FROM ").append(getFullTableName()).toString();
		
		String detail = minTimestampStatement;

		try {
			preparedMinTimestamp = prepareStatement(preparedMinTimestamp, minTimestampStatement, con);

			ps = preparedMinTimestamp;

			rs = ps.executeQuery();

			// MIN without GROUP BY always yields exactly one row. On an empty table its value is
			// SQL NULL, so this method returns null.
			while (rs.next()) {
				oldestTimestamp = rs.getTimestamp(1); // there is always one row
			}

		} catch (Exception e_query) {

			// A DBE_Exception is rethrown unchanged. Anything else is wrapped with the SQL text.
			if ( e_query instanceof DBE_Exception) { throw (DBE_Exception) e_query; }
			throw new DBE_Exception(e_query, detail);

		} finally {
			try { if (rs != null) { rs.close(); } } catch (Exception ignored) {}
		}

		return oldestTimestamp;
	}
	/**
	 * Prepared delete by timestamp <p> DELETE FROM TABLE<br> WHERE EL_TIMESTAMP = ?
	 * Deletes the table rows having a given timestamp from the database.
	 * @param con DB2 connection.
	 * @param timestamp entry
	 * @exception DBE_Exception if no rows are affected or on SQL execution error.
	 */

	public void deleteByTimestamp(Connection con, Timestamp timestamp) throws DBE_Exception {
		int rowsProcessed = 0;
		PreparedStatement ps = null;
		
		// This is an equality match, so every row carrying exactly this timestamp is deleted,
		// which may be more than one.
		String deleteByTimestampStatement = new StringBuilder("DELETE FROM ").append(getFullTableName())
		.append(" WHERE ").append("EL_TIMESTAMP")
		.append(" = ?").toString();

		String detail = deleteByTimestampStatement;

		try {
			preparedDeleteByTimestamp = prepareStatement(preparedDeleteByTimestamp, deleteByTimestampStatement, con);

			ps = preparedDeleteByTimestamp;

			detail = detail + DBTool.sqlParameter(ps, 1, timestamp);

			rowsProcessed = ps.executeUpdate();

			// Deleting nothing is an error, so a timestamp with no rows throws.
			if ( rowsProcessed <= 0 ) {
				detail = detail + NEWLINE + "delete " + TABLE_NAME + " entity ["
				+ "EL_TIMESTAMP" + " = " + timestamp
				+ "] does not process any row";

				throw new DBE_Exception(null, detail);
			}

		} catch (Exception e_delete) {

			if ( e_delete instanceof DBE_Exception) { throw (DBE_Exception) e_delete; }
			throw new DBE_Exception(e_delete, detail);
		}
	}

	public static int getMaxRows() {
		return maxRows;
	}

	public static void setMaxRows(int newMaxRows) {
		maxRows = newMaxRows;
	}

	@Override
	public void close() {
		super.close();

		// Both statements are closed after the superclass, then cleared so the fields do not refer
		// to closed statements.
		close(preparedMinTimestamp);
		close(preparedDeleteByTimestamp);

		preparedMinTimestamp = null;
		preparedDeleteByTimestamp = null;
	}

	@Override
	public String toString() {
		return (new StringBuilder("*** ").append(this.getClass().getName()).append(" ---")
				.append(super.toString())
				.append(NEWLINE)
				.append("--- ").append(this.getClass().getName()).append(" ***").toString());
	}
}
