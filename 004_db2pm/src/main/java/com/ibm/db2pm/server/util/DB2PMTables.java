/*
 * Sets up the DB2PM tables from metadata rows. The constructor reads the table names of one
 * MT_TABLE category into vTables as DB2PMTable objects, and the list-wide operations walk that
 * list on the caller's connection. create() drops DB2PM tables that MT_TABLE no longer lists and
 * creates missing ones. It then aligns the remaining tables' columns, keys, checks, indexes and
 * comments with MT_COLUMN, MT_TABLEINDEX and MT_TABLECHECK. fill() inserts default rows, counting
 * first so that existing rows are not inserted twice, and lock() and drop() act table by table.
 * Failures come back as an int, mostly the SQL error code, and most sequences stop at the first
 * nonzero code.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * create or modify tables (and indexes)
 */
class DB2PMTables  {

	/**
	 * Tables of the constructor's category, in the order addTables read them; for CONF categories
	 * that is MT_TABLEELEMENTID order. Every list-wide method iterates it by index and skips null
	 * entries.
	 */
	private Vector vTables;

	private String oldSQLID = "";

	/**
	 * Set by fillTable when a table name matches one of the process or configuration keywords.
	 * fill() reads it after its per-table pass to decide whether loadPWHTables runs. Nothing here
	 * resets it, so once true it stays true for this object.
	 */
	private boolean fLoadPWHTables = false;

	/**
	 * @param con
	 * @param category
	 */
	public DB2PMTables(Connection con, String category) {
		// The return code of addTables stays local, so a failed query leaves vTables empty or
		// partly filled, and the list-wide methods then cover only what was read.
		int rc = 0;

		rc = addTables(con, category);

	}
	
	/**
	 * Retrieve the table information
	 * @param con			connection
	 * @param category		db2pm table download category
	 * @return RC
	 */
	private int addTables(Connection con, String category) {
		// Runs one prepared query on MT_TABLE for the category and wraps each returned name in a
		// DB2PMTable, which receives the same connection. Returns 0, or the error code of the last
		// SQLException caught while preparing, fetching, closing or committing.
		int rc = 0;
		int nTables = 0;

		String stmtStr = "";

		// A new Vector on each call, so calling again replaces the list rather than appending to
		// it.
		vTables = new Vector();

		if (SPTraceRouter.isTraceActive(3)) {
			// Level 3 trace of the requested category, written only when that trace level is
			// active.
			SPTraceRouter.println("DB2PMTables.addTables", 3,
								  "MT_CATEGORY '"+ category +"'");
		}

		/* Statements order by MT_TABLEELEMENTID
	 	*/
		if (category.indexOf("CONF") != -1) {
			// Any category containing the substring CONF, for example 'XCONF', gets a stable
			// MT_TABLEELEMENTID order; other categories come back in whatever order DB2 returns.
			// WITH UR reads without waiting on uncommitted changes.
			stmtStr = new String("SELECT MT_TABLE_NAME FROM DB2PM.MT_TABLE where MT_CATEGORY = ? ORDER BY MT_TABLEELEMENTID WITH UR");
		} else {
	    	stmtStr = new String("SELECT MT_TABLE_NAME FROM DB2PM.MT_TABLE where MT_CATEGORY = ? WITH UR");
		}

		try {

			if (SPTraceRouter.isTraceActive(5)) {
				SPTraceRouter.println("DB2PMTables.addTables", 5, "Query string '"+ stmtStr +"'");
			}

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			pstmt.setCursorName("cMTabFix");

			// The category is bound as a parameter rather than concatenated into the SQL text.
			pstmt.setString(1, category);

			ResultSet rs = pstmt.executeQuery();

			try {
				while (rs.next()) {

					// Counted only for the level 5 trace after the loop.
					nTables++; 
					
					// The DB2PMTable constructor gets the open connection while this cursor is
					// still open; what it does with it is up to that class.
					DB2PMTable t = new DB2PMTable(con, rs.getString("MT_TABLE_NAME"));

					vTables.addElement(t);

				}

				if (SPTraceRouter.isTraceActive(5)) {
					SPTraceRouter.println("DB2PMTables.addTables", 5, nTables +" tables added");
				}

			}catch(SQLException e) {
				SPTraceRouter.println("DB2PMTables.addTables", 1, "SQLException (fetch MT_TABLE):"+ e);
				
				// The tables read before the failing fetch remain in vTables.
				rc = e.getErrorCode();
			}

			try {        
				rs.close();
				pstmt.close();
            
				// Committing after the close ends the read transaction; a failure here overwrites
				// any earlier rc.
				con.commit();

			}catch(SQLException e) {
					SPTraceRouter.println("DB2PMTables.addTables", 1, "SQLException (close rs&stmt):"+ e);
            	
					rc = e.getErrorCode();
			}
        	
		}catch(SQLException e) {
			// Reached when prepare or executeQuery fails, so nothing was added to vTables.
			SPTraceRouter.println("DB2PMTables.addTables", 1, "SQLException (prepare stmt):"+ e);
         	
			rc = e.getErrorCode();
		}

		return rc;

	}

	/**
	 * Lock all PWH Tables
	 * @param con		connection
	 * @return RC
	 */
	public int lock(Connection con) {

		int rc = 0;

		DB2PMTable t = null;

		// Locks in list order and stops at the first nonzero result; tables after it stay
		// unlocked, and nothing in this method releases the locks already taken.
		for (int i=0; i<vTables.size(); i++) {

			t = (DB2PMTable) vTables.elementAt(i);

			if (t != null) {

				rc = t.lock(con);

				if (rc != 0)
					break;

			}

		}

		// t is the element that failed, because the loop breaks right after its lock call.
		if ((rc != 0) && (t != null))
			SPTraceRouter.println("DB2PMTables.lock", 1,
								  "lock table failed for '"+ t.getTableName() +"'; rc="+ rc);

		return rc;

	}

	/**
	 * Create all PWH Tables
	 * @param con		connection
	 * @return RC
	 */

	public int create(Connection con) {

		// Thin wrapper; all the work happens in createTables.
		int rc = 0;

		//create TABLES
		rc = createTables(con);

		return rc;

	}

	/**
	 * Create Tables as necessary
	 * @param con		connection
	 * @return RC
	 */
	private int createTables(Connection con) {

		// Three phases in a fixed order, each run only when the previous one returned 0. The first
		// drops tables the metadata no longer lists. The second creates tables the catalog lacks.
		// The third alters the remaining tables.
		int rc = 0;

		//Drop tables in the DB2PM schema which are not listed in MT_TABLE
		rc = aTable2delete(con);

		if (rc == 0) {
	  		//Check existency of DB2PM Tables if not generate them
	  		rc = createDBTables(con);

	  		if (rc == 0) {
				//Update the existing tables
				DB2PMTable t = null;

				// Walks the same list again after createDBTables, so both newly created and
				// existing tables are visited.
				for (int i=0; i<vTables.size(); i++) {
					t = (DB2PMTable) vTables.elementAt(i);

					if (t!= null) {

						//Alter tables which were not newly created
						if (!t.filled()) {
							// Tables for which filled() reports true are skipped; whether
							// createDBTables' t.load() sets that state is decided inside
							// DB2PMTable. A nonzero rc from alterTable ends the loop.
							rc = alterTable(con, t);
					  	}

						if (rc != 0)
							break;

					}
				}
			}
		}

		return rc;
	}

	/**
	 * Fill all PWH Table as necessary
	 * @param con		connection
	 * @return RC
	 */
	public int fill(Connection con) {
		int rc = 0;

		DB2PMTable t = null;

		// Fills tables in list order and stops at the first nonzero rc, leaving later tables
		// unfilled.
		for (int i=0; i<vTables.size(); i++) {

			t = (DB2PMTable) vTables.elementAt(i);

			if (t != null) {

				rc = fillTable(con, t);

				if (rc != 0)
					break;

			}

		}

		// Checked after the loop because fillTable sets fLoadPWHTables during it; the template
		// rows go in only when every table filled with rc 0.
		if (rc == 0 && fLoadPWHTables) {
			rc = loadPWHTables(con);
		}

		return rc;

	}

	/**
	 * Create new Tables as necessary
	 * @param con		connection
	 * @return RC
	 */
	private int createDBTables(Connection con) {

		// Creates each listed table that SYSSTAT.TABLES does not show under a schema starting with
		// DB2PM, then loads its basic rows through t.load(). A fresh statement is prepared for
		// each table. The commit after the loop runs in every case, and a commit failure replaces
		// rc.
		int rc = 0;
		int nNumber;

		DB2PMTable t = null;

		// COUNT(*) always returns exactly one row, so rs.next() needs no check. A count of 2,
		// meaning the same name in two DB2PM* schemas, is treated like 1: the table exists.
		String stmtStr = new String("SELECT COUNT(*) FROM SYSSTAT.TABLES where TABNAME = ? and TABSCHEMA like 'DB2PM%' WITH UR");

		for (int i=0; i<vTables.size(); i++) {

			t = (DB2PMTable) vTables.elementAt(i);

			if (t != null) {

				try {

					PreparedStatement pstmt = con.prepareStatement(stmtStr);

					pstmt.setCursorName("cSysTable");

					pstmt.setString(1, t.getTableName());

					ResultSet rs = pstmt.executeQuery();
               
					try {
						rs.next();

						nNumber = rs.getInt(1);

						if (nNumber == 0) {

							// Example: a listed table with count 0 is created here; one with count
							// 1 is left for the alter phase.
							rc = createNewTable(con, t);

							if (rc == 0) {
								//Load basic information into the table
								t.load();
                     }
                  }
               }catch(SQLException e) {
                  rc = e.getErrorCode();

                  System.out.println("Error: fetch SysTable: exception");
                  System.out.println(e);
               }
				
					try {        
						rs.close();
						pstmt.close();

					}catch(SQLException e) {
						rc = e.getErrorCode();

	  					System.out.println("Error: close rs and stmt exception");
	  					System.out.println(e);
					}

					// A nonzero rc from the fetch or close ends the loop, so the remaining tables
					// are not checked.
					if (rc != 0)
						break;

     			}catch(SQLException e) {
					rc = e.getErrorCode();

					System.out.println("Error: prepare stmt: exception");
					System.out.println(e);
				}
			}

		}

		try {
			con.commit();

		}catch (SQLException e) {
			SPTraceRouter.println("DB2PMTables.createDBTables", 1, "SQLException (commit):"+ e);
			
			rc = e.getErrorCode();
		}
		
		return rc;

	}

	/**
	 * Drop Tables which are not managed
	 * @param con		connection
	 * @return RC
	 */
	private int aTable2delete(Connection con) {

		// Finds tables in any DB2PM* schema whose names are missing from MT_TABLE and drops them,
		// keeping names that start with MT_ so the metadata tables survive. A failed drop does not
		// stop the loop; rc holds the result of the most recent DROP or caught SQLException.
		int rc = 0;

		String deleteString;

		//Tables which are not in MT_TABLE
		String stmtStr = new String("select TABNAME from SYSSTAT.TABLES where  TABSCHEMA like 'DB2PM%' and TABNAME NOT IN (SELECT MT_TABLE_NAME from DB2PM.MT_TABLE)");

		try {

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			pstmt.setCursorName("cSysTable");

			ResultSet rs = pstmt.executeQuery();

			try {

				while (rs.next()) {

					// Example: a catalog row OLDSTATS becomes DROP TABLE DB2PM.OLDSTATS, while
					// MT_EXTRA is kept.
					if (!new String(rs.getString("TABNAME")).startsWith("MT_")) {

						deleteString = new String("DROP TABLE DB2PM."+ rs.getString("TABNAME"));

						rc = executeStmt(con, deleteString);

					}

				}

			}catch(SQLException e) {
				rc = e.getErrorCode();

				System.out.println("Error: fetch SYSTABLES: exception:"+ stmtStr);
				System.out.println(e);
			}

			try {
				rs.close();
				pstmt.close();

			}catch(SQLException e) {
				rc = e.getErrorCode();

				System.out.println("Error: close rs and stmt exception");
				System.out.println(e);
			}

		}catch(SQLException e) {
			rc = e.getErrorCode();

			System.out.println("Error: prepare stmt: exception");
			System.out.println(e);
		}

		return rc;

	}

	/**
	 * Load PWH Table with basic information
	 * @param con		connection
	 * @return RC
	 */
	private int fillTable(Connection con, DB2PMTable t) {

		// Picks a loader by substring of the lower-cased table name, testing the branches from top
		// to bottom so the first match wins. Example: PARAMETER becomes "parameter" and runs
		// loadParameterTable. HISTORYTOC, CODEDATA and CODEINDEX match branches without a loader,
		// so they go straight to the loaded()/commit step with rc 0.
		int rc = 0;

	   	String str = t.getTableName().toLowerCase();

    	// The match is on a substring, not the full name, so any name that merely contains a
    	// keyword takes that branch.
    	if (str.indexOf("historytoc") != -1) {

    	} else if (str.indexOf("parameter") != -1) {

			rc = loadParameterTable(con);

		} else if (str.indexOf("historydata") != -1) {

			rc = loadHistorydataTable(con);

		} else if (str.indexOf("version") != -1) {

			rc = loadVersionTable(con);

		} else if  ((str.indexOf("codedata") != -1) || (str.indexOf("codeindex") != -1)) {

		} else if (!fLoadPWHTables && (str.indexOf("process") != -1) || (str.indexOf("step") != -1) || (str.indexOf("crdconf") != -1)
			  || (str.indexOf("crdconf_trace") != -1) || (str.indexOf("loadconf") != -1) || (str.indexOf("loadconf_trace") != -1)
			  || (str.indexOf("reportconf") != -1) || (str.indexOf("processgroup") != -1)) {
			    // This branch loads nothing itself. It only sets the flag, so fill() inserts the
			    // process and configuration rows together through loadPWHTables after the whole
			    // list has been walked.
			    fLoadPWHTables = true;
		}

		// loaded() and the commit happen for every table whose load returned 0, including tables
		// that got no rows. A failing commit returns its error code.
		if (rc == 0) {

			// Runs for every table that reached here with rc 0, including the branches that loaded
			// nothing.
			t.loaded();

			try {
				con.commit();
			} catch (SQLException e){ rc = e.getErrorCode(); }

		}

		return rc;
	}

	/**
	 * Load PWH Table with basic information
	 * @param con		connection
	 * @return RC
	 */
	private int loadPWHTables(Connection con) {
		// The order puts each row before the rows that carry its ID. The group row PG_ID -1 comes
		// first, then process -2 with P_PG_ID -1, then steps -3, -4 and -5 with S_P_ID -2. CRDCONF
		// -5 on step -3 follows, then its trace row on CRDC_ID -5, LOADCONF -7 on step -4 and its
		// trace row on LC_ID -7, and last REPORTCONF on step -5.
		int rc = 0;

		// Load the Processgroup table
		if (rc == 0) {
			rc = loadProcessgroupTable(con);
		}
		// Load the process and step tables
      	if (rc == 0) {
        	rc = loadProcessTable(con);
      	}
		if (rc == 0) {
			rc = loadStepTable(con);
		}
		// Load the conf tables
		if (rc == 0) {
			rc = loadCrdconfTable(con);
		}
		if (rc == 0) {
			rc = loadCrdconftraceTable(con);
		}
		if (rc == 0) {
			rc = loadLoadconfTable(con);
		}
		if (rc == 0) {
			rc = loadLoadconftraceTable(con);
		}
		if (rc == 0) {
			rc = loadReportconfTable(con);
		}

		return rc;
	}

	/**
	 * Load the PWH data into the PROCESS table
	 * @param con 		DB2 connection
	 * @return RC
	 */
	private int loadProcessTable(Connection con) {
		boolean fISCreated;
		int rc = 0;

		String stmtStr = null;

		try {
         	// Each PWH loader counts rows matching a marker and inserts its template only when the
         	// count is 0, so running fill() again adds nothing. An insert failure returns the
         	// executeStmt code, and an SQLException returns its error code.
         	stmtStr = "SELECT COUNT(*) FROM DB2PM.PROCESS WHERE P_NAME like 'P_SQL_FACADE%'";

         	PreparedStatement pstmt = con.prepareStatement(stmtStr);

         	ResultSet rs = pstmt.executeQuery();

			rs.next();

			// True when the template row is absent and still has to be created.
			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				// P_PG_ID -1 points at the Template group that loadProcessgroupTable inserts just
				// before this method runs.
				stmtStr = "INSERT INTO DB2PM.PROCESS(P_ID, P_PG_ID, P_NAME, P_DESCRIPTION, P_PUBLIC) "+
						  "VALUES(-2, -1, 'P_SQL_FACADE', 'SQL Activity Process Template', 'Y')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadProcessTable():SQLException "+ e);
			rc = e.getErrorCode();
		}

      return rc;
	}

	/**
	 * Load the PWH data into the STEP table
	 * @param con		DB2 connection
	 * @return RC
	 */
	private int loadStepTable(Connection con) {
		boolean fISCreated;
		int rc = 0;

		String stmtStr = null;

		try {
			// Only the CRD row is counted; when it exists, none of the three inserts runs, even if
			// the LOAD or REPORT row is missing.
			stmtStr = "SELECT COUNT(*) FROM DB2PM.STEP WHERE S_NAME like 'CRD%'";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				stmtStr = "INSERT INTO DB2PM.STEP (S_ID, S_P_ID, S_NAME, S_DESCRIPTION) "+
						  "VALUES (-3,-2,'CRD','CRD Step of SQL Activity Template')";

				rc = executeStmt(con, stmtStr);
				// The early return closes rs and pstmt itself, because it skips the closing lines
				// at the end of the try.
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				// S_FLOWID chains the steps: LOAD (-4) follows CRD (-3) with flow control 'ON OK',
				// and REPORT (-5) then follows LOAD (-4) the same way.
				stmtStr = "INSERT INTO DB2PM.STEP (S_ID, S_P_ID, S_NAME, S_DESCRIPTION, S_FLOWCNTL, S_FLOWID) "+
						  "VALUES (-4,-2,'LOAD','LAOD Step of SQL Activity Template', 'ON OK', -3)";

				rc = executeStmt(con, stmtStr);
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				stmtStr = "INSERT INTO DB2PM.STEP (S_ID, S_P_ID, S_NAME, S_DESCRIPTION, S_FLOWCNTL, S_FLOWID) "+
						  "VALUES (-5,-2,'REPORT','REPORT Step of SQL Activity Template', 'ON OK', -4)";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadStepTable():SQLException "+ e);
			rc = e.getErrorCode();
		}
      
      return rc;
	}

	/**
	 * Load the PWH data into the CRDCONF table
	 * @param con		DB2 connection
	 * @return RC
	 */
	private int loadCrdconfTable(Connection con) {
		boolean fISCreated;
		int rc = 0;

		String stmtStr = null;

		try {
         	// The marker looks for the 'evmonname' placeholder that the insert below writes; once
         	// that value is renamed the count becomes 0, and a later fill() tries the insert
         	// again.
         	stmtStr = "SELECT COUNT(*) FROM DB2PM.CRDCONF WHERE CRDC_EVMONNAME like 'evmonname%'";

         	PreparedStatement pstmt = con.prepareStatement(stmtStr);

         	ResultSet rs = pstmt.executeQuery();

         	rs.next();
         
         	fISCreated = (rs.getInt(1) == 0);

         	if (fISCreated) {
            	// CRDC_S_ID -3 ties this configuration to the CRD step, and CRDC_ID -5 is the
            	// value the CRDCONF_TRACE row refers to.
            	stmtStr = "INSERT INTO DB2PM.CRDCONF(CRDC_ID, CRDC_S_ID, CRDC_DESCRIPTION, CRDC_DBINSTANCE, CRDC_DBNAME, CRDC_EVMONNAME, CRDC_ELAPSED_TIME, CRDC_MAX_FILES, CRDC_MAXFILESIZE, CRDC_DBPARTITIONNUM, CRDC_MONSCOPE ) "+
                				        "VALUES(-5,-3,'CRDCONF for SQL Activity Template','dbinstance','dbname','evmonname','00:10:00',-1,-1,0,'LOCAL')";
            
               rc = executeStmt(con, stmtStr);
         	}

         	rs.close();
         	pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadCRDConfTable():SQLException "+ e);
			rc = e.getErrorCode();
		}

		return rc;
	}
	
	/**
	 * Load the PWH data into the CRDCONF_TRACE table
	 * @param con		DB2 connection
	 * @return RC
	 */
	private int loadCrdconftraceTable(Connection con) {
		boolean fISCreated;
		int rc = 0;

		String stmtStr = null;

		try {
			stmtStr = "SELECT COUNT(*) FROM DB2PM.CRDCONF_TRACE WHERE CRDCT_EVENTTYPE like 'STATEMENTS%'";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				// CRDCT_CRDC_ID -5 refers to the CRDCONF row, and the filter is an empty string.
				stmtStr = "INSERT INTO DB2PM.CRDCONF_TRACE (CRDCT_ID, CRDCT_CRDC_ID, CRDCT_EVENTTYPE, CRDCT_FILTER) "+
						  "VALUES(-6, -5, 'STATEMENTS', '')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadCRDConfTraceTable():SQLException "+ e);
			rc = e.getErrorCode();
		}
      
      	return rc;
	}

	/**
	 * Load the PWH data into the LOADCONF table
	 * @param con		DB2 connection
	 * @return RC
	 */
	private int loadLoadconfTable(Connection con) {
		boolean fISCreated;
		int rc = 0;

		String stmtStr = null;

		try {
			// The LIKE pattern is the start of the description that the insert below writes,
			// character for character, so changing one without the other makes every fill() try
			// the insert again.
			stmtStr = "SELECT COUNT(*) FROM DB2PM.LOADCONF WHERE LC_DESCRIPTION like 'LAODCONF for SQL A%'";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				// LC_S_ID -4 is the LOAD step; LC_ID -7 is the value LOADCONF_TRACE references.
				stmtStr = "INSERT INTO DB2PM.LOADCONF (LC_ID, LC_S_ID, LC_DESCRIPTION) "+
						  "VALUES(-7, -4, 'LAODCONF for SQL Activity Template')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadLoadConfTable():SQLException "+ e);
			rc = e.getErrorCode();
		}

		return rc;
	}

	/**
	 * Load the PWH data into the LOADCONF_TRACE table
	 * @param con		DB2 connection
	 * @return RC
	 */
	private int loadLoadconftraceTable(Connection con) {
		boolean fISCreated;
		int rc = 0;

		String stmtStr = null;

		try {
			stmtStr = "SELECT COUNT(*) FROM DB2PM.LOADCONF_TRACE WHERE LCT_EVENTTYPE like 'STATEMENTS%'";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				// LCT_LC_ID -7 points at the LOADCONF row, so this method must run after
				// loadLoadconfTable.
				stmtStr = "INSERT INTO DB2PM.LOADCONF_TRACE (LCT_ID, LCT_LC_ID, LCT_EVENTTYPE) "+
						  "VALUES(-8, -7, 'STATEMENTS')";

				rc = executeStmt(con, stmtStr);

         	}

         	rs.close();
         	pstmt.close();
      	} catch (SQLException e) {
         	System.out.println("DB2PMTables.loadLoadConfTraceTable():SQLException "+ e);
         	rc = e.getErrorCode();
      	}

      	return rc;
   	}

   	/**
    * Load the PWH data into the REPORTCONF table
    * @param con		DB2 connection
    * @return RC
    */
   	private int loadReportconfTable(Connection con) {
      	boolean fISCreated;
      	int rc = 0;

      	String stmtStr = null;

      	try {
         	// As in loadLoadconfTable, the pattern must stay a prefix of the description inserted
         	// below.
         	stmtStr = "SELECT COUNT(*) FROM DB2PM.REPORTCONF WHERE RC_DESCRIPTION like 'REPORTCONF for SQL Ac%'";

         	PreparedStatement pstmt = con.prepareStatement(stmtStr);

         	ResultSet rs = pstmt.executeQuery();

         	rs.next();

         	fISCreated = (rs.getInt(1) == 0);

         	if (fISCreated) {
            	// RC_S_ID -5 is the REPORT step inserted by loadStepTable.
            	stmtStr = "INSERT INTO DB2PM.REPORTCONF (RC_ID, RC_S_ID, RC_DESCRIPTION) "+
                		  "VALUES(-9, -5, 'REPORTCONF for SQL Activity Template')";
            
               rc = executeStmt(con, stmtStr);

         	}

         	rs.close();
         	pstmt.close();

      	} catch (SQLException e) {
         	System.out.println("DB2PMTables.loadReportConfTable():SQLException "+ e);
         	rc = e.getErrorCode();
      	}

        return rc;
	}

	/**
	 * Load the PWH data into the PROCESSGROUP table
	 * @param con		DB2 connection
	 * @return RC
	 */
	private int loadProcessgroupTable(Connection con) {
		boolean fISCreated;
		int rc = 0;
      
      	String stmtStr = null;

		try {
         	stmtStr = "SELECT COUNT(*) FROM DB2PM.PROCESSGROUP WHERE PG_NAME like 'Template%'";

         	PreparedStatement pstmt = con.prepareStatement(stmtStr);

         	ResultSet rs = pstmt.executeQuery();

         	rs.next();
         
         	fISCreated = (rs.getInt(1) == 0);
         
         	if (fISCreated) {
                // PG_ID -1 is the group that the process template references through P_PG_ID;
                // PG_FACADE is set to 'N'.
                stmtStr = "INSERT INTO DB2PM.PROCESSGROUP (PG_ID, PG_NAME, PG_DESCRIPTION, PG_INSERTEDBY, PG_FACADE) "+
                   	      "VALUES(-1,'Template','Group contains example processes','DB2PM','N')";

                rc = executeStmt(con, stmtStr);
         	}

         	rs.close();
         	pstmt.close();

      	} catch (SQLException e) {
         	System.out.println("DB2PMTables.loadProcessgroupTable():SQLException "+ e);
         	rc = e.getErrorCode();
      	}

		return rc;

	}

	/**
	 * Load the PWH data into the VERSION table
	 * @param con		DB2 connection
	 * @return RC
	 */
	private int loadVersionTable(Connection con) {
		boolean fISCreated;
		int rc = 0;

		String stmtStr = null;

		try {
			// The presence of the 'DB2 VERSION' row alone decides whether the whole block of
			// version rows is inserted.
			stmtStr = "SELECT COUNT(*) FROM DB2PM.VERSION WHERE V_FIELD like 'DB2 VERSION%'";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				// stmtStr holds only the INSERT prefix; each call below appends its own VALUES
				// clause.
				stmtStr = "INSERT INTO DB2PM.VERSION(V_FIELD, V_VALUE) ";

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 VERSION', '')");
				// Each early return closes rs and pstmt before leaving, because the closing lines
				// after the block are skipped; rows inserted before the failure stay in the
				// current transaction.
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 SUBSYSTEM NAME', '')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM VERSION', 'V1')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM PRODUCT IDENTIFIER', 'V8')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM PTF VERSION', '4')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM JOB JCL NAME', '')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM JOB OUTPUT DIRECTORY', '')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				// User name and operating system name come from the JVM's system properties at the
				// time fill() runs.
				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM SERVER USER ID', '"+ System.getProperty("user.name") +"')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM SERVER GROUP ID', 'N/A')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('OPERATING SYSTEM', '"+ System.getProperty("os.name") +"')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 TIMEDIFFERENCE', '')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				// Several rows share V_FIELD 'DB2 PM FUNCTION' and differ only in V_VALUE, one row
				// per function.
				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM FUNCTION', 'SYSTEMPARAMETER')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM FUNCTION', 'LOCKINGCONFLICTS')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM FUNCTION', 'THREAD')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM FUNCTION', 'DYNAMICSTATEMENTCACHE')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM FUNCTION', 'STATISTICS')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM FUNCTION', 'SQLACTIVITY')");
				if (rc != 0) { rs.close(); pstmt.close(); return rc; }

				rc = executeStmt(con, stmtStr+ "VALUES('DB2 PM FUNCTION', 'PERFORMANCEWAREHOUSE')");

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadVersionTable():SQLException "+ e);
			rc = e.getErrorCode();
		}

		return rc;
	}

	/**
	 * Load the PWH data into the PARAMETER table
	 * @param con 		DB2 connection
	 * @return RC
	 */
	private int loadParameterTable(Connection con) {
		// Seeds PARAMETER one key at a time: each block counts the rows with that PA_KEY and
		// inserts a default only when there are none. The first nonzero rc ends the method, so
		// keys after a failure are seeded on a later run. Rows with PA_KEYTYPE 'F' keep their
		// value in PA_FLAGVALUE ('Y' or 'N'), rows with 'I' in PA_INTVALUE.
		String stmtStr;
		String stmtStr1 = "INSERT INTO DB2PM.PARAMETER";
      
      	boolean fISCreated;
      	int rc = 0;

		//DATASHARINGGROUP
		try {
			// The same SELECT is prepared again for each key, each time with cursor name cParam,
			// and closed before the next one.
			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);
			pstmt.setCursorName("cParam");
			pstmt.setString(1, "DATASHARINGGROUP");

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) "+
						  "VALUES('DATASHARINGGROUP', 'F', 'N',"+
						  "'COLLECT SNAPSHOTS FROM DATA SHARING GROUP')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);

			rc = e.getErrorCode();

		}

		if (rc != 0) 
			return rc;

		//USERAUTHORIZATIONEXIT
		try {

			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);
			pstmt.setCursorName("cParam");
			pstmt.setString(1, "USERAUTHORIZATIONEXIT");

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) "+
					  "VALUES('USERAUTHORIZATIONEXIT', 'F', 'N',"+
					  "'CALL AUTH EXIT FOR EACH SNAPSHOT')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);

			rc = e.getErrorCode();

		}

		if (rc != 0)
			return rc;

		//PERFORMANCEWAREHOUSE
		try{

			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			pstmt.setCursorName("cParam");

			pstmt.setString(1, "PERFORMANCEWAREHOUSE");

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				// PERFORMANCEWAREHOUSE starts as 'Y', unlike the trace flags that follow, which
				// start as 'N'.
				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) "+
						  "VALUES('PERFORMANCEWAREHOUSE', 'F', 'Y',"+
						  "'START PERFORMANCE WAREHOUSE')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);

			rc = e.getErrorCode();

		}

		if (rc != 0)
			return rc;

		//DATASETEXTENDLIMIT
		try{
			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			pstmt.setCursorName("cParam");

			pstmt.setString(1, "DATASETEXTENDLIMIT");

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				// Integer parameter: 200 goes into PA_INTVALUE and no flag value is given.
				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) "+
						  "VALUES('DATASETEXTENDLIMIT', 'I', 200,"+
						  "'THRESHOLD WHEN DATASETEXTEND EXCEPTION SHOULD BE THROWN')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);

			rc = e.getErrorCode();
		}

		if (rc != 0)
			return rc;

		//PWHTRACE
		try{
      
			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			pstmt.setCursorName("cParam");

			pstmt.setString(1, "PWHTRACE");

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated){
				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) "+
						  "VALUES('PWHTRACE', 'F', 'N',"+
						  "'TRACE PERFORMANCE WAREHOUSE ACTIONS')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {

			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);

			rc = e.getErrorCode();
		}

		if (rc != 0)
			return rc;

		//SNAPSHOTTRACE
		try{

			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			pstmt.setCursorName("cParam");

			pstmt.setString(1, "SNAPSHOTTRACE");
   
			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated){

				// SNAPSHOTTRACE is typed 'F' but also sets PA_INTVALUE to 0, the only row in this
				// method that supplies both value columns.
				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_FLAGVALUE, PA_DESCRIPTION) "+
						  "VALUES('SNAPSHOTTRACE', 'F', 0, 'N',"+
						  "'TRACE SNAPSHOT REQUESTS')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
   
			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);

			rc = e.getErrorCode();
		}

		if (rc != 0)
			return rc;

		//EXCEPTIONTRACE
		try{

			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			pstmt.setCursorName("cParam");

			pstmt.setString(1, "EXCEPTIONTRACE");

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);
     
			if (fISCreated){
				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) "+
						  "VALUES('EXCEPTIONTRACE', 'F', 'N',"+
						  "'TRACE EXCEPTION PROCESSING ACTIONS')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {

			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);

			rc = e.getErrorCode();
		}

		if (rc != 0)
			return rc;

		//COLLECTIONTRACE
		try{

			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);
			pstmt.setCursorName("cParam");

			pstmt.setString(1, "COLLECTIONTRACE");

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {

				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) "+
						  "VALUES('COLLECTIONTRACE', 'F', 'N',"+
						  "'TRACE SNAPSHOT COLLECTION ACTIONS')";
				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);
			rc = e.getErrorCode();
		}

		if (rc != 0) 
			return rc;

		//MEMORYTRACE
		try{
			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			pstmt.setCursorName("cParam");

			pstmt.setString(1, "MEMORYTRACE");

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) "+
						  "VALUES('MEMORYTRACE', 'F', 'N',"+
						  "'TRACE MEMORY CONSUMPTION')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);

			rc = e.getErrorCode();
		}

		if (rc != 0)
			return rc;

		//HISTORY
		try{
			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			pstmt.setCursorName("cParam");

			pstmt.setString(1, "HISTORY");

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) "+
						  "VALUES('HISTORY', 'F', 'Y',"+
						  "'COLLECT SNAPSHOTS INTO ARCHIVE')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);
			rc = e.getErrorCode();
		}

		if (rc != 0)
			return rc;

		//HISTORYINTERVAL
		try{

			stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

			pstmt.setCursorName("cParam");

			pstmt.setString(1, "HISTORYINTERVAL");

			ResultSet rs = pstmt.executeQuery();

			rs.next();

			fISCreated = (rs.getInt(1) == 0);

			if (fISCreated) {
				// Integer default 60; its description gives the unit as seconds.
				stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) "+
						  "VALUES('HISTORYINTERVAL', 'I', 60,"+
						  "'COLLECT INTERVAL IN SECONDS')";

				rc = executeStmt(con, stmtStr);

			}

			rs.close();
			pstmt.close();

		} catch (SQLException e) {
			System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);
			rc = e.getErrorCode();
		}

      	if (rc != 0)
      		return rc;

     	//HISTORYSIZE
      
      	try{
        
           	stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

         	PreparedStatement pstmt = con.prepareStatement(stmtStr);
		
         	pstmt.setCursorName("cParam");

         	pstmt.setString(1, "HISTORYSIZE");

         	ResultSet rs = pstmt.executeQuery();

         	rs.next();
        
          	fISCreated = (rs.getInt(1) == 0);

          	if (fISCreated){
            	// Integer default 50; its description gives the unit as MB.
            	stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) "+
                		  "VALUES('HISTORYSIZE', 'I', 50,"+
                		  "'SNAPSHOT ARCHIVE SIZE IN MB')";
           
              rc = executeStmt(con, stmtStr);

          }

          rs.close();
          pstmt.close();

       } catch (SQLException e) {
           System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);
           rc = e.getErrorCode();
       }

       if (rc != 0)
           return rc;


       //AUTOMATICAGENTUPDATE
       try{
   
       		stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

        	PreparedStatement pstmt = con.prepareStatement(stmtStr);
        
	    	pstmt.setCursorName("cParam");
         	pstmt.setString(1, "AUTOMATICAGENTUPDATE");

         	ResultSet rs = pstmt.executeQuery();

         	rs.next();
        
         	fISCreated = (rs.getInt(1) == 0);

         	if (fISCreated){
            	stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) "+
                		  "VALUES('AUTOMATICAGENTUPDATE', 'F', 'Y',"+
                		  "'ENABLE E2E AUTOMATIC UPDATE')";
            
               rc = executeStmt(con, stmtStr);

         	}

         	rs.close();
         	pstmt.close();

      	} catch (SQLException e) {
         	System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);
         	rc = e.getErrorCode();
      	}

      	if (rc != 0)
        	return rc;

      	//PORT
      	try{
        
        	stmtStr = "SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";

         	PreparedStatement pstmt = con.prepareStatement(stmtStr);
         	
			pstmt.setCursorName("cParam");
         	pstmt.setString(1, "PORT");
   
         	ResultSet rs = pstmt.executeQuery();

         	rs.next();
        
         	fISCreated = (rs.getInt(1) == 0);
         	
         	
			if (fISCreated){
            	// PORT is seeded as integer 0; nothing in this class reads the value.
            	stmtStr = stmtStr1 +"(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) "+
              		  	  "VALUES('PORT', 'I', 0,"+
              		  	  "'PORT NUMBER USED FOR COMMUNICATION')";
            
              	rc = executeStmt(con, stmtStr);
         	}

         	rs.close();
         	pstmt.close();

      	} catch (SQLException e) {
         	System.out.println("DB2PMTables.loadParameterTable():SQLException "+ e);
         	rc = e.getErrorCode();
      	}

      	if (rc != 0)
        	return rc;


      	// Reached only when every key was seeded or already present.
      	return rc;

   }

	/**
	 * Load the PWH data into the HISTORYDATA table
	 * @param con 		DB2 connection
	 * @return RC
	 **/
	private int loadHistorydataTable(Connection con){
		// Seeds HISTORYDATA rows keyed by HD_DATA with the same count-then-insert pattern as
		// loadParameterTable; HD_FLAG holds 'Y' or 'N' and HD_MULTIPLIER an integer. Unlike the
		// other loaders, this method does not print its SQLExceptions and only returns their error
		// code.
		String stmtStr;
		String stmtStr1 = "INSERT INTO DB2PM.HISTORYDATA";

		boolean fISCreated;
		int rc = 0;
      
      	//THREAD
      	try{
			stmtStr = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
         	PreparedStatement pstmt = con.prepareStatement(stmtStr);
         	pstmt.setCursorName("cParam");
         	pstmt.setString(1, "THREAD");

	    	ResultSet rs = pstmt.executeQuery();
         	rs.next();

         	fISCreated = (rs.getInt(1) == 0);

         	if (fISCreated){
            	stmtStr = stmtStr1 +"(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                		  "VALUES('THREAD', 'Y', 1,"+
                		  "'Collect DB2 thread information')";

                rc = executeStmt(con, stmtStr);

         	}

         	rs.close();
         	pstmt.close();

      	} catch (SQLException e) {
	     	rc = e.getErrorCode();
      	}
      
		if (rc != 0)
		  return rc;

      	//STATISTICS
      	try{

        	stmtStr = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
         	PreparedStatement pstmt = con.prepareStatement(stmtStr);
         	pstmt.setCursorName("cParam");
         	pstmt.setString(1, "STATISTICS");

         	ResultSet rs = pstmt.executeQuery();
         	rs.next();

         	fISCreated = (rs.getInt(1) == 0);

         	if (fISCreated) {
            	stmtStr = stmtStr1 +"(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                		  "VALUES('STATISTICS', 'Y', 1,"+
                		  "'Collect DB2 subsystem statistics')";

               rc = executeStmt(con, stmtStr);

         	}

         	rs.close();
         	pstmt.close();

      	} catch (SQLException e){
         	rc = e.getErrorCode();
      	}

      	if (rc != 0)
         	return rc;

      	//SYSTEM PARAMETER
      
      	try{    
      
         	stmtStr = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";

		 	PreparedStatement pstmt = con.prepareStatement(stmtStr);
         	pstmt.setCursorName("cParam");
         	pstmt.setString(1, "SYSTEMPARAMETER");

         	ResultSet rs = pstmt.executeQuery();

			rs.next();

          	fISCreated = (rs.getInt(1) == 0);

          	if (fISCreated) {
            	stmtStr = stmtStr1 +"(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                		  "VALUES('SYSTEMPARAMETER', 'Y', 1,"+
                		  "'Collect DB2 installation parameters')";

               rc = executeStmt(con, stmtStr);

          }

          rs.close();
          pstmt.close();

       } catch (SQLException e){
           rc = e.getErrorCode();
       }

       if (rc != 0)
		   return rc;

       //Dynamic sql statements
       try{

	      stmtStr = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";

          PreparedStatement pstmt = con.prepareStatement(stmtStr);

          pstmt.setCursorName("cParam");

          pstmt.setString(1, "DYNAMICSTATEMENTCACHE"); 		

          ResultSet rs = pstmt.executeQuery();

          rs.next();

          fISCreated = (rs.getInt(1) == 0);

          if (fISCreated) {
             stmtStr = stmtStr1 +"(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                 	   "VALUES('DYNAMICSTATEMENTCACHE', 'Y', 1,"+
                 	   "'Collect Dynamic SQL cache information')";
                rc = executeStmt(con, stmtStr);

          }

          rs.close();
          pstmt.close();

       } catch (SQLException e){
      	   rc = e.getErrorCode();
       }

       if (rc != 0)
         return rc;


      	//DATASETSTATISTICS
	    try{

	    	stmtStr = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";

			PreparedStatement pstmt = con.prepareStatement(stmtStr);

	        pstmt.setCursorName("cParam");

	        pstmt.setString(1, "DATASETSTATISTICS");

	        ResultSet rs = pstmt.executeQuery();

	        rs.next();

	      	fISCreated = (rs.getInt(1) == 0);

	      	if (fISCreated) {
               // DATASETSTATISTICS starts disabled ('N') with multiplier 10, the same pair
               // LOCKINGCONFLICTS gets below.
               stmtStr = stmtStr1 +"(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                		 "VALUES('DATASETSTATISTICS', 'N', 10,"+
                		 "'Collect information about chached datasets in buffer pools')";
               
               rc = executeStmt(con, stmtStr);
	      	}

          	rs.close();

          	pstmt.close();
       	} catch (SQLException e){
          rc = e.getErrorCode();
       }

      if (rc != 0)
          return rc;

      //DB2C_SYSTEM
      try{

         stmtStr = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";

         PreparedStatement pstmt = con.prepareStatement(stmtStr);
         pstmt.setCursorName("cParam");
         pstmt.setString(1, "DB2C_SYSTEM");

         ResultSet rs = pstmt.executeQuery();
         rs.next();

         fISCreated = (rs.getInt(1) == 0);

         if (fISCreated){
            // The DB2C entries start enabled with multiplier 5.
            stmtStr = stmtStr1 +"(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                		  "VALUES('DB2C_SYSTEM', 'Y', 5,"+
                		  "'Collect information about DB2 Connect gateways')";
              rc = executeStmt(con, stmtStr);

         }

          rs.close();
          pstmt.close();

      } catch (SQLException e){
         rc = e.getErrorCode();
      }

      if (rc != 0)
         return rc;

      //DB2C_APPLICATION
      try{

      	stmtStr = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";

        PreparedStatement pstmt = con.prepareStatement(stmtStr);
        pstmt.setCursorName("cParam");
        pstmt.setString(1, "DB2C_APPLICATION");

        ResultSet rs = pstmt.executeQuery();
        rs.next();

        fISCreated = (rs.getInt(1) == 0);

        if (fISCreated) {
        	stmtStr = stmtStr1 +"(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                		  "VALUES('DB2C_APPLICATION', 'Y', 5,"+
                		  "'Collect information about applications on DB2 Connect gateways')";

        	rc = executeStmt(con, stmtStr);
         }

         rs.close();
         pstmt.close();

      } catch (SQLException e){
         rc = e.getErrorCode();
      }

      if (rc != 0)
          return rc;

    //LOCKINGCONFLICTS
    try{

    	stmtStr = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";

        PreparedStatement pstmt = con.prepareStatement(stmtStr);
        pstmt.setCursorName("cParam");
        pstmt.setString(1, "LOCKINGCONFLICTS");

        ResultSet rs = pstmt.executeQuery();
        rs.next();

        fISCreated = (rs.getInt(1) == 0);

        if (fISCreated) {
        	stmtStr = stmtStr1 +"(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                		  "VALUES('LOCKINGCONFLICTS', 'N', 10,"+
                		  "'Collect information about application locks')";

            rc = executeStmt(con, stmtStr);
        }

         rs.close();
         pstmt.close();

      } catch (SQLException e){
         rc = e.getErrorCode();
      }

      if (rc != 0)
         return rc;

      //DB2C_APPLICATION (second check)
      try{

         stmtStr = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";

         PreparedStatement pstmt = con.prepareStatement(stmtStr);
         pstmt.setCursorName("cParam");
         pstmt.setString(1, "DB2C_APPLICATION");

         ResultSet rs = pstmt.executeQuery();
         rs.next();

         fISCreated = (rs.getInt(1) == 0);

         if (fISCreated){
            stmtStr = stmtStr1 +"(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                		  "VALUES('DB2C_APPLICATION', 'N', 6,"+
                		  "'Collects information about connected applications on a DB2 Connect gateway')";
         
         
            rc = executeStmt(con, stmtStr);

         }

          rs.close();
          pstmt.close();

       } catch (SQLException e){
           rc = e.getErrorCode();
       }
      
       if (rc != 0)
           return rc;
      
       //DB2C_SYSTEM (second check)
       try{

          stmtStr = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";

          PreparedStatement pstmt = con.prepareStatement(stmtStr);
          pstmt.setCursorName("cParam");
          pstmt.setString(1, "DB2C_SYSTEM");
      
          ResultSet rs = pstmt.executeQuery();
          rs.next();

          fISCreated = (rs.getInt(1) == 0);

          if (fISCreated) {
              stmtStr = stmtStr1 +"(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                		  "VALUES('DB2C_SYSTEM', 'Y', 6,"+
                		  "'Collects information about all connected DB2 Connect gateways')";
           
               rc = executeStmt(con, stmtStr);
          }

          rs.close();
          pstmt.close();

       } catch (SQLException e){
           rc = e.getErrorCode();
       }

       if (rc != 0)
           return rc;


       // rc is 0 here, because every failure returned earlier.
       return rc;
   }

   /**
    * Alter existing table if tables differ with respect to the number of columns or the
    * columns itself
    *
    * @param con		connection
    * @return RC
    */
   private int alterTable(Connection con, DB2PMTable t) {
   	
   	String note = "";
   	
      // Applies each adjustment in a fixed order and stops at the first nonzero rc. funcname holds
      // the step that ran last, so the trace names the failing one. Example: if updateForeignKeys
      // returns -1, the trace reads 'Function: updateForeignKeys()=-1' and the check, index and
      // comment steps are skipped.
      int rc = 0;
      String funcname = new String("alterColumns");

      //Columns are too small, re-new length
      rc = alterColumns(con, t);

      //New columns
   	if (rc == 0) {
   		funcname = new String("addNewColumns");
   		rc = addNewColumns(con, t);
   	}

      // Keys come after the column changes, so key columns added by addNewColumns already exist
      // when updatePrimaryKey and updateForeignKeys run.
      if (rc == 0) {
      	funcname = new String("updatePrimaryKey");
      	rc = updatePrimaryKey(con, t);
      }

      if (rc == 0) {
         funcname = new String("updateForeignKeys");
         rc = updateForeignKeys(con, t);
      }

      if (rc == 0) {
         funcname = new String("updateCheckConstraints");
         rc = updateCheckConstraints(con, t);
      }

      //Create indizes
      if (rc == 0) {
      	// Index rebuilding follows the constraint steps; comments are written last.
      	funcname = new String("updateIndizes");
      	rc = updateIndizes(con, t);
      }

      //Comment table
      if (rc == 0) {
      	funcname = new String("setComments");
      	rc = setComments(con, t);
      }

      if (rc != 0) {

      	SPTraceRouter.println("DB2PMTables.alterTable", 1,
                              "Function: "+ funcname +"()="+ rc);

      }
    		
      return rc;

   }

   /**
    * Create a new table if table does not exist
    *
    * @param con		connection
    * @return RC
    */
   public int createNewTable(Connection con, DB2PMTable t) { 

	// Builds a table from metadata: t.createTable creates the table, then the primary key, the
	// secondary indexes and the comments follow, each only if the previous step returned 0. This
	// path does not call updateForeignKeys or updateCheckConstraints; only alterTable calls them.
	int rc = 0;
	
   	rc = t.createTable(con);
   	
   	if (rc == 0)
   		rc = createPrimaryIndex(con, t);

   	if (rc == 0)
   		rc = updateIndizes(con, t);

   	if (rc == 0)
   		rc = setComments(con, t);		

   	return rc;
   	
   }

   /**
    * Drop DB2PM Tables
    * @param con			connection
    * @return RC
    */
   public int drop(Connection con) {

	// Thin wrapper around dropTables.
	int rc = 0;

	rc = dropTables(con);

	return rc;

	}

   /**
    * Drop Existing Tables
    *
    * @param con		connection
    * @return RC
    */
   public int dropTables(Connection con) {

      // Drops each listed table that the catalog shows in a DB2PM* schema, in list order. Tables
      // missing from the catalog are skipped rather than treated as errors. The DROP always names
      // schema DB2PM.
      int rc = 0;

      DB2PMTable t = null;

      String stmtStr = "SELECT COUNT(*) FROM SYSSTAT.TABLES where TABNAME = ? and TABSCHEMA like 'DB2PM%' WITH UR";

      for (int i=0; i<vTables.size(); i++) {

	   	t = (DB2PMTable) vTables.elementAt(i);

	   	if (t != null) {

           	try {

	           	PreparedStatement pstmt = con.prepareStatement(stmtStr);

	            pstmt.setCursorName("cSysTable");

	            pstmt.setString(1, t.getTableName());

    	       	ResultSet rs = pstmt.executeQuery();
               	try {
                   	rs.next();

                   	if (rs.getInt(1) != 0) {
                    	// A nonzero count means the table exists, so it is dropped; with a count
                    	// of 0, rc stays as it was.
                    	rc = executeStmt(con, new String("DROP TABLE DB2PM."+ t.getTableName()));
					}
               	}catch(SQLException e) {
			    	rc = e.getErrorCode();
                   	System.out.println("Error: fetch SysTable: exception");
                   	System.out.println(e);
               	}

       	        try {
                   	rs.close();
                   	pstmt.close();
               	}catch(SQLException e) {
                 	rc = e.getErrorCode();
                   	System.out.println("Error: close rs and stmt exception");
                  	System.out.println(e);
               	}

               	// Any nonzero rc from the DROP, fetch or close ends the loop, so later tables in
               	// the list are left in place.
               	if (rc != 0)
                  	break;

      		}catch(SQLException e) {
        		rc = e.getErrorCode();
           		System.out.println("Error: prepare stmt: exception");
         		System.out.println(e);
      		}

		}

	}

    return rc;

	}

	/**
	 * Get the list of tables
	 * @return the vector which includes the tables
	 */
	public Vector getTables(){
   		// Returns the vTables object itself, not a copy, so changes a caller makes show up in
   		// every later list-wide call.
   		return vTables;
	}

	/**
	 * Execute SQLStatement
	 * @param con			connection
	 * @param stmt			statement
	 * @return RC
	 */
	private int executeStmt(Connection con, String stmt) {

		// Runs one SQL text on a fresh Statement. Returns 0 on success, the SQLException error
		// code on an SQL failure, or -2 for any other exception from executeUpdate. The Statement
		// is closed after either outcome, because both inner catches complete before the close.
		int rc = 0;

		try {

			Statement execstmt = con.createStatement();

			try {
				execstmt.executeUpdate(stmt);

				if (SPTraceRouter.isTraceActive(5)) {
					SPTraceRouter.println("DB2PMTables.executeStmt", 5,
										  "stmt processed '"+ stmt +"'");
				}

			}catch(SQLException e) {

				rc = e.getErrorCode();

				// Error code -3608 is still returned and still gets the 'error with stmt' trace
				// below; only the exception text is not traced at level 1.
				if (rc != -3608) {
					SPTraceRouter.println("DB2PMTables.executeStmt", 1,
										  "SQLException '"+ e +"'");
				}

			}catch(Exception e){

				SPTraceRouter.println("DB2PMTables.executeStmt", 1,
									  "Exception '"+ e +"'");

				rc = -2;

			}

			execstmt.close();

		}catch(SQLException e) {

			// Reached when createStatement or close fails; a close failure replaces the code of
			// the update.
			rc = e.getErrorCode();

			SPTraceRouter.println("DB2PMTables.executeStmt", 1,
								  "SQLException '"+ e +"'");
		}

		if (rc != 0) {

			SPTraceRouter.println("DB2PMTables.executeStmt", 1,
								  "error with stmt '"+ stmt +"'");

		}

		return rc;

	}

   /**
    * Alter exists columns
    *
    * @param con		connection
    * @param t			table
    * @return RC
    */
	private int alterColumns(Connection con, DB2PMTable t){

		// Widens VARCHAR columns whose MT_COLUMN length is larger than the catalog length.
		// Example: MC_LENGTH 128 against a catalog LENGTH of 64 gives ALTER TABLE DB2PM.<table>
		// ALTER COLUMN <col> SET DATA TYPE, followed by the MC_DATA_TYPE text. Only lengthening is
		// handled; a smaller metadata length is left alone.
		int rc = 0;

		// COLTYPE in SYSIBM.SYSCOLUMNS is blank-padded, hence the trailing space in 'VARCHAR '.
		String stmtStr = "select MC_COLUMN_NAME, MC_DATA_TYPE "+
						 "FROM DB2PM.MT_COLUMN, SYSIBM.SYSCOLUMNS "+
						 "where MC_TABLE_NAME = ? and MC_DATA_TYPE LIKE 'VARCHAR%' and "+
						 "MC_COLUMN_NAME = NAME  and "+
						 "MC_LENGTH > LENGTH     and "+
						 "MC_TABLE_NAME = TBNAME and "+
						 "COLTYPE = 'VARCHAR '";

		if (t != null) {

			try{

				PreparedStatement pstmt = con.prepareStatement(stmtStr);

				pstmt.setCursorName("cSCol");

				pstmt.setString(1, t.getTableName());

				ResultSet rs = pstmt.executeQuery();

				try{
					while(rs.next()) {
						executeStmt(con, new String("ALTER TABLE DB2PM."+ t.getTableName() +" ALTER COLUMN "+
										  rs.getString("MC_COLUMN_NAME") +" SET DATA TYPE "+
										  rs.getString("MC_DATA_TYPE")));
					}

					// The codes of the ALTER statements are not kept; rc is 0 once the fetch loop
					// ends, so only fetch, close or prepare failures reach the caller.
					rc = 0;

				}catch(SQLException e) {
					rc = e.getErrorCode();

					System.out.println("Error: fetch SysTable: exception");
					System.out.println(e);
				}

				try {
					rs.close();
					pstmt.close();

				}catch(SQLException e){
					rc = e.getErrorCode();

					System.out.println("Error: close rs and stmt exception");
					System.out.println(e);
				}

			}catch(SQLException e){
				rc = e.getErrorCode();

				System.out.println("Error: prepare alter stmt exception");
				System.out.println(e);
			}

		}

		return rc;

	}

   /**
    * Add new columns
    *
    * @param con		connection
    * @param t			table
    * @return RC
    */
   private int addNewColumns(Connection con, DB2PMTable t) {

      // Adds every MT_COLUMN column that SYSIBM.SYSCOLUMNS lacks for this table under creator
      // DB2PM. The column clause joins the data type, MC_GENERATE, MC_NOT_NULL and MC_WITH_DEFAULT
      // texts with single spaces. rc keeps the code of the last ALTER, so an earlier failure
      // followed by a success returns 0.
      int rc = 0;

      // The creator literal is padded with blanks to the catalog's eight-character column width.
      String stmtStr = "select MC_COLUMN_NAME, MC_DATA_TYPE, MC_GENERATE, MC_NOT_NULL, MC_WITH_DEFAULT "+
                       "FROM DB2PM.MT_COLUMN "+
                       "where MC_TABLE_NAME = ? and "+
                       "MC_COLUMN_NAME not in (select NAME from SYSIBM.SYSCOLUMNS where TBCREATOR = 'DB2PM   ' and TBNAME = ?)";

      if (t != null) {

	   	try{

	         PreparedStatement pstmt = con.prepareStatement(stmtStr);

	         pstmt.setCursorName("cSCol");

	         pstmt.setString(1, t.getTableName());
	         // Both parameters take the table name: the first filters MT_COLUMN, the second
	         // filters the catalog subquery.
	         pstmt.setString(2, t.getTableName());

	         ResultSet rs = pstmt.executeQuery();

	         try{
	            while(rs.next()) {
               		String columnname = rs.getString("MC_COLUMN_NAME");

               		rc = executeStmt(con, new String("ALTER TABLE DB2PM."+ t.getTableName() +" ADD "+
                                        columnname +" "+
                                        rs.getString("MC_DATA_TYPE")+" "+
                                        rs.getString("MC_GENERATE") +" "+
                                        rs.getString("MC_NOT_NULL")+" "+
                                        rs.getString("MC_WITH_DEFAULT")));
	            }

      		}catch(SQLException e) {

         		SPTraceRouter.println("DB2PMTables.addNewColumns", 1,
                               		  "SQLException (fetch SysTable): "+ e);

         		rc = e.getErrorCode();

      		}
        
      		try {
         		rs.close();
         		pstmt.close();
        	}catch(SQLException e) {

           		SPTraceRouter.println("DB2PMTables.addNewColumns", 1,
                                			  "SQLException (close rs and stmt): "+ e);

          		rc = e.getErrorCode();

      		}

	   	}catch(SQLException e) {

	      	SPTraceRouter.println("DB2PMTables.addNewColumns", 1,
                           				  "SQLException (prepare alter stmt): "+ e);

	      	rc = e.getErrorCode();

	   	}

	}

    return rc;

}

   /**
    * Compare Primary key
    * @param con	connection
    * @param t		table
    * @return RC
    */
   private int updatePrimaryKey(Connection con, DB2PMTable t) {

      // Compares the existing primary key with the one MT_COLUMN describes and replaces it when
      // they differ. oldKey is the comma list of COLNAME values from the catalog index with
      // UNIQUERULE 'P'. newKey is the list of MC_COLUMN_NAME rows marked 'PRIMARY KEY'. Key_i and
      // key record whether each side returned any rows.
      String oldKey = "";
      String newKey = "";
      String tokens = "";

      boolean key   = false;
      boolean Key_i = false;

      int rc = 0;

      SPTraceRouter.println("DB2PMTables.updatePrimaryKey", 3,
                            "for table "+ t.getTableName());

      //System table
      String stmtStr = "select COLNAME,INDNAME,NAME,CREATOR,TBNAME,UNIQUERULE "+
      					"from SYSIBM.SYSINDEXES, SYSIBM.SYSINDEXCOLUSE "+
                       "where TBCREATOR like 'DB2PM%' and TBNAME = ? and "+
                       "NAME = INDNAME and UNIQUERULE = 'P'";

      if (t != null) {

	   	try{

	         PreparedStatement pstmt = con.prepareStatement(stmtStr);

	         pstmt.setCursorName("cSIdx");

	         pstmt.setString(1, t.getTableName());

	         ResultSet rs = pstmt.executeQuery();

	         try{

	         	boolean first = true;

	         	StringBuffer sb = new StringBuffer("");

	            while(rs.next()){

               		Key_i = true;

               		// Comma list built without a leading separator: rows ID then TS give "ID,TS".
               		if (first) {
               			sb.append(rs.getString("COLNAME"));

               			tokens = new String(rs.getString("INDNAME"));

               			first = false;

               		}else{
               			sb.append(",").append(rs.getString("COLNAME"));
               		}
            	}

         		if (Key_i) {
               		oldKey = new String(sb.toString());
         		}

      		}catch(SQLException e) {
         		e.getErrorCode();

         		System.out.println("Error: fetch SysTable: exception");
         		System.out.println(e);
      		}

      		try {
         		rs.close();
         		pstmt.close();

                // The metadata query is prepared only after the catalog cursor has been closed.
                stmtStr = new String("select MC_COLUMN_NAME,MC_TABLE_NAME,MC_PRIMARY_KEY "+
                                     "from DB2PM.MT_COLUMN "+
                                     "where MC_TABLE_NAME = ? and "+
                                     "MC_PRIMARY_KEY = 'PRIMARY KEY'");

             	try{
                	PreparedStatement pstmt2 = con.prepareStatement(stmtStr);

                	pstmt2.setCursorName("cMCol");

                	pstmt2.setString(1, t.getTableName());

                	ResultSet rs2 = pstmt2.executeQuery();

                	try{
                   		boolean first = true;

                   		StringBuffer sb = new StringBuffer("");

                   		while(rs2.next()){

                    		key = true;

	                   		if (first) {
  	                    		sb.append(rs2.getString("MC_COLUMN_NAME"));

        	           			first = false;
                    		}else{
                    			sb.append(",").append(rs2.getString("MC_COLUMN_NAME"));
                    		}

	                   	}

						if (key) {
            	       		newKey = new String(sb.toString());

							SPTraceRouter.println("DB2PMTables.addTables", 3,
                        	                      "Table:"+ t.getTableName() +"; Primary Key:"+ newKey);
                    	}

	                	try {
	    					rs2.close();
	                    	pstmt2.close();
		            	}catch(SQLException e) {
	    	               e.getErrorCode();

	    	               System.out.println("Error: close rs and stmt exception");
	            	       System.out.println(e);
	                	}

	      				// Drop when an old key exists and the new one is absent or differs,
	      				// ignoring case. Example: old 'ID,TS' and new 'id' differ, so the key is
	      				// dropped here and ADD PRIMARY KEY (id) follows. Old 'ID' and new 'id' are
	      				// equal, so nothing runs.
	      				if (Key_i && (!key || (key && newKey.compareToIgnoreCase(oldKey) != 0))) {
							executeStmt(con, new String("ALTER TABLE DB2PM."+ t.getTableName() +
								                        " DROP PRIMARY KEY"));
	   					}

	   					// Add when a new key exists and either no old key was found or it
	   					// differed; when neither side has a key, nothing happens.
	   					if (key && (!Key_i || (Key_i && newKey.compareToIgnoreCase(oldKey) != 0))) {
							executeStmt(con, new String("ALTER TABLE DB2PM."+ t.getTableName() +
	         	                                                   " ADD PRIMARY KEY ("+
	         	                                                   newKey +")"));

	   					}

	   					// Once the metadata query has been read, 0 is returned, whatever the ALTER
	   					// statements returned.
	   					return 0;

   				   	}catch(SQLException e) {
   				       rc = e.getErrorCode();

   				       System.out.println("Error: fetch MT_Column: exception");
   				       System.out.println(e);
                	}

       	        }catch(SQLException e) {
          	         rc = e.getErrorCode();

               		 System.out.println("Error: prepare stmt MT_Column: exception");
               		 System.out.println(e);
         		}


	     	}catch(SQLException e) {
          		rc = e.getErrorCode();

          		System.out.println("Error: close rs and stmt exception");
          		System.out.println(e);
      		}

   		}catch(SQLException e) {
      		rc = e.getErrorCode();

	        System.out.println("Error: prepare alter stmt exception");
    	   System.out.println(e);
      	}

   	}

   	return rc;

}

	/**
	 * Set field integrity
   	 * @param con	connection
   	 * @param t		table
   	 * @param flag	false switches the constraints of the table off, true checks all tables in check pending state
   	 * @return RC
   	 */
   	private int setIntegrity(Connection con, DB2PMTable t, boolean flag) {
		// With flag false, switches constraint checking off for this one table. With flag true, t
		// is not used: every DB2PM* table that SYSCAT.TABLES lists with STATUS 'C' gets SET
		// CONSTRAINTS ... IMMEDIATE CHECKED. Exceptions there are only traced; rc holds the last
		// statement's result, or 0 if none ran.
		int rc = 0;
      	String note = "";
      	if (!flag) {

			rc = executeStmt(con, new String("SET CONSTRAINTS FOR DB2PM."+ t.getTableName() +
	                                         " OFF"));

		}else{

      		// STATUS 'C' marks the check-pending state that the OFF branch leaves a table in.
      		String stmtStr2 = "select TABNAME from SYSCAT.TABLES where  TABSCHEMA like 'DB2PM%' and STATUS = 'C'"; 

	      	try {
	         	PreparedStatement pstmt2 = con.prepareStatement(stmtStr2);

	         	ResultSet rs2 = pstmt2.executeQuery();
	         	
	         	try {
	            	while (rs2.next()) {
	               		String tableName = new String(rs2.getString("TABNAME"));

	               		rc = executeStmt(con, new String ("SET CONSTRAINTS FOR DB2PM."+ tableName +
                               								  " IMMEDIATE CHECKED"));
	         		}
	         	}catch(SQLException e) {

	         		SPTraceRouter.println("DB2PMTables.setIntegrity", 1,
	                           			  "SQLException: "+ e);

	         	}
	        
	         	try {        
	            	rs2.close();
	            	pstmt2.close();
	         	}catch(SQLException e) {

	         		SPTraceRouter.println("DB2PMTables.setIntegrity", 1,
	                           			  "SQLException: "+ e);

	         	}

      		}catch(SQLException e) {

      			SPTraceRouter.println("DB2PMTables.setIntegrity", 1,
                        			      "SQLException: "+ e);

	      	}

        }

        return rc;

	}

	/**
	 * Create Primary Index
   	 * @param con		connection
   	 * @param t			table
   	 * @return RC
   	 */
   	private int createPrimaryIndex(Connection con, DB2PMTable t){

		// Joins the MT_COLUMN rows marked 'PRIMARY KEY' into a comma list and adds it as the
		// primary key. Example: rows ID and TS give ALTER TABLE DB2PM.<table> ADD PRIMARY KEY
		// (ID,TS).
		int rc = 0;

	  	StringBuffer sb = new StringBuffer("");

	  	String stmtStr = new String("select MC_COLUMN_NAME, MC_TABLE_NAME, MC_PRIMARY_KEY "+
               					    "from DB2PM.MT_COLUMN "+
               					    "where MC_TABLE_NAME = ? and "+
               					    "MC_PRIMARY_KEY = 'PRIMARY KEY'");

	  	if (t != null) {

		 	try{
		        PreparedStatement pstmt = con.prepareStatement(stmtStr);

		        pstmt.setCursorName("cSCol");

		        pstmt.setString(1, t.getTableName());

		        ResultSet rs = pstmt.executeQuery();

		        try {
		        	boolean first = true;

		        	while(rs.next()) {
		        		if (first) {
		               		sb.append(rs.getString("MC_COLUMN_NAME"));

		               		first = false;

			            }else{
	            			sb.append(",").append(rs.getString("MC_COLUMN_NAME"));
	        	    	}
	      	 		}

		         	// first is still true only when no row came back; then no key is added and rc
		         	// stays 0.
		         	if (!first) {

		            	rc = executeStmt(con,
		            					 new String("ALTER TABLE DB2PM."+ t.getTableName() +
		                                            " ADD PRIMARY KEY ("+
		                                            sb.toString() +")"));
		            }

		      	}catch(SQLException e) {

		      		rc = e.getErrorCode();

		      		System.out.println("Error: fetch MT_Column: exception");
		      		System.out.println(e);
		      	}

		        try {
		         	rs.close();
		         	pstmt.close();
		      	}catch(SQLException e) {
		         	rc = e.getErrorCode();

		         	System.out.println("Error: close rs and stmt exception");
		         	System.out.println(e);
		      	}

		   	}catch(SQLException e) {
		      	rc = e.getErrorCode();

		      	System.out.println("Error: prepare stmt MT_Column: exception");
		      	System.out.println(e);
		   	}

		}

		return rc;

	}

   	/**
	 * Compare Foreign Keys and Update them
   	 * @param con			connection
   	 * @param t			table
   	 * @return RC
   	 */
   	private int updateForeignKeys(Connection con, DB2PMTable t) {

      	// Drops every foreign key that SYSIBM.SYSRELS lists for the table under a DB2PM* creator.
      	// It then adds one for each MT_COLUMN row with a non-empty MC_FOREIGN_KEY whose column is
      	// not in FKCOLNAMES. Each ALTER sits between two setIntegrity calls: constraints off for
      	// this table, then a check of every check-pending DB2PM table.
      	int rc = 0;

      	String stmtStr = new String("select RELNAME, CREATOR, TBNAME "+
      				                "from SYSIBM.SYSRELS "+
                     				  "where CREATOR like 'DB2PM%' and TBNAME = ?");

		if (t != null) {

	   	try {

	         PreparedStatement pstmt = con.prepareStatement(stmtStr);

	         pstmt.setCursorName("cSRel");

	         pstmt.setString(1, t.getTableName());

	         ResultSet rs = pstmt.executeQuery();

	         try {
	            while (rs.next()) {

               		setIntegrity(con, t, false);

               		// rc keeps only the latest ALTER's code; the setIntegrity results are not
               		// stored.
               		rc = executeStmt(con, new String("ALTER TABLE DB2PM."+ t.getTableName() +
                                     				 "  DROP FOREIGN KEY "+
                                     		                 rs.getString("RELNAME")));
              
               		setIntegrity(con, t, true);

            	}
         	}catch(SQLException e){
            	rc = e.getErrorCode();

            	System.out.println("Error: fetch SYSRELS: exception");
            	System.out.println(e);
         	}

         	try {        
            	rs.close();
            	pstmt.close();
         	}catch(SQLException e){
	            rc = e.getErrorCode();

    	        System.out.println("Error: close rs and stmt exception");
    	        System.out.println(e);
        	}

	        // This query runs after the drops on the same connection, so its catalog subquery sees
	        // their effect.
	        stmtStr = new String("select MC_COLUMN_NAME, MC_FOREIGN_KEY "+
	                             "from DB2PM.MT_COLUMN "+
	                             "where MC_FOREIGN_KEY <> '' and "+
	                             "MC_TABLE_NAME  = ? and "+
	                             "MC_COLUMN_NAME NOT IN "+
	                             "(SELECT FKCOLNAMES from SYSIBM.SYSRELS "+
	                             "where CREATOR like 'DB2PM%' and TBNAME = ?)");

	        try {
	         	PreparedStatement pstmt1 = con.prepareStatement(stmtStr);

	         	pstmt1.setCursorName("cSRel");

	         	pstmt1.setString(1, t.getTableName());
	         	pstmt1.setString(2, t.getTableName());

	         	ResultSet rs1 = pstmt1.executeQuery();

	         	try{
	            	while (rs1.next()){

	               		setIntegrity(con, t, false);

	               		// The stored MC_FOREIGN_KEY text is appended unchanged after the
	               		// parenthesized column name.
	               		rc = executeStmt(con, new String("ALTER TABLE DB2PM."+ t.getTableName() +
	                        	                             " ADD FOREIGN KEY ("+
	                               		                     rs1.getString("MC_COLUMN_NAME") +") "+
	                                    		             rs1.getString("MC_FOREIGN_KEY")));

	               		setIntegrity(con, t, true);

	            	}
	         	}catch(SQLException e) {
	            	rc = e.getErrorCode();

	            	System.out.println("Error: fetch MT_COLUMN: exception");
	            	System.out.println(e);
	         	}

	         	try {        
	            	rs1.close();
	            	pstmt1.close();
	         	}catch(SQLException e) {
	            	rc = e.getErrorCode();

	            	System.out.println("Error: close rs and stmt exception");
	            	System.out.println(e);
	         	}

	   		}catch(SQLException e){
	      		rc = e.getErrorCode();

	      		System.out.println("Error: prepare stmt MT_COLUMN: exception");
	      		System.out.println(e);
	   		}

	   	}catch(SQLException e) {
	      	rc = e.getErrorCode();

	      	System.out.println("Error: prepare stmt SYSRELS: exception");
	      	System.out.println(e);
	   	}

	}

	return rc;

}
   	
  /**
   * Compare Check Constraints
   * @param con 	connection
   * @param t 		DB2PMTable
   * @return RC
   */
   private int updateCheckConstraints(Connection con, DB2PMTable t) {
   	
      // Skips tables whose names start with MT_. Otherwise drops every check that SYSIBM.SYSCHECKS
      // lists for the table. It then adds column checks from MT_COLUMN.MC_CHECK and named table
      // checks from MT_TABLECHECK, each ALTER wrapped in the same setIntegrity off/check pair as
      // the foreign keys.
      int rc = 0;

      if ((t != null) && (!t.getTableName().startsWith("MT_"))) {

            String stmtStr = new String("select NAME from SYSIBM.SYSCHECKS where DEFINER like 'DB2PM%' and TBNAME = ?");

            try {

	         PreparedStatement pstmt = con.prepareStatement(stmtStr);

	         pstmt.setCursorName("cSChck");

	         pstmt.setString(1, t.getTableName());

	         ResultSet rs = pstmt.executeQuery();

	         try {
	            while (rs.next()) {

				   setIntegrity(con, t, false);

              	   rc = executeStmt(con, new String("ALTER TABLE DB2PM."+ t.getTableName() +
                                		                "  DROP CHECK "+
                                		                rs.getString("NAME")));
				   setIntegrity(con, t, true);
                       
               	}
	         }catch(SQLException e) {
               rc = e.getErrorCode();

               System.out.println("Error: fetch SYSCHECKS: exception");
               System.out.println(e);
            }
        
            try {        
               rs.close();
               pstmt.close();

            }catch(SQLException e) {
               rc = e.getErrorCode();

               System.out.println("Error: close rs and stmt exception");
               System.out.println(e);
            }

            stmtStr = new String("select MC_CHECK, MC_TABLE_NAME from DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and "+
	                             "MC_CHECK <> '' ");
            try{

               PreparedStatement pstmt2 = con.prepareStatement(stmtStr);

               pstmt2.setCursorName("cMCol");

               pstmt2.setString(1, t.getTableName());

               ResultSet rs2 = pstmt2.executeQuery();

               try{
                  while(rs2.next()){
				 	
                     setIntegrity(con, t, false);

                     // MC_CHECK holds the whole constraint clause, appended unchanged after ADD.
                     rc = executeStmt(con, new String("ALTER TABLE DB2PM."+ t.getTableName() +
                                  		                " ADD "+ rs2.getString("MC_CHECK")));

                     setIntegrity(con, t, true);
                    										
                  }

               }catch(SQLException e){
                  rc = e.getErrorCode();
                  System.out.println("Error: fetch MT_COLUMN: exception");
                  System.out.println(e);
               }

            	try {        
               		rs2.close();
               		pstmt2.close();
            	}catch(SQLException e) {
               		rc = e.getErrorCode();

               		System.out.println("Error: close rs and stmt exception");
               		System.out.println(e);
            	}

		   }catch(SQLException e){

		      rc = e.getErrorCode();

		      System.out.println("Error: prepare stmt MT_COLUMN: exception");
		      System.out.println(e);

		   }

		   stmtStr = new String("select MTC_CHECKID, MTC_CHECK from DB2PM.MT_TABLECHECK where MTC_TABLE_NAME = ?");

           try {

              PreparedStatement pstmt2 = con.prepareStatement(stmtStr);

              pstmt2.setCursorName("cMChck");

              pstmt2.setString(1, t.getTableName());

              ResultSet rs2 = pstmt2.executeQuery();

              try {
                  while (rs2.next()) {
                  	
				 	 setIntegrity(con, t, false);
				 	
                     // Table checks are named: MTC_CHECKID becomes the constraint name and
                     // MTC_CHECK follows it.
                     rc = executeStmt(con, new String("ALTER TABLE DB2PM."+ t.getTableName() +
                                                      " ADD CONSTRAINT " +rs2.getString("MTC_CHECKID") +
                                                      " "+ rs2.getString("MTC_CHECK")));

                     setIntegrity(con, t, true);
                        
                   }
              }catch(SQLException e) {
                  rc = e.getErrorCode();
                  System.out.println("Error: fetch MT_COLUMN: exception");
                  System.out.println(e);
              }

              try {        
            	 rs2.close();
                 pstmt2.close();
              }catch(SQLException e) {
                 rc = e.getErrorCode();

                 System.out.println("Error: close rs and stmt exception");
                 System.out.println(e);
              }

          }catch(SQLException e) {
              rc = e.getErrorCode();

              System.out.println("Error: prepare stmt MT_COLUMN: exception");
              System.out.println(e);
          }

       }catch(SQLException e) {
           rc = e.getErrorCode();

           System.out.println("Error: prepare stmt SYSCHECKS: exception");
           System.out.println(e);
       }

   }

   // rc reflects the last ALTER or SQL failure; earlier codes are overwritten.
   return rc;
	
  }

   /**
    * Compare indizes
   	 * @param con		connection
   	 * @param t			table
   	 * @return RC
   	 */
   	private int updateIndizes(Connection con, DB2PMTable t) {

      	// Skips MT_ tables. Otherwise drops every index that SYSCAT.INDEXES lists for the table in
      	// a DB2PM* schema and recreates the set from MT_TABLEINDEX, so indexes are rebuilt on
      	// every call even when they already match.
      	int rc = 0;

      	if ((t != null) && (!t.getTableName().startsWith("MT_"))) {

	        //System table
	        String stmtStr = new String("select INDNAME from SYSCAT.INDEXES where "+
	                                    "INDSCHEMA like 'DB2PM%' and "+
	                                    "TABNAME = ?");

	        try{
	           PreparedStatement pstmt = con.prepareStatement(stmtStr);

	           pstmt.setCursorName("cSIdx");

	           pstmt.setString(1, t.getTableName());

	           ResultSet rs = pstmt.executeQuery();

	           try{
	              while(rs.next()) {

               		// rc keeps only the latest DROP's code; the loop goes on after a failure.
               		rc = executeStmt(con, new String("DROP INDEX "+ rs.getString("INDNAME")));
            	 }
         	}catch(SQLException e) {
            	SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
                           	 		  "SQLException:" +e);

            	rc = e.getErrorCode();
      	 	}

      	 	try {        
            	rs.close();
            	pstmt.close();
         	}catch(SQLException e) {
            	SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
                           		 	  "SQLException:" +e);

            	rc = e.getErrorCode();
         	}

              stmtStr = new String("select MTI_UNIQUE, MTI_INDEXID, MTI_COLUMNS from DB2PM.MT_TABLEINDEX where "+
                                   		       "MTI_TABLE_NAME = ?");

              try{
                  PreparedStatement pstmt2 = con.prepareStatement(stmtStr);

                  pstmt2.setCursorName("cMidx");

                  pstmt2.setString(1, t.getTableName());

                  ResultSet rs2 = pstmt2.executeQuery();

                  try{
                      while (rs2.next()) {

						  String sUnique = rs2.getString("MTI_UNIQUE");
                          String strCreateIndexStmt = null;

                          // Only the first character of MTI_UNIQUE is tested, so the value must
                          // hold at least one character. 'Y' gives CREATE UNIQUE INDEX DB2PM.<id>
                          // ON DB2PM.<table> (<columns>); anything else gives a plain index.
                          if (sUnique.charAt(0) == 'Y') {
                              strCreateIndexStmt = new String("CREATE UNIQUE INDEX DB2PM."+ rs2.getString("MTI_INDEXID") +
                                                              " ON DB2PM."+ t.getTableName() +
                                                              " ("+ rs2.getString("MTI_COLUMNS") +")");
                          }else{
                              strCreateIndexStmt = new String ("CREATE INDEX DB2PM."+ rs2.getString("MTI_INDEXID") +
                                                               " ON DB2PM."+ t.getTableName() +
                                                               " ("+ rs2.getString("MTI_COLUMNS") +")");
                          }

                          rc = executeStmt(con, strCreateIndexStmt);

                      }
                  }catch(SQLException e) {

                      SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
                                            "SQLException:" +e);

                      rc = e.getErrorCode();
                  }

                  try {        
                      rs2.close();
                      pstmt2.close();
                  }catch(SQLException e){

                      SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
                                            "SQLException:" +e);

                      rc = e.getErrorCode();

                  }

              }catch(SQLException e) {
                  SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
                                        "SQLException:" +e);

                  rc = e.getErrorCode();
              }
      	}catch(SQLException e) {
      		SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
                            	  "SQLException:" +e);

      		rc = e.getErrorCode();
      	}

      }

      return rc;

   }
   
   /**
   	* Set comments
   	* @param con
   	* @param t
   	* @return RC
   	*/

   private int setComments(Connection con, DB2PMTable t) {

		// Writes the table description when it is non-empty, then one comment per MT_COLUMN row
		// for the table. rc ends as the result of the last COMMENT statement or SQL failure.
		int rc = 0;

		if (t != null){

	   		//Table comment
	   		if (t.getTableDescription().length() > 0) {
	   
	      		rc = executeStmt(con, new String("COMMENT ON TABLE DB2PM."+ t.getTableName() +
	                                               	                   " IS '"+ t.getTableDescription() +"'"));
			}

			//columns comment
	        String strStmt = new String ("select MC_COLUMN_NAME, MC_DESCRIPTION1, MC_DESCRIPTION2, "+
	                                     "MC_DESCRIPTION3, MC_DESCRIPTION4 from DB2PM.MT_COLUMN where "+
	                                     "MC_TABLE_NAME = ?");

	        try {
	           PreparedStatement pstmt2 = con.prepareStatement(strStmt);

	           pstmt2.setCursorName("cMCol");

	           pstmt2.setString(1, t.getTableName());

	           ResultSet rs2 = pstmt2.executeQuery();

	           try {
	              while(rs2.next()) {
	                 // The four description parts are concatenated in order: 'Start ', 'time', '',
	                 // '' become COMMENT ON DB2PM.<table>(<column> IS 'Start time').
	                 rc = executeStmt(con, new String("COMMENT ON DB2PM."+ t.getTableName() +
	                                                  "("+ rs2.getString("MC_COLUMN_NAME") +
	                                                  " IS '"+ rs2.getString("MC_DESCRIPTION1") +
	                                                  rs2.getString("MC_DESCRIPTION2") +
	                                                  rs2.getString("MC_DESCRIPTION3") +
	                                                  rs2.getString("MC_DESCRIPTION4") +
	                                                  "')"));
	              }

	           } catch(SQLException e){
              	  rc = e.getErrorCode();

              	  System.out.println("Error: fetch MT_COLUMN: exception");
              	  System.out.println(e);
              }
        
	           try {
              		rs2.close();
              		pstmt2.close();

           		} catch(SQLException e) {
              		rc = e.getErrorCode();

              		System.out.println("Error: close rs and stmt exception");
              		System.out.println(e);
           		}

        	} catch(SQLException e){
	     	    rc = e.getErrorCode();
	
	            System.out.println("Error: prepare stmt QueryMTTable: exception");
	            System.out.println(e);
       		}
       	}

       	return rc;

	}

}
