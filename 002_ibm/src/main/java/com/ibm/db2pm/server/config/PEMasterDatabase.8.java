package com.ibm.db2pm.server.config;
import com.ibm.db2pm.common.sql.SQLTask;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

final class PEMasterDatabase
{
	private static String databaseName = null;				// the PE master database name
	private static String databasePath = null;				// the path for the PE master database
	private static String databaseTablespacePath = null;		// the path for the table spaces of the master database

	/**
	 * Common method to create a table space in the specified node group.
	 * This method does not throw any exception.
	 * 
	 * @param tablespaceType the table space type written before TABLESPACE (e.g. LARGE, REGULAR, USER TEMPORARY)
	 * @param tablespaceName the name of the TBS to be created
	 * @param nodeGroup the name of the node group where TBS is created
	 * @param tablespacePageSize the page size of the TBS
	 * @param tablespacePath the tablespace path, written after the storage method
	 * @param bufferPoolName the buffer pool name to use
	 * @param managedBy the storage method, e.g. "SYSTEM" or "DATABASE"
	 * @param additionalFlags additional clauses appended to the statement
	 * @return PEResult, isError returns true if any problems occur. A duplicate
	 *         table space (SQLCODE -601) is skipped.
	 */
	private static PEResult createSingleTableSpace(final String tablespaceType, final String tablespaceName, final String nodeGroup,final String tablespacePageSize, final String tablespacePath, final String bufferPoolName, final String managedBy, final String additionalFlags )
	{
		PEResult returnResult = new PEResult();
		String sql = null;
		Statement stmt = null;
		Connection con = null;
		
		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Creating a single tablespace with ["+ tablespaceType+", "+tablespaceName+", "+nodeGroup+", "+tablespacePageSize+", "+tablespacePath+", "+bufferPoolName+", "+managedBy+", "+additionalFlags+"]...");
			returnResult=generateMasterConnection();
			if(returnResult.isError() == false)
			{
				con = (Connection)returnResult.getReturnResult();
				// Every argument is pasted into the statement as is, so each must already be a
				// valid SQL fragment. tablespacePath follows MANAGED BY directly and must hold the
				// whole container clause. An empty additionalFlags only leaves a trailing space.
				sql = "CREATE "+tablespaceType+" TABLESPACE "+tablespaceName+" IN NODEGROUP "+nodeGroup+" PAGESIZE "+tablespacePageSize+" MANAGED BY "+managedBy+" "+tablespacePath+" BUFFERPOOL "+bufferPoolName+" "+additionalFlags;
				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing ["+sql+"] statement...");
				try
				{
					stmt = con.createStatement();
					stmt.execute(sql);
				}
				catch(Exception e)
				{
					PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(e));
					//	handle SQLCODE -601 exception
					if(PEProperties.getSQLErrorCode(e)!=-601)		// if exception not -601 then throw it up
						throw new Exception(PEProperties.getSQLErrorMessage(e));
					else
						PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Duplicate table space skipped.");
				}
				try
				{
					if(stmt!=null)
						stmt.close();
				}
				catch(Exception e)
				{
					PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(e));
				}
			}
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished createSingleTableSpace. "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","createSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","createSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		//	close all JDBC resources
		try
		{
			// This second close covers the path where the inner catch rethrew before the first
			// close ran. Closing a Statement that is already closed has no effect in JDBC.
			if(stmt!=null)
				stmt.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","createSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
		}

		return returnResult;
	}

	/**
	 * Drop the specified single tablespace definition.
	 *  
	 * @param tablespaceName the tablespace name
	 * @return PEResult, isError returns true if problems occur. A non existing
	 *         table space (SQLCODE -204) is skipped.
	 */
	private static PEResult dropSingleTableSpace(final String tablespaceName)
	{
		PEResult returnResult = new PEResult();
		String sql = null;
		Statement stmt = null;
		Connection con = null;
		
		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Dropping a single tablespace ["+tablespaceName+"]...");
			returnResult=generateMasterConnection();
			if(returnResult.isError() == false)
			{
				con = (Connection)returnResult.getReturnResult();
				sql = "DROP TABLESPACE "+tablespaceName;
				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing ["+sql+"] statement...");
				try
				{
					stmt = con.createStatement();
					stmt.execute(sql);
				}
				catch(Exception e)
				{
					PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, e.toString());
					//	this is to catch -204 exception
					if(PEProperties.getSQLErrorCode(e)!=-204)
						throw new Exception(PEProperties.getSQLErrorMessage(e));
					else
						PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Non existing tablespace skipped.");
				}
				try
				{
					if(stmt!=null)
						stmt.close();
				}
				catch(Exception e)
				{
					PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, e.toString());
				}
			}
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished dropSingleTableSpace. "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","dropSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","dropSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		//	close all JDBC resources
		try
		{
			if(stmt!=null)
				stmt.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","dropSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
		}
		return returnResult;
	}
	
	/**
	 * Drops the DB2DETAILDEADLOCK event monitor (if exists)
	 * If any problems occur,it only logs it
	 * 
	 * @return PEResult, isError returns true only if the master connection
	 *         could not be created.
	 */
	static PEResult dropDB2DetailDeadlock()
	{
		PEResult returnResult = new PEResult();
		String sql = null;
		Statement stmt = null;
		Connection con = null;
		
		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Dropping default DB2DETAILDEADLOCK event monitor...");
			returnResult=generateMasterConnection();
			if(returnResult.isError() == false)
			{
				con = (Connection)returnResult.getReturnResult();
				// first turn the event monitor off if there is such event monitor
				if(SQLTask.hasEventMonitor("DB2DETAILDEADLOCK",con))
				{
					sql = "SET EVENT MONITOR DB2DETAILDEADLOCK STATE=0";
					PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing JDBC ["+sql+"] statement...");
					stmt = con.createStatement();
					stmt.execute(sql);
					try
					{
						stmt.close();
					}
					catch(Exception e)
					{
						PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(e));
					}
					// now drop the default event monitor
					sql = "DROP EVENT MONITOR DB2DETAILDEADLOCK";
					PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing JDBC ["+sql+"] statement...");
					stmt = con.createStatement();
					stmt.execute(sql);
					try
					{
						stmt.close();
					}
					catch(Exception e)
					{
						PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(e));
					}
				}
			}
			// After a good connection, SQL failures below are only logged. The result keeps the
			// connection result, so isError stays false.
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished dropDB2DetailDeadlock. "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			//	all non-SQL and SQL exceptions handled here
			PEProperties.writeToLog("CFG_MASTERDB", 2, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","dropDB2DetailDeadlock", PEProperties.getSQLErrorMessage(e)}));
		}
		//	close all JDBC resources
		try
		{
			// This close covers a statement left open when execute threw before the inner close.
			if(stmt!=null)
				stmt.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","dropDB2DetailDeadlock", PEProperties.getSQLErrorMessage(e)}));
		}
		return returnResult;
	}

	/**
	 * Drops the USERSPACE1 
	 * If any problems occur, it only logs it
	 * 
	 * @return PEResult, isError returns true only if the master connection
	 *         could not be created.
	 */
	static PEResult dropUserSpace1()
	{
		PEResult returnResult = new PEResult();
		String sql = null;
		Statement stmt = null;
		Connection con = null;
		
		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Dropping default tablespace USERSPACE1...");
			returnResult=generateMasterConnection();
			if(returnResult.isError() == false)
			{
				con = (Connection)returnResult.getReturnResult();
				sql = "DROP TABLESPACE USERSPACE1";
				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing JDBC ["+sql+"] statement...");
				stmt = con.createStatement();
				// A failed drop, for example when USERSPACE1 is already gone, is only logged, and
				// the result stays non-error.
				stmt.execute(sql);
			}
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished dropUserSpace1. "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			//	no error on failed drop - only log the exception
			PEProperties.writeToLog("CFG_MASTERDB", 2, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","dropUserSpace1", PEProperties.getSQLErrorMessage(e)}));
		}
		//	close all JDBC resources
		try
		{
			if(stmt!=null)
				stmt.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","dropUserSpace1", PEProperties.getSQLErrorMessage(e)}));
		}
		return returnResult;
	}

	/**
	 * This method returns the current node number
	 * 
	 * @return PEResult, isError returns true if any problems occur. Otherwise the
	 *         return result contains the current node number (Integer).
	 */
	static PEResult retrieveNodeNumber()
	{
		PEResult returnResult = new PEResult();
		Statement stmt = null;
		ResultSet rs = null;
		Connection con = null;
		int currentNode = 0;

		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, "Retrieving current node number...");
			returnResult=generateMasterConnection();
			if(returnResult.isError() == false)
			{
				con = (Connection)returnResult.getReturnResult();
				String sql = "VALUES(CURRENT NODE)";
				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing ["+sql+"]...");
				stmt = con.createStatement();
				rs = stmt.executeQuery(sql);
				// With no row, currentNode stays 0.
				if(rs.next())
					currentNode = rs.getInt(1);
				
			}
			PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, "Current node has been retrieved as ["+currentNode+"].");
			// This runs even when the connection failed. Then the error flag stays set while the
			// return result becomes Integer 0, so callers must check isError before using the
			// value.
			returnResult.setReturnResult(new Integer(currentNode));
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","retrieveNodeNumber", PEProperties.getSQLErrorMessage(e)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","retrieveNodeNumber", PEProperties.getSQLErrorMessage(e)}));
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		//	close all JDBC resources
		try
		{
			// The result set is closed before its statement.
			if(rs!=null)
				rs.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","retrieveNodeNumber", PEProperties.getSQLErrorMessage(e)}));
		}
		try
		{
			if(stmt!=null)
				stmt.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","retrieveNodeNumber", PEProperties.getSQLErrorMessage(e)}));
		}
		return returnResult;
	}

	/**
	 * This method updates various DB parameters
	 * 
	 * @return PEResult, isError returns true if any problems occur. The return
	 *         result is not used in this method.
	 */
	static PEResult updateDBParameters()
	{
		PEResult returnResult = new PEResult();
		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Updating DB CFG...");
			// default number of primary log files
			String db2PrimaryLogFiles = "30";
			// A missing property keeps the default "30". A non-numeric value, such as "abc", also
			// falls back to "30".
			PEResult tmpResult = PEProperties.readPropertyFromFile("peconfig.db2_log_files");
			if(tmpResult.isError() == false)
			{
				db2PrimaryLogFiles = (String)tmpResult.getReturnResult();
				if(PEProperties.isCorrectNumber(db2PrimaryLogFiles) == false)
					db2PrimaryLogFiles = "30";
			}

			boolean performDbCfgUpdates = true;
			
			tmpResult = PEProperties.readPropertyFromFile("peconfig.db_cfg_updates");
			if(tmpResult.isError() == false)
			{
				String dbCfgUpdates = (String)tmpResult.getReturnResult();
				// Only "NO", in any case, turns the updates off. A missing property or any other
				// value leaves them on.
				if("NO".equalsIgnoreCase(dbCfgUpdates) == true)
					performDbCfgUpdates = false;
			}

			// parameter/value pairs
			String updates[] = { "LOCKTIMEOUT","1800",
								"MAXFILOP","200",
								"DFT_QUERYOPT","1",
								"APP_CTL_HEAP_SZ", "128", 
								"BUFFPAGE","250",
								"CATALOGCACHE_SZ", "818", 
								"CHNGPGS_THRESH","80",
								"DBHEAP", "1139", 
								"LOCKLIST","1000",
								"LOGBUFSZ", "128", 
								"LOGFILSIZ","8000",
								"LOGPRIMARY", db2PrimaryLogFiles, 
								"LOGSECOND","120",
								"MAXAPPLS", "125", 
								"MAXLOCKS","50",
								"MINCOMMIT", "1", 
								"NUM_IOCLEANERS","5",
								"NUM_IOSERVERS", "3",
								"PCKCACHESZ","9000", 
								"SOFTMAX","75",
								"SHEAPTHRES_SHR", "8000", 
								"SORTHEAP","2048", 
								"DFT_DEGREE","1",
								"DFT_PREFETCH_SZ", "32", 
								"UTIL_HEAP_SZ","5000",
								"APPLHEAPSZ","2048",
								"AUTO_MAINT","ON",
								"AUTO_RUNSTATS","ON",
								"AUTO_REORG","ON",
								"AUTO_TBL_MAINT","ON",
								"STAT_HEAP_SZ", "15000", 
								"DFT_EXTENT_SZ","16",
								"STMTHEAP", "8196"
								};

			String paramCurrentValue = null;
			// With updates off, nothing is changed and the result carries no error.
			if(performDbCfgUpdates == true)
			{
				int i = 0;
				// The array is read in name/value pairs, so its length must stay even. An odd
				// length makes updates[i+1] throw, and the outer catch then reports 1100 after the
				// earlier pairs were already applied.
				while(i < updates.length)
				{
					// non-numeric defaults are set without comparing with the current value
					if(PEProperties.isCorrectNumber(updates[i+1]) == false)
					{
						// update the automaintenance parameter only during installation
						if(updates[i].startsWith("AUTO_") == true)
							if(PEProperties.isOPMInstallMode() == true)
								PEProperties.updateDBParameter(updates[i], updates[i+1]);
							else
								PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Automaintenance parameter ["+updates[i]+"] is not updated when running outside of the installation.");
						else
							PEProperties.updateDBParameter(updates[i], updates[i+1]);
					}
					else
					{
						paramCurrentValue = PEProperties.getDB2ConfigParameter(updates[i], false);
						// A missing or empty current value counts as 0, so every positive default
						// below gets applied.
						if(paramCurrentValue == null || "".equals(paramCurrentValue) == true)
						{
							// if no parameter is found for the key, set them to '0' here
							paramCurrentValue = "0";
							PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "No value for '"+updates[i]+"' found, setting the default.");
						}
						// The value is trimmed because Integer.parseInt rejects surrounding
						// blanks.
						paramCurrentValue = paramCurrentValue.trim();
						if(PEProperties.isCorrectNumber(paramCurrentValue) == true)
						{
							// For example, MAXFILOP currently 100 with default 200 is raised to
							// 200. A current 500 is kept, and -1 is kept. LOCKTIMEOUT is
							// overwritten even when it is -1 or larger, so it always ends at 1800.
							PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Value for '"+updates[i]+"' parameter found ["+paramCurrentValue+"], default ["+updates[i+1]+"].");
							// '-1' values are kept, smaller values are raised to the default
							// LOCKTIMEOUT is always set to the default
							if("LOCKTIMEOUT".equalsIgnoreCase(updates[i]) == true || (Integer.parseInt(paramCurrentValue) != -1 && Integer.parseInt(paramCurrentValue) < Integer.parseInt(updates[i+1])))
								PEProperties.updateDBParameter(updates[i], updates[i+1]);
						}
						else
						{
							// Non-numeric current values are left unchanged.
							PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Not numeric value for '"+updates[i]+"' found.");
						}
					}
					// Two steps move past the name and its value.
					i++;		// increase for the next pair of the arguments
					i++;
				}
			}

			if(returnResult.isError() == true)
			{
				// the whole master DB has a problem
				returnResult.setErrorCode(1100);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_INTEGRITY_ERROR", new Object[] {getDatabaseName()})+" "+returnResult.getErrorMessage());
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_INTEGRITY_ERROR", new Object[] {getDatabaseName()})+" "+returnResult.getErrorMessage());
				PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished updateDBParameters. "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","updateDBParameters", PEProperties.getSQLErrorMessage(e)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","updateDBParameters", PEProperties.getSQLErrorMessage(e)}));
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		return returnResult;
	}

	// getter methods
	static String getDatabaseName()
	{
		return databaseName;
	}

	static String getDatabasePath()
	{
		return databasePath;
	}

	static String getDatabaseTablespacePath()
	{
		return databaseTablespacePath;
	}
}
