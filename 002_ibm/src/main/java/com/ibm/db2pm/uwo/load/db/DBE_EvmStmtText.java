/*
 * Stores and looks up statement texts per load-list id. insert writes a text with its id and its
 * String.hashCode. select returns the id of a text whose load-list id, hash and exact text all
 * match, or 0 when there is none. delete removes all texts of a load list. Each operation prepares
 * its statement on first use and keeps it in an inherited field for later calls.
 */
package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

public class DBE_EvmStmtText extends DBE_EvmEvent
	implements	DBI_EvmStmtText
{

	public DBE_EvmStmtText(	TraceRouter2 trc, PEInstanceData inst)
	{
		super(trc, inst);
	}



	@Override
	protected void prepareSelect(Connection con) throws DBE_Exception
	{
		try
		{
			// VARCHAR converts the stored text so it can be compared with the string parameter.
			String stmt =
				"SELECT " + CN_STMT_TEXT_ID +
				" FROM " + schema + "." + TN_EVM_STMT_TEXTS +
				" WHERE " + CN_LL_ID + " = ? AND " +
				CN_EVM_STMT_HASH + " = ? AND " +
				"VARCHAR(" + CN_STMT_TEXT + ") = ?";

			trace(3, "-------------------------------");
			trace(3, stmt);
			select = con.prepareStatement(stmt);
		}
		catch (SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + TN_EVM_STMT_TEXTS;
			throw new DBE_Exception(e_sql, new MessageFormat( PwhUwoServer_String.getString("SELECT_ERROR")).format(object));
		}
	}

	public int select(	Connection con,
						int LL_ID,
						String text
					) throws DBE_Exception
	{
		int rc = 0;
		ResultSet rs = null;

		try
		{
			// The statement is prepared only once, on the connection of the first call, and reused
			// after that.
			if (select == null)
			{
				prepareSelect(con);
			}

			select.setInt(1, LL_ID);
			// The hash is computed the same way insert stores it, so equal texts match; a null
			// text throws NullPointerException before the query runs.
			select.setInt(2, text.hashCode());
			select.setString(3, text);

			rs = select.executeQuery();

			// No match returns 0; the finally block still closes the result set.
			if (rs.next() == false)
			{
				return 0;
			}
			else
			{
				// Only the first matching row is read.
				rc = rs.getInt(CN_STMT_TEXT_ID);
			}
			rs.close();
		}
		catch (SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + TN_EVM_STMT_TEXTS;
			throw new DBE_Exception(e_sql, new MessageFormat( PwhUwoServer_String.getString("SELECT_ERROR")).format(object));
		}
		finally
		{
			// A failure while closing is ignored, so it never hides the result or an earlier
			// exception.
			try
			{
				if (rs != null)
				{
					rs.close();
					rs = null;
				}
			}
			catch (Exception e)
			{
				rs = null;
			}
		}
		return rc;
	}



	/**
	 * Deletes the statement texts of a load list.
	 *
	 * @param LL_ID	an int
	 * @param con  	a <tt>Connection</tt> object
	 */
	public void delete(	Connection con,
						int LL_ID
					) throws DBE_Exception
	{
		try
		{
			if (delete == null)
			{
				prepareDelete(con);
			}
			// Removes every text row of LL_ID.
			delete.setInt(1, LL_ID);

			delete.execute();
		}
		catch (SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + TN_EVM_STMT_TEXTS;
			throw new DBE_Exception(e_sql, new MessageFormat( PwhUwoServer_String.getString("DELETE_ERROR")).format(object));
		}
	}

	@Override
	protected void prepareDelete(Connection con) throws DBE_Exception
	{
		try
		{
			String stmt =	"DELETE FROM " + schema + "." + TN_EVM_STMT_TEXTS +
							" WHERE " + CN_LL_ID + " = ?";

			trace(3, "-------------------------------");
			trace(3, stmt);
			delete = con.prepareStatement(stmt);
		}
		catch (SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + TN_EVM_STMT_TEXTS;
			throw new DBE_Exception(e_sql, new MessageFormat( PwhUwoServer_String.getString("DELETE_ERROR")).format(object));
		}
	}


	public void insert(	Connection con,
						int LL_ID,
						int text_id,
						String stmt_text
					) throws DBE_Exception
	{
		try
		{
			if (insert == null)
			{
				prepareInsert(con);
			}
			insert.setInt(1, LL_ID);
			insert.setInt(2, text_id);
			// The stored hash must match what select computes for the same text.
			insert.setInt(3, stmt_text.hashCode());
			insert.setString(4, stmt_text);

			insert.execute();
		}
		catch (SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + TN_EVM_STMT_TEXTS;
			throw new DBE_Exception(e_sql, new MessageFormat( PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
		}
	}


	@Override
	protected void prepareInsert(Connection con) throws DBE_Exception
	{
		try
		{
			// The column order matches the parameter indexes set in insert.
			String stmt = 	"INSERT INTO " + schema + "." + TN_EVM_STMT_TEXTS + "(" +
							CN_LL_ID + "," +
							CN_STMT_TEXT_ID + "," +
							CN_EVM_STMT_HASH + "," +
							CN_STMT_TEXT + ") " +
							"values (?,?,?,?)";
			trace(3, "-------------------------------");
			trace(3, stmt);
			insert = con.prepareStatement(stmt);
		}
		catch (SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + TN_EVM_STMT_TEXTS;
			throw new DBE_Exception(e_sql, new MessageFormat( PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
		}
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}

}
