/*
 * Migrates the non-dictionary DB2PM tables listed in DB2PM.PE_MIGRATION to new tables in stages,
 * recording each table's progress in the MIG_DONE column so a later run can resume.
 * getRenameTables loads the pending rows into an in-memory list, and renameTables and
 * moveTablesNow then walk that list, so they do nothing until getRenameTables has run.
 * renameTables renames each old table to MIG_<name>, and moveTablesNow copies its rows into the
 * table under the original name and drops the MIG_ copy. createTablespaces prepares the
 * bufferpools, regular tablespaces and temporary tablespaces the rows name. Each public method
 * returns an int code where 0 means success, and SQL errors are traced through SPTraceRouter.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DB2PMMoveTables {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" + 
			"(C) Copyright Example Corp. 1985, 2004.\n";
	private static final String className = "DB2PMMoveTables";

	protected String oldPEVersion = null;
	protected String oldPEServerIdent = null;
	/**
	 * Set by the constructor. When true, every pending PE_MIGRATION row qualifies, whatever its
	 * MIG_RELEASE_CHANGED value.
	 */
	protected boolean specialMigration = false;
	/**
	 * Prefixed directly to container names with no separator added, so "/db/" and "PMTTSP8K" give
	 * the container "/db/PMTTSP8K".
	 */
	protected String tablespacePath = null;
	/**
	 * Stays null until getRenameTables runs. It holds DB2PMPeMigration entries whose status
	 * renameTables and moveTablesNow update in place, keeping them in step with MIG_DONE.
	 */
	private Vector allRenameTables = null ;
	
	/**
	 * The MIG_DONE values in the order a table passes through them: untouched, renamed to
	 * MIG_<name>, data copied into the new table, and finished once the MIG_ table is dropped.
	 */
	protected static final String MIG_DONE_NONE = "N";
	protected static final String MIG_DONE_RENAMED = "R";
	protected static final String MIG_DONE_COPIED = "C";
	protected static final String MIG_DONE_FINISHED = "F";
	
	/**
	 * Constructor 
	 */
	public DB2PMMoveTables(String oldPEVersion, String oldPEServerIdent, String tablespacePath) throws Exception {
			this.oldPEVersion = oldPEVersion;
			this.oldPEServerIdent = oldPEServerIdent;
			this.tablespacePath = tablespacePath;  
			
			// Both oldPEVersion and oldPEServerIdent must be non-null, because both are
			// dereferenced here.
			if ((this.oldPEVersion.equalsIgnoreCase("V2.1")) || 
				(this.oldPEServerIdent.equals(""))) {	    	
					specialMigration = true;
			}
	}

	/**
	 * Get informations if conversion to new table format is needed
	 * @param conn The connection 
	 * @return return code
	 */
	public int getRenameTables ( Connection conn) {
		int 		rc = 0;
		ResultSet 	rs = null;
		PreparedStatement preStmtTables = null;
		// Each call replaces any list from an earlier call, so renameTables and moveTablesNow see
		// only the latest read.
		allRenameTables = new Vector() ;
		String		qrySQL;

		/** Read needed info's from DB2PM.PE_MIGRATION table adjusted with      */
		/** version info													    */
		
		qrySQL = "select MIG_TABLE_NAME,MIG_TABLE_SCHEMA,MIG_RELEASE_CHANGED,MIG_DONE from DB2PM.PE_MIGRATION where  MIG_DDIC_TABLE='N' AND MIG_DONE <> 'F'" ;

		/** Read info from PE_MIGRATION  					               	    */		
		try {	

			// Rows marked F are excluded by the query, so a rerun picks up only tables that are
			// not finished.
			preStmtTables = conn.prepareStatement(qrySQL);
			preStmtTables.setCursorName("cMTTables");
			rs = preStmtTables.executeQuery();
					
			try 
			{	
				while (rs.next()) { 
					// Without special migration, a row qualifies only when the old server ident
					// sorts case-insensitively before MIG_RELEASE_CHANGED. For example, "V2.2"
					// against "V3.1" compares '2' with '3', gives a negative result, and includes
					// the table, while equal idents exclude it.
					if (specialMigration || 									
						(specialMigration) ||
						(oldPEServerIdent.compareToIgnoreCase(rs.getString("MIG_RELEASE_CHANGED")) < 0))     
					{
						// Trimming strips surrounding blanks, such as CHAR column padding, before
						// later methods concatenate these values into SQL text.
						String tab = new String(rs.getString("MIG_TABLE_NAME")).trim();
						String sch = new String(rs.getString("MIG_TABLE_SCHEMA")).trim();
						String don = new String(rs.getString("MIG_DONE")).trim();
						DB2PMPeMigration migTab = new DB2PMPeMigration(tab, sch, don);
						allRenameTables.add(migTab);
					} // if info is older
				}  // while statement 
					
			} // try 
				
			catch (SQLException e) {
				// Rows fetched before the failure stay in allRenameTables even though -1 is
				// returned.
				SPTraceRouter.println(className + ".getRenameTables()", SPTraceRouter.ERROR, "select:" + e.toString()); 
				rc = -1;
			}
		}
		catch (SQLException e) {
			// The "prepare:" and "select:" prefixes tell the two failure points apart in the
			// trace, and both return -1.
			SPTraceRouter.println(className + ".getRenameTables()", SPTraceRouter.ERROR, "prepare:" + e.toString()); 
			rc = -1;
		}
		finally {
			try 
			{
				/** free resultset and statement area						    */		
				if (rs != null)
					rs.close();
	
				if (preStmtTables != null)
					preStmtTables.close();
			}
					
			catch (SQLException e) {
				SPTraceRouter.println(className + ".getRenameTables()", SPTraceRouter.ERROR, "close:" + e.toString()); 
			}	
		} // finally

		return rc;
	}

	/**
	 * Create the datespaces needed in the detected table collection
	 * @param conn The connection 
	 * @return return code
	 */
	public int createTablespaces ( Connection conn) {
		int rc 						= 0	;
		String qrySQL = "";
		String tabspSQL = "";
		ResultSet 	rs = null;
		ResultSet 	rsTsp = null;
		PreparedStatement preStmtTables = null, preStmtChkTsp = null;

		// Stays false when no row qualifies. In that case none of the three temporary tablespace
		// steps after the loop run, and the method returns 0.
		boolean bTabspacesFound		= false	;
		
		/** Read needed info's from DB2PM.PE_MIGRATION table adjusted with      */
		/** version info													    */
		
		qrySQL = "select DISTINCT(MIG_TABLESPACE),MIG_PAGESIZE,MIG_BUFFERPOOL,MIG_NODEGROUP,MIG_RELEASE_CHANGED from DB2PM.PE_MIGRATION where  MIG_DDIC_TABLE='N' AND MIG_DONE = 'N'";
						
		/** Read info from PE_MIGRATION  					               	    */		
		try {	

			preStmtTables = conn.prepareStatement(qrySQL);
			preStmtTables.setCursorName("cMTTables");
			rs = preStmtTables.executeQuery();

			// The catalog count lets a rerun skip tablespaces that already exist instead of
			// failing on a duplicate CREATE.
			preStmtChkTsp = conn.prepareStatement("SELECT count(*) FROM SYSCAT.TABLESPACES where TBSPACE=?");
			preStmtChkTsp.setCursorName("cTabfnd");
			
			try 
			{	
				while (rs.next()) { 
					// Uses the same qualifying rule as getRenameTables, so tablespaces are
					// prepared for the same release range.
					if (specialMigration || 									
						(specialMigration) ||
						(oldPEServerIdent.compareToIgnoreCase(rs.getString("MIG_RELEASE_CHANGED")) < 0))     
					{
						bTabspacesFound = true;
					
						String tab = new String(rs.getString("MIG_TABLESPACE")).trim();
						String pgs = new String(rs.getString("MIG_PAGESIZE")).trim();
						String bpp = new String(rs.getString("MIG_BUFFERPOOL")).trim();
						String ngr = new String(rs.getString("MIG_NODEGROUP")).trim();

						// After the first nonzero code, the remaining rows are still fetched but
						// nothing more is created, and rc keeps that first error.
						if (rc == 0)
							rc = createBufferpool(conn, bpp, ngr, pgs);

						if (rc == 0) 
						{
							preStmtChkTsp.setString(1, tab);
							
							try 
							{
								rsTsp = preStmtChkTsp.executeQuery();
								
								if ((rsTsp.next()) && (rsTsp.getInt(1) == 0))
								{
									// With tablespace TS1, nodegroup NG, pagesize 8K, bufferpool
									// BP and path "/p/", this builds: CREATE REGULAR TABLESPACE
									// TS1 IN NODEGROUP NG PAGESIZE 8K MANAGED BY SYSTEM USING
									// ('/p/TS1') BUFFERPOOL BP.
									tabspSQL = new String  	 
										("CREATE REGULAR TABLESPACE " + tab + 
										 " IN NODEGROUP "             + ngr + 
										 " PAGESIZE " + pgs + 
										 " MANAGED BY SYSTEM USING ('" + tablespacePath + tab + "') BUFFERPOOL " + bpp); 
			   
									rc = executeStmt (conn, tabspSQL);			   	   
								}
							} 
							catch (SQLException e)
							{
								SPTraceRouter.println("DB2PMMoveTables.createTablespaces", SPTraceRouter.ERROR, "fetch SYSCAT.TABLESPACES; " + e.toString());												
								rc = -1;
							}
						}
					} // if info is older
				}
			} 
				
			catch (SQLException e) {
				SPTraceRouter.println(className + ".createTablespaces()", SPTraceRouter.ERROR, "select distinct:" + e.toString()); 
				rc = -1;
			}
		}
		catch (SQLException e) {
			SPTraceRouter.println(className + ".createTablespaces()", SPTraceRouter.ERROR, "prepare:" + e.toString()); 
			rc = -1;
		}
		
		try 
		{
			// The main query's result set and statements are closed here so that preStmtChkTsp can
			// be reassigned to the single-name check.
			if (rc == 0 && bTabspacesFound == true) 
			{
				
			/** create 8K Tablespaces for user-temporary                */
			
			qrySQL = "SELECT count(*) FROM SYSCAT.TABLESPACES where TBSPACE='PMTTSP8K'"; 

			if (rs != null)
				rs.close();

			if (preStmtTables != null)
				preStmtTables.close();

			if (preStmtChkTsp != null)
				preStmtChkTsp.close();

			preStmtChkTsp = conn.prepareStatement(qrySQL);
			preStmtChkTsp.setCursorName("cUTabfnd");
			rsTsp = preStmtChkTsp.executeQuery();
			   
			// Nodegroup PENG and bufferpool BP8K are referenced by name in this statement but are
			// not created by this step.
			if ((rsTsp.next()) && (rsTsp.getInt(1) == 0))
			{
				tabspSQL = new String
					("CREATE USER TEMPORARY TABLESPACE PMTTSP8K" + 
					" IN NODEGROUP PENG PAGESIZE 8K" + 
					" MANAGED BY SYSTEM USING ('" + tablespacePath + "PMTTSP8K') BUFFERPOOL BP8K"); 
			   
				rc = executeStmt (conn, tabspSQL);
			}
			}
		}
		catch (SQLException e)
		{
				SPTraceRouter.println("DB2PMMoveTables.createTablespaces", SPTraceRouter.ERROR, "fetch SYSCAT.TABLESPACES(for PMTTSP8K); " + e.toString());												
				rc = -1;
		} 
			

		try 
		{
			if (rc == 0 && bTabspacesFound == true)
			{
			/** delete 4K temporary tablespace                             */
				
			qrySQL = "SELECT count(*) FROM SYSCAT.TABLESPACES where TBSPACE='PMTTSP'"; 
						
			if (rs != null)
				rs.close();

			if (preStmtTables != null)
				preStmtTables.close();

			if (preStmtChkTsp != null)
				preStmtChkTsp.close();

			preStmtChkTsp = conn.prepareStatement(qrySQL);
			preStmtChkTsp.setCursorName("cTTabfnd");
			rsTsp = preStmtChkTsp.executeQuery();
			   
			// The 4K temporary tablespace is dropped only when the catalog reports exactly one
			// match.
			if ((rsTsp.next()) && (rsTsp.getInt(1) == 1))
			{
				rc = executeStmt (conn, "DROP TABLESPACE PMTTSP");
			}
			}
		} 
			
		catch (SQLException e)
		{
				SPTraceRouter.println("DB2PMMoveTables.createTablespaces", SPTraceRouter.ERROR, "fetch SYSCAT.TABLESPACES(for PMTTSP); " + e.toString());											
				rc = -1;
		}
		
		try 
		{
			if (rc == 0 && bTabspacesFound == true) 
			{
			/** create system temporary tablespace                          */
			/** first check if we have already created						*/
			
				qrySQL = "SELECT count(*) FROM SYSCAT.TABLESPACES where TBSPACE='PMTSYSTSP8K'"; 

				if (rs != null)
					rs.close();
	
				if (preStmtTables != null)
					preStmtTables.close();

				if (preStmtChkTsp != null)
					preStmtChkTsp.close();

				preStmtChkTsp = conn.prepareStatement(qrySQL);
				preStmtChkTsp.setCursorName("cSTabfnd");
				rsTsp = preStmtChkTsp.executeQuery();
			   
				if ((rsTsp.next()) && (rsTsp.getInt(1) == 0))
				{
					// This result is not assigned to rc, so the tablespace CREATE below is still
					// attempted when the bufferpool statement fails, for example because BPSYS8K
					// already exists.
					executeStmt(conn, "CREATE BUFFERPOOL BPSYS8K DATABASE PARTITION GROUP IBMTEMPGROUP SIZE 150 PAGESIZE 8K");

					// In DB2, the $N in the container name is replaced by the database partition
					// number, which gives each partition its own directory.
					tabspSQL = new String 
						("CREATE SYSTEM TEMPORARY TABLESPACE PMTSYSTSP8K" + 
						 " IN NODEGROUP IBMTEMPGROUP PAGESIZE 8K" + 
						 " MANAGED BY SYSTEM USING ('" + tablespacePath + "PMTSYSTSP8K $N') BUFFERPOOL BPSYS8K");

					rc = executeStmt (conn, tabspSQL);
													
				}
			}
		}
		catch (SQLException e)
		{
			SPTraceRouter.println("DB2PMMoveTables.createTablespaces", SPTraceRouter.ERROR, "fetch SYSCAT.TABLESPACES(for PMTSYSTSP8K); " + e.toString());											
			rc = -1;
		} 
		finally {
			try 
			{
				/** free resultset and statement area						    */		
				if (rs != null)
					rs.close();
	
				if (preStmtTables != null)
					preStmtTables.close();

				if (rsTsp != null)
					rsTsp.close();
					
				if (preStmtChkTsp != null)
					preStmtChkTsp.close();
			}
					
			catch (SQLException e) {
				SPTraceRouter.println(className + ".createTablespaces()", SPTraceRouter.ERROR, "close:" + e.toString()); 
			}	
		} // finally

		return rc;
	}
		
	
	/**
	 * Create a bufferpool to support moved or new tablespaces
	 * @param conn The connection 
	 * @param bufferpoolName bufferpool name
	 * @param nodeGroup node group name
	 * @param pageSize table space pagesize
	 * @return return code
	 */
	 private int createBufferpool(Connection conn, String bufferpoolName, String nodeGroup, String pageSize) 
	 {
		 int rc 		= 0;
		 ResultSet 	rs 	= null;
		 PreparedStatement preStmtChkBP = null;
		 // The bufferpool name is placed straight into the SQL text rather than bound as a
		 // parameter.
		 String qrySQL = "SELECT count(*) FROM SYSCAT.BUFFERPOOLS where BPNAME='" + bufferpoolName + "'"; 
	
		 try {
			preStmtChkBP = conn.prepareStatement(qrySQL);
			preStmtChkBP.setCursorName("cBpfnd");
			rs = preStmtChkBP.executeQuery();
					
			// A bufferpool is created only when none of that name exists, with a fixed size of 500
			// pages and the page size of the tablespace it serves.
			if ((rs.next()) && (rs.getInt(1) == 0))
			{
				String bpdSQL = new String 
					("CREATE BUFFERPOOL " + bufferpoolName + 
					 " DATABASE PARTITION GROUP " + nodeGroup + " SIZE 500 PAGESIZE " + pageSize); 
			   
				rc = executeStmt (conn, bpdSQL);
			}
		 }
		 
		 catch (SQLException e) {
			SPTraceRouter.println(className + ".createBufferpool", SPTraceRouter.ERROR, "fetch SYSCAT.BUFFERPOOLS: " + e.toString());
			rc = -1;
		 }
		 finally {
			 try 
			 {
				/** free resultset and statement area						    */		
				if (rs != null)
					rs.close();
	
				if (preStmtChkBP != null)
					preStmtChkBP.close();
			 }
					
			 catch (SQLException e) {
					SPTraceRouter.println(className + ".createBufferpool()", SPTraceRouter.ERROR, "close:" + e.toString()); 
			 }				
		 }
		 return rc;
	 }
		 
	/**
	 * Execute a specified dynamic SQL statement
	 * @param conn The connection 
	 * @param sqlstring sql statement string
	 * @return return code (SQL error code, -2 on other errors)
	 */
	private int executeStmt(Connection conn, String sqlstring) {
		// Returns 0 on success, the driver's SQL error code on an SQLException, or -2 on any other
		// exception.
		int rc 		= 0 ;
		
		try
		{
			Statement stmtTabsp = conn.createStatement();
			// Catching failures inside this block keeps the close call below reachable after a
			// failed statement.
			try
			{
				stmtTabsp.executeUpdate(sqlstring);

				SPTraceRouter.println(className + ".executeStmt", SPTraceRouter.COMPLETE, "stmt processed '" + sqlstring +  "'");			
				
			}
			catch (SQLException sqle) {
				rc = sqle.getErrorCode();
				SPTraceRouter.println(className + ".executeStmt", SPTraceRouter.ERROR, "SQLException '" + sqle +  "'");
			}				
			catch (Exception sqle) {
				SPTraceRouter.println(className + ".executeStmt", SPTraceRouter.ERROR, "Exception '" + sqle +  "'");
					rc = -2;
			}				
			stmtTabsp.close();

		} 
		catch (SQLException sqle) {
				rc = sqle.getErrorCode();
				SPTraceRouter.println(className + ".executeStmt", SPTraceRouter.ERROR, "SQLException '" + sqle +  "'");
		}				
	
		// Any failure adds a trace line with the full statement text, after the exception line
		// written above.
		if (rc != 0) {
			SPTraceRouter.println(className + ".executeStmt", SPTraceRouter.ERROR, "error with stmt '" + sqlstring +  "'");						
		}
		
		return rc;
	}
					
	/**
	 * Execute the rename statements
	 * @param conn The connection 
	 * @return return code
	 */
	public int renameTables ( Connection conn) {
		String renSQL		= ""	;	
		int rc 				= 0 	;
		
		// When getRenameTables has not run, nothing is renamed and 0 is returned.
		if (allRenameTables != null)
		{
			int max = allRenameTables.size();
			
			for (int i=0; i<max; i++)
			{
				int stepRC = 0;							
				DB2PMPeMigration migT = (DB2PMPeMigration) allRenameTables.get(i);
				
				// Renames S.T to MIG_T, which DB2 keeps in schema S. The MIG_ name is what
				// moveTablesNow later reads the columns and rows from.
				if (migT.getStatus().equals("N")) {
					renSQL = new String ( "RENAME TABLE " + migT.getTableSchema() + "." + migT.getTableName() +
									   	  " TO MIG_" +   migT.getTableName() );  
					stepRC = executeStmt(conn, renSQL);
					
					if (stepRC == 0)
					{
						/** mark rename status in PE_MIGRATION		 */
						
						renSQL = new String ("UPDATE DB2PM.PE_MIGRATION SET MIG_DONE = '" + MIG_DONE_RENAMED  + "'" +
									 			" WHERE MIG_TABLE_NAME='" + migT.getTableName() + "' AND " +
									 			"MIG_TABLE_SCHEMA='" + migT.getTableSchema() + "'");
					// stepRC is 0 at this point, so it now holds only the UPDATE's code. The
					// in-memory status changes only when the database row was also marked R.
					stepRC += executeStmt(conn, renSQL);
					if (stepRC == 0)
						migT.setStatus(MIG_DONE_RENAMED);
					}
					// Error codes are summed and the loop continues past failures, so a nonzero
					// total means some table failed but not which one.
					rc += stepRC;														   
				}
				else if (migT.getStatus().equals("R")) {
					// For a table renamed in an earlier run, the table that now holds the original
					// name is dropped.
					renSQL = new String ( "DROP TABLE " + migT.getTableSchema() + "." + migT.getTableName()); 
					rc += executeStmt(conn, renSQL);
				}
			}
		}
		
		return rc;
	}
					   
				
	/**
	 * Copy the data of the renamed tables into the new tables
	 * @param conn The connection 
	 * @return return code
	 */
	public int moveTablesNow ( Connection conn) throws Exception {
		String 	movSQL	= "";	
		String	ColSQL	= "";
		String 	colNams = "";
		ResultSet 	rs = null;
		PreparedStatement preStmtTables = null;
		int rc 				= 0;
		int firstRow 		= 1;
		
		try {
		if (allRenameTables != null) {
			
			int max = allRenameTables.size();
			
			for (int i=0; i<max; i++)
			{
				int stepRC = 0;
				DB2PMPeMigration migT = (DB2PMPeMigration) allRenameTables.get(i);

				// After the first failure, the remaining entries are skipped.
				if (rc == 0)			// only do we have no error 
				{
					if (migT.getStatus().equalsIgnoreCase(MIG_DONE_RENAMED))	{
						/** Calculate Column list for insert   */
						/********************************************************
						 *  SELECT COLNAME FROM SYSCAT.COLUMNS WHERE 
						 *         				TABNAME = 'MIG_TABLENAME' AND  
						 *         				TABSCHEMA = 'XXX'
						 ********************************************************/
						ColSQL = new String
							( "SELECT COLNAME FROM SYSCAT.COLUMNS WHERE TABNAME = 'MIG_" + 
								migT.getTableName() + "' AND TABSCHEMA = '" +
								migT.getTableSchema() + "'"); 

							// The column list comes from the renamed MIG_ table, so only columns
							// present in the old table are copied. Columns A and B, for example,
							// give INSERT INTO S.T (A,B) SELECT A,B FROM S.MIG_T.
							preStmtTables = conn.prepareStatement(ColSQL);
							preStmtTables.setCursorName("cMTTables");
							rs = preStmtTables.executeQuery();
							StringBuffer cols = new StringBuffer("");
								
							// Reset for each table so the first column of every list gets no
							// leading comma.
							firstRow = 1;
								
							while(rs.next())
							{
								if (firstRow == 0) 
									cols.append(",");
								else 
									firstRow = 0;
									
								cols.append(rs.getString("COLNAME"));								
							}

							if (rs != null)
								rs.close();

							if (preStmtTables != null)
								preStmtTables.close();
				
							// Turning autocommit off keeps the ALTER and the INSERT in one unit of
							// work. DB2's NOT LOGGED INITIALLY applies only to the unit of work in
							// which it is activated.
							conn.setAutoCommit(false);
							/** no logging during insert                          */

							stepRC = executeStmt(conn, "ALTER TABLE " + migT.getTableSchema() + "."
								+ migT.getTableName() + 
								" activate not logged initially");
								
							if (stepRC == 0)
								stepRC = executeStmt(conn, "INSERT INTO " + migT.getTableSchema() + "."
									+ migT.getTableName() + " (" + cols.toString() + ") SELECT " + cols.toString() + " FROM "
									 + migT.getTableSchema() + ".MIG_"
									+ migT.getTableName());												   

							if (stepRC != 0)
							{
								// On failure the copy is rolled back and the status stays R, so a
								// later run retries the whole copy.
								conn.rollback();
								conn.setAutoCommit(true);
							}
							else 
							{
								conn.commit();
								conn.setAutoCommit(true);

								movSQL = new String ("UPDATE DB2PM.PE_MIGRATION SET MIG_DONE = '" + MIG_DONE_COPIED + 
									"' WHERE MIG_TABLE_NAME='" + migT.getTableName() + "' AND MIG_TABLE_SCHEMA='" +
									migT.getTableSchema() + "'");
								// The in-memory status moves to C after the update is attempted.
								// stepRC carries that update's code into the drop check below.
								stepRC = executeStmt(conn, movSQL);		
								migT.setStatus(MIG_DONE_COPIED);					
							}
							// The MIG_ table is dropped only after the copy committed and its C
							// status was recorded.
							if (stepRC == 0)
								stepRC = executeStmt(conn, "DROP TABLE " + migT.getTableSchema() + ".MIG_"
										+ migT.getTableName());												   
							if (stepRC == 0) 
							{
								movSQL = new String ("UPDATE DB2PM.PE_MIGRATION SET MIG_DONE = '" + MIG_DONE_FINISHED + 
									"' WHERE MIG_TABLE_NAME='" + migT.getTableName() + "' AND MIG_TABLE_SCHEMA='" +
									migT.getTableSchema() + "'");
								stepRC = executeStmt(conn, movSQL);								
								migT.setStatus(MIG_DONE_FINISHED);					
							}	
					}
					else if (migT.getStatus().equalsIgnoreCase(MIG_DONE_COPIED)) {
						// A table left at C by an earlier run has its rows already copied, so only
						// the drop and the F mark remain.
						stepRC = executeStmt(conn, "DROP TABLE " + migT.getTableSchema() + ".MIG_"
								+ migT.getTableName());												   
						if (stepRC == 0) {
							movSQL = new String ("UPDATE DB2PM.PE_MIGRATION SET MIG_DONE = '" + MIG_DONE_FINISHED + 
									"' WHERE MIG_TABLE_NAME='" + migT.getTableName() + "' AND MIG_TABLE_SCHEMA='" +
									migT.getTableSchema() + "'");
							stepRC = executeStmt(conn, movSQL);
							
							migT.setStatus(MIG_DONE_FINISHED);						
						}	
					}
					// rc accumulates the codes, and any nonzero value stops processing of the
					// later entries through the check above.
					rc += stepRC;	
				}
			}
		}
		}
					
		catch (SQLException e) {
			// An SQLException from the column query ends the whole loop with -1, and the remaining
			// tables keep their current status.
			SPTraceRouter.println(className + ".moveTablesNow", SPTraceRouter.ERROR, e.toString()); 
			rc = -1;
		}
					
		finally {
			try 
			{
				/** free resultset and statement area						    */		
				if (rs != null)
					rs.close();
	
				if (preStmtTables != null)
					preStmtTables.close();
			}
					
			catch (SQLException e) {
				SPTraceRouter.println(className + ".moveTablesNow()", SPTraceRouter.ERROR, "close:" + e.toString()); 
			}	
		} // finally
		return rc;
	}

}
