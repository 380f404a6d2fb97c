/*
 * Builds a statement summary table for one load-list id from the statement operations table. fill
 * first inserts one summary row per grouped statement, then runs a fixed series of correlated
 * updates. Each update recomputes one or more summary columns from the operations rows that share
 * that row's node, statement id, text id, agent and application id. prepareDelete prepares a
 * delete for one load-list id and stores it in the inherited delete field. Only the insert adds
 * rows, so it must run before the updates, which only change rows that already exist.
 */
package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;

public class DBE_EvmStmtSum extends DBE_EvmEvent
	implements	DBI_EvmStmtSum
{
	public DBE_EvmStmtSum(	TraceRouter2 trc, PEInstanceData inst)
	{
		super (trc, inst);
	}


	@Override
	protected void prepareDelete(Connection con) throws DBE_Exception
	{
		try
		{
			// Deletes every summary row of one load-list id; the caller binds the single
			// placeholder and can reuse the prepared statement kept in delete.
			String stmt =	"DELETE FROM " + schema + "." + TN_EVM_STMT_SUMMARY +
							" WHERE " + CN_LL_ID + " = ?";

			trace(3, "-------------------------------");
			trace(3, stmt);
			delete = con.prepareStatement(stmt);
		}
		catch (SQLException e_sql)
		{
			// The failure is wrapped with the localized DELETE_ERROR text, filled with the
			// schema-qualified table name.
			Object[] object = new Object[1];
			object[0] = schema + "." + TN_EVM_STMT_SUMMARY;
			throw new DBE_Exception(e_sql, new MessageFormat( PwhUwoServer_String.getString("DELETE_ERROR")).format(object));
		}
	}


   /**
	* fills stmt_summary table from operations table
	*
	* @param	con		a <tt>Connection</tt> object (the jdbc connection)
	* @param	ll_id	an int ( loadliste id )
	* @return	int		number of records inserted
	*/
	public int fill(Connection con, int ll_id ) throws DBE_Exception
	{
		// Stays 0 if the insert throws, and is the value fill returns when no groups exist.
		int num_rows = 0;
		String text	= null;
		PreparedStatement prep_stmt = null;

		try
		{
			// One summary row is made per distinct (LL_ID, node, statement id, text id, agent,
			// application, statement type), e.g. three operations rows with rows read 10, 20 and 5
			// become one row holding 35. COALESCE turns a null sort-time or fetch-count sum into
			// 0, but the rows read and rows written sums are not wrapped and stay null when every
			// input is null.
			text =	"INSERT INTO " + schema + "." + TN_EVM_STMT_SUMMARY	+
							" (" + CN_LL_ID +									","	+
							CN_NODE_NUMBER +									","	+
							CN_STMT_ID +											","	+
							CN_STMT_TEXT_ID +									","	+
							CN_AGENT_ID +											","	+
							CN_APPL_ID +											","	+
							CN_STMT_TYPE +										","	+
							TWM_TOTAL_ROWS_READ +							","	+
							TWM_TOTAL_ROWS_WRITTEN +					","	+
							TWM_TOTAL_SORT_TIME +						","	+
							TWM_TOTAL_FETCH_COUNT +					") "	+
				"SELECT  " + CN_LL_ID +											","	+
							CN_NODE_NUMBER +									","	+
							CN_STMT_ID +											","	+
							CN_STMT_TEXT_ID +									","	+
							CN_AGENT_ID +											","	+
							CN_APPL_ID +											","	+
							CN_STMT_TYPE +										","	+
							"SUM(" + CN_ROWS_READ +							"), "	+
							"SUM(" + CN_ROWS_WRITTEN +					"), "	+
							"COALESCE (SUM (" + CN_TOTAL_SORT_TIME +	"), 0),"	+
							"COALESCE (SUM(FETCH_COUNT), 0)" +
				" FROM " + schema + "." + TN_EVM_STMT_OPERATIONS +
				" WHERE " + CN_LL_ID + " = ?" +
				" GROUP BY ("	+
						CN_LL_ID +											","	+
						CN_NODE_NUMBER +									","	+
						CN_STMT_ID +											","	+
						CN_STMT_TEXT_ID +									","	+
						CN_AGENT_ID +											","	+
						CN_APPL_ID +											","	+
						CN_STMT_TYPE +	")";


      trace(4, text);

			prep_stmt = con.prepareStatement(text);
			prep_stmt.setInt(1, ll_id);
			// The update count equals the number of groups inserted.
			num_rows = prep_stmt.executeUpdate();

			trace (3, String.valueOf(num_rows) + " number of rows inserted into " + schema + "." + TN_EVM_STMT_SUMMARY + "."	);

			// With no groups, fill returns before any commit or update; the finally block still
			// closes the statement.
			if (num_rows == 0)
			{
				return 0;
			}

			// The inserted rows are committed on their own, so a failure in a later update does
			// not remove them.
			JDBCUtilities.commit(con);

			// Each statement is closed before prep_stmt is reassigned, because the finally block
			// only closes the last one.
			prep_stmt.close();
			/*----------------- SQL_TYPE
			*/
			prep_stmt =	con.prepareStatement
			(
					"UPDATE " + schema + "." + TN_EVM_STMT_SUMMARY + " S SET " +
					CN_SQL_TYPE + " = " +
					"(SELECT UCASE (SUBSTR (SUBSTR (STMT_TEXT, 1, 8), " +
					"1, LOCATE (' ', SUBSTR (STMT_TEXT, 1, 8))))" +
					" FROM " + schema + "." + TN_EVM_STMT_TEXTS +
					" WHERE " + CN_LL_ID + " = ? AND " +
					CN_STMT_TEXT_ID + " = S." + CN_STMT_TEXT_ID + ") " +
					" WHERE " + CN_LL_ID + " = ?"
			);
			// The first placeholder limits the text lookup, the second picks the summary rows.
			// SQL_TYPE is the start of the statement text up to and including the first space
			// within its first 8 characters, uppercased: 'select * from t' gives 'SELECT '. If no
			// text row matches, the subquery yields null.
			prep_stmt.setInt(1, ll_id);
			prep_stmt.setInt(2, ll_id);

			prep_stmt.executeUpdate();

			trace(4, "SQL_TYPE update successful.");


			prep_stmt.close();
			/*------------------ NUMBER_OF_PREPARE, PREPARE_ROWS_READ
			*/
	   prep_stmt =	con.prepareStatement
			(
					"UPDATE " + schema + "." + TN_EVM_STMT_SUMMARY + " S SET (" +
					TWM_NUMBER_OF_PREPARES + "," +
					TWM_PREPARE_ROWS_READ + ") = (SELECT " +
					"COUNT(*), COALESCE (SUM(" + CN_ROWS_READ + "), 0)" +
					"  FROM " + schema + "." + TN_EVM_STMT_OPERATIONS +
					" WHERE " + CN_LL_ID + " = ?" +
					" AND " + CN_NODE_NUMBER + " = S." +	CN_NODE_NUMBER + " AND " +
					CN_STMT_ID + " = S." + CN_STMT_ID + " AND " +
					CN_STMT_TEXT_ID + " = S.STMT_TEXT_ID AND " +
					CN_AGENT_ID + " = S.AGENT_ID AND " +
					CN_APPL_ID + " = S. " + CN_APPL_ID + " AND " +
					CN_STMT_OPERATION + " = " + 1L + ")" +
					" WHERE LL_ID = ?"
			);
			// This counts operations with code 1 and sums their rows read; a group with no such
			// rows gets 0 and 0 through COUNT and COALESCE.
			prep_stmt.setInt(1, ll_id);
			prep_stmt.setInt(2, ll_id);

			prep_stmt.executeUpdate();

			trace(4, "NUMBER_OF_PREPARES, PREPARE_ROWS_READ update successful.");


			prep_stmt.close();
			/*------------------ NUMBER_OF_ERRORS
			*/
			prep_stmt =	con.prepareStatement
			(
					"UPDATE " + schema + "." + TN_EVM_STMT_SUMMARY + " S SET " +
					TWM_NUMBER_OF_ERRORS + "= " +
					"(SELECT COUNT(*) FROM " + schema + "." + TN_EVM_STMT_OPERATIONS +
					" WHERE " + CN_LL_ID + " = ? AND " +
					CN_NODE_NUMBER + " = S." + CN_NODE_NUMBER + " AND " +
					CN_STMT_ID + " = S.STMT_ID AND " +
					CN_STMT_TEXT_ID + "= S." + CN_STMT_TEXT_ID + " AND " +
					CN_AGENT_ID + "= S.AGENT_ID AND " +
					CN_APPL_ID + "= S.APPL_ID AND " +
					CN_SQLCODE + "< 0)" +
					" WHERE LL_ID = ?"
			);
			// This counts operations with a negative SQLCODE; COUNT(*) gives 0, never null, when
			// none match.
			prep_stmt.setInt(1, ll_id);
			prep_stmt.setInt(2, ll_id);
			prep_stmt.executeUpdate();
			trace(4, "NO_OF_ERRORS update successful.");


			prep_stmt.close();
			/*------------------ NUMBER_OF_WARNINGS
			*/
			prep_stmt =	con.prepareStatement
			(
					"UPDATE " + schema + "." + TN_EVM_STMT_SUMMARY +" S SET " +
					TWM_NUMBER_OF_WARNINGS + " = " +
					"(SELECT COUNT(*) FROM " + schema + "." + TN_EVM_STMT_OPERATIONS +
					" WHERE " + CN_LL_ID + " = ? AND " +
					CN_NODE_NUMBER + " = S." + CN_NODE_NUMBER + " AND " +
					CN_STMT_ID + " = S.STMT_ID AND " +
					CN_STMT_TEXT_ID + " = S.STMT_TEXT_ID AND " +
					CN_AGENT_ID + "= S.AGENT_ID AND " +
					CN_APPL_ID + "= S.APPL_ID AND " +
					CN_SQLCODE + " > 0)" +
					" WHERE LL_ID = ?"
			);
			// This counts operations with a positive SQLCODE, so an SQLCODE of 0 counts as neither
			// an error nor a warning.
			prep_stmt.setInt(1, ll_id);
			prep_stmt.setInt(2, ll_id);
			prep_stmt.executeUpdate();

				trace(4, "NO_OF_WARNINGS update successful.");


			prep_stmt.close();
			/*------------------ NUMBER_OF_EXECUTIONS
			*/
			prep_stmt =	con.prepareStatement
			(
					"UPDATE " + schema + "." + TN_EVM_STMT_SUMMARY + " S SET " +
					TWM_TOTAL_NUMBER_OF_EXECUTIONS + " = " +
					"(SELECT COUNT(*) FROM " + schema + "." + TN_EVM_STMT_OPERATIONS +
					" WHERE " + CN_LL_ID + "= ? AND " +
					CN_NODE_NUMBER + " = S." + CN_NODE_NUMBER + " AND " +
					CN_STMT_ID + "= S.STMT_ID AND " +
					CN_STMT_TEXT_ID + "= S.STMT_TEXT_ID AND " +
					CN_AGENT_ID + "= S.AGENT_ID AND " +
					CN_APPL_ID + "=S.APPL_ID AND " +
					CN_STMT_OPERATION + " in (" + 6L +
					"," + 2L +
					"," + 3L +
					"," + 8L +
					"," + 9L +
					"," + 10L + "))" +
					" WHERE " + CN_LL_ID + " = ?"
			);
			// Execution count covers only operations whose code is one of 6, 2, 3, 8, 9 or 10.
			prep_stmt.setInt(1, ll_id);
			prep_stmt.setInt(2, ll_id);
			prep_stmt.executeUpdate();
			trace(4, "NUMBER_OF_EXECUTIONS update successful.");


			prep_stmt.close();
			/*------------------ NUMBER_OF_PREPARE_ERRORS
			*/
			prep_stmt = con.prepareStatement
			(
					"UPDATE " + schema + "." + TN_EVM_STMT_SUMMARY + " S SET " +
					TWM_NUMBER_OF_PREPARE_ERRORS + " = " +
					"(SELECT COUNT(*) FROM " + schema + "." + TN_EVM_STMT_OPERATIONS +
					" WHERE " + CN_LL_ID + " = ? AND " +
					CN_NODE_NUMBER + " = S." + CN_NODE_NUMBER + " AND " +
					CN_STMT_ID + " = S." + CN_STMT_ID + " AND " +
					CN_STMT_TEXT_ID + "= S." + CN_STMT_TEXT_ID + " AND " +
					CN_AGENT_ID + "= S.AGENT_ID AND " +
					CN_APPL_ID + " = S." + CN_APPL_ID + " AND " +
					CN_SQLCODE + " < 0 AND " +
					CN_STMT_OPERATION + " = " + 1L +
					") WHERE " + CN_LL_ID + " = ?"
			);
			// This counts operations that have code 1 and also a negative SQLCODE.
			prep_stmt.setInt(1, ll_id);
			prep_stmt.setInt(2, ll_id);
			prep_stmt.executeUpdate();
			trace(4, "NUMBER_OF_PREPARE_ERRORS update successful.");


			prep_stmt.close();
			/*------------------ TOTAL_EXECUTION_TIME
			*/
			prep_stmt =	con.prepareStatement
			(
					"UPDATE " + schema + "." + TN_EVM_STMT_SUMMARY + " S SET (" +
					TWM_TOTAL_EXECUTION_TIME + "," +
					TWM_BEST_EXECUTION_TIME	+ "," +
					TWM_WORST_EXECUTION_TIME + "," +
					TWM_AVG_EXECUTION_TIME + ") = " +
					" (SELECT "	+
					"COALESCE (SUM (TIMESTAMPDIFF(1,CHAR(STOP_TIME - START_TIME))), 0),"	+
					"COALESCE (MIN (TIMESTAMPDIFF(1,CHAR(STOP_TIME - START_TIME))), 0.0),"	+
					"COALESCE (MAX (TIMESTAMPDIFF(1,CHAR(STOP_TIME - START_TIME))), 0)," +
					"COALESCE (AVG (TIMESTAMPDIFF(1,CHAR(STOP_TIME - START_TIME))), 0.0)"	+
					" FROM " + schema + "." + TN_EVM_STMT_OPERATIONS +
					" WHERE " + CN_LL_ID + " = ? AND " +
					CN_NODE_NUMBER + " = S." + CN_NODE_NUMBER + " AND " +
					CN_STMT_ID + " = S." + CN_STMT_ID + " AND " +
					CN_STMT_TEXT_ID + "= S." + CN_STMT_TEXT_ID + " AND " +
					CN_AGENT_ID + "= S." + CN_AGENT_ID + " AND " +
					CN_APPL_ID + "= S." + CN_APPL_ID + " AND " +
					CN_STMT_OPERATION + " IN (" + 6L + "," +
						2L + ","	+
						3L + "," +
						8L + "," + 9L + "," +
						10L + "))" +
					" WHERE " + CN_LL_ID + " = ? "
			);

			// This uses the same operation codes as the execution count. Each operation's duration
			// is TIMESTAMPDIFF with interval code 1 over STOP_TIME minus START_TIME, and total,
			// best, worst and average are SUM, MIN, MAX and AVG of it, each 0 when nothing
			// matches.
			prep_stmt.setInt(1, ll_id);
			prep_stmt.setInt(2, ll_id);
			prep_stmt.executeUpdate();



			prep_stmt.close();
			/*------------------ TOTAL_PREPARE_TIME
			*/
			prep_stmt =	con.prepareStatement
			(
					"UPDATE " + schema + "." + TN_EVM_STMT_SUMMARY + " S SET (" +
					TWM_TOTAL_PREPARE_TIME + "," +
					TWM_BEST_PREPARE_TIME + "," +
					TWM_WORST_PREPARE_TIME + ","	+
					TWM_AVG_PREPARE_TIME + ") = " +
					"(SELECT "	+
					"COALESCE (SUM (TIMESTAMPDIFF(1,CHAR(STOP_TIME - START_TIME))), 0)," +
					"COALESCE (MIN (TIMESTAMPDIFF(1,CHAR(STOP_TIME - START_TIME))), 0)," +
					"COALESCE (MAX (TIMESTAMPDIFF(1,CHAR(STOP_TIME - START_TIME))), 0)," +
					"COALESCE (AVG (TIMESTAMPDIFF(1,CHAR(STOP_TIME - START_TIME))), 0)"	+
					" FROM " + schema + "." + TN_EVM_STMT_OPERATIONS +
					" WHERE " + CN_LL_ID + " = ? AND " +
					CN_NODE_NUMBER + " = S." + CN_NODE_NUMBER + " AND " +
					CN_STMT_ID + " = S." + CN_STMT_ID + " AND " +
					CN_STMT_TEXT_ID + "= S." + CN_STMT_TEXT_ID + " AND " +
					CN_AGENT_ID + "= S." + CN_AGENT_ID + " AND " +
					CN_APPL_ID + "= S." + CN_APPL_ID + " AND " +
					CN_STMT_OPERATION + " = " + 1L + " AND " +
					CN_STMT_TYPE + "=" + 2L +")" +
					" WHERE " + CN_LL_ID + " = ?"
			);

			// This uses only operations with code 1 and statement type 2, so groups without such
			// rows get zero prepare times.
			prep_stmt.setInt(1, ll_id);
			prep_stmt.setInt(2, ll_id);
			prep_stmt.executeUpdate();

			trace(4, "TOTAL_PREPARE_TIME, ... update successful.");



			prep_stmt.close();
			/*------------------ BEST_SORT_TIME, WORST_SORT_TIME, AVG_SORT_TIME
			*/
			prep_stmt =	con.prepareStatement
			(
					"UPDATE " + schema + "." + TN_EVM_STMT_SUMMARY + " S SET (" +
					TWM_BEST_SORT_TIME	+ "," +
					TWM_WORST_SORT_TIME	+ ","	+
					TWM_AVG_SORT_TIME + ") = " +
					"(SELECT " +
					"COALESCE (MIN (" + TWM_TOTAL_SORT_TIME + "), 0)," +
					"COALESCE (MAX (" + TWM_TOTAL_SORT_TIME + "), 0)," +
					"COALESCE (AVG (" + TWM_TOTAL_SORT_TIME + "), 0)" +
					" FROM " + schema + "." + TN_EVM_STMT_OPERATIONS +
					" WHERE " + CN_LL_ID  +"= ? AND " +
					CN_NODE_NUMBER + " = S." + CN_NODE_NUMBER + " AND " +
					CN_STMT_ID + " = " + "S." + CN_STMT_ID + " AND " +
					CN_STMT_TEXT_ID + "= S." + CN_STMT_TEXT_ID + " AND " +
					CN_AGENT_ID + "= S." + CN_AGENT_ID + " AND " +
					CN_APPL_ID + "= S." + CN_APPL_ID + ")" +
					" WHERE " + CN_LL_ID + " = ?"
			);
			// Best, worst and average sort times come from TWM_TOTAL_SORT_TIME over all operations
			// rows of the group, with no operation-code filter.
			prep_stmt.setInt(1, ll_id);
			prep_stmt.setInt(2, ll_id);
			prep_stmt.executeUpdate();

				trace(4, "BEST_SORT_TIME, WORST_SORT_TIME, AVG_SORT_TIME update successful.");

			// All updates after the first commit are committed together here.
			JDBCUtilities.commit(con);


		}
		catch (SQLException e_sql)
		{
			// The SQL error is traced at level 1 and rethrown with an empty message.
			trace (1, e_sql.getMessage());
			throw new DBE_Exception(e_sql,"");
		}
		finally
		{
			// This runs on normal return, the early return and exceptions; a failure to close is
			// only traced.
			if (prep_stmt != null)
			{
				try
				{
					prep_stmt.close();
				}
				catch (SQLException e_close)
				{
					trace (1, e_close.getMessage());
				}
			}
		}
		// Returns the number of summary rows inserted, not the rows changed by the updates.
		return num_rows;
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}

}
