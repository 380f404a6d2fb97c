package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Access to the statement history table EV_STMTHIST.
 */
public class DBT_EvStmtHist extends DBTable {

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	// prepared Select by Attributes
	private PreparedStatement 	preparedSelectByAttributes = null;
	// prepared Delete by Att min(SH_STMT_HISTORY_ID)
	protected PreparedStatement 	prepared_delete_min_hist_id = null;

	public static final String TABLE_NAME="EV_STMTHIST";

	/**
	 * @param aSchema The schema name with which the table is qualified.
	 */
	public DBT_EvStmtHist(String aSchema) {
		super(aSchema, TABLE_NAME);
	}


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.excp.DBTable#newTableEntity()
	 */
	@Override
	public DBEntity newTableEntity() {
		return new DBE_EvStmtHist(getSchemaName());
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
		
		// The SQL is rebuilt on every call and is also quoted in the failure message.
		String selectByAttributesStatement = new StringBuilder("SELECT * FROM ").append(getFullTableName())
				.append(" WHERE ")
				.append("SH_DL_ID")
				.append(" = ? AND ")
				.append("SH_PARTICIPANT_NO")
				.append(" = ?")
				.toString();
		
		try {
			// Both keys are required. The check runs before rows is replaced, so a rejected call
			// leaves the previous result.
			if ( deadlock_id == null ||  participant_no == null) {
				detail.append(
						new StringBuilder(String.valueOf(NEWLINE))
						.append("One of table's attributes has no value: ")
						.append("SH_DL_ID")
						.append(" = ")
						.append(deadlock_id)
						.append("SH_PARTICIPANT_NO")
						.append(" = ")
						.append(participant_no)
						.append('.').toString()
						);

				throw new DBE_Exception(null, detail.toString());
			}

			// A fresh list per call, with capacity 64 growing by 32.
			rows = new Vector<DBEntity>(64, 32);
			preparedSelectByAttributes = prepareStatement(preparedSelectByAttributes, selectByAttributesStatement, con);

			ps = preparedSelectByAttributes;

			// Placeholder 1 is SH_DL_ID and placeholder 2 is SH_PARTICIPANT_NO.
			detail.append(DBTool.sqlParameter(ps, 1, deadlock_id));
			detail.append(DBTool.sqlParameter(ps, 2, participant_no));

			result_set = ps.executeQuery();

			while(result_set.next()) {
				DBE_EvStmtHist e = new DBE_EvStmtHist(getSchemaName());
				e.selectNext(result_set);
				rows.add(e);
			}

		} catch (Exception e) {
			// Our own exception passes through unwrapped. Anything else gets the SQL text
			// appended.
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
/**
 * Prepared delete <BR> DELETE <BR> FROM EV_STMTHIST <BR> WHERE SH_DL_ID = ? AND SH_PARTICIPANT_NO = ? <BR> AND SH_STMT_HISTORY_ID IN (select min(SH_STMT_HISTORY_ID)  from EV_STMTHIST  where SH_DL_ID =  ?<BR> AND SH_PARTICIPANT_NO = ?).
 * Deletes the table rows from the database which match the given parameters. <p>
 * @param con DB2 connection.
 * @param dl_id
 * @param participant_no
 * @exception DBE_Exception if no rows are affected or on SQL execution error.
 * @return The number of rows which have been deleted
 */

public int deleteMinHistID(Connection con, Long dl_id, Long participant_no) throws DBE_Exception {
	int rowsProcessed = 0;
	PreparedStatement ps = null;
	
	// Only rows whose SH_STMT_HISTORY_ID equals the smallest one for this deadlock and participant
	// are deleted. Example: history ids 3, 5 and 9 leave 5 and 9.
	String delete_min_hist_id = new StringBuilder("DELETE FROM ").append(getFullTableName()).append(" WHERE ")
			.append("SH_DL_ID").append(" = ? AND ").append("SH_PARTICIPANT_NO")
			.append(" = ? AND ").append("SH_STMT_HISTORY_ID")
			.append(" IN ( SELECT MIN( ").append("SH_STMT_HISTORY_ID").append(") ")
			.append("FROM ").append(getFullTableName()).append(" WHERE ").append("SH_DL_ID")
			.append(" = ? AND ").append("SH_PARTICIPANT_NO").append(" = ?)")
			.toString();

	String detail = delete_min_hist_id;

	try {
		prepared_delete_min_hist_id = prepareStatement(prepared_delete_min_hist_id, delete_min_hist_id, con);

		ps = prepared_delete_min_hist_id;

		detail = detail + DBTool.sqlParameter(ps, 1, dl_id);
		detail = detail + DBTool.sqlParameter(ps, 2, participant_no);
		// The subquery has its own two placeholders, so both keys are bound a second time as 3 and
		// 4.
		detail = detail + DBTool.sqlParameter(ps, 3, dl_id);
		detail = detail + DBTool.sqlParameter(ps, 4, participant_no);

		rowsProcessed = ps.executeUpdate();

		// No deleted row counts as an error, so a pair with no history rows throws instead of
		// returning 0.
		if ( rowsProcessed <= 0 ) {
			detail = detail + NEWLINE + "delete from " + getFullTableName() + " entity [ "
			+ "min( " + "SH_STMT_HISTORY_ID" + "), "
			+ "SH_DL_ID" + " = " + dl_id + ", "
			+ "SH_PARTICIPANT_NO" + " = " + participant_no
			+ "] does not process any row";

			throw new DBE_Exception(null, detail);
		}

		return rowsProcessed;

	} catch (Exception e_delete) {

		// A DBE_Exception is rethrown as is. Other failures are wrapped with the SQL and bound
		// values.
		if ( e_delete instanceof DBE_Exception) { throw (DBE_Exception) e_delete; }
		throw new DBE_Exception(e_delete, detail);
	}
}


	@Override
	public void close() {
		super.close();
		close(preparedSelectByAttributes);
		preparedSelectByAttributes=null;
		close(prepared_delete_min_hist_id);
		prepared_delete_min_hist_id=null;
	}

	@Override
	public String toString() {
		return (new StringBuilder("*** ").append(this.getClass().getName()).append(" ---")
				.append(super.toString())
				.append(NEWLINE)
				.append("--- ").append(this.getClass().getName()).append(" ***").toString());
	}
}
