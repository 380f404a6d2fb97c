/*
 * Reads the EV_LOCK rows that match one deadlock id and one participant number into DBE_EvLock
 * entities kept in the inherited rows collection. The constructor builds the two-placeholder
 * SELECT once. Each selectByAttributes call prepares it on the given connection, stores the
 * statement in a field for reuse and rebuilds rows from the result set. close() must be called to
 * release that statement.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Access to the lock table EV_LOCK.
 */
public class DBT_EvLock extends DBTable {

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	// prepared Select by Attributes
	private PreparedStatement preparedSelectByAttributes = null;
	// build the selectByAttributes Statement
	private String selectByAttributesStatement = null;

	public static final String TABLE_NAME="EV_LOCK";

	/**
	 * @param aSchema The schema name with which the table is qualified.
	 */
	public DBT_EvLock(String aSchema) {
		super(aSchema, TABLE_NAME);
		// Produces SELECT * FROM <full table name> WHERE L_DC_ID = ? AND L_DC_PARTICIPANT_NO = ?.
		// Placeholder 1 is the deadlock id and placeholder 2 is the participant number.
		selectByAttributesStatement = new StringBuilder("SELECT * FROM ").append(getFullTableName()).append(" WHERE ")
						.append("L_DC_ID")
						.append(" = ? AND ")
						.append("L_DC_PARTICIPANT_NO")
						.append(" = ?")
						.toString();
	}


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.excp.DBTable#newTableEntity()
	 */
	@Override
	public DBEntity newTableEntity() {
		return new DBE_EvLock(getSchemaName());
	}

	/**
	 * Populates table entities by given parameter attributes.
	 * @param con DB2 connection.
	 * @param deadlock_id 
	 * @param participant_no 
	 */
	public void selectByAttributes(Connection con, Long deadlock_id, Long participant_no) throws DBE_Exception {
		StringBuffer detail = new StringBuffer(
				new StringBuilder("Selecting ")
				.append(getFullTableName())
				.append(" table entities ...").toString()
		);

		ResultSet result_set      = null;
		PreparedStatement ps      = null;

		try {
			// If either key is null, nothing is queried and a DBE_Exception without a cause is
			// thrown.
			if ( deadlock_id == null ||  participant_no == null) {
				detail.append(
						new StringBuilder(String.valueOf(NEWLINE))
						.append("One of table's attributes has no value: ")
						.append("L_DC_ID")
						.append(" = ")
						.append(deadlock_id)
						.append("L_DC_PARTICIPANT_NO")
						.append(" = ")
						.append(participant_no)
						.append('.').toString()
						);

				throw new DBE_Exception(null, detail.toString());
			}

			// A fresh Vector (capacity 64, growing by 32) replaces rows on every call, so an empty
			// result leaves rows empty rather than holding stale entities.
			rows = new Vector<DBEntity>(64, 32);
			preparedSelectByAttributes = prepareStatement(preparedSelectByAttributes,
					selectByAttributesStatement,
					con);

			ps = preparedSelectByAttributes;

			// The parameters must follow the WHERE clause order. Swapping these two lines would
			// query deadlock id = participant number and vice versa.
			detail.append(DBTool.sqlParameter(ps, 1, deadlock_id));
			detail.append(DBTool.sqlParameter(ps, 2, participant_no));

			result_set = ps.executeQuery();

			while(result_set.next()) {
				DBE_EvLock e = new DBE_EvLock(getSchemaName());
				e.selectNext(result_set);
				rows.add(e);
			}

		} catch (Exception e) {
			// Keeps the null-key DBE_Exception unwrapped. SQL and other failures are wrapped with
			// the statement text added to the detail.
			if ( e instanceof DBE_Exception) { throw (DBE_Exception) e; }
			detail.append(
					new StringBuilder(String.valueOf(NEWLINE))
					.append("SQL command = \"")
					.append(selectByAttributesStatement)
					.append('"').toString()
					);
			throw new DBE_Exception(e, detail.toString());
		} finally {
			try { if (result_set != null) {result_set.close(); } } catch (Exception ignored) {}
		}
	}

	@Override
	public void close() {
		super.close();
		close(preparedSelectByAttributes);
		// Nulling the field after closing means a later selectByAttributes passes null to
		// prepareStatement rather than the closed statement.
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
