/*
 * Reads the EV_DLCONN rows for one deadlock id into DBE_EvDlConn entities held in the inherited
 * rows collection. The constructor builds the SELECT text once. selectByAttributes prepares it on
 * the caller's connection, keeps the prepared statement in a field and fills rows from the result
 * set. close() releases that statement along with what the superclass holds.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Access to the deadlock connection table EV_DLCONN.
 */
public class DBT_EvDlConn extends DBTable {

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	// prepared Select by Attributes
	private PreparedStatement preparedSelectByAttributes = null;
	// build the selectByAttributes Statement
	private String selectByAttributesStatement = null;

	public static final String TABLE_NAME="EV_DLCONN";

	/**
	 * @param aSchema The schema name with which the table is qualified.
	 */
	public DBT_EvDlConn(String aSchema) {
		super(aSchema, TABLE_NAME);
		// Built once per instance from the schema-qualified table name, giving SELECT * FROM <full
		// table name> WHERE DC_ID = ? with one placeholder.
		selectByAttributesStatement = new StringBuilder("SELECT * FROM ").append(getFullTableName()).append(" WHERE ")
						.append("DC_ID")
						.append(" = ?")
						.toString();
	}


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.excp.DBTable#newTableEntity()
	 */
	@Override
	public DBEntity newTableEntity() {
		return new DBE_EvDlConn(getSchemaName());
	}

	/**
	 * Populates table entities by given parameter attributes.
	 * @param con DB2 connection.
	 * @param deadlock_id 
	 */
	public void selectByAttributes(Connection con, Long deadlock_id) throws DBE_Exception {
		StringBuffer detail = new StringBuffer(
				new StringBuilder("Selecting ")
				.append(getFullTableName())
				.append(" table entities ...").toString()
		);

		ResultSet result_set      = null;
		PreparedStatement ps      = null;

		try {
			// A null id is rejected before any SQL runs, and the DBE_Exception carries the detail
			// text with no cause.
			if ( deadlock_id == null) {
				detail.append(
						new StringBuilder(String.valueOf(NEWLINE))
						.append("One of table's attributes has no value: ")
						.append("DC_ID")
						.append(" = ")
						.append(deadlock_id)
						.append('.').toString()
						);

				throw new DBE_Exception(null, detail.toString());
			}

			// Each call replaces rows, so results from an earlier call are dropped. The Vector
			// starts with room for 64 entities and grows by 32.
			rows = new Vector<DBEntity>(64, 32);
			preparedSelectByAttributes = prepareStatement(preparedSelectByAttributes,
					selectByAttributesStatement,
					con);

			ps = preparedSelectByAttributes;

			detail.append(DBTool.sqlParameter(ps, 1, deadlock_id));

			result_set = ps.executeQuery();

			while(result_set.next()) {
				DBE_EvDlConn e = new DBE_EvDlConn(getSchemaName());
				e.selectNext(result_set);
				rows.add(e);
			}

		} catch (Exception e) {
			// The method's own DBE_Exception is rethrown as is, so the null-id message is not
			// wrapped again. Any other failure gets the SQL text appended as context.
			if ( e instanceof DBE_Exception) { throw (DBE_Exception) e; }
			detail.append(
					new StringBuilder(String.valueOf(NEWLINE))
					.append("SQL command = \"")
					.append(selectByAttributesStatement)
					.append('"').toString()
					);
			throw new DBE_Exception(e, detail.toString());
		} finally {
			// Only the result set is closed here; the prepared statement stays in its field until
			// close().
			try { if (result_set != null) {result_set.close(); } } catch (Exception ignored) {}
		}
	}

	@Override
	public void close() {
		super.close();
		close(preparedSelectByAttributes);
		preparedSelectByAttributes=null;
	}

	@Override
	public String toString() {
		return (new StringBuilder("*** ").append(this.getClass().getName()).append(" ---")
				.append(super.toString())
				.append(NEWLINE)
				.append("--- ").append(this.getClass().getName()).append(" ***").toString());
	}
}
