/*
 * Keeps a list of DB2PMTable objects read from DB2PM.MT_TABLE for one category and uses plain JDBC
 * against the DB2 catalog to create missing tables, bring existing ones in line with the metadata
 * in MT_COLUMN, MT_TABLECHECK and MT_TABLEINDEX, seed default rows, lock them, and drop them. The
 * constructor fills the shared vector vTables, and the public methods then walk it in list order.
 * create runs createDBTables, an optional table move, and then alterTable for each pre-existing
 * table, whose steps run in a fixed sequence and stop at the first failure. fill runs fillTable
 * per table, which picks a loader by name and commits after each successful table. Methods report
 * problems as an int, usually the vendor error code of the SQLException, with 0 for success, and
 * most DDL and DML is built as text and run through executeStmt.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.sp.Constant;
import com.ibm.db2pm.server.sp.PEColumnElement;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Package-private. An instance is bound to the single table list loaded at construction, and
 * isDBaEEE and currentNode are read only when the VERSION table is loaded.
 */
class DB2PMTables {
  
	private static final String COPYRIGHT =
	"Licensed Materials - Property of Example Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
	"(C) Copyright Example Vendor 1985, 2004.\n";
	
	/**
	 * Raw Vector of DB2PMTable entries in the order returned by the MT_TABLE query. addTables
	 * replaces it with a new Vector, and getTables hands out this same instance.
	 */
	private Vector vTables;
	private String oldSQLID = "";
	/**
	 * Decides whether loadVersionTable writes Y or N for the MULTI NODES row. It stays false when
	 * the no-argument constructor is used.
	 */
	private boolean isDBaEEE;
	/**
	 * Written as decimal text into the CURRENT NODE row of DB2PM.VERSION, for example node 3 gives
	 * '3'. It defaults to 0.
	 */
	private int currentNode;
    /**
     * updateIndizes turns its final return code into 0 when it equals this value, so a last DDL
     * result with code 605 does not count as a failure for the callers.
     */
    static final int SQL_RC_W605=605; 	
	
	/**
	 * constructor without parameter 
	 */
	public DB2PMTables(){
	}


	/**
	 * constructor with connection and table category
	 * if category = ALL then all tables are added to the list
	 * @param conn
	 * @param category
	 */
	public DB2PMTables(Connection conn, String category, boolean isDBaEEE,int nodeNumber) {
		// addTables reads neither flag, so storing them afterwards does no harm. Its return code
		// is dropped, so a failed query leaves vTables empty or holding only the rows fetched
		// before the error, and every later method sees only those tables.
		addTables(conn,category);
		this.isDBaEEE = isDBaEEE;
		this.currentNode = nodeNumber;		
	}
		
	/**
	 * add tables to the table list
	 * it depends on the category which set of tables 
	 * the method add to the vector list
	 * category is one of the attr. MT_CATEGORY from db2pm.MT_TABLE
	 * @param conn
	 * @param category
	 * @return
	 */
	private int addTables(Connection conn, String category) {
		// Returns 0 on success, otherwise the vendor code of the last SQLException seen. Both
		// query errors and close or commit errors are traced at ERROR level rather than thrown.
		String querystr = "";
		int rc = 0;
		int count = 0;

		// A fresh Vector on every call, so any tables from an earlier call are discarded rather
		// than merged.
		vTables = new Vector();
		if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
			SPTraceRouter.println("DB2PMTables.addTables", SPTraceRouter.TRACE, "MT_CATEGORY '" +
				category + "'");
		// The category is matched by substring, and ONLN is tested first. A value containing ONLN
		// selects rows whose category equals it, with no ORDER BY. A value containing ALL selects
		// every other category, ordered by MT_TABLEELEMENTID. Any other value selects the exact
		// category, ordered the same way. For example, CONF takes the last branch, and ALL_ONLN
		// takes the first one.
		if (category.indexOf("ONLN") != -1) {
			querystr = new String("SELECT MT_TABLE_NAME,MT_SCHEMA FROM DB2PM.MT_TABLE " +
				"where MT_CATEGORY = ? WITH UR");
		} else if (category.indexOf("ALL") != -1) {
			querystr = new String("SELECT MT_TABLE_NAME,MT_SCHEMA FROM DB2PM.MT_TABLE " +
				"where MT_CATEGORY not like ? ORDER BY MT_TABLEELEMENTID WITH UR");
			// The bind value becomes ONLN, and the pattern has no wildcard, so NOT LIKE here
			// excludes exactly the rows whose category is ONLN. For example, for ALL, rows in
			// CONF, PWH and HIST are returned, and ONLN rows are not.
			category = new String("ONLN");
		} else {
			querystr = new String("SELECT MT_TABLE_NAME,MT_SCHEMA FROM DB2PM.MT_TABLE " +
				"where MT_CATEGORY = ? ORDER BY MT_TABLEELEMENTID WITH UR");
		}
		try {	
			if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE)) 	
			SPTraceRouter.println("DB2PMTables.addTables",SPTraceRouter.COMPLETE,"Query string '" + querystr + "'");
			PreparedStatement stmt = conn.prepareStatement(querystr);
			// Each statement in this class gets a fixed cursor name. The catalog probes elsewhere
			// reuse names like cSysTable and cParam, with one statement closed before the next is
			// prepared.
			stmt.setCursorName("cMTabFix");
			stmt.setString(1, category);
			DB2PMTable table = null;
			ResultSet rs = stmt.executeQuery();
			try {
				while (rs.next()) {
					count++;
					// The connection is handed to each DB2PMTable constructor while the MT_TABLE
					// cursor is still open. The count is kept only for the trace line below.
					table = new DB2PMTable(conn, rs.getString("MT_TABLE_NAME"),rs.getString("MT_SCHEMA"));
					vTables.addElement(table);
				}
				if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
					SPTraceRouter.println("DB2PMTables.addTables", SPTraceRouter.COMPLETE, count +
						" tables added");
			} catch (SQLException sqle_r) {
				// A fetch error ends the loop but keeps the tables already added. Control still
				// falls through to the close-and-commit block.
				SPTraceRouter.println("DB2PMTables.addTables",SPTraceRouter.ERROR,"SQLException (fetch MT_TABLE):"+sqle_r);                                                                                                                        
				rc = sqle_r.getErrorCode();
			}
			try {
				rs.close();
				stmt.close();
				// The commit ends the unit of work that held the WITH UR query. A close or commit
				// error overwrites any fetch error code recorded above.
				conn.commit();
			} catch (SQLException sqle_close) {
				SPTraceRouter.println("DB2PMTables.addTables",SPTraceRouter.ERROR,"SQLException (close rs&stmt):"+sqle_close);				
				rc = sqle_close.getErrorCode();
			}
		} catch (SQLException sqle_p) {
			SPTraceRouter.println("DB2PMTables.addTables",SPTraceRouter.ERROR,"SQLException (prepare stmt):"+sqle_p);				
			rc = sqle_p.getErrorCode();
		}
		// The constructor ignores this value. Callers who need to know whether loading worked must
		// inspect getTables instead.
		return rc;
	}

	/**
	 * lock all tables that are involved in
	 * create, for the duration of Units of Work
	 * @param conn
	 * @return
	 */
	public int lock(Connection conn) {
		// Tables are locked in list order, skipping null entries and tables whose exist check is
		// false. The loop stops at the first non-zero lock result, so later tables are not
		// attempted.
		int rc = 0;
		DB2PMTable table = null;
				
			//check for each table if exist
			for (int i = 0; i < vTables.size(); i++) {
				table = (DB2PMTable) vTables.elementAt(i);
				//if table exists than lock it
				if (table != null && table.exist(conn)) {					
					rc = table.lock(conn);
					if (rc != 0) {
						break;
					}
				}
			}
		// Because the loop broke out on the failure, table still refers to the entry whose lock
		// failed, so the trace names that table. With an empty list, table stays null and nothing
		// is traced.
		if (rc != 0 && table != null) {
			SPTraceRouter.println("DB2PMTables.lock",SPTraceRouter.ERROR,"lock table failed for '"+ 
				table.getTableName() + "'; rc="+rc);	
		}
		return rc;
	}

	
	/**	 
	 * create or alter tables involved in
	 * use table object for the work that to do
	 * @param conn
	 * @throws Exception
	 */
	public int create(Connection conn, DB2PMMoveTables moveTbls) throws Exception {
		// Any Exception raised inside createTables, including from the table move, reaches the
		// caller unchanged. The int result follows the summing rule described in createTables.
		return createTables(conn, moveTbls);		
	}


	/**
	 * the real work starts here
	 * for all altered tables we 
	 * look for new, changed or deleted cols
	 */
	private int createTables(Connection conn, DB2PMMoveTables moveTbls) throws Exception {		
		int rc = 0;
		int i = 0;
		
		// Creates the tables missing from SYSCAT.TABLES and marks each successful one as created,
		// so the alter pass below leaves it alone. When moveTbls is given, its return code
		// replaces this one before the test at the next step.
		rc = this.createDBTables(conn);			
							
		//move tables
		if (moveTbls != null) 
			rc = moveTbls.moveTablesNow(conn);
		
		// The alter pass runs only when the create (or move) step returned 0. Only tables that
		// exist and were not created in this run are altered, and their codes are added together.
		// For example, alter codes -5, 0 and -3 give rc -8, so the result shows that something
		// failed but is not a single vendor code.
		if (rc == 0) {
			PEConsole.println("Altering tables ...");
			for (; i < vTables.size(); i++) {			
				DB2PMTable table = (DB2PMTable) vTables.elementAt(i);
				if (table != null && table.exist(conn) && !table.iscreated()) {
					rc += alterTable(conn, table);
				}				
			}
		}
		
		// Runs whatever happened above. With a null table, it issues SET CONSTRAINTS ... IMMEDIATE
		// CHECKED for every DB2PM or PWH table that MT_TABLE lists and that the catalog shows with
		// STATUS C. Its return code is not used.
		setIntegrity(conn, null, true);			
		return rc;
	}


	/**
	 * deletes default rows of all CONF and PWH tables in the list
	 * always take the primary key column of the table
	 * @param conn
	 * @return
	 */
	public int deleteDefaultRows(Connection conn) {		
		// Returns the code of the last delete that ran, so an earlier failed delete followed by a
		// successful one yields 0. No commit is issued in this method.
		int rc = 0;
		
		//for all tables
		for (int i = this.vTables.size()-1; i >= 0 ; i--) {			
			// The list is walked from the end backwards, the reverse of the MT_TABLEELEMENTID
			// order used by addTables, so tables loaded last have their default rows deleted
			// first.
			DB2PMTable table = (DB2PMTable) vTables.elementAt(i);
		
			//if table exists
			if (table != null && table.exist(conn)) {
			
				//and category CONF or PWH then delete all default rows
				if (table.getMT_CATEGORY().indexOf("CONF") != -1 ||
					table.getMT_CATEGORY().indexOf("PWH") != -1) {
						
					// Only CONF or PWH tables get here; both categories are matched by substring,
					// so for example PWH_X also qualifies. The key column comes from the table
					// object, and a table without a numeric primary key is skipped.
					PEColumnElement key = table.getPrimaryKeyColumn();
					
					//default rows are the ones with negative IDs
					if ((key != null) && key.isNummeric()){
					  if	(SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
					     SPTraceRouter.println("DB2PMTables.deleteDefaultRows()",SPTraceRouter.TRACE,"going to delete init values for table "+table.getTableName());
					   // Default rows are those whose key is below zero. For example, a row with
					   // key -2 is deleted, and rows with keys 0 or 5 are kept. The schema, table
					   // and column names are concatenated straight into the statement.
					   rc = executeStmt(conn, "delete from " + table.getSchema()+"." + table.getTableName() + " where " + key.getName() + "<0");					  
					}
				}
			}
		}		
		return rc;
	}


	/**
	 * Loads initial rows table by table in list order through fillTable, which commits after each
	 * table that succeeds. At the first non-zero code it returns at once, so earlier tables stay
	 * committed and later ones are not loaded.
	 */
	public int fill(Connection conn) {
		int rc = 0;
		int i = 0;
		
		PEConsole.println("Loading tables ...");		
		DB2PMTable table = null;
		for (; i < this.vTables.size(); i++) {
			table = (DB2PMTable) vTables.elementAt(i);
			if (table != null) {				
				rc = fillTable(conn, table);
				if (rc != 0) {
					return rc;
				}
			}
		}				
		return rc;
	}


	/**
	 * creates the tables of a DB2PM cycle (vector)
	 * @param conn
	 */
	private int createDBTables(Connection conn) {
		int rc = 0;
		int i = 0;
		
		// Counts real tables (TYPE T) with this exact name and schema. A count of 0 is the only
		// signal that the table must be created; views or aliases of the same name do not count.
		String sql = "SELECT COUNT(*) FROM SYSCAT.TABLES " +
                     "where TABNAME = ? and TYPE = 'T' " +
                     "         and TABSCHEMA = ? WITH UR";
		PEConsole.println("Creating tables ...");
		for (; i < vTables.size(); i++) {
			DB2PMTable table = (DB2PMTable) vTables.elementAt(i);
            if (table.getTableName().equalsIgnoreCase("DBASE2"))
	         SPTraceRouter.println("DB2PMTables.createDBTables",SPTraceRouter.TRACE,"create table: found DBASE2");
			if (table != null) {
				try {
					// A new statement is prepared for every table. The table name and schema are
					// bound as parameters instead of being concatenated.
					PreparedStatement stmtSysTable = conn.prepareStatement(sql);
					stmtSysTable.setCursorName("cSysTable");
					stmtSysTable.setString(1, table.getTableName());
					stmtSysTable.setString(2, table.getSchema());
					ResultSet rs_SysTable = stmtSysTable.executeQuery();
					try {
						rs_SysTable.next();
						int anzahl = rs_SysTable.getInt(1);
						// The COUNT query always returns one row, so next is not checked. The
						// count then decides whether createNewTable runs for this entry.
						if (anzahl == 0) {	//table does not exist									
							SPTraceRouter.println("DB2PMTables.createDBTables",SPTraceRouter.TRACE,"create table '"+ table.getTableName() + "'; rc="+ rc);	
							// On success the table is flagged as created, which makes createTables
							// skip it in the alter pass.
							rc = createNewTable(conn, table);
							if (rc == 0) {
								table.created();
							} else {				
								SPTraceRouter.println("DB2PMTables.createDBTables",SPTraceRouter.ERROR,"could not create table '" + table.getTableName() +"'; rc="+rc);	
								// A failed create is traced and then reset to 0, so one bad table
								// neither stops the loop nor makes the method fail. Such a table
								// is not flagged as created, so the alter pass may still visit it
								// if it exists.
								rc = 0;
							}
						}
					} catch (SQLException sqle_w) {
						rc = sqle_w.getErrorCode(); 
						PEConsole.println("Error: fetch SysTable: exception");
						System.out.println(sqle_w);
					}
					try {
						rs_SysTable.close();						
						stmtSysTable.close();						
					} catch (SQLException sqle_c) {
						rc = sqle_c.getErrorCode(); 
						PEConsole.println("Error: close rs and stmt exception");
						System.out.println(sqle_c);
					}
					// Because create failures were reset, only fetch or close errors are non-zero
					// here. They stop the loop, leaving later tables unchecked.
					if (rc != 0) {
						break;
					}
				} catch (SQLException sqle_p) {
					// A prepare error is recorded but does not break the loop. Because rc is not
					// cleared, the next table reaches the break test with that code still set,
					// unless a create for that table overwrote it.
					rc = sqle_p.getErrorCode(); 
					PEConsole.println("Error: prepare stmt: exception");
					System.out.println(sqle_p);
				}
			}
		}		
		try {
			// A single commit after the loop covers every CREATE, ALTER and index statement issued
			// for the new tables. A commit error replaces the loop's result.
			conn.commit();
		} catch (SQLException sqle) {
			SPTraceRouter.println("DB2PMTables.createDBTables",SPTraceRouter.ERROR,"SQLException (commit):"+sqle);				
			rc = sqle.getErrorCode();			
		}
		return rc;
	}
	
	
	/**
	 * drops the DB2PM and PWH tables that are not listed in DB2PM.MT_TABLE
	 * @param conn
	 * @return
	 */
	public int aTable2delete(Connection conn){
		int rc = 0;
		
		// Selects real tables in schemas whose names start with DB2PM or PWH. It excludes names
		// matching MT_% or PE_SETUP%, and compares the joined name plus schema against the same
		// join over MT_TABLE. For example, a table PWH.OLDDATA is returned and dropped when
		// MT_TABLE has no row with OLDDATA and PWH.
		String sql = "select TABNAME,TABSCHEMA, CONCAT(TABNAME,TABSCHEMA) " +
		    " from SYSCAT.TABLES where  (TABSCHEMA like 'DB2PM%' OR TABSCHEMA like 'PWH%') " +
			" and (TABNAME not like 'MT_%') and (TABNAME not like 'PE_SETUP%') "+		                   
			" and (TYPE = 'T') "+
			" and  CONCAT(TABNAME,TABSCHEMA) NOT IN " +             										
			" (SELECT CONCAT(MT_TABLE_NAME, MT_SCHEMA) from DB2PM.MT_TABLE)"; 
	
		try {
			PreparedStatement stmtSysTable = conn.prepareStatement(sql);
			stmtSysTable.setCursorName("cSysTable");
			ResultSet rs = stmtSysTable.executeQuery();
			try {
				while (rs.next()) {
					// Each DROP runs while the catalog cursor is still open. rc keeps only the
					// latest drop's result, and the trace line is written at ERROR level for every
					// table whether or not its drop worked.
					String dropStmt = "DROP TABLE " + rs.getString("TABSCHEMA")+"."+rs.getString("TABNAME");
					rc = executeStmt(conn, dropStmt);
					SPTraceRouter.println("DB2PMTables.aTables2delete",SPTraceRouter.ERROR,"drop table: "+rs.getString("TABSCHEMA")+"."+rs.getString("TABNAME"));
				}			
			} catch (SQLException se) {
				rc = se.getErrorCode();
				PEConsole.println("Error: fetch SYSTABLES: exception:"+sql);
				System.out.println(se);
			}				
			try {			
				rs.close();						
				stmtSysTable.close();				
			} catch (SQLException sqle_c) {
				rc = sqle_c.getErrorCode(); 
				PEConsole.println("Error: close rs and stmt exception");
				System.out.println(sqle_c);
			}
		} catch (SQLException sqle_p) {
			rc = sqle_p.getErrorCode(); 
			PEConsole.println("Error: prepare stmt: exception");		
			System.out.println(sqle_p);			
		}
		return rc;
	}
	
	
	/**
	 * setting some initial data into mandatory tables
	 * @param conn
	 * @param table
	 * @return
	 */
	private int fillTable(Connection conn, DB2PMTable table) {
		int rc = 0;					
		// The name is uppercased so the substring tests below match whatever case the metadata
		// uses.
		String tablename = table.getTableName();
		tablename = tablename.toUpperCase();
		//write no data to HISTORYTOC
		if (tablename.indexOf("HISTORYTOC") == -1) {			
			// Dispatch is by substring, and the first match wins. Names containing HISTORYTOC get
			// no rows, and PARAMETER is tested before HISTORYDATA and VERSION. For example,
			// HISTORYDATA does not contain HISTORYTOC, so it reaches loadHistorydataTable. A name
			// matching none of these only gets the commit.
			if (tablename.indexOf("PARAMETER") != -1) {
				rc = loadParameterTable(conn);			
			} else if (tablename.indexOf("HISTORYDATA") != -1) {
				rc = loadHistorydataTable(conn);			    
			} else if (tablename.indexOf("VERSION") != -1) {
				rc = loadVersionTable(conn);
			} else if (tablename.indexOf("AGENTID") != -1 ||
						tablename.indexOf("PWHID") != -1   ||
						tablename.indexOf("OUTPUTID")!= -1 ||
						tablename.indexOf("ONLINEID") != -1||
						tablename.indexOf("CONTROLID")!= -1) {
				rc = loadKeyTables(conn, tablename);		
			}
		}
		// The commit runs only on success. A failed commit returns its error code.
		if (rc == 0){
			try{
				conn.commit();
			} catch(SQLException sq){ rc = sq.getErrorCode(); };
		}
			
		return rc;
	}
	
	/**
	 * Inserts the single seed row (ID 0, DUMMY 0) only when the table is empty, so repeated runs
	 * do not duplicate it. The uppercased name is always qualified with schema DB2PM, whatever
	 * schema the table object carries.
	 */
	private int loadKeyTables(Connection conn, String tablename) {
		int rc = 0;
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM."+tablename);
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);			
			// COUNT(*) is 0 only for an empty table. Any existing row, even one with a different
			// ID, suppresses the seed.
			if (anzahl == 0) {
				String stmtStr = "INSERT INTO DB2PM."+tablename+"(ID, DUMMY) VALUES(0,0)";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch(SQLException e) {					
			PEConsole.println("DB2PMTables.loadKeyTables(" + tablename +"):" + e);
			rc = e.getErrorCode(); 
		}
		return rc;
	}


	/**
	 * @param conn
	 * @return
	 */
	private int loadProcessTable(Connection conn) {
		// Inserts the SQL Activity process template with P_ID -2, placed in process group -1, the
		// group row that loadProcessgroupTable seeds. It does so only when no process name starts
		// with P_SQL_FACADE, so the template is written at most once.
		int rc = 0;
		String stmtStr;
		try {	
			//look for the SQL Activity process template
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PROCESS " +
				"WHERE P_NAME like 'P_SQL_FACADE%'"); 
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {		
				//SQL Activity template
				stmtStr = "INSERT INTO DB2PM.PROCESS(" +
					"P_ID, P_PG_ID, P_NAME, P_DESCRIPTION, P_PUBLIC) " +
					"VALUES(-2, -1, 'P_SQL_FACADE', " +
					"'SQL Activity Process Template', 'Y')";
				rc = executeStmt(conn, stmtStr);	
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			PEConsole.println("DB2PMTables.loadProcessTable():SQLException " + e);
			rc = e.getErrorCode();  
		}
		return rc;
	}


	/**
	 * @param conn
	 * @return
	 */
	private int loadStepTable(Connection conn) {
		// Seeds three steps under process -2, chained by S_FLOWID: CRD (-3), LOAD (-4, running ON
		// OK after -3) and REPORT (-5, running ON OK after -4). Only an existing S_NAME starting
		// with CRD is tested, so when CRD exists none of the three are inserted.
		int rc = 0;
		String stmtStr;
		try {	
			//set step data for crd process template 
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.STEP " +
				"WHERE S_NAME like 'CRD%'"); 
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			// Here the probe's result set and statement are closed before the inserts, whereas the
			// sibling loaders close them after inserting.
			rs.close();
			stmt.close();
			if (anzahl == 0) {		
				//crd step for SQL Activity template
				stmtStr = "INSERT INTO DB2PM.STEP (S_ID, S_P_ID, S_NAME, S_DESCRIPTION) " +
					"VALUES (-3,-2,'CRD','CRD Step of SQL Activity Template')";
				rc = executeStmt(conn, stmtStr);
				// The method returns at the first failing insert with that insert's code. Steps
				// inserted before the failure are not undone here, and fillTable does not commit
				// on a non-zero code.
				if (rc != 0) {
					return rc;
				} else {
					//set step data for load phase										
					stmtStr = "INSERT INTO DB2PM.STEP (S_ID, S_P_ID, S_NAME, S_DESCRIPTION, " +
						"S_FLOWCNTL, S_FLOWID) " +
						"VALUES (-4,-2,'LOAD','LAOD Step of SQL Activity Template', 'ON OK', -3)"; 
					rc = executeStmt(conn, stmtStr);
					if (rc != 0) {
						return rc;
					}
					//set step data for report phase
					stmtStr = "INSERT INTO DB2PM.STEP (S_ID, S_P_ID, S_NAME, S_DESCRIPTION, " +
						"S_FLOWCNTL, S_FLOWID) " +
						"VALUES (-5,-2,'REPORT','REPORT Step of SQL Activity Template', 'ON OK', -4)"; 						
					rc = executeStmt(conn, stmtStr);
				}
			}
		} catch (SQLException e) {
			PEConsole.println("DB2PMTables.loadStepTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		return rc;
	}


	/**
	 * @param conn
	 * @return
	 */
	private int loadCrdconfTable(Connection conn) {
		// Seeds CRDCONF row -5 for step -3 (CRD), with placeholder instance, database and event
		// monitor names. The probe looks for an event monitor name starting with evmonname, which
		// is the placeholder itself, so a re-run finds the row and skips the insert.
		int rc = 0;
		String stmtStr;
		try {	
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.CRDCONF " +
				"WHERE CRDC_EVMONNAME like 'evmonname%'");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {						
				stmtStr = "INSERT INTO DB2PM.CRDCONF(CRDC_ID, CRDC_S_ID, CRDC_DESCRIPTION, " +
					"CRDC_DBINSTANCE, CRDC_DBNAME, CRDC_EVMONNAME, CRDC_ELAPSED_TIME, " +
					"CRDC_MAX_FILES, CRDC_MAXFILESIZE, CRDC_DBPARTITIONNUM, " +
					"CRDC_MONSCOPE ) " +
					"VALUES(-5,-3,'CRDCONF for SQL Activity Template','dbinstance','dbname'," +
					"'evmonname','00:10:00',-1,-1,0,'LOCAL')"; 
				rc = executeStmt(conn, stmtStr);							
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			PEConsole.println("DB2PMTables.loadCRDConfTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		return rc;
	}


	/**
	 * @param conn
	 * @return
	 */
	private int loadCrdconftraceTable(Connection conn) {
		// Seeds CRDCONF_TRACE row -6, linked to CRDCONF -5 with event type STATEMENTS. Any
		// existing row whose event type starts with STATEMENTS suppresses it.
		int rc = 0;
		String stmtStr;
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.CRDCONF_TRACE " +
				"WHERE CRDCT_EVENTTYPE like 'STATEMENTS%'");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {							
				stmtStr = "INSERT INTO DB2PM.CRDCONF_TRACE (CRDCT_ID, CRDCT_CRDC_ID, CRDCT_EVENTTYPE, " +
					"CRDCT_FILTER) " +
					"VALUES(-6, -5, 'STATEMENTS', '')"; 
				rc = executeStmt(conn, stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			PEConsole.println("DB2PMTables.loadCRDConfTraceTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		return rc;
	}


	/**
	 * @param conn
	 * @return
	 */
	private int loadLoadconfTable(Connection conn) {
		// Seeds LOADCONF row -7 for step -4 (LOAD). The probe matches the start of the description
		// literally as it is spelled in the insert, so the two literals must change together or
		// the row is inserted again on every run.
		int rc = 0;
		String stmtStr;
		try { 			
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.LOADCONF " +
				"WHERE LC_DESCRIPTION like 'LAODCONF for SQL A%'");			
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {								
				stmtStr = "INSERT INTO DB2PM.LOADCONF (LC_ID, LC_S_ID, LC_DESCRIPTION) " +
					"VALUES(-7, -4, 'LAODCONF for SQL Activity Template')";
				rc = executeStmt(conn, stmtStr);							
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			PEConsole.println("DB2PMTables.loadLoadConfTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		return rc;
	}


	/**
	 * @param conn
	 * @return
	 */
	private int loadLoadconftraceTable(Connection conn) {
		// Seeds LOADCONF_TRACE row -8, linked to LOADCONF -7. It is guarded by any event type
		// starting with STATEMENTS.
		int rc = 0;			
		String stmtStr;
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.LOADCONF_TRACE " +
				"WHERE LCT_EVENTTYPE like 'STATEMENTS%'");							
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);						
			if (anzahl == 0) {			
				stmtStr = "INSERT INTO DB2PM.LOADCONF_TRACE (LCT_ID, LCT_LC_ID, LCT_EVENTTYPE) " +
					"VALUES(-8, -7, 'STATEMENTS')";
				rc = executeStmt(conn, stmtStr);							
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			PEConsole.println("DB2PMTables.loadLoadConfTraceTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		return rc;
	}


	/**
	 * @param conn
	 * @return
	 */
	private int loadReportconfTable(Connection conn) {
		// Seeds REPORTCONF row -9 for step -5 (REPORT). As with LOADCONF, the LIKE prefix must
		// stay identical to the start of the inserted description.
		int rc = 0;
		String stmtStr;
		try {	
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.REPORTCONF " +
				"WHERE RC_DESCRIPTION like 'REPORTCONF for SQL Ac%'");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {									
				stmtStr = "INSERT INTO DB2PM.REPORTCONF (RC_ID, RC_S_ID, RC_DESCRIPTION) " +
					"VALUES(-9, -5, 'REPORTCONF for SQL Activity Template')";			
				rc = executeStmt(conn, stmtStr);							
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			PEConsole.println("DB2PMTables.loadReportConfTable():SQLException " + e);
			rc = e.getErrorCode(); 			
		}
		return rc;		
	}


	/**
	 * @param conn
	 * @return
	 */
	private int loadProcessgroupTable(Connection conn) {
		// Seeds the Template process group with PG_ID -1, the parent that the process template -2
		// points to through P_PG_ID. Any group name starting with Template suppresses it.
		int rc = 0;
		String stmtStr;
		try {			
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PROCESSGROUP " +
				"WHERE PG_NAME like 'Template%'");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {									
				stmtStr = "INSERT INTO DB2PM.PROCESSGROUP (PG_ID, PG_NAME, PG_DESCRIPTION, " +
					"PG_INSERTEDBY, PG_FACADE) " +
					"VALUES(-1,'Template','Group contains example processes'," +
					"'DB2PM','N')";
				rc = executeStmt(conn, stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			PEConsole.println("DB2PMTables.loadProcessgroupTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		return rc;
	}


	/**
	 * @param conn
	 * @return
	 */
	private int loadVersionTable(Connection conn) {
		// Unlike the other loaders, which only add missing rows, VERSION is rebuilt on every run:
		// all rows are deleted and rewritten, so the code level, user id and node values reflect
		// the current run.
		int rc = 0;
		String stmtStr;
		try {	
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.VERSION " +
				"WHERE V_FIELD like 'DB2 PM CODE LEVEL%'");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1); 
			String oldlevel = "";
			rs.close();
			stmt.close();
			if (anzahl == 0) {
				oldlevel = new String(Constant.sCodeLevel);
			} else {
				oldlevel = new String(Constant.getFromVersion(conn,
					"DB2 PM CODE LEVEL%"));
			}
			
			// The CODE LEVEL row is always written from the current Constant.sCodeLevel.
			String newlevel = new String(Constant.sCodeLevel);

			//Table is deleted in any case		
			stmtStr = "DELETE FROM DB2PM.VERSION";
			rc = executeStmt(conn, stmtStr);			
			// When the delete fails, none of the inserts run, and rc carries the delete's code.
			// After a successful delete, each insert returns at its first failure, leaving only
			// the rows written so far, uncommitted, because fillTable skips the commit.
			if (rc == 0) {

			//		V_VALUES
			stmtStr = "INSERT INTO DB2PM.VERSION(V_FIELD, V_VALUE) ";
			// stmtStr holds the shared INSERT prefix, and each call appends its own VALUES clause.
			// Constant values such as sCodeLevel are concatenated between quotes without escaping.
			rc = executeStmt(conn, stmtStr + "VALUES('DB2 PM CODE LEVEL',"
					+ "'" + newlevel
                   + "')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr + "VALUES('DB2 VERSION', '')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 SUBSYSTEM NAME', '')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 INSTANCE HOME', '')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2PEHOMEDIR', '')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM VERSION', '" + Constant.sPMVersion +
				"')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM PRODUCT IDENTIFIER', '" + "V10" +
				"')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM PTF VERSION', '" + "10" +
				"')");
			if (rc != 0)
				return rc;
			// Read from the JVM system properties. When the property is absent, Java string
			// concatenation writes the four-letter text null between the quotes.
			String userName=System.getProperty("user.name");
			// quotes in the user name must not end the SQL literal
			if (userName != null) {
				userName = userName.replace("'", "''");
			}
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM SERVER USER ID', " + "'" + userName +"')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM SERVER GROUP ID', 'N/A')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('OPERATING SYSTEM', '')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 TIMEDIFFERENCE', '')");
			if (rc != 0)
				return rc;
			// One DB2 PM FUNCTION row is written per function, so V_FIELD is not unique in this
			// table. Readers must expect several rows with the same field name.
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM FUNCTION', 'SYSTEMPARAMETER')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM FUNCTION', 'LOCKINGCONFLICTS')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM FUNCTION', 'THREAD')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM FUNCTION', 'DYNAMICSTATEMENTCACHE')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM FUNCTION', 'STATISTICS')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM FUNCTION', 'SQLACTIVITY')");
			if (rc != 0)
				return rc;
			rc = executeStmt(conn, stmtStr +
				"VALUES('DB2 PM FUNCTION', 'PERFORMANCEWAREHOUSE')");
			if (rc != 0)
				return rc;			
			rc = executeStmt(conn, stmtStr +
					 "VALUES('DB2 PM FUNCTION', 'EVENTEXCEPTION')");
			if (rc != 0)
				return rc;		
			rc = executeStmt(conn, stmtStr +
					 "VALUES('DB2 PM FUNCTION', 'PERIODICEXCEPTION')");
			if (rc != 0)
				return rc;			

			
			//NODE and NODEFILE infos
			String sName = null, sNameSystem = null;
			// getMetaData and the two metadata calls can throw SQLException. That lands in the
			// outer catch and becomes the method's return code, with no further rows written.
			DatabaseMetaData dbmd = conn.getMetaData();
			sName = dbmd.getDatabaseProductVersion();
			sNameSystem = UtilServices.getOS_Name(
						dbmd.getDatabaseProductName());							
			String sV_Value = "";
			

			//the nodes file name 
			rc = executeStmt(conn, stmtStr+"VALUES('DB2 NODES FILE', '"+
			                      sV_Value+"')");
			if (rc != 0)
				return rc;
			
			
			// Y when the constructor was told the database is multi-node, otherwise N. The
			// no-argument constructor leaves isDBaEEE false, so it writes N.
			if (isDBaEEE)
                rc = executeStmt(conn, stmtStr+"VALUES('MULTI NODES', 'Y')");
			else
		        rc = executeStmt(conn, stmtStr+"VALUES('MULTI NODES', 'N')");
					if (rc != 0)
						return rc;	
					
			// save the current node number
		        rc = executeStmt(conn, stmtStr+"VALUES('CURRENT NODE', '"+
			                       Integer.toString(currentNode)+"')");
				if (rc != 0)
					return rc;												
				
			//the DB code page is not determined
		        rc = executeStmt(conn, stmtStr+"VALUES('DB2 PM DB CODEPAGE', 'N/C')");
				if (rc != 0)
					return rc;	
					
		        // The last row written. Reaching the closes below with rc 0 means every VERSION
		        // row was inserted.
		        rc = executeStmt(conn, stmtStr+"VALUES('DB2 PM FIXPAK', '" +
			                                    Constant.sFixpak + "')");
				if (rc != 0)
					return rc;	
			}
			rs.close();
			stmt.close();			
		} catch (SQLException e) {
			PEConsole.println("DB2PMTables.loadVersionTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		return rc;
	}



	/**
	 * @param conn
	 * @return
	 */
	private int loadParameterTable(Connection conn) {

		SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"Start");
		// Every block below follows the same pattern. It counts the rows whose PA_KEY equals one
		// key, inserts a default only when the count is 0, and returns as soon as rc is non-zero.
		// Each key is therefore added at most once, and a failure skips every later key.
		String stmtStrPre = "INSERT INTO DB2PM.PARAMETER";
		String stmtStr;
		int rc = 0;
		
		
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			// The cursor name cParam is reused by every probe. Each statement is closed on the
			// success path before the next one is prepared.
			stmt.setCursorName("cParam");
			stmt.setString(1, "PERFORMANCEWAREHOUSE");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {						
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
					"VALUES('PERFORMANCEWAREHOUSE', 'F', 'Y'," + "'START PERFORMANCE WAREHOUSE')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		if (rc != 0) {
			return rc;
		}
		
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "PWHLOAD");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {					
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
					"VALUES('PWHLOAD', 'F', 'Y'," + "'Collect PWH data')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		if (rc != 0) {
			return rc;
		}
		
			try {
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
					"WHERE PA_KEY = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "PWHLOADINTERVAL");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {					
					// Default interval of 2. The description limits it to 1 to 24, but nothing
					// here enforces that range.
					stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
						"VALUES('PWHLOADINTERVAL', 'I', 2," + "'Collect interval in hours, min 1" +
						", max. 24 hours.')";
					rc = executeStmt(conn,stmtStr);
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
				rc = e.getErrorCode(); 
			}		
			if (rc != 0) {
				return rc;
			}
			
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "PWHTRACE");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {							
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
					"VALUES('PWHTRACE', 'F', 'N'," + "'TRACE PERFORMANCE WAREHOUSE ACTIONS')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		if (rc != 0) {
			return rc;
		}
				
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "SNAPSHOTTRACE");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {							
				// SNAPSHOTTRACE is typed F but also sets PA_INTVALUE to 0 alongside its flag N.
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_FLAGVALUE, PA_DESCRIPTION) " +
					"VALUES('SNAPSHOTTRACE', 'F', 0, 'N'," + "'TRACE SNAPSHOT REQUESTS')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		if (rc != 0) {
			return rc;
		}
		
			
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "HISTORY");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {					
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
					"VALUES('HISTORY', 'F', 'Y'," + "'COLLECT SNAPSHOTS INTO ARCHIVE')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		if (rc != 0) {
			return rc;
		}			
			
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "HISTORYINTERVAL");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {					
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('HISTORYINTERVAL', 'I', 60," + "'COLLECT INTERVAL IN SECONDS')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
			rc = e.getErrorCode(); 
		}
		if (rc != 0) {
			return rc;
		}
			
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "HISTORYSIZE");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {					
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('HISTORYSIZE', 'I', 50," + "'SNAPSHOT ARCHIVE SIZE IN HOURS')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
				rc = e.getErrorCode(); 
			}
		if (rc != 0) {
			return rc;
		}
				
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "MAX_CIM_SERVER_THREADS");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {					
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('MAX_CIM_SERVER_THREADS', 'I', 3," + "'Max. no. of PE server threads for OS data colletion')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
				rc = e.getErrorCode(); 
			}
		if (rc != 0) {
			return rc;
		}	
		
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "MIN_PROCESS_PCT_CPU_TIME");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {					
				// The value is in hundredths of a percent, as its description states: 200 / 100 =
				// 2 percent.
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('MIN_PROCESS_PCT_CPU_TIME', 'I', 200," + "'Min. percent CPU time used for OS processes history selection (default 200 = 2%')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
				rc = e.getErrorCode(); 
			}
		if (rc != 0) {
			return rc;
		}	
		
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "CIM_CONNECTION_TIMEOUT");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {					
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('CIM_CONNECTION_TIMEOUT', 'I', 120," + "'CIM connection timeout parameter (in seconds)')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
				rc = e.getErrorCode(); 
			}
		if (rc != 0) {
			return rc;
		}
		
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "AUTOMATIC AGENT UPDATE");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
					"VALUES('AUTOMATIC AGENT UPDATE', 'F', 'Y'," + "'ENABLE E2E AUTOMATIC UPDATE')";
				rc = executeStmt(conn, stmtStr);
			}
			rs.close();
			stmt.close();						
		} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
				rc = e.getErrorCode(); 
			}
		if (rc != 0) {
			return rc;
		}		

		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "PORT");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			if (anzahl == 0) {
				// PORT starts at -1 as an integer parameter.
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('PORT', 'I', -1," + "'PORT NUMBER USED FOR COMMUNICATION')";
				rc = executeStmt(conn, stmtStr);
			}
			rs.close();
			stmt.close();			
		} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
				rc = e.getErrorCode(); 
			}
		if (rc != 0) {
			return rc;
		}
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "EVENTEXCEPTION");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			// One probe for EVENTEXCEPTION gates four inserts, and each overwrites rc. Only the
			// last insert, EVENTEXCEPTIONTRACE, decides whether the method continues. If
			// EVENTEXCEPTION already exists, none of the four are inserted, even when a row such
			// as EVENTEXCEPTIONLOGSIZE is missing.
			if (anzahl == 0) {					
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
					"VALUES('EVENTEXCEPTION', 'F', 'Y','START EVENT EXCEPTION PROCESS')";
				rc = executeStmt(conn,stmtStr);
				
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('EVENTEXCEPTIONLOGSIZE', 'I', 500," + "'MAX. NUMBER OF ENTRIES INSIDE EVENTLOG')";
				rc = executeStmt(conn,stmtStr);

				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('EVENTEXCEPTIONINTERVAL', 'I', 30," + "'INTERVAL EVENT MON. THREAD FLUSH BUFFERS')";
				rc = executeStmt(conn,stmtStr);

				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
				 "VALUES('EVENTEXCEPTIONTRACE', 'F', 'N'," + "'TRACE EVENT EXCEPTION PROCESSING ACTIONS')";
				rc = executeStmt(conn,stmtStr);

			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
				rc = e.getErrorCode(); 
			}
		if (rc != 0) {
			return rc;
		}
		
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "PERIODICEXCEPTION");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			// Same grouping as the event exception block: PERIODICEXCEPTION gates its log size
			// (500), interval (60) and trace flag. Only the last insert's code is checked.
			if (anzahl == 0) {					
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
					"VALUES('PERIODICEXCEPTION', 'F', 'Y','START PERIODIC EXCEPTION PROCESS')";
				rc = executeStmt(conn,stmtStr);
				
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('PERIODICEXCEPTIONLOGSIZE', 'I', 500," + "'MAX. NUMBER OF ENTRIES INSIDE PERIODICLOG')";
				rc = executeStmt(conn,stmtStr);

				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('PERIODICEXCEPTIONINTERVAL', 'I', 60," + "'INTERVAL PERIODIC MON. THREAD FLUSH BUFFERS')";
				rc = executeStmt(conn,stmtStr);

				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
				 "VALUES('PERIODICEXCEPTIONTRACE', 'F', 'N'," + "'TRACE PERIODIC EXCEPTION PROCESSING ACTIONS')";
				rc = executeStmt(conn,stmtStr);

			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException for Periodic Exception" + e);
				rc = e.getErrorCode(); 
			}
		if (rc != 0) {
			return rc;
		}
		
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.PARAMETER " +
				"WHERE PA_KEY = ?");
			stmt.setCursorName("cParam");
			stmt.setString(1, "SMTPHOST");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int anzahl = rs.getInt(1);
			// SMTPPORT is inserted only together with SMTPHOST, and only when SMTPHOST is missing.
			// The returned rc is the port insert's code.
			if (anzahl == 0) {					
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_STRVALUE, PA_DESCRIPTION) " +
					"VALUES('SMTPHOST', 'S', ''," + "'contains the SMTP Host')";
				rc = executeStmt(conn,stmtStr);
				
				stmtStr = stmtStrPre + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
					"VALUES('SMTPPORT', 'I', 0," + "'SMTP port')";
				rc = executeStmt(conn,stmtStr);
			}
			rs.close();
			stmt.close();
			} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.loadParameterTable",SPTraceRouter.ERROR,"DB2PMTables.loadParameterTable():SQLException " + e);
				rc = e.getErrorCode();
		}
		// The final block's code is returned directly, with no early-return check after it.
		return rc;
	}	


	/**
	 * @param conn
	 * @return
	 */
	private int loadHistorydataTable(Connection conn) {

		// Same probe-and-insert pattern, keyed on HD_DATA, with HD_FLAG Y or N and HD_MULTIPLIER
		// values of 1, 5 or 30 below. Unlike loadParameterTable, SQL exceptions here are not
		// traced; they are only turned into the return code.
		String stmtStrPre = "INSERT INTO DB2PM.HISTORYDATA";
		String stmtStr;
		int rc = 0;	
			// The seven-line probe block repeats for each HD_DATA value. To add a new item, copy
			// it and keep the rc check that follows, so a failure stops the rest.
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "THREAD");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('THREAD', 'Y', 1," + "'Collect DB2 thread information')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		} 	
		
			
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "STATISTICS");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('STATISTICS', 'Y', 5," + "'Collect DB2 subsystem statistics')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}			
			
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "SYSTEMPARAMETER");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('SYSTEMPARAMETER', 'Y', 5," + "'Collect DB2 installation parameters')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}			
			
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "DYNAMICSTATEMENTCACHE");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('DYNAMICSTATEMENTCACHE', 'Y', 5," + "'Collect Dynamic SQL cache information')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}
			
				
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "DATASETSTATISTICS");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					// DATASETSTATISTICS is seeded with flag N, like PROCESSES, DB2C_APPLICATION
					// and LOCKINGCONFLICTS. The other items start with Y.
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('DATASETSTATISTICS', 'N', 5," + "'Collect information about chached datasets in buffer pools')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}
		
		
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "OSCFG");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('OSCFG', 'Y', 30," + "'Collect OS configuration data')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}
		
	
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "FILESYSTEM");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('FILESYSTEM', 'Y', 30," + "'Collect file system data')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}	
		
		
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "PROCESSES");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('PROCESSES', 'N', 5," + "'Collect process data')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}
		
		
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "OSSTATUS");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('OSSTATUS', 'Y', 5," + "'Collect statistical data')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}
			
			
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "DB2C_SYSTEM");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('DB2C_SYSTEM', 'Y', 1," + "'Collect information about DB2 Connect gateways')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}
			
			
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "DB2C_APPLICATION");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('DB2C_APPLICATION', 'N', 1," + "'Collect information about applications on DB2 Connect gateways')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}
			
			
			try {		
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DB2PM.HISTORYDATA " +
					"WHERE HD_DATA = ?");
				stmt.setCursorName("cParam");
				stmt.setString(1, "LOCKINGCONFLICTS");
				ResultSet rs = stmt.executeQuery();
				rs.next();
				int anzahl = rs.getInt(1);
				if (anzahl == 0) {
					stmtStr = stmtStrPre + "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) " +
						"VALUES('LOCKINGCONFLICTS', 'N', 1," + "'Collect information about application locks')";
					rc = executeStmt(conn,stmtStr);					
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {	rc = e.getErrorCode(); }
		if (rc != 0) {
			return rc;
		}
						
		return rc;
	}


	/**
	 * alter table according to the MT_COLUMN value
	 * @param conn
	 * @param table
	 * @return
	 */
	private int alterTable(Connection conn, DB2PMTable table) {
		String sql = "";
		String func = new String("alterColumns");
		
		// The steps run in a fixed order, and each runs only while rc is 0. func records the name
		// of the step last attempted, so the final trace names the step that failed.
		int rc = alterColumns(conn, table);
		
		if (rc == 0) {
			func = new String("addNewColumns");
			rc = addNewColumns(conn, table);
		}
		if (rc == 0) {
			func = new String("updatePrimaryKey");
			rc = updatePrimaryKey(conn, table);
		}		

		//constraints are turned off while foreign keys and checks are changed
		setIntegrity(conn, table, false);
		
		// setIntegrity off and on run whatever rc is, so the OFF switch on this table is followed
		// by the ON pass even when the key update failed. Neither switch changes rc.
		if (rc == 0) {
			func = new String("updateForeignKeys");
			rc = updateForeignKeys(conn, table);
		}				
		if (rc == 0) {
			func = new String("updateCheckConstraints");
			rc = updateCheckConstraints(conn, table);
		}				
		
		//Integrity can be used again
		setIntegrity(conn, table, true);
						
		// Indexes are compared and rebuilt only after the constraints are back on and every
		// earlier step has returned 0.
		if (rc == 0) {
			func = new String("updateIndizes");
			rc = updateIndizes(conn, table);
		}

		if (rc == 0) {
			// setComments issues no SQL and returns 0, so this step never changes rc.
			func = new String("setComments");
			rc = setComments(conn, table);
		}
		
		if (rc != 0) {
			SPTraceRouter.println("DB2PMTables.alterTable",SPTraceRouter.ERROR,"Function: " + func + "()=" + rc);					
		} 			
		return rc;
	}


	/**
	 * create a new table
	 * @param conn
	 * @param table
	 * @return
	 */
	public int createNewTable(Connection conn, DB2PMTable table) {
		int rc = 0;

		// table.create issues the CREATE itself. Then the primary key from MT_COLUMN, the indexes
		// from MT_TABLEINDEX, comments and table checks from MT_TABLECHECK are added in that
		// order, stopping at the first non-zero code. The caller, createDBTables, commits
		// afterwards.
		rc = table.create(conn);									
		if (rc == 0) {
			rc = createPrimaryIndex(conn, table);
		}
		if (rc == 0) {
			rc = updateIndizes(conn, table);
		}
		if (rc == 0) {
			rc = setComments(conn, table);
		}
		if (rc == 0) {
			rc = addCheckConstraintsForTable(conn, table);
		}
						
		return rc;
	}	


	/**
	 * Drops all tables under schema DB2PM (except MT_ tables) and PWH.
	 * @param conn
	 * @return
	 */
	public int drop(Connection conn)	{
		int rc = 0;
		
		String stmtStr = "";
		
		// Tables in schema DB2PM except MT_ ones are dropped first, then every table in schema
		// PWH. The DROP statements name the schemas DB2PM and PWH, and rc keeps only the last
		// result.
		String dropTab = "select TABNAME from SYSCAT.TABLES " +
				 "where TABSCHEMA = 'DB2PM' AND TABNAME NOT LIKE 'MT_%'";
		String errorStr = "";
		
		try {
			// Runs without bind parameters, because both schemas are fixed in the SQL text.
			PreparedStatement stmt = conn.prepareStatement(dropTab);
			ResultSet rs_4Drop = stmt.executeQuery();
			try {
				while (rs_4Drop.next()) {
					stmtStr = "DROP TABLE DB2PM." + rs_4Drop.getString("TABNAME");
					rc = executeStmt(conn, stmtStr);
				}
			} catch (SQLException sqle_r) {
				rc = sqle_r.getErrorCode();
				errorStr = "Error: fetch DB2PM TABLES exception";
			}
			try {
				rs_4Drop.close();
				stmt.close();
			} catch (SQLException sqle_close) {
				rc = sqle_close.getErrorCode();
				errorStr = "Error: close rs and stmt exception";
			}
			// drop PWH tables
			stmt = conn.prepareStatement("select TABNAME from SYSCAT.TABLES "
					+ "where TABSCHEMA = 'PWH'");
			// The PWH pass runs even when the DB2PM pass recorded an error. errorStr keeps only
			// the description of the last error seen.
			ResultSet rs_PWH = stmt.executeQuery();
			try {
				while (rs_PWH.next()) {
					// drop table statement
					stmtStr = "DROP TABLE PWH." + rs_PWH.getString("TABNAME");
					rc = executeStmt(conn, stmtStr);
				}
			} catch (SQLException sqle_r) {
				rc = sqle_r.getErrorCode();
				errorStr = "Error: fetch PWH TABLES exception";
			}
			
			try {
				rs_PWH.close();
				stmt.close();
			} catch (SQLException sqle_close) {
				rc = sqle_close.getErrorCode();
				errorStr = "Error: close rs and stmt exception";
			}		
		} catch (SQLException sqle_p) {
			rc = sqle_p.getErrorCode();
			errorStr = "Error: prepare stmt: exception";
		}

		// Only the final rc is checked. For example, a failed first drop followed by a successful
		// last one returns 0, and nothing is traced.
		if (rc != 0) {
			SPTraceRouter.println("DB2PMTables.drop",SPTraceRouter.ERROR,"drop(Connection) rc=" +
				rc + "; " + errorStr);
		}
		
		return rc;
	}

	/**
	 * Drops all tables of current collector
	 * @param conn
	 * @return
	 */
	public int dropTables(Connection conn) {
		SPTraceRouter.println("DB2PMTables.dropTables",SPTraceRouter.ERROR,"start");
		
		int rc = 0;
		// The schema is bound with a trailing %, so for a table in PWH the count also matches a
		// same-named table in a schema such as PWH2. The DROP itself uses the exact schema.
		String sql = "SELECT COUNT(*) FROM SYSCAT.TABLES " +
					"where TABNAME = ? and TABSCHEMA like ? WITH UR";
		for (int i = 0; i < vTables.size(); i++) {
			DB2PMTable table = (DB2PMTable) vTables.elementAt(i);
			if (table != null) {
				try {
					PreparedStatement stmtSysTable = conn.prepareStatement(sql);
					stmtSysTable.setCursorName("cSysTable");
					stmtSysTable.setString(1, table.getTableName());
					stmtSysTable.setString(2, table.getSchema() + "%");
					ResultSet rs_SysTable = stmtSysTable.executeQuery();
					try {
						rs_SysTable.next();
						int anzahl = rs_SysTable.getInt(1);
						if (anzahl != 0) {
							String stmtStr = new String("DROP TABLE " + table.getSchema() + "." + 
								table.getTableName());
								SPTraceRouter.println("DB2PMTables.dropTables",SPTraceRouter.ERROR,"Drop table: " + table.getSchema() + "." +
								table.getTableName());								
							rc = executeStmt(conn, stmtStr);							
						}
					} catch (SQLException sqle_w) {
						rc = sqle_w.getErrorCode(); 
						PEConsole.println("Error: fetch SysTable: exception");
						System.out.println(sqle_w);
					}
					try {
						rs_SysTable.close();						
						stmtSysTable.close();
					} catch (SQLException sqle_c) {
						rc = sqle_c.getErrorCode(); 
						PEConsole.println("Error: close rs and stmt exception");
						System.out.println(sqle_c);
					}
					// Returns at the first non-zero code from the fetch, the drop or the closes,
					// leaving later tables in place.
					if (rc != 0) {
						return rc;
					}					
				} catch (SQLException sqle_p) {
					// A prepare error is only recorded. It is returned at the next table's check
					// unless a drop there overwrites it, and when it occurs on the last table it
					// is returned at the end.
					rc = sqle_p.getErrorCode(); 
					PEConsole.println("Error: prepare stmt: exception");
					System.out.println(sqle_p);
				}
			}
		}		
		return rc;
	}


	/**
	 * Returns the live internal Vector, not a copy. Changes made by the caller show up in every
	 * later loop of this object, such as lock, create, fill and dropTables.
	 */
	public Vector getTables() {
		return this.vTables;
	}
	
	/**
	 * Used for SQL data definition and manipulation statements.
	 * @param conn
	 * @param statement
	 * @return
	 */
	private int executeStmt(Connection conn, String statement) {
		int rc = 0;		
		
		try { 
			// A new Statement is used for each call. executeUpdate serves for DDL and DML alike,
			// because no result set is read.
			Statement stmt = conn.createStatement();
			try {
				stmt.executeUpdate(statement);
                if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE)){
				SPTraceRouter.println("DB2PMTables.executeStmt",SPTraceRouter.COMPLETE,"stmt processed '"+statement+"'");                                          
                }
			} catch (SQLException sqle_s) {
				SPTraceRouter.println("DB2PMTables.executeStmt",SPTraceRouter.ERROR,"Execution of Stmt failed: " +
					statement + " Exception: " + sqle_s);				
				// The driver's vendor code becomes the return value. If a driver reports an error
				// with code 0, the caller sees 0, the same as success.
				rc = sqle_s.getErrorCode();
				// Code -3608 is still returned as non-zero. It only skips this second trace line,
				// while the first trace and the final one below are written for it too.
				if (rc != -3608) {
					SPTraceRouter.println("DB2PMTables.executeStmt",SPTraceRouter.ERROR,"SQLException '" + sqle_s +"'");				
				}
			} catch (Exception e) {
				SPTraceRouter.println("DB2PMTables.executeStmt",SPTraceRouter.ERROR,"Execution of Stmt failed: " +
					statement);
				SPTraceRouter.println("DB2PMTables.executeStmt",SPTraceRouter.ERROR,"Exception '" + e +"'");				
				// Any non-SQL exception from executeUpdate is reported as -2.
				rc = -2;
			}
			// close runs after both execution outcomes but is skipped when createStatement itself
			// throws. A close error replaces the execution code.
			stmt.close();			
		} catch (SQLException sqle_c) {
			rc = sqle_c.getErrorCode();
			SPTraceRouter.println("DB2PMTables.executeStmt",SPTraceRouter.ERROR,"SQLException '" + sqle_c +"'");
		}
		if (rc != 0) {			
			SPTraceRouter.println("DB2PMTables.executeStmt",SPTraceRouter.ERROR,"error with stmt '"+statement+"'");
		}
		return rc;
	}

	/**
	 * for all columns of a table that are changed
	 * @param conn
	 * @param table
	 * @return
	 */
	private int alterColumns(Connection conn, DB2PMTable table) {
		int rc = 0;

		// Joins the metadata with the catalog to find VARCHAR columns whose metadata length
		// exceeds the current one. COLTYPE is compared with the blank-padded literal VARCHAR and a
		// trailing space. For example, metadata VARCHAR(64) against an existing length 32 yields
		// ALTER COLUMN ... SET DATA TYPE VARCHAR(64). A shorter metadata length never produces a
		// statement.
		String querystr = "select MC_COLUMN_NAME, MC_DATA_TYPE " +
				"FROM DB2PM.MT_COLUMN, SYSIBM.SYSCOLUMNS " +
				"where MC_TABLE_NAME = ? and TBCREATOR = ? " +
					"and MC_TABLE_NAME = TBNAME " +
					"and MC_COLUMN_NAME = NAME  " +
					"and MC_DATA_TYPE LIKE 'VARCHAR%' " +
					"and COLTYPE = 'VARCHAR ' " +
					"and MC_LENGTH > LENGTH";

		//get the name, the type of the column where
		//the table is already existing in the DB2PM schema
		//but the length of the column has changed
		if (table != null) {
			String statement = "";
			try {
				PreparedStatement stmtSCol = conn.prepareStatement(querystr);
				stmtSCol.setCursorName("cSCol");
				stmtSCol.setString(1, table.getTableName());
				stmtSCol.setString(2, table.getSchema());
				ResultSet rs_SCol = stmtSCol.executeQuery();
				try {
					while (rs_SCol.next()) {
						statement = new String("ALTER TABLE " + table.getSchema() + "." + 
						table.getTableName() +
							" ALTER COLUMN " +
							rs_SCol.getString("MC_COLUMN_NAME") +
							" SET DATA TYPE " +
							rs_SCol.getString("MC_DATA_TYPE"));
						// The code of each ALTER is ignored.
						executeStmt(conn, statement);
					}
					// rc is reset to 0 after the loop, so only fetch, close or prepare errors
					// reach alterTable, and a failed ALTER does not stop the later steps.
					rc = 0;
				} catch (SQLException sqle_w) {
					rc = sqle_w.getErrorCode();
					PEConsole.println("Error: fetch SysTable: exception");
					System.out.println(sqle_w);
				}
				try {
					rs_SCol.close();
					stmtSCol.close();					
				} catch (SQLException sqle_c) {
					rc = sqle_c.getErrorCode();
					PEConsole.println("Error: close rs and stmt exception");
					System.out.println(sqle_c);
				}
			} catch (SQLException sqle_p) {
				rc = sqle_p.getErrorCode();
				PEConsole.println("Error: prepare alter stmt exception");
				System.out.println(sqle_p);
			}
		}
		return rc;
	}


	/**
	 * adds the columns of the metadata that are missing in an existing table
	 * @param conn
	 * @param table
	 * @return
	 */
	private int addNewColumns(Connection conn, DB2PMTable table) {
		int rc = 0;

		// Finds metadata columns for this table name that have no same-named column in the catalog
		// under this exact schema. The table name is bound twice, once for each side.
		String querystr = "select MC_COLUMN_NAME, MC_DATA_TYPE, MC_GENERATE, " +
				"MC_NOT_NULL, MC_WITH_DEFAULT " +
				"FROM DB2PM.MT_COLUMN " +
				"where MC_TABLE_NAME = ? " +
				"and MC_COLUMN_NAME not in " +
				"(select NAME from SYSIBM.SYSCOLUMNS " +
					"where TBCREATOR = ? and TBNAME = ?)";

		// get the name, the type, the value generated, not null and with default
		// of the column, if the table is already existing in the DB2PM schema
		// but the column is not
		if (table != null) {			
			String statement = "";
			String colType = "";
			try {
				PreparedStatement stmtSCol = conn.prepareStatement(querystr);
				stmtSCol.setCursorName("cSCol");
				stmtSCol.setString(1, table.getTableName());
				stmtSCol.setString(2, table.getSchema());
				stmtSCol.setString(3, table.getTableName());
				ResultSet rs_SCol = stmtSCol.executeQuery();
				try {
					while (rs_SCol.next()) {
						// TIME columns become BIGINT in tables whose category is exactly HIST or
						// PWH, compared case-insensitively rather than by substring. Tables in
						// other categories keep TIME.
						if (rs_SCol.getString("MC_DATA_TYPE").equalsIgnoreCase("TIME")) {
							if (table.getMT_CATEGORY().equalsIgnoreCase("HIST") ||
								 table.getMT_CATEGORY().equalsIgnoreCase("PWH")) {	
								colType = "BIGINT";
							} else {				
								colType = rs_SCol.getString("MC_DATA_TYPE");							
							}
						} else {
							colType = rs_SCol.getString("MC_DATA_TYPE");
						}
						// The generate, not-null and default fields are appended as raw SQL
						// fragments separated by blanks. For example, column X with type INTEGER
						// and the fragments empty, NOT NULL and WITH DEFAULT gives ALTER TABLE S.T
						// ADD X INTEGER  NOT NULL WITH DEFAULT.
						statement = new String("ALTER TABLE " + table.getSchema() + "." + 
						table.getTableName() +
						" ADD " + 
						rs_SCol.getString("MC_COLUMN_NAME") +
						" " +
						colType + 
						" " +
						rs_SCol.getString("MC_GENERATE") +
						" " +
						rs_SCol.getString("MC_NOT_NULL") +
						" " +
						rs_SCol.getString("MC_WITH_DEFAULT"));
						// rc keeps the code of the last ADD only, so an earlier failed column
						// followed by a successful one returns 0.
						rc = executeStmt(conn, statement);
					}
				} catch (SQLException sqle_w) {
					SPTraceRouter.println("DB2PMTables.addNewColumns",SPTraceRouter.ERROR,"SQLException (fetch SysTable): " + sqle_w);
					rc = sqle_w.getErrorCode();
				}
				try {
					rs_SCol.close();
					stmtSCol.close();
				} catch (SQLException sqle_c) {
					SPTraceRouter.println("DB2PMTables.addNewColumns",SPTraceRouter.ERROR,"SQLException (close rs and stmt): " + sqle_c);
					rc = sqle_c.getErrorCode();
				}
			} catch (SQLException sqle_p) {
				SPTraceRouter.println("DB2PMTables.addNewColumns",SPTraceRouter.ERROR,"SQLException (prepare alter stmt): " + sqle_p);
				rc = sqle_p.getErrorCode();
			}
		}
		return rc;
	}


	/**
	 * @param conn
	 * @param table
	 * @return
	 */
	private int updatePrimaryKey(Connection conn, DB2PMTable table) {
		String indexColumns = "";
		String keyColumns = "";
		boolean changed1 = false;
		boolean changed2 = false;
		int rc = 0;
		SPTraceRouter.println("DB2PMTables.updatePrimaryKey",SPTraceRouter.TRACE,"for table " +
			table.getTableName());

		// Reads the columns of the catalog's primary key index (UNIQUERULE P) in key order, with
		// the creator matched as a schema prefix.
		String querystr = "select COLNAME,INDNAME,NAME,CREATOR,TBNAME,UNIQUERULE from " +
					"SYSIBM.SYSINDEXES, " +
					"SYSIBM.SYSINDEXCOLUSE " +
				"where TBCREATOR like ?  " +
					"and TBNAME = ? " +
					"and NAME = INDNAME " +
					"and UNIQUERULE = 'P' order by colseq";
		
		//get primary key from database
		if (table != null) {			
			try {
				PreparedStatement stmtSIdx = conn.prepareStatement(querystr);
				stmtSIdx.setCursorName("cSIdx");
				stmtSIdx.setString(1, table.getSchema() + "%");
				stmtSIdx.setString(2, table.getTableName());
				ResultSet rs_SIdx = stmtSIdx.executeQuery();	
				try {
					boolean first = true;
					StringBuffer column = new StringBuffer("");
					// Columns are joined with commas and no blanks, for example ID,TS. changed1 is
					// true only when the database has a primary key.
					while (rs_SIdx.next()) {
						changed1 = true;
						if (first) {
							column.append(rs_SIdx.getString("COLNAME"));
							first = false;
						} else {
							column.append("," + rs_SIdx.getString("COLNAME"));
						}
					}
					// Without a key in the catalog, indexColumns stays empty, and only changed1
					// tells the two cases apart.
					if (changed1) {
						indexColumns = new String(column.toString());
					}
				} catch (SQLException sqle_w) {
					rc = sqle_w.getErrorCode(); 
					PEConsole.println("Error: fetch SysTable: exception");
					System.out.println(sqle_w);
				}
				try {
					rs_SIdx.close();
					stmtSIdx.close();

					if (rc != 0) {
						return rc;
					}
					// get primary key from metadata
					String querystr1 = new String("select MC_COLUMN_NAME,MC_TABLE_NAME,MC_PRIMARY_KEY " +
										" from DB2PM.MT_COLUMN " +
										" where MC_TABLE_NAME = ? " +
										" and MC_PRIMARY_KEY = 'PRIMARY KEY' order by mc_column_no");

					// get the primary key of the table from the DB2PM.MT_COLUMN
					// and write it in the string
					try {
						PreparedStatement stmtMCol = conn.prepareStatement(querystr1);
						stmtMCol.setCursorName("cMCol");
						stmtMCol.setString(1, table.getTableName());
						ResultSet rs_MCol = stmtMCol.executeQuery();
						try {
							boolean first = true;
							StringBuffer column = new StringBuffer("");
							while (rs_MCol.next()) {
								changed2 = true;
								if (first) {
									column.append(rs_MCol.getString("MC_COLUMN_NAME"));
									first = false;
								} else {
									column.append("," + rs_MCol.getString("MC_COLUMN_NAME"));
								}
							}
							if (changed2) {
								keyColumns = new String(column.toString());
								SPTraceRouter.println("DB2PMTables.addTables",SPTraceRouter.TRACE,"Table:" + table.getTableName() + "; Primary Key:" + keyColumns);
							}
							try {
								rs_MCol.close();
								stmtMCol.close();
							} catch (SQLException sqle_c) {
								sqle_c.getErrorCode(); 
								PEConsole.println("Error: close rs and stmt exception");
								System.out.println(sqle_c);
							}

							// if primary key exists in database
							if (changed1 == true) {
								// check if primary key has changed and in any case drop it
								if (changed2 == false ||
									(changed2 == true &&
									keyColumns.compareToIgnoreCase(indexColumns) !=0)) {
									// The comparison ignores case but not column order. For
									// example, ID,TS in the database against TS,ID in the metadata
									// drops the key here and adds it again below.
									String stmtStr = new String("ALTER TABLE " + table.getSchema() + "." + table.getTableName() +
											" DROP PRIMARY KEY");
									// The DROP's return code is ignored, and the ADD below still
									// runs.
									executeStmt(conn, stmtStr);
								}
							}

							// if primary key exists in metadata
							if (changed2 == true) {
								// and if it is missing or different in the database
								// then create primary key in database
								if (changed1 == false ||
									(changed1 == true && 
									keyColumns.compareToIgnoreCase(indexColumns) !=0)) {
									// Added when the metadata defines a key and the database has
									// none or a different one. An equal key leaves the table
									// untouched.
									String stmtStr = new String("ALTER TABLE " + table.getSchema() + "." +
										table.getTableName() + " ADD PRIMARY KEY (" + keyColumns + ")");
									// A failed ADD is only traced. rc is set to 0 just after, so
									// alterTable continues with the next step.
									if (executeStmt(conn, stmtStr) != 0) {
										SPTraceRouter.println("DB2PMTables.updatePrimaryKey",SPTraceRouter.ERROR,"Stmt failed: " + stmtStr);
										SPTraceRouter.println("DB2PMTables.updatePrimaryKey",SPTraceRouter.ERROR,"Primary key not created!");
									}
								}
							}
							rc = 0;
						} catch (SQLException sqle_w) {
							rc = sqle_w.getErrorCode();
							PEConsole.println("Error: fetch MT_Column: exception");
							System.out.println(sqle_w);
						}
					} catch (SQLException sqle_p) {
						rc = sqle_p.getErrorCode();
						PEConsole.println("Error: prepare stmt MT_Column: exception");
						System.out.println(sqle_p);
					}
				} catch (SQLException sqle_c) {
					rc = sqle_c.getErrorCode(); 
					PEConsole.println("Error: close rs and stmt exception");
					System.out.println(sqle_c);
				}
			} catch (SQLException sqle_p) {
				rc = sqle_p.getErrorCode(); 
				PEConsole.println("Error: prepare alter stmt exception");
				System.out.println(sqle_p);
			}
		}
		return rc;
	}

	
	/**
	 * set integrity on / off
	 * if table exists than for table
	 * if table == null than for whole database
	 * @param conn
	 * @param table
	 * @param status
	 * @return
	 */
	private int setIntegrity(Connection conn, DB2PMTable table, boolean status) {
		int rc = 0;
		String stmtStr = "";		
		String tablename = null;

		// Builds schema.name only for logging. The statements below take the parts from the table
		// or the result rows.
		if (table != null) {
			tablename = new StringBuffer().append(table.getSchema())
			                                      .append(".")
										          .append(table.getTableName())
										          .toString();										          
		}
		if (!status) { // put to checkpending and integrity off
			if (tablename != null) {
				SPTraceRouter.println("DB2PMTables.setIntegrity",SPTraceRouter.COMPLETE,"Turn OFF Integrity for table: " + tablename);
			} else {
				SPTraceRouter.println("DB2PMTables.setIntegrity",SPTraceRouter.ERROR,"Turn OFF Integrity for ALL table: ");				
			}
	
			// Precondition: callers pass a non-null table when status is false, because the
			// statement reads the table's schema and name.
			stmtStr = new String("SET CONSTRAINTS FOR " + table.getSchema() + "." + table.getTableName() + " OFF");
			rc = executeStmt(conn, stmtStr);
			
		} else { 
			// remove check pending status and, set integrity ON
			// get list of tables that are in check pending status
			if (table == null) {
				SPTraceRouter.println("DB2PMTables.setIntegrity",SPTraceRouter.COMPLETE,
					"Turn ON Integrity for all tables");
			} else {
				SPTraceRouter.println("DB2PMTables.setIntegrity",SPTraceRouter.COMPLETE,"Turn ON Integrity" +
						" for table (and dependent tables): " + tablename);
			}
			// Matches MT_TABLE rows by name against catalog tables in check-pending status (STATUS
			// C) in DB2PM or PWH schemas, ordered by element id. The schema is filtered in the
			// loop below.
			String dependentTableStmt = "select MT_TABLE_NAME,MT_SCHEMA from db2pm.mt_table " +
			"where MT_TABLE_NAME in " +
			"(select TABNAME from SYSCAT.TABLES " +
			"where (TABSCHEMA like 'DB2PM%' or TABSCHEMA like 'PWH%') and STATUS = 'C')" +
			"order by MT_TABLEELEMENTID";											
			try {
				PreparedStatement stmtDTable = conn.prepareStatement(dependentTableStmt);
				ResultSet rs_DTable = stmtDTable.executeQuery();
				try {
					String tableName = "";
					String schemaName = "";
					while (rs_DTable.next()) {					
						tableName = new String(rs_DTable.getString("MT_TABLE_NAME"));
						schemaName = new String(rs_DTable.getString("MT_SCHEMA"));
							// With a table given, every pending table in that same schema is
							// checked, which is how dependents of that table are included. With
							// null, every pending table is checked.
							if (table == null || schemaName.equalsIgnoreCase(table.getSchema())) {
								stmtStr = new String("SET CONSTRAINTS FOR " + schemaName + "." + tableName + " IMMEDIATE CHECKED");			
								// rc keeps the last statement's code. Query and close errors in
								// this branch are only traced and leave rc unchanged.
								rc = executeStmt(conn, stmtStr);
							}						
					}				
				} catch (SQLException sqle_r) {
					SPTraceRouter.println("DB2PMTables.setIntegrity",SPTraceRouter.ERROR,"SQLException: " + sqle_r);
				}				
				try {
					rs_DTable.close();					
					stmtDTable.close();
				} catch (SQLException sqle_c) {
					SPTraceRouter.println("DB2PMTables.setIntegrity",SPTraceRouter.ERROR,"SQLException: " + sqle_c);
				}
			} catch (SQLException sqle_p) {
				SPTraceRouter.println("DB2PMTables.setIntegrity",SPTraceRouter.ERROR,"SQLException: " + sqle_p);
			}			
		}
		return rc;
	}

	
	/**
	 * create primary key in database for table
	 * does nothing if table == null
	 * @param conn
	 * @param table
	 * @return
	 */
	private int createPrimaryIndex(Connection conn, DB2PMTable table) {
		int rc = 0;		
		// first stays true when the metadata lists no key column. Then no ALTER is issued and 0 is
		// returned, so a table without a metadata key is created without one.
		StringBuffer pkColumns = new StringBuffer("");		
		// get primary key from metadata
		String querystr = new String("select MC_COLUMN_NAME, MC_TABLE_NAME, MC_PRIMARY_KEY "+
						          "from DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and " +
						          "MC_PRIMARY_KEY = 'PRIMARY KEY' order by MC_COLUMN_NO");
		
		// get the primary key of the table from the MT_COLUMN
			if (table != null) {				
			try {
				PreparedStatement stmtSCol = conn.prepareStatement(querystr);
				stmtSCol.setCursorName("cSCol");
				stmtSCol.setString(1, table.getTableName());
				ResultSet rs_SCol = stmtSCol.executeQuery();
				try {
					boolean first = true;
					while (rs_SCol.next()) {
						if (first) {
							pkColumns.append(rs_SCol.getString("MC_COLUMN_NAME"));
							first = false;
						} else {
							pkColumns.append("," + rs_SCol.getString("MC_COLUMN_NAME"));
						}
					}
					if (!first) {
						// there is a primary key available
						// add primary key to the table
						String statement = new String("ALTER TABLE " + table.getSchema() + "." + 
							table.getTableName() + " ADD PRIMARY KEY (" +
							pkColumns.toString() + ")");
						rc = executeStmt(conn, statement);
					}
				} catch (SQLException sqle_w) {
					rc = sqle_w.getErrorCode();
					PEConsole.println("Error: fetch MT_Column: exception");
					System.out.println(sqle_w);
				}
				try {
					rs_SCol.close();
					stmtSCol.close();
				} catch (SQLException sqle_c) {
					rc = sqle_c.getErrorCode();
					PEConsole.println("Error: close rs and stmt exception");
					System.out.println(sqle_c);
				}
			} catch (SQLException sqle_p) {
				rc = sqle_p.getErrorCode();
				PEConsole.println("Error: prepare stmt MT_Column: exception");
				System.out.println(sqle_p);
			}
		}
		return rc;
	}

	
	/**
	 * create the missing foreign keys in database for a table
	 * does nothing if table == null
	 * @param conn
	 * @return
	 */
	private int updateForeignKeys(Connection conn, DB2PMTable table) {		
		// Adds a foreign key for each metadata column with a non-empty MC_FOREIGN_KEY that is not
		// yet a foreign key column in SYSCAT.REFERENCES. LTRIM drops leading blanks from
		// FK_COLNAMES so a single-column key compares equal to the column name.
		int rc = 0;

		// get foreign keys from metadata
		String querystr = new String("select MC_COLUMN_NAME, MC_FOREIGN_KEY from DB2PM.MT_COLUMN " +
						"where MC_FOREIGN_KEY <> '' and MC_TABLE_NAME  = ? and " +
						"MC_COLUMN_NAME NOT IN (SELECT LTRIM(FK_COLNAMES) from SYSCAT.REFERENCES " +
						"where TABSCHEMA like ? and TABNAME = ?)");
		
		if (table != null) {				
			try {
				PreparedStatement stmtSRel = conn.prepareStatement(querystr);
				stmtSRel.setCursorName("cSRel");
				stmtSRel.setString(1, table.getTableName());
				stmtSRel.setString(2, table.getSchema() + "%");
				stmtSRel.setString(3, table.getTableName());
				ResultSet rs_SCol = stmtSRel.executeQuery();
				try {
					while (rs_SCol.next()) {
						// add the foreign key
						String statement = new String("ALTER TABLE " + table.getSchema() + "." + 
							table.getTableName() + " ADD FOREIGN KEY (" +
							rs_SCol.getString("MC_COLUMN_NAME") + ") " +
							rs_SCol.getString("MC_FOREIGN_KEY"));
						// MC_FOREIGN_KEY is appended as it is after the column list. For example,
						// column P_PG_ID with text REFERENCES DB2PM.PROCESSGROUP gives ALTER TABLE
						// ... ADD FOREIGN KEY (P_PG_ID) REFERENCES DB2PM.PROCESSGROUP. rc keeps
						// only the last code.
						rc = executeStmt(conn, statement);
					}					
				} catch (SQLException sqle_w) {
					rc = sqle_w.getErrorCode();
					PEConsole.println("Error: fetch MT_COLUMN: exception");
					System.out.println(sqle_w);
				}
				try {
					rs_SCol.close();
					stmtSRel.close();
				} catch (SQLException sqle_c) {
					rc = sqle_c.getErrorCode();
					PEConsole.println("Error: close rs and stmt exception");
					System.out.println(sqle_c);
				}
			} catch (SQLException sqle_p) {
				rc = sqle_p.getErrorCode();
				PEConsole.println("Error: prepare stmt MT_COLUMN: exception");
				System.out.println(sqle_p);
			}
		}
		return rc;
	}


	/**
	 * add the table check constraints of the metadata to a new table
	 * does nothing if table == null or for MT_ tables
	 * @param conn
	 * @param table
	 * @return
	 */
	private int addCheckConstraintsForTable(Connection conn, DB2PMTable table) {
		int rc = 0;		
		SPTraceRouter.println("DB2PMTables.addCheckConstraintsForTable",SPTraceRouter.TRACE,"start");
		// Skipped for tables whose name starts with MT_. Each MTC_CHECK text follows ADD, so it
		// must hold a complete constraint clause.
		if (table != null && !table.getTableName().startsWith("MT_")) {
			String statement = new String("select MTC_CHECKID, MTC_CHECK" +
											" from DB2PM.MT_TABLECHECK" +
											" where MTC_TABLE_NAME = ?");
			try {
					PreparedStatement getCheckFromMetadataStatement = conn.prepareStatement(statement);
					getCheckFromMetadataStatement.setString(1, table.getTableName());
	
					ResultSet checkConstraints = getCheckFromMetadataStatement.executeQuery();
					while (checkConstraints.next()) {
								// add the TABLECHECK
							String addCheckStmt = new String("ALTER TABLE " + table.getSchema() + "." + 
																			table.getTableName() + " ADD " +
																			checkConstraints.getString("MTC_CHECK"));
							// rc keeps only the last ADD's code, so one failing check among
							// several may not show in the result.
							rc = executeStmt(conn, addCheckStmt);
					}
					checkConstraints.close();
					getCheckFromMetadataStatement.close();
			} catch (SQLException s) {
				rc = s.getErrorCode();
				SPTraceRouter.println("DB2PMTables.addCheckConstraintsForTable",SPTraceRouter.ERROR, "SQLException when adding check constraints for table. Exception: " + s);
			} catch (Exception e) {
				// Non-SQL exceptions are reported as -69 after tracing.
				rc = -69;
				SPTraceRouter.println("DB2PMTables.addCheckConstraintsForTable",SPTraceRouter.ERROR, "Error adding check constraints for table. Exception: " + e);
			}
		}
		return rc;
	}

	/**
	 * drop the check constraints of a table in database and add
	 * the ones of the metadata again
	 * does nothing if table == null or for MT_ tables
	 * @param conn
	 * @param table
	 * @return
	 */
	private int updateCheckConstraints(Connection conn, DB2PMTable table) {		
		int rc = 0;

		// Drops every check that the catalog lists for this table in matching schemas, then
		// re-adds column checks from MT_COLUMN and table checks from MT_TABLECHECK. When all
		// statements succeed, the table ends up with exactly the checks in the metadata.
		if (table != null && !table.getTableName().startsWith("MT_")) {
			// get check constraints from database
			String querystr = new String("select NAME from SYSIBM.SYSCHECKS " +
							"where TBCREATOR like ? and TBNAME = ?");			
															
			try {
				PreparedStatement stmtSChck = conn.prepareStatement(querystr);
				stmtSChck.setCursorName("cSChck");
				stmtSChck.setString(1, table.getSchema() + "%");
				stmtSChck.setString(2, table.getTableName());
				ResultSet rs_SChck = stmtSChck.executeQuery();
				try {
					while (rs_SChck.next()) {
						// drop the check constraint										
						String statement = new String("ALTER TABLE " + table.getSchema() + "."
										+ table.getTableName()
										+ "  DROP CHECK " +
										rs_SChck.getString("NAME"));
						// Drops run while the SYSCHECKS cursor is open. rc is overwritten by each
						// drop and later by each add.
						rc = executeStmt(conn, statement);
					}					
				} catch (SQLException sqle_w) {
					rc = sqle_w.getErrorCode();
					PEConsole.println("Error: fetch SYSCHECKS: exception");
					System.out.println(sqle_w);
				}
				try {
					rs_SChck.close();
					stmtSChck.close();
				} catch (SQLException sqle_c) {
					rc = sqle_c.getErrorCode();
					PEConsole.println("Error: close rs and stmt exception");
					System.out.println(sqle_c);
				}

				// get the CHECK if exists in MT_COLUMN
				// and add the CHECK to the database
				String statement = new String("select MC_CHECK, MC_TABLE_NAME" +
												" from DB2PM.MT_COLUMN" +
												" where MC_TABLE_NAME = ? and MC_CHECK <> '' ");
				try {
					// Column checks come only from rows with a non-empty MC_CHECK, and their text
					// follows ADD as a full constraint clause.
					PreparedStatement stmtMCol = conn.prepareStatement(statement);
					stmtMCol.setCursorName("cMCol");
					stmtMCol.setString(1, table.getTableName());
					ResultSet rs_MCol = stmtMCol.executeQuery();
					try {
						while (rs_MCol.next()) {
							// add the check
							String newCheck = new String("ALTER TABLE " + table.getSchema() + "." + 
							table.getTableName() +
								" ADD " +
								rs_MCol.getString("MC_CHECK"));
							rc = executeStmt(conn, newCheck);
						}					
					} catch (SQLException sqle_w) {
						rc = sqle_w.getErrorCode();
						PEConsole.println("Error: fetch MT_COLUMN: exception");
						System.out.println(sqle_w);
					}
					try {
						rs_MCol.close();
						stmtMCol.close();
					} catch (SQLException sqle_c) {
						rc = sqle_c.getErrorCode();
						PEConsole.println("Error: close rs and stmt exception");
						System.out.println(sqle_c);
					}
				} catch (SQLException sqle_p) {
					rc = sqle_p.getErrorCode();
					PEConsole.println("Error: prepare stmt MT_COLUMN: exception");
					System.out.println(sqle_p);
				}
									
				// get the TABCHECK if exists in MT_TABLECHECK
				// and add the TABCHECK to the database
				statement = new String("select MTC_CHECKID, MTC_CHECK" +
												" from DB2PM.MT_TABLECHECK" +
												" where MTC_TABLE_NAME = ?");
				try {
					// Table-level checks are re-added last, using the same MT_TABLECHECK rows that
					// addCheckConstraintsForTable reads for new tables.
					PreparedStatement stmtTabChk = conn.prepareStatement(statement);
					stmtTabChk.setCursorName("cMChck");
					stmtTabChk.setString(1, table.getTableName());
					ResultSet rs_TabChck = stmtTabChk.executeQuery();
					try {
						while (rs_TabChck.next()) {					
								// add the TABLECHECK
							String newCheck = new String("ALTER TABLE " + table.getSchema() + "." + 
							table.getTableName() +
								" ADD " +
								rs_TabChck.getString("MTC_CHECK"));
							rc = executeStmt(conn, newCheck);
						}					
					} catch (SQLException sqle_w) {
						rc = sqle_w.getErrorCode();
						PEConsole.println("Error: fetch MT_COLUMN: exception");
						System.out.println(sqle_w);
					}
					try {
						rs_TabChck.close();
						stmtTabChk.close();
					} catch (SQLException sqle_c) {
						rc = sqle_c.getErrorCode();
						PEConsole.println("Error: close rs and stmt exception");
						System.out.println(sqle_c);
					}
				} catch (SQLException sqle_p) {
					rc = sqle_p.getErrorCode();
					PEConsole.println("Error: prepare stmt MT_COLUMN: exception");
					System.out.println(sqle_p);
				}
			} catch (SQLException sqle_p) {
				rc = sqle_p.getErrorCode();
				PEConsole.println("Error: prepare stmt SYSCHECKS: exception");
				System.out.println(sqle_p);
			}
		}
		return rc;
	}


	/**
	 * drop the indexes of a table whose columns differ from the metadata
	 * and create the indexes of the metadata
	 * nothing is done for MT_ tables
	 * @param conn
	 * @param table
	 * @return
	 */
	private int updateIndizes(Connection conn, DB2PMTable table) {
		int rc = 0;		
		String tableName = table.getTableName();
    	String schemaName = table.getSchema();
		
		// Tables whose name contains BUFFERPOOL get an extra ERROR-level trace naming their
		// schema.
		if (tableName.indexOf("BUFFERPOOL") != -1) {
			SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,"table: Bufferpool; Schema: "+schemaName);
		}
		
		if (table != null && !table.getTableName().startsWith("MT_")) {			
			// get indexes from database		
			String querystr = new String("select INDNAME, COLNAMES from SYSCAT.INDEXES " +
							"where INDSCHEMA like 'DB2PM%' and TABNAME = ?");
			// Reads every index on this table name in schemas starting with DB2PM, matching where
			// the CREATE below places new indexes, whatever schema the table itself is in.
			try {
				PreparedStatement stmtSIdx = conn.prepareStatement(querystr);
				stmtSIdx.setCursorName("cSIdx");				
				stmtSIdx.setString(1, table.getTableName());
				ResultSet rs_SIdx = stmtSIdx.executeQuery();	
				try {
					while (rs_SIdx.next()) {
						String indname = rs_SIdx.getString("INDNAME");
						String colnames = rs_SIdx.getString("COLNAMES");

						// Indexes named with CLIHI or TABLEL_IDX1 on tables in a PWH schema are
						// never dropped here and never created below.
						if ((indname.indexOf("CLIHI") != -1) && (table.getSchema().indexOf("PWH") != -1)) {
							SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,
						             "Do not DROP History Index CLIHI... for a PWH table!! ");	
						}
						else {
							if ((indname.indexOf("TABLEL_IDX1") != -1) && (table.getSchema().indexOf("PWH") != -1)) {
								SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,
							    "Do not DROP Index TABLEL_IDX1 for a PWH table!! ");	
							}
							else {
						// for each index of the table get the columns that should be included in the index
								// get this from metadata
								PreparedStatement stmtColumns = conn.prepareStatement("select MTI_COLUMNS " +
										"from DB2PM.MT_TABLEINDEX " +
										"where MTI_INDEXID = ? AND MTI_TABLE_NAME = ?");
								// Only an index with a metadata row of the same name is compared.
								// An index without a row in MT_TABLEINDEX is left in place.
								stmtColumns.setCursorName("cMtix");
								stmtColumns.setString(1, indname);
								stmtColumns.setString(2, table.getTableName());
								ResultSet columns = stmtColumns.executeQuery();

								try {
									while (columns.next()) {
										// if columns are  different, drop index
										String cols = columns.getString("MTI_COLUMNS");
										
										// Turns the metadata list into the catalog's COLNAMES
										// format: a plus sign before each column and blanks
										// removed. For example, ID, TS becomes +ID+ TS and then
										// +ID+TS, which is compared case-insensitively with
										// COLNAMES.
										String colstmp = new String("+" + cols).replace(',', '+');

										// remove blanks in colstmp
										String colstmp1 = "";
										for (int i = 0; i < colstmp.length(); i++) {
											if (colstmp.charAt(i) != ' ') {											
												colstmp1 = colstmp1 + colstmp.charAt(i);
											}										
										}
										colstmp = colstmp1;
										
										// Any difference in columns or order drops the index so
										// the creation pass below can rebuild it from the
										// metadata.
										if (colstmp.compareToIgnoreCase(colnames) != 0) {										
											SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,"Drop index" + indname);
											SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,"Result: " +
												colstmp + ";;;ColNames: " + colnames);
																			
											String indstmt = "DROP INDEX " + indname;
											rc = executeStmt(conn, indstmt);
										}
									}
								} catch (SQLException e) {
									SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,"SQLException:" +
											e);
									rc = e.getErrorCode();
								}						
								columns.close();
								stmtColumns.close();
							}
						}
					}										
				} catch (SQLException sqle_w) {
					SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,"SQLException:" +
							sqle_w);
					rc = sqle_w.getErrorCode();
				}
				try {
					rs_SIdx.close();
					stmtSIdx.close();
				} catch (SQLException sqle_c) {
					SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,"SQLException:" +
							sqle_c);
					rc = sqle_c.getErrorCode();
				}

			
				// get the index detail if exists in MT_TABLEINDEX
				// and add the index to the database
				String statement = new String("select MTI_UNIQUE, MTI_INDEXID, MTI_COLUMNS" +
												" from DB2PM.MT_TABLEINDEX" +
												" where MTI_TABLE_NAME = ?");
				// CREATE is issued for every metadata index, whether or not it survived the drop
				// pass, and rc keeps only the last result.
				try {
					PreparedStatement stmtMIdx = conn.prepareStatement(statement);
					stmtMIdx.setCursorName("cMidx");
					stmtMIdx.setString(1, table.getTableName());
					ResultSet rs_MIdx = stmtMIdx.executeQuery();
					try {
						while (rs_MIdx.next()) {
							String unique = rs_MIdx.getString("MTI_UNIQUE");
							String indexid = rs_MIdx.getString("MTI_INDEXID");
							String newIndex = null;

							//don't create the CLIHI and TABLEL_IDX1 indexes for PWH tables
									
							if ((indexid.indexOf("CLIHI") != -1) && (table.getSchema().indexOf("PWH") != -1)) {
								SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,
							                    "Do not create History Index CLIHI... for a PWH table!! ");	
							}
							else { 	if ((indexid.indexOf("TABLEL_IDX1") != -1) && (table.getSchema().indexOf("PWH") != -1)) {
										SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,
						         		          "Do not create Index TABLEL_IDX1 for a PWH table!! ");	
										}
									else { 
										// Uniqueness is judged by the first character of
										// MTI_UNIQUE alone, so any value starting with Y gives a
										// unique index. The index is always qualified with schema
										// DB2PM, for example DB2PM.IX1 ON PWH.T.
										if (unique.charAt(0) == 'Y') {
											newIndex = new String("CREATE UNIQUE INDEX DB2PM." +
												indexid +
												" ON " + 
												table.getSchema() + "." + 
												table.getTableName() + " (" +
												rs_MIdx.getString("MTI_COLUMNS") + ")");
										} else {
											newIndex = new String("CREATE INDEX DB2PM." +
												indexid +
												" ON " +
												table.getSchema() + "." + 
												table.getTableName() + " (" +
												rs_MIdx.getString("MTI_COLUMNS") + ")");
										}
										// Each CREATE overwrites rc, so a failed creation is
										// hidden when a later one succeeds.
										rc = executeStmt(conn, newIndex);
									}
							}
						}										
					} catch (SQLException sqle_w) {
						SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,"SQLException:" +
							sqle_w);
						rc = sqle_w.getErrorCode();
					}
					try {
						rs_MIdx.close();
						stmtMIdx.close();
					} catch (SQLException sqle_c) {
						SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,"SQLException:" +
							sqle_c);
						rc = sqle_c.getErrorCode();
					}
				} catch (SQLException e) {
					SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,"SQLException:" + e);			
					rc = e.getErrorCode();
				}
			} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTables.updateIndizes",SPTraceRouter.ERROR,"SQLException:" + e);			
				rc = e.getErrorCode();
			}
		}
		
		// Only the final rc is compared, so code 605 is cleared only when it is the last result of
		// the method.
		if (rc == DB2PMTables.SQL_RC_W605) { 
			rc = 0;
		}
        
		return rc;
	}


	/**
	 * remarks of tables and columns are not set
	 * @param conn
	 * @param table
	 * @return always 0
	 */
	private int setComments(Connection conn, DB2PMTable table) {
		// Issues no SQL, so table and column remarks stay unset. Its 0 never stops alterTable or
		// createNewTable.
		return 0;
	}	
}
