package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

/**
 * Adapter class for the EVM_XACT event database table.
 * 
 * @see DBE_EvmEvent
 * @see DBI_EvmXact
 * 
 */
public class DBE_EvmXact extends DBE_EvmEvent implements DBI_EvmXact {

	/**
	 * Prepared statement object (used for update).
	 */
	private PreparedStatement update = null;

	/**
	 * Create a <code>DBE_EvmXact</code> using the given trace router
	 * and instance data.
	 */
	public DBE_EvmXact(TraceRouter2 trc,PEInstanceData inst) {
		// DBE_EvmEvent takes the trace router and instance data. The schema, trace, insert and
		// delete members used below are not declared in this class, so they come from that
		// superclass.
		super(trc,inst);
	}
                             
	/**
	 * <code>DBE_EvmEvent</code> entry. Prepare a Delete statement (using
	 * assigned delete object).
	 * 
	 * @see DBE_EvmEvent#prepareDelete
	 */
	public void prepareDelete(Connection con) throws DBE_Exception {

		try {

			// The schema is concatenated into the text rather than bound, because SQL parameter
			// markers stand only for values, not identifiers. With schema "PWH" this gives "DELETE
			// FROM PWH.EVM_XACT WHERE LL_ID = ?", so one prepared statement serves any load run.
			String strDeleteTempl = new StringBuffer("DELETE FROM ").append(schema).append(".").append("EVM_XACT").
				append(" WHERE ").append("LL_ID").append(" = ?").toString();
			trace(3, "-------------------------------");
			trace(3, strDeleteTempl);
			delete = con.prepareStatement(strDeleteTempl);

		} catch (SQLException e_sql) {
			// String.valueOf turns a null schema into "null.EVM_XACT" in the message. This way the
			// handler does not throw while it builds the error text.
			throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR")).
				format(new Object[] { new StringBuffer(String.valueOf(schema)).append(".").append("EVM_XACT").toString() }));
		}

	} 
	
		/**
	 * <code>DBE_EvmEvent</code> entry. Prepare an Insert statement (using
	 * assigned insert object).
	 * 
	 * @see DBE_EvmEvent#prepareInsert
	 */
	public void prepareInsert(Connection con) throws DBE_Exception {

		try {

			// The column list, the value placeholders and the parameter indexes set in insert()
			// must stay in step. Change all three together.
			String strInsertTempl = new StringBuffer("INSERT INTO ").append(schema).append(".").append("EVM_XACT").append("(").
				append("LL_ID").append(",").
				append("AGENT_ID").append(",").
				append("APPL_ID").append(",").
				append("UOW_START_TIME").append(",").
				append("UOW_STOP_TIME").append(",").
				append("PREV_UOW_STOP_TIME").append(",").
				append("UOW_STATUS").append(",").
				append("UOW_LOG_SPACE_USED").append(",").
				append("SEQUENCE_NO").append(",").
				append(// EVM_XACT
				"LOCK_ESCALS").append(",").
				append("LOCK_WAIT_TIME").append(",").
				append("LOCKS_HELD_TOP").append(",").
				append("X_LOCK_ESCALS").append(",").
				append("USER_CPU_TIME").append(",").
				append("SYSTEM_CPU_TIME").append(",").
				append("ROWS_READ").append(",").
				append("ROWS_WRITTEN").append(") ").
				append("values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();

			trace(3, "-------------------------------");
			trace(3, strInsertTempl);
			insert = con.prepareStatement(strInsertTempl);

		} catch (SQLException e_sql) {
			throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).
				format(new Object[] { new StringBuffer(String.valueOf(schema)).append(".").append("EVM_XACT").toString() }));
		}

	} // prepareInsert

	/**
	 * Executes the Insert statement (preparing it first if needed) with assigned data.
	 */
	public void insert(
		Connection con,
		int LL_ID,
		long agent_id,
		String appl_text,
		Timestamp uow_start_time,
		Timestamp uow_stop_time,
		Timestamp prev_uow_stop_time,
		long uow_status,
		long uow_log_space_used,
		String sequence_no,
		long rows_read,
		long rows_written,
		long lock_escals,
		long lock_wait_time,
		long locks_held_top,
		long x_lock_escals,
		long user_cpu_time,
		long system_cpu_time)
		throws DBE_Exception {

		try {

			// The statement is prepared lazily on the first call and reused afterwards. The con
			// argument is used only on that first call.
			if (insert == null) {
				prepareInsert(con);
			}

			// JDBC parameter indexes are 1-based and follow the placeholder positions, not the
			// order of the method's arguments.
			insert.setInt(1, LL_ID);
			insert.setLong(2, agent_id);
			insert.setString(3, appl_text);
			insert.setTimestamp(4, uow_start_time);
			insert.setTimestamp(5, uow_stop_time);
			insert.setTimestamp(6, prev_uow_stop_time);
			insert.setLong(7, uow_status);
			insert.setLong(8, uow_log_space_used);
			insert.setString(9, sequence_no);
			// EVM_XACT
			insert.setLong(10, lock_escals);
			insert.setLong(11, lock_wait_time);
			insert.setLong(12, locks_held_top);
			insert.setLong(13, x_lock_escals);
			insert.setLong(14, user_cpu_time);
			insert.setLong(15, system_cpu_time);
			insert.setLong(16, rows_read);
			insert.setLong(17, rows_written);

			insert.execute();

		} catch (SQLException e_sql) {
			throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).
				format(new Object[] { new StringBuffer(String.valueOf(schema)).append(".").append("EVM_XACT").toString() }));
		}

	} // insert

	/**
	 * Disposal method called by the garbage collector.
	 */
	protected void finalize() throws Throwable {

		try {
			// The finally block makes super.finalize() run even if close() throws.
			this.close();
		} finally {
			super.finalize();
		}

	} // finalize

	/**
	 * Close this object. Close all of the objects associated with this object.
	 */
	public void close() {

		try {

			// Only the update statement is released here.
			if (update != null) {
				update.close();

				// Clear assigned statement handle
				update = null;
			}

		} catch (SQLException e) {
			// The handle is cleared even when closing fails. The next update() then prepares a
			// fresh statement instead of reusing one in an unknown state.
			update = null;
		}

	} // close

	/**
	 * Prepare the update statement for the UoW stop time and status.
	 */
	private void prepareUpdate(Connection con) throws SQLException {

		try {

			// Only the stop time and status change. The row is found by LL_ID, AGENT_ID, APPL_ID
			// and SEQUENCE_NO together, so all four must match the values that were inserted.
			String strUpdateTempl = new StringBuffer("UPDATE ").append(schema).append('.').append("EVM_XACT").append(" SET ").append("UOW_STOP_TIME").append(
				" = ?, ").append("UOW_STATUS").append(" = ?").append(" WHERE ").append("LL_ID").append(" = ?").append(" AND ").append("AGENT_ID").append(
				" = ? AND ").append("APPL_ID").append("  = ? AND ").append("SEQUENCE_NO").append(" = ?").toString();

			trace(3, "-------------------------------");
			trace(3, strUpdateTempl);

			update = con.prepareStatement(strUpdateTempl);

		} catch (SQLException e_sql) {
			throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("UPDATE_ERROR")).
				format(new Object[] { new StringBuffer(String.valueOf(schema)).append(".").append("EVM_XACT").toString()})); 
		}

	} // prepareUpdate

	/**
	 * Execute a prepared UoW STOP TIME Update statement with assigned data.
	 * Nothing is updated if no stop time is given.
	 */
	public void update(Connection con,
		int LL_ID,
		long agent_id,
		String appl_id,
		String sequence_no,
		Timestamp uow_stop_time,
		long uow_status)
		throws DBE_Exception {

		try {

			// The statement is prepared even when uow_stop_time is null, so a call with no stop
			// time still builds it.
			if (update == null) {
				prepareUpdate(con);
			}

			// A null stop time makes the call a no-op: no row is touched and no exception is
			// raised.
			if (uow_stop_time != null) {

				// Markers 1-2 are the SET values and 3-6 are the WHERE keys, in the order written
				// in prepareUpdate.
				update.setTimestamp(1, uow_stop_time);
				update.setLong(2, uow_status);
				// Where
				update.setInt(3, LL_ID);
				update.setLong(4, agent_id);
				update.setString(5, appl_id);
				update.setString(6, sequence_no);

				update.execute();

			} // if Something to do

		} catch (SQLException e_sql) {
			throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("UPDATE_ERROR")).
				format(new Object[] { new StringBuffer(String.valueOf(schema)).append('.').append("EVM_XACT").toString()})); 
		}

	} // update

} // DBE_EvmXact
