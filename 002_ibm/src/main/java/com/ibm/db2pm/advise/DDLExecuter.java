package com.ibm.db2pm.advise;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is responsible for applying the DDL of the advisor
 * to a target DB2 database.
 * 
 * The DDL is either taken from the EXPLAIN.DDL file or, if DB2 was 9 or higher, from
 * the function EXPLAIN_GET_DDL().
 */
class DDLExecuter
{
	/**
	 * The corresponding PE Instance
	 */
	private PEInstanceData m_instData = null;
	
	/**
	 * Working Connection to the PDB of this PE Instance
	 * Injected in the constructor
	 */
	private Connection m_pdbConn = null;
	
	/**
	 * The monitored DB2 Version
	 */
	private int m_monitoredDB2Version = 0;
	
	/**
	 * DB2 Replace Mode
	 */
	private boolean m_replace = false;
	
	/**
	 * Collector for the DROP statements applied to the target DB
	 * to undo the performed modifications after the advisor has run.
	 */
	private ArrayList m_deleteStatements = null;
	
	/**
	 * Flag to indicate if delete statements to clean ADVISE_INSTANCE
	 * are created.
	 */
	private boolean m_cleanUpDeletesInstances = false;
	
	
	/**
	 * Constructor
	 * 
	 * @param inst The corresponding PE Instance
	 * @param pdbConn the working connection to the PDB of the PE Instance
	 */
	public DDLExecuter(PEInstanceData inst, Connection pdbConn)
	{
		super();

		/*
		 * Check the inputs
		 */
		if (inst == null || inst.getTraceRouter() == null)
		{
			throw new IllegalArgumentException("The inst parameter can't be null and must contain a trace router.");
		}

		try
		{
			if (pdbConn == null || pdbConn.isClosed() == true)
			{
				throw new IllegalArgumentException("The connections can't be null or closed.");
			}
		}
		catch(SQLException sqle)
		{
			this.trace(1, sqle.getMessage());
		}

		this.m_instData = inst;
		this.m_pdbConn = pdbConn;
	}
	
	
	/**
	 * Executes the advisor DDL on the target database.<br>
	 * <br>
	 * Throws an exception if the connection is closed.
	 * 
	 * @param targetDB the DB connection
	 * @throws DB2AdvisException something went wrong
	 */
	public void ensureAdvisTables(Connection targetDB) throws DB2AdvisException
	{
		boolean failed = false;
		boolean oldAutoCommitState = true;
		
		this.trace(2, "CALL ensureAdvisTables()");

		/*
		 * check if the connection is healthy.
		 */
		try
		{
			failed = (targetDB == null || targetDB.isClosed());
		}
		catch(SQLException sqle)
		{
			failed = true;
		}

		if (failed == true)
		{
			this.trace(1, "Check of connection state failed.");
			throw new IllegalStateException("The state of this connection is not valid anymore.");
		}

		/*
		 * Execute the DDL
		 */
		try
		{
			// The list and the flag are reset, so cleanUp only undoes what this run created.
			this.getDeleteStatements().clear();
			this.m_cleanUpDeletesInstances = false;
			oldAutoCommitState = targetDB.getAutoCommit();
			// Auto-commit is off so that a failing statement can be rolled back in
			// handleSingleLine together with the earlier uncommitted DDL of this run.
			targetDB.setAutoCommit(false);
			
			/*
			 * do the job
			 */
			if (this.getMonitoredDB2Version() >= 9)
			{
				this.executeDDLFromSP(targetDB);
			}
			else
			{
				this.executeDDLFromFile(this.getDDLFile(), targetDB);		
			}
		}
		catch(SQLException sqle)
		{
			/*
			 * Failed while changing the auto commit state
			 */
			String msg = ("Error adjusting the Auto Commit state.");
			this.trace(1, msg);
			throw new DB2AdvisException(msg, sqle);
		}
		finally
		{
			try
			{
				// Switching from manual back to auto-commit commits the open transaction under
				// JDBC, so on success this is what makes the DDL permanent.
				targetDB.setAutoCommit(oldAutoCommitState);
			}
			catch(SQLException sqle)
			{
				/* ignore */
			}
		}
	}
	
	/**
	 * @return Returns true if one or more delete statements to clean up the ADVISE_INSTANCE
	 * table have been created.
	 */
	public boolean hasCleanUpDeletesAdvisInstance()
	{
		// True when cleanUp will drop ADVISE_INSTANCE, either because this run created it or
		// because it was replaced.
		return this.m_cleanUpDeletesInstances;
	}
	
	/**
	 * Sets the replace mode. Existing objects that are created
	 * will be preceded by DROP statements then.
	 * 
	 * @param newVal The new replace mode
	 */
	public void setReplaceMode(boolean newVal)
	{
		this.trace(2, "CALL setReplaceMode( " + newVal + " )");
		this.m_replace = newVal;
	}
	
	/**
	 * Executes the collected DROP statements to undo what ensureAdvisTables() created
	 * 
	 * @param targetDB the target db to clean up on
	 * @throws DB2AdvisException something went wrong
	 */
	public void cleanUp(Connection targetDB) throws DB2AdvisException
	{
		Statement stmt = null;
		boolean failed = false;
		
		this.trace(2, "CALL cleanUp()");

		/*
		 * check if the connection is healthy.
		 */
		try
		{
			failed = (targetDB == null || targetDB.isClosed());
		}
		catch(SQLException sqle)
		{
			failed = true;
		}

		if (failed == true)
		{
			this.trace(1, "Check of connection state failed.");
			throw new IllegalStateException("The state of this connection is not valid anymore.");
		}
		
		/*
		 * now go to work
		 */
		try
		{
			stmt = targetDB.createStatement();
			
			// Statements run in list order, and the first failure stops the rest. The list is not
			// cleared, so calling again re-runs every statement.
			Iterator i = this.getDeleteStatements().iterator();
			while(i.hasNext() == true)
			{
				String statement = (String)i.next();
				
				this.trace(4, "cleanUp: " + statement);
				
				stmt.execute(statement);
			}
		}
		catch(SQLException sqle)
		{
			String msg = "Error during cleanUp: " + sqle.getMessage();
			this.trace(1, msg);
			
			throw new DB2AdvisException(msg, sqle);
		}
		finally
		{
			UDBToolBox.secureClose(stmt);
		}
	}
	
	/**
	 * Retrieves the database version Performance Expert is monitoring.
	 * 
	 * @return The database version, e.g. 8
	 */
	private int getMonitoredDB2Version()
	{
		// A value of 0 means not yet determined. The result is cached after the first call.
		if (this.m_monitoredDB2Version == 0)
		{
			String verStr = null;
			
			this.trace(2, "CALL getMonitoredDB2Version()");
	
			verStr = this.m_instData.getInstance().getI_db2_version();
	
			// For example, "V8R2" gives substring "8" and so 8, and "V09R01" gives 9. Any other
			// form must be a plain integer, or parseInt throws NumberFormatException.
			if (verStr.indexOf("V") == 0 && verStr.indexOf("R") > 0)
			{
				/*
				 * The form is VxxxRxxx, so take out the substring between V and R
				 * and parse this into an int.
				 */
				verStr = verStr.substring(1, verStr.indexOf("R"));
				this.m_monitoredDB2Version = Integer.parseInt(verStr);
			}
			else
			{
				/*
				 * Otherwise take the number as is
				 */
				this.m_monitoredDB2Version = Integer.parseInt(verStr);
			}
		}
		
		this.trace(2, "getMonitoredDB2Version() returns " + this.m_monitoredDB2Version);
		
		return this.m_monitoredDB2Version;
	}
	
	/**
	 * Reads the DDL from file <code>source</code> and applies it to
	 * <code>monConn</code>.
	 * 
	 * @param source the file containing the DDL
	 * @param monConn The connection to the monitored DB
	 * @throws DB2AdvisException
	 */
	private void executeDDLFromFile(File source, Connection monConn) throws DB2AdvisException
	{
		StringBuffer concLine = new StringBuffer();
		LineNumberReader lnr = null;
		String line = null;
		
		// This checks the PDB connection given to the constructor, not monConn.
		this.checkConnectionState();

		this.trace(2, "CALL executeDDLFromFile()");

		/*
		 * Execute the DDL
		 */
		try
		{
			lnr = new LineNumberReader(new FileReader(source));
			// concLine carries a statement across lines. A statement with no closing semicolon at
			// end of file stays in it and is never executed.
			while((line = lnr.readLine()) != null)
			{
				this.handleSingleLine(monConn, concLine, line, lnr.getLineNumber());
			}
		}
		catch(IOException ioe)
		{
			String msg = ("I/O error reading EXPLAIN.DDL line " + (lnr != null ? lnr.getLineNumber() : 0));
			
			this.trace(1, msg);
		
			throw new DB2AdvisException(msg, ioe);
		}
		finally
		{
			if (lnr != null)
			{
				try
				{
					lnr.close();
				}
				catch(Throwable t) 
				{ 
					/*ignore*/ 
				}
			}
		}
	}
	
	/**
	 * Obtains the DDL from the corresponding SP and directly applies these statements to 
	 * <code>monConn</code>
	 * 
	 * @param monConn The connection to the monitored DB
	 * @throws DB2AdvisException something went wrong
	 */
	private void executeDDLFromSP(Connection monConn) throws DB2AdvisException
	{
		StringBuffer curStat = new StringBuffer();
		Statement stmt = null;
		ResultSet rs = null;

		this.trace(2, "CALL executeDDLFromSP()");

		try
		{
			stmt = monConn.createStatement();
			
			/*
			 * first the table function has to be registered
			 */
			if (this.isFunctionExisting("EXPLAIN_GET_DDL", monConn) == false)
			{
				stmt.execute("CREATE FUNCTION EXPLAIN_GET_DDL() " +
								"RETURNS TABLE (LINE VARCHAR(128)) " +
								"EXTERNAL NAME 'db2sap!explain_get_ddl' " +
								"SPECIFIC GET_EXPLAIN_DDL " +
								"LANGUAGE C " +
								"PARAMETER STYLE SQL " +
								"SCRATCHPAD NO " +
								"FINAL CALL " +
								"FENCED " +
								"RETURNS NULL ON NULL INPUT " +
								"DETERMINISTIC " +
								"NO SQL " +
								"NO EXTERNAL ACTION " +
								"DISALLOW PARALLEL");
				
				this.trace(4, "Function EXPLAIN_GET_DDL() registered");
				/*
				 * Drop the function at the end since we registered it
				 */
				this.getDeleteStatements().add("DROP FUNCTION EXPLAIN_GET_DDL");
			}
			
			rs = stmt.executeQuery("SELECT * FROM TABLE(EXPLAIN_GET_DDL()) AS DDLTAB");
			while (rs.next() == true)
			{
				// For this path the "line number" passed on is the result row number.
				this.handleSingleLine(monConn, curStat, rs.getString(1), rs.getRow());
			}
		}
		catch(SQLException sqle)
		{
			String msg = ("Error while receiving the DDL from SP: " + sqle.getMessage());
			this.trace(1, msg);
			
			throw new DB2AdvisException(msg, sqle);
		}
		finally
		{
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(stmt);
		}
	}
	
	/**
	 * Processes a single line of the DDL. The line is
	 * - appended to the current statement if a statement was already started;
	 *   if the line ends with a semicolon, the part before the last semicolon is
	 *   appended and the statement is executed
	 * - otherwise, if it starts with "CREATE " or "COMMIT ", it starts a new statement,
	 *   which is executed up to the first semicolon if it is already complete
	 * - skipped in all other cases
	 * 
	 * @param monConn working connection to the monitored database
	 * @param currentStatement the string where the currently handled statement is built
	 * @param line the line to process
	 * @param lineNumber the the current line number (needed for meaningful error messages)
	 */
	private void handleSingleLine(Connection monConn, StringBuffer currentStatement, String line, 
									int lineNumber) throws DB2AdvisException
	{
		Statement stmt = null;

		line = line.trim();
		
		try
		{
			if (currentStatement.length() > 0)
			{
				/*
				 * A statement was started in a previous line, so the current line is either
				 * added or executed completely
				 */
				if (line.trim().endsWith(";") == true)
				{
					/*
					 * Complete, so add the first part of the line and execute
					 */
					currentStatement.append(" ");
					// Text after the last semicolon is dropped. For example, "PRIMARY KEY (A));"
					// appends "PRIMARY KEY (A))" and ends the statement.
					currentStatement.append(line.substring(0, line.lastIndexOf(";")));
					
					this.executeSingleDDLStametent(currentStatement, monConn);			
				}
				else
				{
					/*
					 * not complete
					 */
					currentStatement.append(" ");
					currentStatement.append(line);
				}
			}
			else
			{
				/*
				 * So far no statement was started, so only a CREATE or COMMIT
				 * starts a new one
				 */
				if (line.startsWith("CREATE ") == true
				   || line.startsWith("COMMIT ") == true)
				{
					currentStatement.append(line);
					
					/*
					 * Execute right away if the statement is already complete
					 */
					if (currentStatement.toString().trim().endsWith(";") == true)
					{
						// Truncates at the first semicolon, so "COMMIT ;" runs as "COMMIT ". A
						// COMMIT taken from the DDL is executed like any other statement, so a
						// later rollback only reverts work done after it.
						currentStatement.setLength(currentStatement.indexOf(";"));
						
						this.executeSingleDDLStametent(currentStatement, monConn);			
					}
				}
				else
				{
					/*
					 * Skip
					 */
				}
			}
		}
		catch(SQLException sqle)
		{
			// The message says EXPLAIN.DDL even when the lines came from EXPLAIN_GET_DDL().
			String msg = ("SQL Error in EXPLAIN.DDL line " + lineNumber + ": " +
						currentStatement + " --> (" + sqle.getMessage() + ")");
			
			this.trace(1, msg);
			
			/*
			 * Roll back the current operation on the target: if it fails
			 * we don't care
			 */
			try
			{
				// This undoes every uncommitted statement of this run, not only the failing one.
				JDBCUtilities.rollback(monConn);
				this.trace(1, "Rolled back DDL operations.");
			}
			catch(SQLException sqle2)
			{
				/* ignore */
			}
			
			throw new DB2AdvisException(msg, sqle);
		}
		finally
		{
			UDBToolBox.secureClose(stmt);
		}
	}
	
	/**
	 * Executes a single DDL statement. To do this that function does:<br>
	 * - eliminate excess whitespace from <code>statement</code><br>
	 * - If the current statement shall create a table, checks for an already existing one
	 *   of the same name in the current user's schema (using SYSCAT.TABLES). If a table with
	 *   this name exists already and replace mode is off, just the current statement is skipped,
	 *   in replace mode a DROP of the table is executed first. The same procedure applies for
	 *   indexes on tables and functions.
	 * - the remaining CREATE statement is executed and DROP statements for created tables
	 *   and functions are added to the collection of delete statements to be executed when
	 *   the advisor is done
	 * - <code>statement</code> is cleared, so a new statement can be concatenated here.
	 * 
	 * @param statement the current statement from the file or SP
	 * @param monConn The working connection to the monitored DB
	 * @throws SQLException if something goes wrong
	 */
	private void executeSingleDDLStametent(StringBuffer statement, Connection monConn) throws SQLException
	{
		StringBuffer newString = new StringBuffer();
		// Group 1 is the name up to the first blank or "(", so "CREATE TABLE EXPLAIN_INSTANCE ("
		// yields EXPLAIN_INSTANCE.
		Pattern patTable = Pattern.compile("^CREATE TABLE\\s+([^\\s\\(]*).*");
		// Group 1 is the index name and group 2 is the table name, passed to isIndexExisting in
		// that order.
		Pattern patIndex = Pattern.compile("^CREATE INDEX\\s+(\\S*) ON ([^\\s(]*).*");
		Pattern patFunc = Pattern.compile("^CREATE FUNCTION\\s+([^\\s\\(]*).*");
		String resString = null;
		String delString = null;
		Matcher match = null;
		Statement stmt = null;
		
		try
		{
			/*
			 * collapse runs of whitespace into a single one
			 */
			for(int i = 0; i < statement.length(); i++)
			{
				if (Character.isWhitespace(statement.charAt(i)) == true)
				{
					if (newString.length() == 0
					   || Character.isWhitespace(newString.charAt(newString.length() - 1)) == false)
					{
						newString.append(statement.charAt(i));
					}
				}
				else
				{
					newString.append(statement.charAt(i));
				}
			}
			
			// Upper-casing lets the names match SYSCAT's upper-case catalog entries. The
			// upper-cased text is what gets executed, literals included.
			resString = NLSUtilities.toUpperCase(newString.toString());
			
			/*
			 * check for an existing table of the same name
			 */
			match = patTable.matcher(resString);
			if (match.matches() == true && match.groupCount() >= 1)
			{
				/*
				 * it's a create table, so check for [and handle] collisions
				 */
				if (this.isTableExisting(match.group(1), monConn) == true)
				{
					if (this.m_replace == true)
					{
						// In replace mode the existing table is dropped just before its CREATE,
						// and also again in cleanUp. Without replace mode, no DROP is recorded, so
						// a pre-existing table survives cleanUp.
						delString = "DROP TABLE " + match.group(1);
						
						/*
						 * remember to be dropped at the end
						 */
						this.getDeleteStatements().add(delString);
						
						// This flag lets callers know that cleanUp will remove ADVISE_INSTANCE.
						if (match.group(1).equalsIgnoreCase("ADVISE_INSTANCE") == true)
						{
							this.m_cleanUpDeletesInstances = true;
						}
					}
					else
					{
						this.trace(4, "Skipping table " + match.group(1) + " in DDL because it is existing.");
						resString = null;
					}
				}
				else
				{
					/*
					 * remember to be dropped at the end
					 */
					this.getDeleteStatements().add("DROP TABLE " + match.group(1));
					if (match.group(1).equalsIgnoreCase("ADVISE_INSTANCE") == true)
					{
						this.m_cleanUpDeletesInstances = true;
					}
				}
			}

			if (resString != null)
			{
				/*
				 * check for an existing index on the table
				 */
				match = patIndex.matcher(resString);
				if (match.matches() == true && match.groupCount() >= 2)
				{
					/*
					 * It's a create index at least
					 */
					if (this.isIndexExisting(match.group(2), match.group(1), monConn) == true)
					{
						if (this.m_replace == true)
						{
							// An index DROP is never added to the delete list, because dropping
							// its table in cleanUp removes the index.
							delString = "DROP INDEX " + match.group(1);
						}
						else
						{
							this.trace(4, "Skipping index " + match.group(1) + 
										" on table " + match.group(2) + " in DDL because it is existing.");
							resString = null;
						}
					}
				}
			}

			if (resString != null)
			{
				/*
				 * check for an existing function of the same name
				 */
				match = patFunc.matcher(resString);
				if (match.matches() == true && match.groupCount() >= 1)
				{
					/*
					 * it's a create function, so check for [and handle] collisions
					 */
					if (this.isFunctionExisting(match.group(1), monConn) == true)
					{
						if (this.m_replace == true)
						{
							delString = "DROP FUNCTION " + match.group(1);
							
							/*
							 * functions are dropped before the tables
							 */
							this.getDeleteStatements().add(0, delString);
						}
						else
						{
							this.trace(4, "Skipping fucntion " + match.group(1) + " in DDL because it is existing.");
							resString = null;
						}
					}
					else
					{
						/*
						 * remember to be dropped at the end
						 */
						this.getDeleteStatements().add(0, "DROP FUNCTION " + match.group(1));
					}
				}
			}
			
			if (resString != null)
			{
				/*
				 * so, we don't have a collision
				 */
				stmt = monConn.createStatement();
				
				// delString is only set in replace mode for an object that already exists. It is
				// executed immediately before the matching CREATE.
				if (delString != null)
				{
					/*
					 * EXPLAIN_GET_MSGS depends on EXPLAIN_DIAGNOSTIC,
					 * so drop it before if we drop EXPLAIN_DIAGNOSTIC.
					 */
					if (delString.equals("DROP TABLE EXPLAIN_DIAGNOSTIC") == true)
					{
						if (this.isFunctionExisting("EXPLAIN_GET_MSGS", monConn) == true)
						{
							this.trace(5, "Replace mode : DROP FUNCTION EXPLAIN_GET_MSGS (dependency)");
							stmt.execute("DROP FUNCTION EXPLAIN_GET_MSGS");
						}
					}
					
					this.trace(5, "Replace mode : " + delString);
					stmt.execute(delString);
					delString = null;
				}
				// The trace shows the statement before upper-casing, while resString is what is
				// executed.
				this.trace(5, "Executing DDL: " + newString);
				stmt.execute(resString);
			}
			
			// Cleared even when the CREATE was skipped, so the next line starts a new statement.
			// On an SQLException this line is not reached, so the caller can still show the
			// failing statement.
			statement.setLength(0);
		}
		finally
		{
			UDBToolBox.secureClose(stmt);
		}
	}
	
	/**
	 * Checks if a table of name <code>tableName</code> already exists on the
	 * monitored DB. For this SYSCAT.TABLES is queried.
	 * 
	 * @param tableName the table to check (unqualified)
	 * @param monConn The working connection to the monitored DB
	 * @return <code>true</code> if a table of that name exists in the currently
	 * connected-with user's schema
	 * @throws SQLException an error happend during the check
	 */
	private boolean isTableExisting(String tableName, Connection monConn) throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean ret = false;
		
		try
		{
			// Only the connecting user's schema is searched, so a table of the same name in
			// another schema counts as missing. An empty result returns false.
			pstmt = monConn.prepareStatement("SELECT COUNT(*) FROM SYSCAT.TABLES " +
					"WHERE TABNAME = ? AND TABSCHEMA = (CURRENT USER)");
			pstmt.setString(1, tableName);
			rs = pstmt.executeQuery();

			if (rs.next() == true)
			{
				/*
				 * Got the result
				 */
				ret = rs.getInt(1) > 0;
			}
		}
		finally
		{
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(pstmt);
		}

		return ret; 
	}
	
	/**
	 * Checks if an index of name <code>indexName</code> already exists on the
	 * table of name <code>tableName</code> on the monitored DB. 
	 * For this SYSCAT.INDEXES is queried.
	 * 
	 * @param tableName the table name to check (unqualified)
	 * @param indexName the index name to check (unqualified)
	 * @param monConn The working connection to the monitored DB
	 * @return <code>true</code> if an index of that name exists in the currently
	 * connected-with user's schema on the corresponding table
	 * @throws SQLException an error happend during the check
	 */
	private boolean isIndexExisting(String tableName, String indexName, Connection monConn) throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean ret = false;
		
		try
		{
			pstmt = monConn.prepareStatement("SELECT COUNT(*) " +
				"FROM SYSCAT.INDEXES WHERE TABNAME = ? AND INDNAME = ? " +
				"AND TABSCHEMA = (CURRENT USER)");
			pstmt.setString(1, tableName);
			pstmt.setString(2, indexName);
			rs = pstmt.executeQuery();

			if (rs.next() == true)
			{
				/*
				 * Got the result
				 */
				ret = rs.getInt(1) > 0;
			}
		}
		finally
		{
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(pstmt);
		}

		return ret;
	}
	
	/**
	 * Checks if an function of name <code>funcName</code> already exists on the
	 * monitored DB. For this SYSCAT.FUNCTIONS is queried.
	 * 
	 * @param funcName the function name to check (unqualified)
	 * @param monConn The working connection to the monitored DB
	 * @return <code>true</code> if a function of that name exists in the currently
	 * connected-with user's schema
	 * @throws SQLException an error happend during the check
	 */
	private boolean isFunctionExisting(String funcName, Connection monConn) throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean ret = false;
		
		try
		{
			// Same scope as the table check. The schema is CURRENT USER, and FUNCNAME covers any
			// overload of that name.
			pstmt = monConn.prepareStatement("SELECT COUNT(*) " +
					"FROM SYSCAT.FUNCTIONS WHERE FUNCNAME = ? AND FUNCSCHEMA = (CURRENT USER)");
			pstmt.setString(1, funcName);
			rs = pstmt.executeQuery();

			if (rs.next() == true)
			{
				/*
				 * Got the result
				 */
				ret = rs.getInt(1) > 0;
			}
		}
		finally
		{
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(pstmt);
		}

		return ret;
	}
	
	/**
	 * Retrieves the EXPLAIN.DDL file of the DB2 installation found in the class path
	 * 
	 * @return a File object for the EXPLAIN.DDL file (never null)
	 * @throws DB2AdvisException something went wrong
	 */
	private File getDDLFile() throws DB2AdvisException
	{
		/*
		 * The DB2 path is derived from the location of the DB2 JDBC driver
		 * in the class path; the file is at misc/EXPLAIN.DDL below it.
		 */
		String path = System.getProperty("java.class.path");
		// The greedy (.*) matches up to the last "java/db2java.zip" or "java\db2java.zip" in the
		// class path. For example, "/opt/app.jar:/opt/ibm/sqllib/java/db2java.zip" yields
		// "/opt/app.jar:/opt/ibm/sqllib/" before trimming.
		Pattern pat = Pattern.compile("(.*)java[\\\\/]db2java\\.zip.*");
		Matcher match = pat.matcher(path);
		File ret = null;
		String sqllib = null;
		
		this.trace(2, "CALL getDDLFile()");
		
		/*
		 * so, have a look for db2java.zip in the class path first
		 */
		if (match.matches() == true && match.groupCount() >= 1)
		{
			sqllib = match.group(1);
			
			/*
			 * We want only the part of the DB2 path
			 */
			if (sqllib.lastIndexOf(File.pathSeparator) != -1
			   && sqllib.lastIndexOf(File.pathSeparator) < (sqllib.length() - 1))
			{
				// Keeps only the entry after the last path separator. In the example that is
				// "/opt/ibm/sqllib/", which resolves to "/opt/ibm/sqllib/misc/EXPLAIN.DDL".
				sqllib = sqllib.substring(sqllib.lastIndexOf(File.pathSeparator) + 1);
			}
		}
		else
		{
			/*
			 * however, we could also have db2jcc.jar here
			 */
			pat = Pattern.compile("(.*)java[\\\\/]db2jcc\\.jar.*");
			match = pat.matcher(path);

			if (match.matches() == true && match.groupCount() >= 1)
			{
				sqllib = match.group(1);
				
				/*
				 * We want only the part of the DB2 path
				 */
				if (sqllib.lastIndexOf(File.pathSeparator) != -1
				   && sqllib.lastIndexOf(File.pathSeparator) < (sqllib.length() - 1))
				{
					sqllib = sqllib.substring(sqllib.lastIndexOf(File.pathSeparator) + 1);
				}
			}
		}
		
		if (sqllib != null)
		{
			// The file must exist and be readable, otherwise DB2AdvisException is thrown, so a
			// non-null result is only ever returned here.
			ret = new File(sqllib, "misc" + File.separator + "EXPLAIN.DDL");
			
			if (ret.exists() == false)
			{
				throw new DB2AdvisException("The file " + ret.getAbsolutePath() + " was not found.");
			}
			
			if (ret.canRead() == false)
			{
				throw new DB2AdvisException("The file " + ret.getAbsolutePath() + " is not readable.");
			}
			
			this.trace(2, "getDDLFile() returns " + ret);
			
			return ret;
		}
		else
		{
			throw new DB2AdvisException("Wasn't able to extract DB2 path from classpath: " + path);
		}
	}
	
	/**
	 * @return Returns the deleteStatements. Never returns null.
	 */
	private ArrayList getDeleteStatements()
	{
		if (this.m_deleteStatements == null)
		{
			// Created lazily, so callers never see null.
			this.m_deleteStatements = new ArrayList();
		}
		return this.m_deleteStatements;
	}
	
	/**
	 * Checks the PDB connection of this instance.
	 * If it's null or closed, then a runtime exception will be thrown.
	 */
	private void checkConnectionState()
	{
		boolean failed = false;
		
		try
		{
			failed = (this.m_pdbConn == null || this.m_pdbConn.isClosed());
		}
		catch(SQLException sqle)
		{
			failed = true;
		}

		if (failed == true)
		{
			this.trace(1, "Check of connection state failed.");
			throw new IllegalStateException("The state of this instance is not valid anymore.");
		}
	}
	
	/**
	 * Write a trace to the trace router with context set to DDL Executer
	 * @param level
	 * @param message
	 */
	private void trace(int level, String message)
	{
		// This requires m_instData to be set, because trace reaches the trace router through it.
		this.m_instData.getTraceRouter().println(TraceRouter2.BASE, level, "DDLExecuter", message);
	}
}
