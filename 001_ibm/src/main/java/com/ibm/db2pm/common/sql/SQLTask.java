/*
 * Runs Db2 administrative actions and ad hoc SQL over a JDBC connection that the caller supplies.
 * To cancel an activity, it first queries the application's workload activities for the deepest
 * nesting level, then passes that row's two ids to SYSPROC.WLM_CANCEL_ACTIVITY. To force
 * applications, it checks a comma-separated list of handles and runs a force command through
 * SYSPROC.ADMIN_CMD. executeSQL parses a "JDBC <QUERY|UPDATE|EXEC> <sql>" command in two
 * word-splitting stages and returns query results as semicolon-joined text lines.
 */
package com.ibm.db2pm.common.sql;

import com.ibm.datatools.perf.repository.profile.DatabaseType;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 
 * this class should contain queries to execute and other fragments.
 * 
 */

public class SQLTask
{
	           
	/**
	 * Set by the constructor; no method of this class reads it.
	 */
	private DatabaseType databaseType = null;
	
	public SQLTask(DatabaseType dType)
	{
		this.databaseType = dType;
	}
	
	
	/**
	 * Returns null without touching the database when applicationId is null; otherwise returns the
	 * warnings from the cancel call, which may also be null.
	 */
	public SQLWarning cancelActivity(Connection con, String applicationId) throws SQLException, SQLTaskException
	{
		int[] ids = null;
		if(applicationId != null)
		{
			ids = getActivityDetails(con, applicationId);
			return cancelActivity(con, applicationId, ids);
		}
		return null;
	}
	
	
	/**
	 * Returns {unit-of-work id, activity id} for the activity to cancel. The application id is
	 * bound as a string and cast to BIGINT in SQL, so a non-numeric id fails as an SQLException.
	 * With no rows, both ids stay 0, and the cancel step rejects that.
	 */
	private int[] getActivityDetails(Connection con, String applicationId) throws SQLException
	{
		int[] ids = new int[2];
		int nestingLevel = 0;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = con.prepareStatement("SELECT UOW_ID, ACTIVITY_ID, NESTING_LEVEL FROM TABLE (WLM_GET_WORKLOAD_OCCURRENCE_ACTIVITIES(CAST(? AS BIGINT), -2)) AS ACTIVITIES ORDER BY NESTING_LEVEL ASC");
			stmt.setString(1, applicationId);
			rs = stmt.executeQuery();
			
			while(rs.next())
			{
				// Rows arrive in ascending NESTING_LEVEL order, and the >= test keeps overwriting,
				// so the last row at the highest level wins; with levels 0, 1, 1 the result holds
				// the ids of the second level-1 row.
				if(rs.getInt(3) >= nestingLevel)
				{
					nestingLevel = rs.getInt(3);
					ids[0] = rs.getInt(1);
					ids[1] = rs.getInt(2);
				}
			}
			
			return ids;
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
	}

	
	private SQLWarning cancelActivity(Connection con, String applicationID, int[] ids) throws SQLException, SQLTaskException
	{
		CallableStatement stmt = null;
		SQLWarning sqlw = null;
		
		try
		{
			// value is null or erroneous
			if(ids[0] <= 0 && ids[1] <= 0)
			{
				// The exception is thrown only when both ids are zero or negative, which is what
				// an empty activity list produces; if just one id is non-positive, the call still
				// goes ahead.
				throw new SQLTaskException(SQLTaskException.numberEnum.NO_VALID_ACTIVITY_ID_IS_GIVEN_TO_CANCEL,"No valid activity_id is given to cancel.");
			}
			
			stmt = con.prepareCall("CALL SYSPROC.WLM_CANCEL_ACTIVITY(?,?,?)");
			stmt.setString(1, applicationID);
			stmt.setInt(2, ids[0]);
			stmt.setInt(3, ids[1]);
			stmt.execute();
			// Warnings must be read here, before the finally block closes the statement.
			sqlw = stmt.getWarnings();
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
		
		return sqlw;
	}
	
	
	public SQLWarning forceApplication(Connection con, String applicationId) throws SQLException
	{
		// The pattern accepts one or more digit runs separated by commas, with optional
		// whitespace. For example, " 12, 34 " passes, while "12;34", "abc" and "" are rejected, so
		// only digits, commas and whitespace reach the command text.
		if(applicationId == null || !applicationId.matches("\\s*\\d+\\s*(,\\s*\\d+\\s*)*"))
		{
			throw new SQLException(new StringBuilder("Invalid application handle: ").append(applicationId).toString());
		}
		// For example, " 12, 34 " becomes "force application(12, 34)".
		StringBuilder command = new StringBuilder("force application(").append(applicationId.trim()).append(")");
		return adminCMD(con, command.toString());
	}

	
	/**
	 * Runs a command string through ADMIN_CMD and returns the call's warnings, or null when the
	 * driver reports none.
	 */
	private SQLWarning adminCMD(Connection con, String command) throws SQLException
	{
		CallableStatement stmt = null;
		SQLWarning sqlw = null;
		
		try
		{
			stmt = con.prepareCall("CALL SYSPROC.ADMIN_CMD(?)");
			stmt.setString(1, command);
			stmt.execute();
			sqlw = stmt.getWarnings();
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
		
		return sqlw;
	}

	/**
	 * 
	 *  Examples:
	 *  
	 *  -- Query example
     *  JDBC QUERY SELECT Table.* FROM Table facultative Where-Clause Order-By-Clause Fetch-Clause
     *  
     *  -- Update example
     *  JDBC UPDATE UPDATE Table SET Table.* = facultative SET-Clause facultative Where-Clause
     *  
     *  -- Stored Procedure example
     *  JDBC EXEC Procedure
	 * 
	 * @param con
	 * @param sqlCommand
	 * 
	 * @throws SQLException
	 */
	public ArrayList<String> executeSQL(Connection con, String sqlCommand) throws SQLException, SQLTaskException
	{
		// Splits at the first space: "JDBC QUERY SELECT 1 FROM T" gives the prefix "JDBC", matched
		// case-insensitively, and the rest "QUERY SELECT 1 FROM T", which executeSQL2 splits the
		// same way. A command with no space, or one that starts with a space (empty prefix), is
		// rejected. A null command throws NullPointerException here.
		int firstBlank = sqlCommand.indexOf(" ");
		String subCommand = null;
		String command = null;

		ArrayList<String> result = new ArrayList<String>();
		
		if(firstBlank != -1)
		{
			subCommand = sqlCommand.substring(0, firstBlank).trim();
			command = sqlCommand.substring(firstBlank).trim();
			
			if(!subCommand.equalsIgnoreCase("JDBC"))
			{
				throw new SQLTaskException(SQLTaskException.numberEnum.NO_VALID_COMMAND_FOUND,new StringBuilder("No valid command found:").append(sqlCommand).toString());
			}
			
			result = executeSQL2(con, command);
			return result;

		}
		else
		{
			throw new SQLTaskException(SQLTaskException.numberEnum.NO_VALID_COMMAND_FOUND,new StringBuilder("No valid command found:").append(sqlCommand).toString());
		}
		
		
		
	}
	
	/**
	 * Only QUERY fills the returned list; UPDATE and EXEC return an empty list, and the update
	 * count is discarded.
	 */
	private ArrayList<String> executeSQL2(Connection con, String sqlCommand) throws SQLException, SQLTaskException
	{
		int firstBlank = sqlCommand.indexOf(" ");
		String subCommand = null;
		String command = null;

		ArrayList<String> result = new ArrayList<String>();
		
		if(firstBlank != -1)
		{
			subCommand = sqlCommand.substring(0, firstBlank).trim();
			command = sqlCommand.substring(firstBlank).trim();
			
			if(subCommand.equalsIgnoreCase("QUERY"))
			{
				result = executeQuery(con, command);
			}
			else if(subCommand.equalsIgnoreCase("UPDATE"))
			{
				executeSimple(con, command, true);
			}
			else if(subCommand.equalsIgnoreCase("EXEC"))
			{
				executeSimple(con, command, false);
			}
			else
			{
				throw new SQLTaskException(SQLTaskException.numberEnum.NO_VALID_COMMAND_FOUND,new StringBuilder("No valid command found:").append(sqlCommand).toString());
			}
		}
		else
		{
			throw new SQLTaskException(SQLTaskException.numberEnum.NO_VALID_COMMAND_FOUND,new StringBuilder("No valid command found:").append(sqlCommand).toString());
		}
		
		return result;
	}

	/**
	 * The first list element is a header of column labels, followed by one line per row. Fields
	 * are joined by ";", any ";" inside a value is written as "\;", and SQL NULL becomes "<NULL>";
	 * for example, the row (1, "a;b", null) becomes "1;a\;b;<NULL>".
	 */
	private ArrayList<String> executeQuery(Connection con, String command) throws SQLException
	{
		Statement stmt = null;
		ResultSet rs = null;
		
		ArrayList<String> result = new ArrayList<String>();
		
		try
		{
			StringBuffer line = new StringBuffer();

			stmt = con.createStatement();
			rs = stmt.executeQuery(command);
				
			for(int i=1; i<=rs.getMetaData().getColumnCount(); i++)
			{
				String colName = rs.getMetaData().getColumnLabel(i);
				colName = colName.replaceAll(";","\\\\;");
				
				if(line.length()>0)
				{
					line.append(";");
				}
				
				line.append(colName);
			}
			
			result.add(line.toString());
			// Clears the buffer so that the next row starts empty instead of appending to the
			// header.
			line.setLength(0);
			
			while(rs.next())
			{
				for(int i=1; i<=rs.getMetaData().getColumnCount(); i++)
				{
					Object cell = rs.getObject(i);
					String val = "<NULL>";
					if(cell != null)
					{
						val = cell.toString();
					}
					
					val = val.replaceAll(";","\\\\;");
					
					if(line.length()>0)
					{
						line.append(";");
					}
					
					line.append(val);
				}

				result.add(line.toString());
				line.setLength(0);
			}
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
		
		return result;
	}

	/**
	 * When update is true, executeUpdate is used, which expects a statement that returns no result
	 * set; otherwise execute accepts any statement, and whatever it produces is ignored.
	 */
	private void executeSimple(Connection con, String command, boolean update) throws SQLException
	{
		Statement stmt = null;
		
		try
		{
			stmt = con.createStatement();
			
			if(update)
			{
				stmt.executeUpdate(command);
			}
			else
			{
				stmt.execute(command);
			}
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
		
	}
	
	/**
	 * Compares names case-insensitively by upper-casing both sides, using Locale.ENGLISH so the
	 * parameter's case mapping does not depend on the default locale. Any exception, including a
	 * null name or connection, yields false instead of propagating.
	 */
	public static boolean hasEventMonitor(String eventMonitorName, Connection connectionPassed)
	{
		PreparedStatement statement = null;
		ResultSet result = null;
		boolean out = false;
		
		try
		{
			String sql = "SELECT EVMONNAME FROM SYSCAT.EVENTMONITORS WHERE UPPER(EVMONNAME) = ?";
			statement = connectionPassed.prepareStatement(sql);
			statement.setString(1, eventMonitorName.toUpperCase(Locale.ENGLISH));
			result = statement.executeQuery();
			
			if(result.next())
			{
				out = true;
			}
		}
		catch(Exception e)
		{
			out = false;
		}
		
		// Reached on both the success and the failure path, because the catch above absorbs every
		// Exception.
		JDBCUtilities.closeSQLObjectSafely(result);
		JDBCUtilities.closeSQLObjectSafely(statement);
		
		return out;
	}

}
