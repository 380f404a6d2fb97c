/*
 * Reads and writes rows of the DB2PM.LOADLOG table over a JDBC connection the caller supplies, and
 * hands out sequential ids from DB2PM.OUTPUTID. The delete and update statements are prepared on
 * their first call, held in static fields shared by all instances, and reused afterwards. The
 * insert statement is rebuilt on every call because its text depends on which timestamps are null,
 * and it is closed after use. The lookup methods prepare and close their own statements. Each
 * SQLException is rethrown as a DBE_Exception carrying a localized message from
 * PwhUwoServer_String.
 */
package com.ibm.db2pm.uwo.general.db;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * implements the access to the LOADLOG table of the DB2PM database.
 */
public class DBE_Loadlog implements DBI_Loadlog
{
	/**
	 * Static, so each statement is shared by every instance and belongs to the connection that
	 * prepared it. insert is reset to null after each use, while delete and update are kept.
	 */
	private static PreparedStatement insert		= null;
	private static PreparedStatement delete 	= null;
	private static PreparedStatement update		= null;

	/**
	 * deletes the load log entry with the given id
	 *
	 * @param LL_ID
	 * @exception DBE_Exception
	 */
	public int delete (Connection con, int LL_ID) throws DBE_Exception
	{
		try
		{
			// Prepared only on the first call; later calls reuse that statement and do not prepare
			// again with the con they are given.
			if (delete==null)
				prepareDelete(con);

			delete.setInt(1, LL_ID);

			// Returns the number of rows removed, which is 0 when no entry has that id.
			return delete.executeUpdate();

		} catch(SQLException e_sql) {

			throw new DBE_Exception(e_sql,PwhUwoServer_String.getString("LL_DELETE_ERROR")); //$NON-NLS-1$
		}
	}

	/**
	 * The exclusive table lock makes callers on other connections wait, and synchronized does the
	 * same for threads in this JVM. Incrementing before reading means each caller reads the value
	 * it produced. Example: with ID at 41, the update sets 42 and 42 is returned. The commit ends
	 * the transaction and releases the lock, and it also commits any other pending work on con. If
	 * the table has no row, the update changes nothing and 0 is returned.
	 */
	public static synchronized int generateID(Connection con) throws DBE_Exception{

		/**
		 * generates a unique Id for a table in the data warehouse
		 */

		Statement stmt = null;
		PreparedStatement pstmt = null;
		try{
			int	id=0;

			stmt = con.createStatement();
			stmt.executeUpdate("LOCK TABLE DB2PM.OUTPUTID IN EXCLUSIVE MODE"); //$NON-NLS-1$

			stmt.executeUpdate("UPDATE DB2PM.OUTPUTID SET ID = ID + 1"); //$NON-NLS-1$
			stmt.close();

			pstmt = con.prepareStatement("SELECT ID FROM DB2PM.OUTPUTID"); //$NON-NLS-1$
			ResultSet rs = pstmt.executeQuery();

			if ( rs.next() )
				id = rs.getInt(1);

			pstmt.close();
			con.commit();
			return id;

		} catch(SQLException e_sql){

			// The rollback also releases the lock. A failure of the rollback itself is ignored, so
			// the original SQLException is the one reported.
			try { con.rollback(); } catch (SQLException e_rb) { }
			throw new DBE_Exception(e_sql,PwhUwoServer_String.getString("UNIQUE_ID_ERROR")); //$NON-NLS-1$
		} finally {
			// Closing in finally covers the paths where an exception skipped the explicit close
			// calls above.
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(pstmt);
		}
	}

	public void insert(Connection con, int ll_ID, int sl_ID, String inserted_by, Timestamp start, Timestamp stop,  String dbname,
				 String instance, int p_id, int pl_id, String loadtype) throws DBE_Exception
	{
		try
		{
			if (insert==null)
			{
				// Placeholders 1 to 5 are ll_ID, sl_ID, inserted_by, dbname and instance.
				// LL_EXECUTIONTS always takes CURRENT TIMESTAMP, and placeholders 6 to 8 are p_id,
				// pl_id and loadtype.
				String stmt_text =
					"INSERT INTO DB2PM.LOADLOG " + //$NON-NLS-1$
					"(" + //$NON-NLS-1$
					"LL_ID," + //$NON-NLS-1$
					"LL_SL_ID," + //$NON-NLS-1$
					"LL_INSERTEDBY," + //$NON-NLS-1$
					"LL_DBNAME," + //$NON-NLS-1$
					"LL_INSTANCENAME," + //$NON-NLS-1$
					"LL_EXECUTIONTS," +   //$NON-NLS-1$
				"LL_P_ID," + //$NON-NLS-1$
				"LL_PL_ID," + //$NON-NLS-1$
					"LL_LOADTYPE," +   //$NON-NLS-1$
				"LL_STARTTS," + //$NON-NLS-1$
					"LL_STOPTS) VALUES (?,?,?,?,?,CURRENT TIMESTAMP,?,?,?,"; //$NON-NLS-1$

				// A null start or stop is written into the SQL text as the database's current
				// timestamp instead of a placeholder, so the statement has 8, 9 or 10
				// placeholders.
				if (start == null)
                {
	         stmt_text = stmt_text.concat("CURRENT TIMESTAMP,");  //$NON-NLS-1$
                }
                else
                {
                stmt_text = stmt_text.concat("?,");  //$NON-NLS-1$
                }
                if (stop == null)
                {
		         stmt_text = stmt_text.concat("CURRENT TIMESTAMP)");  //$NON-NLS-1$
                }
                else
                {
                    stmt_text = stmt_text.concat("?)");  //$NON-NLS-1$
                }

				insert=con.prepareStatement(stmt_text);

				TraceRouter.println(65536, 3, "Statement : " + stmt_text ); //$NON-NLS-1$
				TraceRouter.println(2048, 3, "Statement : " + stmt_text ); //$NON-NLS-1$
			}

			insert.setInt(1, ll_ID);
			insert.setInt(2, sl_ID);
			insert.setString(3, inserted_by);
			insert.setString(4, dbname);
			insert.setString(5, instance);
			insert.setInt(6, p_id);
			insert.setInt(7, pl_id);
			insert.setString(8, loadtype);

			// The bindings follow the text: start takes 9 when present, and stop takes the next
			// free slot. Example: with start null and stop set, the text ends "CURRENT
			// TIMESTAMP,?)" and stop binds to 9.
			if (start != null)
				insert.setTimestamp(9,start);
			if (stop != null)
				if (start != null)
					insert.setTimestamp(10, stop);
				else
					insert.setTimestamp(9, stop);

			insert.execute();
			// The statement is closed and cleared right after execution because the next call may
			// need different SQL text.
			insert.close();
			insert = null;
		} catch(SQLException e_sql){
			throw new DBE_Exception(e_sql,PwhUwoServer_String.getString("LL_INSERT_ERROR")); //$NON-NLS-1$
		} finally {
			// On a failure this closes the statement prepared in this call. Clearing insert makes
			// the next call build its text anew.
			JDBCUtilities.closeSQLObjectSafely(insert);
			insert = null;
		}
	}

	/**
	 * The statement is stored in the static field, so every instance uses it from then on.
	 */
	private void prepareDelete (Connection con) throws DBE_Exception
	{
		try
		{
			String stmt = "DELETE FROM DB2PM.LOADLOG WHERE LL_ID = ?"; //$NON-NLS-1$

			delete = con.prepareStatement(stmt);

		} catch(SQLException e_sql) {

			throw new DBE_Exception(e_sql,PwhUwoServer_String.getString("LL_DELETE_ERROR")); //$NON-NLS-1$
		}
	}

	private void prepareUpdate (Connection con) throws DBE_Exception
	{
		try
		{
			String stmt = "UPDATE DB2PM.LOADLOG SET LL_STOPTS = ? WHERE LL_ID = ?"; //$NON-NLS-1$

			update = con.prepareStatement(stmt);

		} catch(SQLException e_sql) {

			throw new DBE_Exception(e_sql,PwhUwoServer_String.getString("LL_UPDATE_ERROR")); //$NON-NLS-1$
		}
	}

	/**
	 * When several rows share the step log id, only the first LL_ID read is returned. The
	 * DBE_Exception for no match is not a SQLException, so it passes the catch block unchanged,
	 * and finally still closes the statement.
	 */
	public int selectLL_ID(Connection con, int SL_ID) throws DBE_Exception
	{
		PreparedStatement select = null;
		try
		{
			String stmt = "SELECT LL_ID FROM DB2PM.LOADLOG WHERE LL_SL_ID = ?"; //$NON-NLS-1$
			select = con.prepareStatement(stmt);

			TraceRouter.println(65536, 3, "Statement : " + stmt ); //$NON-NLS-1$
			TraceRouter.println(2048, 3, "Statement : " + stmt ); //$NON-NLS-1$

			select.setInt(1, SL_ID);

			ResultSet rs = select.executeQuery();

			if (rs.next())
			{
				return rs.getInt(1);
			}
			else
			{
				TraceRouter.println(2048, 1, PwhUwoServer_String.getString("LL_SELECT_ERROR")); //$NON-NLS-1$
				throw new DBE_Exception(null, PwhUwoServer_String.getString("LL_SELECT_ERROR")); //$NON-NLS-1$
			}

		} catch(SQLException e_sql) {
			TraceRouter.println(2048, 1,(PwhUwoServer_String.getString("LL_SELECT_ERROR") + e_sql.getMessage())); //$NON-NLS-1$
			throw new DBE_Exception(e_sql,		PwhUwoServer_String.getString("LL_SELECT_ERROR")); //$NON-NLS-1$
		} finally {
			JDBCUtilities.closeSQLObjectSafely(select);
		}
	}

	/**
	 * returns a list of all LL IDs that belong to the same
	 * process log as the step log with the given SL_ID
	 */
	public Vector selectLL_IDs(Connection con, int SL_ID) throws DBE_Exception
	{
		PreparedStatement select = null;
		try{
		TraceRouter.println(65536, 3,"Step Log ID : "+SL_ID); //$NON-NLS-1$
		TraceRouter.println(2048, 3,"Step Log ID : "+SL_ID); //$NON-NLS-1$

		Vector v = null;
		// The subquery finds the process log of the given step log, and the outer query returns
		// every load log under it. Example: if step log 7 belongs to process log 3 and load logs
		// 10 and 11 carry LL_PL_ID 3, the result holds 10 and 11.
		String stmt = "SELECT LL_ID FROM DB2PM.LOADLOG WHERE LL_PL_ID = ( SELECT DISTINCT SL_PL_ID FROM DB2PM.STEPLOG WHERE SL_ID = ?) "; //$NON-NLS-1$
		select = con.prepareStatement(stmt);

		TraceRouter.println(65536, 3, "Statement : " + stmt ); //$NON-NLS-1$
		TraceRouter.println(2048, 3, "Statement : " + stmt ); //$NON-NLS-1$


		select.setInt(1, SL_ID);

		ResultSet rs = select.executeQuery();

		// A non-empty result is returned as a Vector of Integer. An empty result raises
		// DBE_Exception instead of returning an empty Vector.
		if (rs.next())
		{
			v = new Vector(2,2);
			v.add (new Integer(rs.getInt(1)));
			while (rs.next())
				v.add (new Integer(rs.getInt(1)));
			return v;
		}
		else
		{
			TraceRouter.println(2048, 1, PwhUwoServer_String.getString("LL_SELECT_ERROR")); //$NON-NLS-1$
			throw new DBE_Exception(null, PwhUwoServer_String.getString("LL_SELECT_ERROR")); //$NON-NLS-1$
		}

		} catch(SQLException e_sql) {
		TraceRouter.println(2048, 1,(PwhUwoServer_String.getString("LL_SELECT_ERROR") + e_sql.getMessage())); //$NON-NLS-1$
		throw new DBE_Exception(e_sql,		PwhUwoServer_String.getString("LL_SELECT_ERROR")); //$NON-NLS-1$
		} finally {
		JDBCUtilities.closeSQLObjectSafely(select);
		}
	}

	public void update(Connection con, int LL_ID, Timestamp stop) throws DBE_Exception
	{
		try
		{
			TraceRouter.println(2048, 3,"LL_ID : " + LL_ID); //$NON-NLS-1$
			TraceRouter.println(65536, 3,"LL_ID : " + LL_ID); //$NON-NLS-1$
			TraceRouter.println(2048, 3,"Stop Time : " + stop); //$NON-NLS-1$
			TraceRouter.println(65536, 3,"Stop Time : " + stop); //$NON-NLS-1$
			// Prepared once and then shared, like delete.
			if (update == null)
				prepareUpdate(con);

			// With stop null nothing is executed and no error is raised, so the stored stop
			// timestamp stays as it was.
			if (stop != null){
				update.setTimestamp(1, stop);
				update.setInt(2, LL_ID);
				update.execute();
			}


		} catch(SQLException e_sql) {
			TraceRouter.println(2048, 1,(PwhUwoServer_String.getString("LL_UPDATE_ERROR") + e_sql.getMessage())); //$NON-NLS-1$
			throw new DBE_Exception(e_sql,		PwhUwoServer_String.getString("LL_UPDATE_ERROR")); //$NON-NLS-1$
		}
	}
}
