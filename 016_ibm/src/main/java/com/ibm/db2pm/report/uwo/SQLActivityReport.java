/*
 * Builds an HTML SQL activity report for one monitor LL id from the DB2PM event-monitor tables.
 * The constructor calls generateReport, which stores the connection, id and output path in
 * instance fields. It then calls CreateTempTable, which collapses DB2PM.EVM_STMT_OPERATIONS rows
 * into the session table SESSION.EVM_STMT_SUMMARY and fills its counters with correlated UPDATEs.
 * If any rows were inserted, ReportSummary writes per-application summary tables and per-statement
 * operation tables. Because a declared global temporary table is visible only to the session that
 * declared it, ReportSummary must run on the same connection after CreateTempTable. ReportTrace is
 * a separate path that writes a flat listing of operations to the same file name.
 */
package com.ibm.db2pm.report.uwo;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.CRDTraceRouter;
import com.ibm.db2pm.uwo.misc.HTMLwriter;
import com.ibm.db2pm.uwo.misc.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLActivityReport extends Reports
{
	// Stmt operation
	static final int SQLM_PREPARE = 1;
	static final int SQLM_EXECUTE = 2;
	static final int SQLM_EXECUTE_IMMEDIATE = 3;
	static final int SQLM_OPEN = 4;
	static final int SQLM_FETCH = 5;
	static final int SQLM_CLOSE = 6;
	static final int SQLM_DESCRIBE = 7;
	static final int SQLM_STATIC_COMMIT = 8;
	static final int SQLM_STATIC_ROLLBACK = 9;
	static final int SQLM_FREE_LOCATOR = 10;
	static final int SQLM_PREP_COMMIT = 11;
	static final int SQLM_CALL = 12;
	/**
	 * Of these operation codes, the queries below filter only on 1, 2, 3, 6, 8, 9 and 10.
	 */
	static final int SQLM_SELECT = 15;
	static final int SQLM_PREP_OPEN = 16;
	static final int SQLM_PREP_EXEC = 17;
	static final int SQLM_COMPILE = 18;
	
	// Stmt type
	static final int SQLM_STATIC = 1;
	/**
	 * Of the statement types, only SQLM_DYNAMIC (2) appears in the SQL below, where it limits
	 * prepare counts and prepare times.
	 */
	static final int SQLM_DYNAMIC = 2;
	static final int SQLM_NON_STMT = 3;
	static final int SQLM_STMT_TYPE_UNKNOWN = 4;	
	   
	/**
	 * constructor
	 * @param conn
	 * @param baseDir location of the report
	 * @param llid Monitor LL id
	 */
	public SQLActivityReport(Connection conn, String baseDir, int llid) throws CRDException
	{
		// generateReport can end the whole process through System.exit if the report directory is
		// missing, so this constructor may not return.
		generateReport(conn,baseDir,llid);
	}
		
	/**
	 * Create a global temporary table EVM_STMT_SUMMARY and insert data
	 */
	public int CreateTempTable() throws CRDException
	{
		// Holds the number of grouped rows inserted; generateReport uses it to choose between the
		// report body and the "No data found." header.
		int num_rows = 0;
		Statement stmt = null;
		PreparedStatement pstmt = null;
	
		try
		{
			// The connection must accept writes for the DECLARE, INSERT and UPDATE statements that
			// follow.
			conn.setReadOnly(false);
			CRDTraceRouter.println(4L, 3, "Read-only mode disabled.", "INF", 0);
			
			// create new table 
			stmt = conn.createStatement();
			
			// ON COMMIT PRESERVE ROWS keeps the inserted rows after a commit, so ReportSummary can
			// still read them later in the same session.
			stmt.execute("DECLARE GLOBAL TEMPORARY TABLE SESSION.EVM_STMT_SUMMARY " +
					  "(LL_ID INTEGER, " +
					  "STMT_ID INTEGER, " +
					  "STMT_TEXT_ID INTEGER, " +
					  "APPL_ID CHAR(32), " + 
					  "AGENT_ID BIGINT , " +
					  "STMT_TYPE INTEGER, " +
					  "SQL_TYPE CHAR(8), " + 
					  "NO_OF_EXECUTIONS INTEGER, " +
					  "NO_OF_RECORDS INTEGER, " + 
					  "TOTAL_ROWS_READ BIGINT, " + 
					  "PREPARE_ROWS_READ BIGINT, " + 
					  "TOTAL_ROWS_WRITTEN BIGINT, " +
					  "NO_OF_PREPARES INTEGER, " +
					  "NO_OF_ERRORS INTEGER, " +
					  "NO_OF_WARNINGS INTEGER, " +
					  "NUMBER_OF_PREPARES INTEGER, " +
					  "NUMBER_OF_PREPARE_ERRORS BIGINT, " + 
					  "TOTAL_FETCH_COUNT BIGINT, " +
					  "TOTAL_SORT_TIME BIGINT, " +
					  "TOTAL_PREPARE_TIME DECIMAL(20,6), " +
					  "TOTAL_EXECUTION_TIME DECIMAL(20,6) " +
					  ") " +
					  
					  "ON COMMIT PRESERVE ROWS NOT LOGGED");	
			// The finally block closes stmt again; closing an already closed JDBC statement has no
			// effect.
			stmt.close();
			CRDTraceRouter.println(4L, 3,"Temp.table " + "SESSION.EVM_STMT_SUMMARY" + " successfully created.", "INF", 0);
		   
			// Produces one row per distinct LL_ID, STMT_ID, STMT_TEXT_ID, APPL_ID, AGENT_ID,
			// STMT_TYPE and first seven characters of the text. For example, a prepare, an open
			// and a close of one statement collapse into one row with their ROWS_READ summed.
			// Because of the outer join, operations with no text row get a null SQL_TYPE. The
			// remaining counters stay null until the updates below.
			pstmt = conn.prepareStatement( 
					 "INSERT INTO SESSION.EVM_STMT_SUMMARY " +
					 "(LL_ID,STMT_ID,STMT_TEXT_ID,APPL_ID,AGENT_ID,STMT_TYPE, SQL_TYPE,TOTAL_ROWS_READ,TOTAL_ROWS_WRITTEN) " +
					 "SELECT  " +
					 "o.LL_ID, STMT_ID, o.STMT_TEXT_ID, APPL_ID,AGENT_ID,STMT_TYPE, " +
					 "SUBSTR (STMT_TEXT, 1, 7), " +
					 "SUM(ROWS_READ), SUM(ROWS_WRITTEN) " + 
					 "FROM DB2PM.EVM_STMT_OPERATIONS o " +
					 "LEFT OUTER JOIN DB2PM.EVM_STMT_TEXTS t " +
					 "ON (o.LL_ID = t.LL_ID AND o.STMT_TEXT_ID = t.STMT_TEXT_ID) " +
					 "WHERE o.LL_ID = ? " +
					 "GROUP BY (o.LL_ID, STMT_ID, o.STMT_TEXT_ID, APPL_ID,AGENT_ID,STMT_TYPE, " +
					 "SUBSTR(STMT_TEXT,1,7))" );
			pstmt.setInt(1,LL_ID);
			// executeUpdate returns the inserted row count, which becomes this method's result.
			num_rows = pstmt.executeUpdate();
			pstmt.close();
	
			// Trace log entry
			CRDTraceRouter.println(4L, 3,num_rows + " number of rows inserted into " + "SESSION" + "." + "EVM_STMT_SUMMARY" + ".", "INF", 0);
	
			// Each UPDATE reads only DB2PM.EVM_STMT_OPERATIONS and writes one column, so their
			// order does not change the result. The source filter on LL_ID matches the INSERT,
			// which inserted only rows of this LL id. COUNT(*) yields 0 when nothing matches,
			// while SUM yields null.
			pstmt=conn.prepareStatement(
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +
					"SET NO_OF_PREPARES= " +
					"(SELECT COUNT(*) " +
					"FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE STMT_TEXT_ID = S.STMT_TEXT_ID " +
					"AND STMT_ID = S.STMT_ID AND S.APPL_ID = APPL_ID " +
					"AND LL_ID = ? " +
					"AND STMT_OPERATION = " + SQLM_PREPARE + ")");
			pstmt.setInt(1,LL_ID);
			pstmt.executeUpdate();
	
			pstmt.close();
			// Counts operations that returned a negative SQLCODE, and the next UPDATE counts
			// positive ones; operations with SQLCODE 0 fall into neither.
			pstmt=conn.prepareStatement( 
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +
					"SET NO_OF_ERRORS = " +
					"(SELECT COUNT(*) FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE STMT_TEXT_ID= S.STMT_TEXT_ID " +
					"AND STMT_ID = S.STMT_ID " +
					"AND S.APPL_ID = APPL_ID AND LL_ID = ? " +
					"AND SQLCODE< 0)");
			pstmt.setInt(1,LL_ID);
			pstmt.executeUpdate();
			pstmt.close();
	
			pstmt=conn.prepareStatement(                              
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +
					"SET NO_OF_WARNINGS = " +
					"(SELECT COUNT(*) FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE STMT_TEXT_ID = S.STMT_TEXT_ID " +
					"AND STMT_ID = S.STMT_ID " +
					"AND S.APPL_ID = APPL_ID " +
					"AND LL_ID = ? AND SQLCODE > 0)");
			pstmt.setInt(1,LL_ID);
			pstmt.executeUpdate();
	
			pstmt.close();
			// With the constants expanded, the filter reads STMT_OPERATION in (6,2,3,8,9,10);
			// these operation kinds count as executions.
			pstmt=conn.prepareStatement(
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +
					"SET NO_OF_EXECUTIONS = " +
					"(SELECT COUNT(*) FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE STMT_TEXT_ID= S.STMT_TEXT_ID " +
					"AND STMT_ID= S.STMT_ID " +
					"AND S.APPL_ID = APPL_ID AND LL_ID= ? " +
					"AND STMT_OPERATION in (" + SQLM_CLOSE + "," + SQLM_EXECUTE + "," + SQLM_EXECUTE_IMMEDIATE + "," + SQLM_STATIC_COMMIT + "," +  SQLM_STATIC_ROLLBACK + "," +  SQLM_FREE_LOCATOR +") )");
			pstmt.setInt(1,LL_ID);
			pstmt.execute();		
			pstmt.close();
	
			// Sums ROWS_READ only over prepare operations (code 1), separate from TOTAL_ROWS_READ,
			// which covers every operation kind.
			pstmt=conn.prepareStatement( 
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +											
					"SET PREPARE_ROWS_READ = " +
					"(SELECT SUM(ROWS_READ) FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE STMT_TEXT_ID = S.STMT_TEXT_ID " +
					"AND STMT_ID = S.STMT_ID " +
					"AND S.APPL_ID = APPL_ID " +
					"AND LL_ID = ? AND STMT_OPERATION = " + SQLM_PREPARE +")");                                                                 
			pstmt.setInt(1,LL_ID);
			pstmt.execute();
		
			pstmt.close();
			// Sums FETCH_COUNT only over close operations (code 6).
			pstmt=conn.prepareStatement( 
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +
					"SET TOTAL_FETCH_COUNT = " +
					"(SELECT SUM(FETCH_COUNT) FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE STMT_TEXT_ID = S.STMT_TEXT_ID " +
					"AND STMT_ID = S.STMT_ID " +
					"AND S.APPL_ID = APPL_ID " +
					"AND LL_ID = ? " +
					"AND STMT_OPERATION = " + SQLM_CLOSE +")");                                                                                                               
			pstmt.setInt(1,LL_ID);
			pstmt.execute();
	
			pstmt.close();
			pstmt=conn.prepareStatement( 
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +
					"SET NUMBER_OF_PREPARE_ERRORS = " +
					"(SELECT COUNT(*) FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE STMT_TEXT_ID = S.STMT_TEXT_ID AND STMT_ID = S.STMT_ID " +
					"AND S.APPL_ID = APPL_ID AND LL_ID = ? AND SQLCODE < 0 " +
					"AND STMT_OPERATION = " +  SQLM_PREPARE + ")");
			pstmt.setInt(1,LL_ID);
			pstmt.execute();
					
			pstmt.close();
			// Unlike the other updates, this sum has no STMT_OPERATION filter, so sort time from
			// every operation kind is included.
			pstmt=conn.prepareStatement( 
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +
					"SET TOTAL_SORT_TIME = " +
					"(SELECT SUM (TOTAL_SORT_TIME) FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE STMT_TEXT_ID= S.STMT_TEXT_ID AND STMT_ID= S.STMT_ID AND APPL_ID= S.APPL_ID AND LL_ID= ?)");
			pstmt.setInt(1,LL_ID);
			pstmt.execute();
	
			pstmt.close();
			// Only dynamic statements (type 2) contribute prepare time; the DECIMAL(20,6) column
			// stores the summed STOP_TIME - START_TIME differences.
			pstmt=conn.prepareStatement( 
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +
					"SET TOTAL_PREPARE_TIME = " +
					"(SELECT SUM (STOP_TIME - START_TIME) FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE STMT_TEXT_ID= S.STMT_TEXT_ID AND STMT_ID = S.STMT_ID " +
					"AND S.APPL_ID = APPL_ID AND LL_ID = ? AND STMT_OPERATION = " + SQLM_PREPARE + " AND STMT_TYPE=" + SQLM_DYNAMIC+")");
			pstmt.setInt(1,LL_ID);
			pstmt.execute();
			pstmt.close();
		
			// Uses the same execution operation set as NO_OF_EXECUTIONS, so the time and the count
			// cover the same operations.
			pstmt=conn.prepareStatement(	
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +
					"SET TOTAL_EXECUTION_TIME= (SELECT SUM (STOP_TIME - START_TIME) FROM DB2PM.EVM_STMT_OPERATIONS" +
					" WHERE STMT_TEXT_ID= S.STMT_TEXT_ID AND STMT_ID = S.STMT_ID" +
					" AND S.APPL_ID = APPL_ID AND LL_ID = ? AND STMT_OPERATION IN (" + SQLM_CLOSE +"," + SQLM_EXECUTE+"," + SQLM_EXECUTE_IMMEDIATE+","+ SQLM_STATIC_COMMIT +"," + SQLM_STATIC_ROLLBACK+","+ SQLM_FREE_LOCATOR +"))");
			pstmt.setInt(1,LL_ID);
			pstmt.execute();					 					 
			
			pstmt.close();
			// Differs from NO_OF_PREPARES only by also requiring STMT_TYPE = 2, so for a static
			// statement this count is 0 while NO_OF_PREPARES may not be.
			pstmt=conn.prepareStatement( 
					"UPDATE SESSION.EVM_STMT_SUMMARY S " +
					"SET NUMBER_OF_PREPARES = " +
					"(SELECT COUNT(*) FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE STMT_TEXT_ID = S.STMT_TEXT_ID " +
					"AND STMT_ID = S.STMT_ID AND S.APPL_ID = APPL_ID " +
					"AND LL_ID= ? " +
					"AND STMT_OPERATION = " + SQLM_PREPARE + " AND STMT_TYPE = " + SQLM_DYNAMIC + ")");
			pstmt.setInt(1,LL_ID);
			pstmt.execute();
			
			//Make the connection not read only mode
			conn.setReadOnly(false); 
			// The last prepared statement is still open here; the finally block closes it.
			return num_rows;
		}
		catch(SQLException sql)
		{
			// Any failing step is traced and wrapped in a CRDException with code 201 and the
			// driver's error code. The same message text is used whichever statement failed.
			CRDTraceRouter.println(4L, 3, sql.getMessage(), "ERR", sql.getErrorCode());
			throw new CRDException("Temp.Table " + "SESSION.EVM_STMT_SUMMARY" + " could not be created: No data found. ",
					sql.getMessage(), 201, sql.getErrorCode());
		}
		finally
		{
			// Runs on success and on failure, so a statement left open by an exception is still
			// released.
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(pstmt);
		}
	}

	/**
	 * generates Report
	 */
	public void generateReport(Connection conn, String baseDir,int llid) throws CRDException
	{
		// These instance fields are not declared in this class, and the other methods read them:
		// CreateTempTable and both report methods use LL_ID and conn, and ReportTrace reuses
		// filename and location.
		this.LL_ID = llid;
		this.conn = conn;
		location = baseDir;
		// For example, a baseDir of "/tmp/rep" gives "/tmp/rep/REPORT.html" on a system whose
		// separator is "/".
		filename = location + File.separator + "REPORT.html";
	
		// The temp table is built before the file is opened, so a SQL failure propagates as
		// CRDException before any HTML file is created.
		int num_rows = CreateTempTable();
		
		try
		{
			// FileOutputStream creates or truncates the file, and it throws FileNotFoundException
			// when the directory does not exist.
			HTMLwriter = new HTMLwriter(new FileOutputStream(filename));
      
			HTMLwriter.printTitle("SQL Activity Report");
			writeHeader();
	
			if (num_rows > 0) //retrieve entry from queries     
			{
				ReportSummary(conn);
			}
			else
				HTMLwriter.printHeader("No data found.","H4");
	    
			HTMLwriter.printTail();
        }
        catch(FileNotFoundException e)
		{
			//This statement in case the directory doesn't exist
			LogWriter.setLog(location,"REPORT.log");
			LogWriter.println("I/O Error","Could not write file "+filename+".",201,201,"Directory "+location+" does not exist.","REPORTmain");
			// Ends the JVM with status 201, so the caller never regains control on this path.
			System.exit(201);
		}
	}
	
	/**
	 * Report summary
	 * @param connection
	 * @throws CRDException
	 */
	public void ReportSummary(Connection connection) throws CRDException
	{
	try
		{
			   
		// Queries here run on the conn field that generateReport stored.
		HTMLwriter.printHeader(resREPORT.getString("Application_Summary"),"H3");
   
		// temp table statements
		PreparedStatement ppstmt = conn.prepareStatement(
				"SELECT STMT_ID,STMT_TEXT_ID,STMT_TYPE,SQL_TYPE,NO_OF_EXECUTIONS,NO_OF_ERRORS,"+
				"NO_OF_WARNINGS,TOTAL_ROWS_READ,NUMBER_OF_PREPARES,PREPARE_ROWS_READ,NUMBER_OF_PREPARE_ERRORS,"+
				"TOTAL_PREPARE_TIME,TOTAL_ROWS_WRITTEN,TOTAL_FETCH_COUNT,"+
				"TOTAL_SORT_TIME,TOTAL_EXECUTION_TIME,AGENT_ID "+
				"FROM SESSION.EVM_STMT_SUMMARY " +
				"WHERE LL_ID= ? " +
				"AND APPL_ID= ? " +
				"ORDER BY TOTAL_EXECUTION_TIME DESC");
	
		PreparedStatement pstmt = conn.prepareStatement( "SELECT APPL_ID,AGENT_ID,APPL_NAME,CLIENT_DB_ALIAS,NODE_NUMBER,CONN_TIME "+
				"FROM DB2PM.EVM_CONNECTION_HEADER " +
				"WHERE LL_ID= ? " +
				"ORDER BY APPL_ID");
	
		pstmt.setInt(1, LL_ID);
		ResultSet rs = pstmt.executeQuery();
		  
		 // Outer loop over the connections recorded for this LL id in APPL_ID order; each one gets
		 // a header, then a table of its statements.
		 while (rs.next())
		{
			String appl_id = null;
		
			// appl_id is captured from column 1 so the inner summary query can be bound to this
			// application.
			HTMLwriter.printApplHeader((appl_id=rs.getString(1)), rs.getLong(2), rs.getString(3), rs.getString(4),rs.getShort(5),rs.getTimestamp(6));
	
			HTMLwriter.printRule();
			
			// Header labels are looked up by key in resREPORT, in the same order as the values
			// passed to tableRowApplSum.
			String[] column_names = {resREPORT.getString("ID"),resREPORT.getString("Stmt_Text_ID"),resREPORT.getString("Type"),resREPORT.getString("Type"),resREPORT.getString("Time"),
					resREPORT.getString("No."),
					resREPORT.getString("No.of_Errors"),
					resREPORT.getString("No.of_Warnings"),
					resREPORT.getString("Count"),
					resREPORT.getString("Rows_read"),
					resREPORT.getString("Rows_written"),
					resREPORT.getString("Time"),
					resREPORT.getString("No."),
					resREPORT.getString("No.Errors"),
					resREPORT.getString("Rows_Read"),
					resREPORT.getString("Time")};
								
			HTMLwriter.beginTableSum(column_names);
			ppstmt.setInt(1, LL_ID);
			ppstmt.setString(2, appl_id);
			ResultSet rrs = ppstmt.executeQuery();			 
			// The loop body is the single tableRowApplSum call that follows. Rows arrive ordered
			// by TOTAL_EXECUTION_TIME descending.
			while (rrs.next())                                               
	
			HTMLwriter.tableRowApplSum(rrs.getInt(1),rrs.getInt(2),rrs.getInt(3),rrs.getString(4),rrs.getInt(5),rrs.getInt(6),rrs.getInt(7),
							rrs.getLong(8),rrs.getInt(9),rrs.getLong(10),rrs.getLong(11),rrs.getBigDecimal(12),rrs.getLong(13),
							rrs.getLong(14),rrs.getLong(15)/1000.0F,rrs.getBigDecimal(16), rrs.getLong(17));
	
			HTMLwriter.endTable();
			HTMLwriter.printRule();                    
		}

		HTMLwriter.printHeader(resREPORT.getString("Statement_Operations"),"H3"); 
		// Closing pstmt also closes the ResultSet rs it produced, so rs can be reused for the next
		// query.
		ppstmt.close();
		pstmt.close();
		// Joins each summary row to its statement identifier by LL_ID and STMT_ID. The outer join
		// to the text table keeps rows that have no stored text.
		pstmt = conn.prepareStatement(
				"SELECT s.STMT_ID, s.STMT_TEXT_ID, s.APPL_ID, s.AGENT_ID, "+
				"i.CREATOR, i.PACKAGE_NAME, i.SECTION_NUMBER, i.CURSOR_NAME, t.STMT_TEXT "+
				"FROM DB2PM.EVM_STMT_IDENTIFIER i, SESSION.EVM_STMT_SUMMARY s "+
				"LEFT OUTER JOIN DB2PM.EVM_STMT_TEXTS t ON (t.stmt_text_id = s.stmt_text_id AND t.ll_id = s.ll_id) "+
				"WHERE s.LL_ID = i.LL_ID AND s.STMT_ID = i.STMT_ID AND s.LL_ID = ? "+
				"ORDER BY APPL_ID,STMT_ID,STMT_TEXT_ID");
		
		// Fetches the individual operations of one statement in one application in time order; it
		// is bound anew for each summary row.
		PreparedStatement pppstmt = conn.prepareStatement(
				"SELECT STMT_OPERATION,START_TIME,(STOP_TIME - START_TIME), AGENTS_TOP,SEQUENCE_NO,"+
				"BLOCKING_CURSOR,FETCH_COUNT,INT_ROWS_DELETED,INT_ROWS_INSERTED,INT_ROWS_UPDATED, "+
				"ROWS_READ,ROWS_WRITTEN,SORT_OVERFLOWS,SQLCODE,SQLSTATE,SYSTEM_CPU_TIME,USER_CPU_TIME,"+
				"TOTAL_SORT_TIME,TOTAL_SORTS  "+
				"FROM DB2PM.EVM_STMT_OPERATIONS " +
				"WHERE LL_ID= ? AND STMT_ID= ? AND STMT_TEXT_ID= ? AND APPL_ID= ? " +
				"ORDER BY START_TIME ASC");
		
		pstmt.setInt(1, LL_ID);
		rs = pstmt.executeQuery();
		
		while (rs.next())
		{	
			int stmt_id = 0,stmt_txt_id=0;
			String appl_id;
			 
			// stmt_id, stmt_txt_id and appl_id are captured while being passed on, for binding the
			// operations query below.
			HTMLwriter.StmtIDTable(stmt_id=rs.getInt(1),stmt_txt_id =rs.getInt(2),(appl_id=rs.getString(3)),rs.getLong(4),rs.getString(5),rs.getString(6),rs.getLong(7),rs.getString(8),rs.getString(9));       
			String[] column_names = {resREPORT.getString("Operation"),
						 resREPORT.getString("Time"),
						 resREPORT.getString("Time"),
						 resREPORT.getString("Agents_top"),
						 resREPORT.getString("No."),
						 resREPORT.getString("Blocking_Cursor"),
						 resREPORT.getString("Count"),
						 resREPORT.getString("Int.rows_deleted"),
						 resREPORT.getString("Int.rows_inserted"),
						 resREPORT.getString("Int.rows_updated"),
						 resREPORT.getString("Rows_read"),
						 resREPORT.getString("Rows_written"),
						 resREPORT.getString("SQL_Code"),
						 resREPORT.getString("SQL_State"),
						 resREPORT.getString("System_CPU_Time"),
						 resREPORT.getString("User_CPU_Time"),
						 resREPORT.getString("Sort_overflows"),
						 resREPORT.getString("Time"),
						 resREPORT.getString("Total_Sorts")};
		
			HTMLwriter.beginTableOperations(column_names);
			pppstmt.setInt(1, LL_ID);
			pppstmt.setInt(2, stmt_id);
			pppstmt.setInt(3, stmt_txt_id);
			pppstmt.setString(4, appl_id);
			ResultSet rrrs = pppstmt.executeQuery();
			while (rrrs.next())
			{
				// Columns 16 to 18 (system CPU, user CPU and sort time) are divided by 1000.0F, so
				// 1500 is shown as 1.5.
				HTMLwriter.tableRowOperations(rrrs.getInt(1),rrrs.getTimestamp(2),rrrs.getBigDecimal(3),rrrs.getLong(4),rrrs.getString(5),rrrs.getShort(6),
						   rrrs.getLong(7),rrrs.getLong(8),rrrs.getLong(9),rrrs.getLong(10),rrrs.getLong(11),
						   rrrs.getLong(12),rrrs.getLong(13),rrrs.getInt(14),rrrs.getString(15),rrrs.getLong(16)/1000.0F,rrrs.getLong(17)/1000.0F,
						   rrrs.getLong(18)/1000.0F, rrrs.getLong(19));
			} 

			HTMLwriter.endTable();
			HTMLwriter.printRule();
		}	            	                                                               
		HTMLwriter.endTable();
	
		pstmt.close();
		pppstmt.close();
	}
	catch(SQLException sql)
	{
		// Any SQL failure while writing the report becomes a CRDException with code 404 that names
		// the report file.
		throw new CRDException("Report " + filename + " could not be created : " + sql.getMessage(),
				404);
	}	    
	}
	
	/**
	 * Report Trace
	 */
	public void ReportTrace(Connection connection) throws CRDException
	{
		try
		{
			// Opens filename afresh and truncates any earlier report, so filename and location
			// must already have been set by generateReport.
			HTMLwriter=new HTMLwriter(new FileOutputStream(filename));
			HTMLwriter.printTitle("SQL Activity Report");     
		} 
		catch(FileNotFoundException e)
		{
			//This statement in case the directory doesn't exist
			LogWriter.setLog(location,"REPORT.log");
			LogWriter.println("I/O Error","Could not write file "+filename+".",201,201,"Directory "+location+" does not exist.","REPORTmain");
			// As in generateReport, a missing directory is logged to REPORT.log and the process
			// exits with status 201.
			System.exit(201);
		}

		try
		{
			writeHeader();
			// Fetches a connection list with fewer columns than ReportSummary's and prints it as a
			// plain table with fixed English headings.
			PreparedStatement pstmt = conn.prepareStatement("SELECT APPL_ID,AGENT_ID,APPL_NAME,CONN_TIME " +
								"FROM DB2PM.EVM_CONNECTION_HEADER " +
								"WHERE LL_ID= ? " +
								"ORDER BY APPL_ID");
			pstmt.setInt(1,LL_ID);
			ResultSet rs = pstmt.executeQuery();
		
			String column_name[]={"APPL.ID","AGENT ID","APPL.NAME","CONNECT TIME"};
			HTMLwriter.beginTable(column_name);
			while(rs.next())
			{
				// The agent id is converted to text because printTableLine takes only strings.
				String[] texts={rs.getString(1),Long.toString(rs.getLong(2)),rs.getString(3),rs.getTimestamp(4).toString()};
				HTMLwriter.printTableLine(texts);
			}     
    
			HTMLwriter.printRule();	
			
			String[] column_names = {resREPORT.getString("ID"),resREPORT.getString("ID")
						, resREPORT.getString("Appl_id"),
						 resREPORT.getString("Operation"),
						 resREPORT.getString("Time"),
						 resREPORT.getString("Time"),
						 resREPORT.getString("Agents_top"),
						 resREPORT.getString("Sequence_No."),
						 resREPORT.getString("Blocking_Cursor"),
						 resREPORT.getString("Count"),
						 resREPORT.getString("Int.rows_deleted"),
						 resREPORT.getString("Int.rows_inserted"),
						 resREPORT.getString("Int.rows_updated"),
						 resREPORT.getString("Rows_read"),
						 resREPORT.getString("Rows_written"),
						 resREPORT.getString("SQL_Code"),
						 resREPORT.getString("SQL_State"),
						 resREPORT.getString("System_CPU_Time"),
						 resREPORT.getString("User_CPU_Time"),
						 resREPORT.getString("Sort_overflows"),
						 resREPORT.getString("Time"),
						 resREPORT.getString("Total_Sorts")};
		
			HTMLwriter.beginTableOperations2(column_names);

			pstmt.close();
			// Selects every operation of this LL id, with no join to the temp table and no ORDER
			// BY, so rows come back in the order the database returns them.
			PreparedStatement pppstmt = conn.prepareStatement(
					"SELECT STMT_ID,STMT_TEXT_ID,APPL_ID,STMT_OPERATION,START_TIME, (STOP_TIME-START_TIME), "+
					"AGENTS_TOP,SEQUENCE_NO,BLOCKING_CURSOR,FETCH_COUNT,INT_ROWS_DELETED,INT_ROWS_INSERTED,INT_ROWS_UPDATED,"+
					"ROWS_READ,ROWS_WRITTEN,SORT_OVERFLOWS,SQLCODE,SQLSTATE,SYSTEM_CPU_TIME,USER_CPU_TIME,TOTAL_SORT_TIME,"+
					"TOTAL_SORTS " +																
					"FROM DB2PM.EVM_STMT_OPERATIONS " +
					"WHERE LL_ID = ?");
		        
			pppstmt.setInt(1,LL_ID);
			rs = pppstmt.executeQuery();
	
			while (rs.next())
			{
				// This overload of tableRowOperations takes the statement id, text id and
				// application id first. The three CPU and sort time columns are divided by 1000.0F
				// as in ReportSummary.
				HTMLwriter.tableRowOperations(rs.getInt(1),rs.getInt(2),rs.getString(3),rs.getInt(4),rs.getTimestamp(5),rs.getBigDecimal(6),rs.getLong(7),rs.getString(8),rs.getShort(9),
										rs.getLong(10),rs.getLong(11),rs.getLong(12),rs.getLong(13),rs.getLong(14),rs.getLong(15),rs.getLong(16),rs.getInt(17),rs.getString(18),rs.getLong(19)/1000.0F,rs.getLong(20)/1000.0F,rs.getLong(21)/1000.0F,rs.getLong(22));  
			}	            	                                                               
			HTMLwriter.endTable();                    
			HTMLwriter.printRule();
			pppstmt.close();
		}
		catch(SQLException sql)
		{
		throw new CRDException("Report " + filename + " could not be created : " + sql.getMessage(),
				404);
		}  
	}
}
