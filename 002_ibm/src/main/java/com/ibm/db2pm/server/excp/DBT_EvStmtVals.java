/*
 * Reads the EV_STMTVALS rows for one deadlock id, participant number and statement history id into
 * DBE_EvStmtVals entities in the inherited rows collection. selectByAttributes builds its SELECT
 * text on every call and prepares it on the caller's connection. It keeps the resulting statement
 * in a field and refills rows from the result set. close() releases that statement together with
 * the superclass resources.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Access to the statement values table EV_STMTVALS.
 */
public class DBT_EvStmtVals extends DBTable {

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	// prepared Select by Attributes
	private PreparedStatement preparedSelectByAttributes = null;

	public static final String TABLE_NAME="EV_STMTVALS";

	/**
	 * @param aSchema The schema name with which the table is qualified.
	 */
	public DBT_EvStmtVals(String aSchema) {
		super(aSchema, TABLE_NAME);
	}


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.excp.DBTable#newTableEntity()
	 */
	@Override
	public DBEntity newTableEntity() {
		return new DBE_EvStmtVals(getSchemaName());
	}

	/**
	 * Populates table entities by given parameter attributes.
	 * @param con DB2 connection.
	 * @param deadlock_id 
	 * @param participant_no 
	 * @param stmt_history_id 
	 */
	public void selectByAttributes(Connection con, Long deadlock_id, Long participant_no, Long stmt_history_id) throws DBE_Exception {
		StringBuffer detail = new StringBuffer(
				new StringBuilder("Selecting ")
				.append(getFullTableName())
				.append(" table entities ...").toString()
		);

		ResultSet result_set      = null;
		PreparedStatement ps      = null;
		// Rebuilt on each call as SELECT * FROM <full table name> WHERE SV_DL_ID = ? AND
		// SV_PARTICIPANT_NO = ? AND SV_STMT_HISTORY_ID = ?, with three placeholders in that order.
		String selectByAttributesStatement = new StringBuilder("SELECT * FROM ").append(getFullTableName())
		.append(" WHERE ")
		.append("SV_DL_ID")
		.append(" = ? AND ")
		.append("SV_PARTICIPANT_NO")
		.append(" = ? AND ")
		.append("SV_STMT_HISTORY_ID")
		.append(" = ?")
		.toString();

				try {
			// All three keys are required. A single null stops the call with a DBE_Exception that
			// has no cause, before rows is touched.
			if ( deadlock_id == null ||  participant_no == null || stmt_history_id == null) {
				detail.append(
						new StringBuilder(String.valueOf(NEWLINE))
						.append("One of table's attributes has no value: ")
						.append("SV_DL_ID")
						.append(" = ")
						.append(deadlock_id)
						.append("SV_PARTICIPANT_NO")
						.append(" = ")
						.append(participant_no)
						.append("SV_STMT_HISTORY_ID")
						.append(" = ")
						.append(stmt_history_id)
						.append('.').toString()
						);

				throw new DBE_Exception(null, detail.toString());
			}

			// rows is replaced here, so entities from a previous call are discarded even if this
			// query returns nothing. Capacity starts at 64 and grows by 32.
			rows = new Vector<DBEntity>(64, 32);
			preparedSelectByAttributes = prepareStatement(preparedSelectByAttributes,
					selectByAttributesStatement,
					con);

			ps = preparedSelectByAttributes;

			// Indices 1, 2 and 3 match SV_DL_ID, SV_PARTICIPANT_NO and SV_STMT_HISTORY_ID. The
			// text DBTool.sqlParameter returns is added to the detail message for error reports.
			detail.append(DBTool.sqlParameter(ps, 1, deadlock_id));
			detail.append(DBTool.sqlParameter(ps, 2, participant_no));
			detail.append(DBTool.sqlParameter(ps, 3, stmt_history_id));

			result_set = ps.executeQuery();

			// Each row becomes a new entity that reads its columns from the current result-set row
			// through selectNext.
			while(result_set.next()) {
				DBE_EvStmtVals e = new DBE_EvStmtVals(getSchemaName());
				e.selectNext(result_set);
				rows.add(e);
			}

		} catch (Exception e) {
			// Lets the method's own DBE_Exception pass unchanged. Anything else is wrapped after
			// the SQL text is appended to detail.
			if ( e instanceof DBE_Exception) { throw (DBE_Exception) e; }
			detail.append(
					new StringBuilder(String.valueOf(NEWLINE))
					.append("SQL command = \"")
					.append(selectByAttributesStatement)
					.append('"').toString()
					);
			throw new DBE_Exception(e, detail.toString());
		} finally {
			// Close failures are ignored so they cannot hide an exception already being thrown.
			// The statement itself stays open for reuse.
			try { if (result_set != null) {result_set.close(); } } catch (Exception ignored) {}
		}
	}

	@Override
	public void close() {
		super.close();
		// The statement is closed after the superclass cleanup and the field is cleared, so a
		// later query prepares anew.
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
