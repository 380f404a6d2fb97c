/*
 * Reads DB2 snapshot, catalog and performance-warehouse tables over one JDBC connection, and
 * writes copied catalog rows back into the warehouse schema tagged with a report's LL_ID. The
 * connection and database alias are set through setters after construction, and the schema names
 * and trace come from the base class, so setDBConn must run before any query method. Catalog data
 * travels as a String[][][] whose row 0 holds column names and whose later rows hold each value at
 * [..][..][0] and its java.sql.Types code as text at [..][..][1]. getRoutinesTableData and
 * getStatementsTableData produce that shape; insertRoutinesTableData and insertStatementsTableData
 * turn its header into an INSERT and bind the rest. doesProcedureExist can create a shred
 * procedure that callShredProc later runs to split stored routine text into numbered lines, and
 * each query method logs a SQLException to the trace and rethrows it as DBE_Exception.
 */
package com.ibm.db2pm.uwo.report.model.sqlpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DbAccess extends SqlPlTraceRouter {
	/**
	 * Connection used by every query method; it stays null until setDBConn is called. In getAppId
	 * the resulting NullPointerException is caught and rethrown as DBE_Exception, while the other
	 * methods let it propagate unchanged.
	 */
	private Connection		dbConn;
	/**
	 * Alias placed inside the quoted first argument of SNAPSHOT_APPL_INFO in getAppId; if it was
	 * never set, the SQL text contains the word null.
	 */
	private String 			dbAlias;
	/**
	 * Filled by getReportData with the column names of its last query, and set to null when that
	 * query returns no rows; no other method reads or writes it.
	 */
	public String[]			columnNames;
	
	/**
	 * Text of the statement most recently built by any method, kept only for tracing and preparing
	 * within the current call. Every call overwrites it, and getProcedureCallInfo replaces it
	 * between its outer and inner statements.
	 */
	private String			sql = null;
	
	/**
	* Constructor: initialization
	* 
	* @param ReportTrace myTrace: trace information
	* @param String pwhSchema: the schema that contains the PWH tables
	* @param String db2pmSchema: the schema that contains the DB2PM tables
	*/
	public DbAccess(ReportTrace myTrace, String pwhSchema, String db2pmSchema) {
		// The trace and the two schema names go to the base class; the connection and the alias
		// are not set here and must be supplied through their setters before querying.
		setTrace(myTrace);
		setPWHSchema(pwhSchema);
		setDB2PMSchema(db2pmSchema);
	}
	
	/**
	* Retrieves the list of application IDs connected to the database alias
	* 
	* @return Object[] the application ID list
	*/
	public final Object[] getAppId() throws DBE_Exception {
		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getAppId()", " ");
		
		// Create scrollable, read-only result set
		Statement stmt = null;
		Object[] result = null;
		ResultSet rs =  null;
				
		try {
			// A scroll-insensitive cursor is required because the row count is obtained below by
			// jumping to the last row and back; a forward-only cursor would reject last() and
			// beforeFirst().
			stmt = dbConn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
			// The alias is concatenated into the SQL as a string literal rather than bound as a
			// parameter.
			String getAppId = "SELECT APPL_ID FROM TABLE(SNAPSHOT_APPL_INFO('" + dbAlias + "',-2)) AS APPL";
			
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getAppId(): " + "Sql: " + getAppId);
			rs = stmt.executeQuery(getAppId);
			
			// Scroll to get row count at runtime.
			rs.last();
			// After last(), getRow() is the number of the last row, and so the row count; on an
			// empty result last() finds no row and getRow() is 0. For example, three connected
			// applications give cnt 3 and an array of three entries.
			int cnt = rs.getRow();
			// Rewinding is needed so the loop below starts at the first row; without it next()
			// would return false at once and the array would stay all null.
			rs.beforeFirst();
			
			// Create and populate db records
			result = new Object[cnt];
			int j = 0;
			while (rs.next()) {
				// j stays in range because the loop visits exactly the cnt rows counted above.
				result[j] = rs.getString(1);
			
				getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getAppId(): " + "Application ID: " + rs.getString(1));
				
				j++;
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getAppId(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} catch (NullPointerException npe) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getAppId(): " + npe.getMessage());
			throw new DBE_Exception(npe.toString());
		} finally {
			// Closes the result set before its statement; a failure here is rethrown as
			// DBE_Exception, which by Java rules replaces any exception already leaving the try
			// block.
			try {
				if (rs != null) {
					rs.close();
				}	
				if (stmt != null) {
					stmt.close();
				}
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getAppId(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}	
		
		// With no connected applications this is an empty array, not null.
		return result;
	}
	
	/**
	* Retrieves a list of LL_IDs in EVM_HEADER
	* 
	* @return String[] the LL_ID list
	*/
	public String[] getLLIDListData() throws DBE_Exception {
		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getLLIDListData()", " ");
		
		// Create scrollable, read-only result set
		Statement stmt = null;
		String[] result = null;
		ResultSet rs =  null;
				
		try {
			// Scrollable for the same count-then-rewind step as in getAppId.
			stmt = dbConn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
			sql = new String("SELECT DISTINCT LL_ID FROM " + getPWHSchema() + ".EVM_HEADER");
			
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getLLIDListData(): " + "SQL: " + sql);
			rs = stmt.executeQuery(sql.toString());
			
			// Scroll to get row count at runtime.
			rs.last();
			// An empty EVM_HEADER gives cnt 0, so the method returns an empty array rather than
			// null.
			int cnt = rs.getRow();
			rs.beforeFirst();
			
			// Create and populate db records
			result = new String[cnt];
			int j = 0;
			while (rs.next()) {
				result[j] = rs.getString(1);
			
				j++;
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getLLIDListData(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}	
				if (stmt != null) {
					stmt.close();
				}
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getLLIDListData(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}	
		
		return result;
	}
	
	/**
	* Tests the existence of an execution details report
	* 
	* @param String ll_id: the ll id of the report
	* @return doesExist is true if the report exists, otherwise false
	*/
	public boolean doesReportExist(String ll_id) throws DBE_Exception {
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".doesProcedureExist(parms)" , " ll_id: " + ll_id + " schema:" + getPWHSchema());
		
		ResultSet		rs = null;
		PreparedStatement	stmt = null;
		boolean			exists = false;
		
		try {
			// Test existence of the report in routines_stmt
			sql = new String("SELECT count(*) FROM " + getPWHSchema() + ".routines_stmt " +
				"WHERE ll_id = ?");
			
			getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".doesReportExist(parms)" , " sql: " + sql);
			stmt = dbConn.prepareStatement(sql);
			stmt.setString(1, ll_id);
			rs = stmt.executeQuery();

			// A count(*) query returns exactly one row, so the else case does not occur; exists
			// turns true only when the count is above zero.
			if (rs.next()){
				if (rs.getInt(1) > 0) {
					exists = true;
				}
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".doesReportExist(false): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}	
		    } catch (SQLException sqle) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".doesReportExist(false): " + sqle.getMessage());
		    	throw new DBE_Exception(sqle.toString());
			}
		}	
		
		return exists;
	}
	
	/**
	* Retrieves the routines of the given packages from syscat.routines
	* 
	* @param String[] packages: the packages to retrieve the procedures from
	* @return String[][][] result: [i][j][0] table data, [i][j][1] column type
	*/
	public String[][][] getRoutinesTableData(String[] packages) throws DBE_Exception {
		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getRoutinesTableData(parms)" , " String[] packages");
		
		String[][][]	result = null;
		String[][][]	result_temp = null;
		PreparedStatement 	stmt = null;
		ResultSet		rs = null;
		ResultSetMetaData rsmd = null;
		int 			colCount = 0;
		
		// A null package list skips all database work, and the method returns null.
		if (packages != null) {
			
			try {	
			
				// Get data from syscat.routines 
				sql = new String("SELECT RT.ROUTINESCHEMA, RT.ROUTINENAME, RT.SPECIFICNAME, RT.PARM_COUNT, DEP.BNAME PACKAGE, RT.TEXT " + 
					"FROM SYSCAT.ROUTINES RT, SYSCAT.ROUTINEDEP DEP " +
					"WHERE DEP.BTYPE = 'K' " +
					"AND DEP.BNAME = ? " +
					"AND RT.SPECIFICNAME = DEP.ROUTINENAME");
				// Prepared once and re-executed for each package with a new parameter value.
				stmt = dbConn.prepareStatement(sql);

				for (int i = 0; i < packages.length; i++) {
					
					getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getRoutinesTableData(parms) " + "sql: " + sql);
					
					// Closes the result of the previous package before the statement is executed
					// again.
					if (rs != null) {
						rs.close();
						rs = null;
					}
					stmt.setString(1, packages[i]);
					rs = stmt.executeQuery();

					// Column names and types are taken from the first execution only, since every
					// package uses the same statement and therefore the same six columns.
					if (i == 0) {
						// Gather meta data of table
						rsmd = rs.getMetaData();
						colCount = rsmd.getColumnCount();
						// Starts with just the header row, so packages that match nothing still
						// leave a one-row array; an empty packages array never enters the loop and
						// returns null.
						result = new String[1][colCount][2];
						for (int k = 0; k < colCount; k++) {
							result[0][k][0] = rsmd.getColumnName(k + 1);
						}
					}
					
					// Only the first row of each package's result is read, so at most one data row
					// is appended per package.
					if (rs.next()) {
						// Populate db records
						result_temp = result;
						// Grows the array by one row, copying existing rows by reference; for
						// example, a header plus two rows (length 3) becomes length 4, and the new
						// row is index 3.
						result = new String[result_temp.length + 1][colCount][2];
						for (int l = 0; l < result_temp.length; l++) {
							result[l] = result_temp[l];
						}
						result_temp = null;
						
						// Fill the newly appended row
						int row = result.length - 1;
						for (int j = 0; j < colCount; j++) {
							result[row][j][0] = rs.getString(j + 1);
							if (rsmd != null) {
								// Stores the java.sql.Types code as decimal text, for example "12"
								// for VARCHAR, which the insert methods parse back into an int for
								// setObject. rsmd is set on the first package, so this test holds
								// on every row.
								result[row][j][1] = new Integer(rsmd.getColumnType(j + 1)).toString();
							}
						}
					}
				}
				
			} catch (SQLException sqle) {
				getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getRoutinesTableData(): " + sqle.getMessage());
				throw new DBE_Exception(sqle.toString());
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}	
					if (stmt != null) {
						stmt.close();
					}
			    } catch (SQLException e) {
			    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getRoutinesTableData(): " + e.getMessage());
			    	throw new DBE_Exception(e.toString());
			    }	
			}	
		}
		
		return result;
	}
	
	/**
	* Inserts data into the routines table
	* 
	* @param String[][][] data: the data to insert
	* @param String ll_id: the ll_id of the report
	*/
	public void insertRoutinesTableData(String[][][] data, String ll_id) throws DBE_Exception {
		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".insertRoutinesTableData(parms)" , " String[][][] data schema: " + getPWHSchema() + " ll_id: " + ll_id);
			
		// A null array makes the call a no-op; otherwise data must contain at least the header
		// row.
		if (data != null) {
			PreparedStatement pstmt = null;
			
			try {	
				// Generate insert and values statements with column names
				StringBuffer colNames = new StringBuffer();
				StringBuffer values = new StringBuffer();
				colNames.append("ll_id");
				values.append("?");
				// The header names are placed into the SQL text as they are, so they must be valid
				// column names of the target routines table.
				for (int k = 0; k < data[0].length; k++) {
					colNames.append(", ");						
					colNames.append(data[0][k][0].toString());	
					values.append(", ?");
				}
				
				// Create insert statement
				sql = new String("INSERT INTO " + getPWHSchema() + ".routines " + 
												"(" + 
												colNames +
												") " + 
												"VALUES (" + 
												values +
												")");		
				getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".insertRoutinesTableData(parms) "  + " sql: " + sql);

				pstmt = dbConn.prepareStatement(sql.toString());

				// Starts at 1 to skip the header row.
				for (int i = 1; i < data.length; i++) {
					// Populate db records are inserted
					pstmt.setInt(1, new Integer(ll_id).intValue());
					
					for (int j = 0; j < data[0].length; j++) {
						// Placeholder j + 2 follows ll_id; every cell value and type code must be
						// non-null, since both are trimmed, and the type code picks the SQL type
						// used for binding.
						pstmt.setObject(j + 2, data[i][j][0].trim(), new Integer(data[i][j][1].trim()).intValue());
					}
					pstmt.executeUpdate();
					// Committing after every row keeps the rows inserted before a failure, even
					// though the exception stops the loop.
					JDBCUtilities.commit(dbConn);

					// Columns 0 and 1 are the routine schema and name, in the order selected by
					// getRoutinesTableData.
					getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".insertRoutinesTableData(parms) " + "Transfered procedure data for " + data[i][0][0].trim() + "." + data[i][1][0].trim());
				}
			} catch (SQLException sqle) {
				getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".insertRoutinesTableData(): " + sqle.getMessage());
				throw new DBE_Exception(sqle.toString());
			} finally {
				try {
					if (pstmt != null)
				    {
						pstmt.close();
						pstmt = null;
				    }	
			    } catch (SQLException e) {
			    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".insertRoutinesTableData(): " + e.getMessage());
			    	throw new DBE_Exception(e.toString());
			    }	
			}
		}
	}
	
	/**
	* Retrieves the statements of routine packages from syscat.statements
	* 
	* @return String[][][] result [i][j][0] table data, [i][j][1] column type
	*/
	public String[][][] getStatementsTableData() throws DBE_Exception {
		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getStatementsTableData()" , " ");
		
		String[][][]	result = null;
		Statement 		stmt = null;
		ResultSet		rs = null;
		ResultSetMetaData rsmd = null;
		
		try {	
			
			// Get data from syscat.statements 
			stmt = dbConn.createStatement();

			// First retrieve row count
			sql = new String("SELECT count(*) FROM syscat.statements statements " + 
			"WHERE pkgname IN (SELECT bname FROM syscat.routinedep WHERE btype = 'K') ");
			
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getStatementsTableData(parms)" + " sql: " + sql);
			
			rs = stmt.executeQuery(sql.toString());
			
			int rowCount = 0;
			if (rs.next())
			{
				rowCount = rs.getInt(1);
			}
			// Closes the count result before the same statement runs the data query.
			rs.close();
			rs = null;

			sql = new String("SELECT pkgname, stmtno, sectno, text FROM syscat.statements statements " + 
				"WHERE pkgname IN (SELECT bname FROM syscat.routinedep WHERE btype = 'K') ");
			
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getStatementsTableData(parms) " + "sql: " + sql);
			
			rs = stmt.executeQuery(sql.toString());

			// Gather meta data of table
			rsmd = rs.getMetaData();
			int colCount = rsmd.getColumnCount();
			
			// When no statements match, the method returns null rather than a header-only array,
			// so callers must handle null before passing the result on.
			if (rowCount > 0)
			{
				// One extra row for the header; for example, five matching statements give six
				// rows, and data starts at index 1.
				result = new String[rowCount + 1][colCount][2];
				for (int k = 0; k < colCount; k++) {
					result[0][k][0] = rsmd.getColumnName(k + 1);
				}
				
				int i = 1;
				while (rs.next()) {
					// Populate db records
					for (int j = 0; j < colCount; j++) {
						result[i][j][0] = rs.getString(j + 1);
						// Stores type codes as text in the same form as getRoutinesTableData, so
						// insertStatementsTableData can bind them.
						result[i][j][1] = new Integer(rsmd.getColumnType(j + 1)).toString();
					}
					i++;
				}
			}
			
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getStatementsTableData(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}	
				if (stmt != null) {
					stmt.close();
				}
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getStatementsTableData(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}	

		return result;
	}
	
	/**
	* Inserts data into the routines_stmt table
	* @param String[][][] data: the data to insert
	* @param String ll_id: the ll_id of the report
	*/
	public void insertStatementsTableData(String[][][] data, String ll_id) throws DBE_Exception {
		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".insertStatementsTableData(parms)" , " String[][][] data schema: " + getPWHSchema() + " ll_id: " + ll_id);
		
		PreparedStatement pstmt = null;
		
		try {	
			
			// Generate insert and values statements with column names
			StringBuffer colNames = new StringBuffer();
			StringBuffer values = new StringBuffer();
			colNames.append("ll_id");
			values.append("?");

			// data is read without a null check, so callers must pass a non-null array with a
			// header row.
			long no_cols = data[0].length;
			
			for (int k = 0; k < no_cols; k++) {
				colNames.append(", ");						
				colNames.append(data[0][k][0].toString());
				values.append(", ?");
			}
			
			// Create insert statement
			sql = new String("INSERT INTO " + getPWHSchema() + ".routines_stmt " + 
											"(" + 
											colNames +
											") " + 
											"VALUES (" + 
											values +
											")");		
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".insertStatementsTableData(parms)" + " sql: " + sql);

			pstmt = dbConn.prepareStatement(sql.toString());
			
			// Row 0 is the header; each later row becomes one INSERT, committed right after it
			// runs, so the rows written before a failure remain.
			for (int i = 1; i < data.length; i++) {
				// Populate db records are inserted
				pstmt.setInt(1, new Integer(ll_id).intValue());
				
				for (int j = 0; j < data[0].length; j++) {
					// Each cell value and type code must be non-null, since both are trimmed
					// before binding.
					pstmt.setObject(j + 2, data[i][j][0].trim(), new Integer(data[i][j][1].trim()).intValue());
				}
				pstmt.executeUpdate();
				JDBCUtilities.commit(dbConn);
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".insertStatementsTableData(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (pstmt != null)
			    {
					pstmt.close();
					pstmt = null;
			    }	
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".insertStatementsTableData(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}
	}
	
	
	/**
	* Retrieves the procedures of the report stored in ROUTINES,
	* restricted to those executed by the application if one is given
	* 
	* @param String ll_id: the ll_id of the report
	* @param String appl_id: the application id, or null for all applications
	* @return String[][] the schema, name and specific name of each procedure
	*/
	public String[][] getExecutedProcedureNames(String ll_id, String appl_id) throws DBE_Exception {
		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getExecutedProcedureNames(parms)", " schema: " + getPWHSchema() + " ll_id: " + ll_id + " appl_id: " + appl_id);
		
		// Create scrollable, read-only result set
		PreparedStatement 	stmt = null;
		String[][] 		result = null;
		ResultSet 		rs =  null;
		ResultSetMetaData rsmd = null;
				
		try {
			// DISTINCT removes duplicate routine rows, which the joins added below for an
			// application can produce.
			sql = new String ("SELECT DISTINCT routineschema, routinename, specificname FROM " + getPWHSchema() + ".routines rt ");
							 
			// With an application id, the two event tables are added so that only routines whose
			// package appears in that application's statements are kept.
			if (appl_id != null){
				sql += ", " + getPWHSchema() + ".evm_stmt_identifier id, " + getPWHSchema() + ".evm_stmt_summary sum ";
			}
			sql += "WHERE rt.ll_id = ? ";
		
			if (appl_id != null){
				// Links the routine's package to statement identifiers, then to summary rows of
				// the same LL_ID and statement id issued by the given application.
				sql += "AND rt.package = id.package_name " + 
					   "AND id.ll_id = sum.ll_id " + 
					   "AND id.stmt_id = sum.stmt_id " + 
				       "AND sum.appl_id = ? ";
			}
			
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getExecutedProcedureNames(parms)" + " sql: " + sql);
			stmt = dbConn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Placeholder 1 is always ll_id, and placeholder 2 exists only when appl_id is given,
			// matching the optional clause built above.
			stmt.setString(1, ll_id);
			if (appl_id != null){
				stmt.setString(2, appl_id);
			}
			rs = stmt.executeQuery();
			
			// Scroll to get row count at runtime.
			rs.last();
			int rows = rs.getRow();
			rs.beforeFirst();

			// Gather meta data of table
			rsmd = rs.getMetaData();
			int cols = rsmd.getColumnCount();
			
			// With no matching procedures the method returns null; otherwise each row holds
			// schema, name and specific name.
			if (rows > 0) {
				// Create and populate db records
				result = new String[rows][cols];
				int i=0;

				while (rs.next()) {
					for (int j=0; j < cols; j++){
						result[i][j] = rs.getString(j+1);
					}
					i++;
				}
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getExecutedProcedureNames(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}	
				if (stmt != null) {
					stmt.close();
				}
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getExecutedProcedureNames(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}	
		
		return result;
	}
	
	
	/**
	* Retrieves information about procedure calls
	* 
	* @param String ll_id: the ll event system id
	* @param String appl_id: the application id
	* @return String[][]: all meta data of the procedure call
	*/
	public String[][] getProcedureCallInfo(String ll_id, String appl_id) throws DBE_Exception {
		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getProcedureCallInfo(parms)" , " ll_id: " + ll_id + " appl_id: " + appl_id);
		
		PreparedStatement stmt = null;
		PreparedStatement substmt = null;
		String[][] result = null;
		ResultSet rs = null;
		ResultSet rset = null;
		ResultSetMetaData rsmd = null;
		
		try {	

			StringBuffer sqlText = new StringBuffer();

			// Determine start and stop time of procedure call
			sqlText.append("SELECT DISTINCT STMT_TEXT_ID, START_TIME, STOP_TIME, TEMP.APPL_ID, EXECUTION_ID, AUTH_ID ");
			sqlText.append("FROM ");
			// Groups operation rows by LL_ID, application, statement text and SEQUENCE_NO, taking
			// the earliest start and latest stop of each group as one call's time window.
			sqlText.append("( SELECT LL_ID, APPL_ID, STMT_TEXT_ID, MIN(START_TIME) START_TIME, MAX(STOP_TIME) STOP_TIME ");
			sqlText.append("FROM ");
			sqlText.append(getPWHSchema());
			sqlText.append(".EVM_STMT_OPERATIONS OP ");
			sqlText.append("WHERE ll_id = ? ");
			if (appl_id != null) {
				sqlText.append("AND APPL_ID = ? ");
			}
			// Keeps only operations whose STMT_OPERATION is 1 or 2, and only statement texts that
			// the summary records as CALL for the same LL_ID.
			sqlText.append("AND ( STMT_OPERATION = 1 OR STMT_OPERATION = 2 ) ");
			sqlText.append("AND STMT_TEXT_ID IN (SELECT DISTINCT STMT_TEXT_ID ");
			sqlText.append("FROM ");
			sqlText.append(getPWHSchema());
			sqlText.append(".EVM_STMT_SUMMARY ");
			sqlText.append("WHERE LL_ID = ?");
			sqlText.append(" AND SQL_TYPE = 'CALL' ) ");
			sqlText.append("GROUP BY LL_ID, APPL_ID, STMT_TEXT_ID, SEQUENCE_NO ) TEMP ");
			// The left outer join keeps a call whose application has no connection header; its
			// EXECUTION_ID and AUTH_ID then come back null.
			sqlText.append("LEFT OUTER JOIN ");
			sqlText.append(getPWHSchema());
			sqlText.append(".EVM_CONNECTION_HEADER CONN ");
			sqlText.append("ON TEMP.APPL_ID = CONN.APPL_ID ");
			sqlText.append("ORDER BY START_TIME ");

			sql = sqlText.toString();
			
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getProcedureCallInfo(parms)" + " sql: " + sql);
			stmt = dbConn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The placeholder index follows the optional clause: with an application id the values
			// are ll_id, appl_id, ll_id; without one they are ll_id, ll_id.
			int param = 1;
			stmt.setString(param++, ll_id);
			if (appl_id != null) {
				stmt.setString(param++, appl_id);
			}
			stmt.setString(param, ll_id);
			rs = stmt.executeQuery();
			JDBCUtilities.commit(dbConn);
			
			// Scroll to get row count at runtime.
			rs.last();
			int rows = rs.getRow();
			rs.beforeFirst();

			// Gather meta data of table
			rsmd = rs.getMetaData();
			int cols = rsmd.getColumnCount();
			
			// With no calls the method returns null.
			if (rows > 0) {
				// Create and populate db records
				result = new String[rows][cols];
				int i=0;
				
				// Fetches the full statement text for each call; prepared once and reused for
				// every row of the outer result.
				sql = new String("SELECT stmt_text FROM " + getPWHSchema() + ".evm_stmt_texts " + 
						 "WHERE ll_id = ? " +
						 "AND stmt_text_id = ?");
				substmt = dbConn.prepareStatement(sql);
				
				while (rs.next()) {
					
					getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getProcedureCallInfo(parms) " + " sql: " + sql);
					
					substmt.setString(1, ll_id);
					substmt.setString(2, rs.getString(1));
					// Executing the statement again closes the result set it returned for the
					// previous row, as JDBC requires for re-executed statements.
					rset = substmt.executeQuery();
					// The result of next() is not checked, so each call's STMT_TEXT_ID must have a
					// row in evm_stmt_texts for this LL_ID.
					rset.next();
					
					// Column 0 holds the statement text instead of its id, so a row reads: text,
					// start time, stop time, application id, execution id, auth id.
					result[i][0] = rset.getString(1);
					
					for (int j=1; j < cols; j++){
						// Columns from the outer-joined connection header may be null
						String value = rs.getString(j+1);
						result[i][j] = (value != null) ? value.trim() : null;
					}
					i++;
				}
				
				// The statements are closed here and their variables set to null, so the finally
				// block does not close them a second time.
				if (rset != null) {
					rset.close();
				}
				rset = null;
				substmt.close();
				substmt = null;
			}
			
			rs.close();
			rs = null;
			stmt.close();
			stmt = null;
			JDBCUtilities.commit(dbConn);
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getProcedureCallInfo(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}	
				if (stmt != null) {
					stmt.close();
				}
				if (rset != null) {
					rset.close();
				}	
				if (substmt != null) {
					substmt.close();
				}
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getProcedureCallInfo(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}

		return result;
	}
	
	
	/**
	* Retrieves a list of executed packages in EVM_STMT_IDENTIFIER
	* 
	* @param String ll_id: the ll_id of the report
	* @return String[] the package name list
	*/
	public String[] getExecutedPackageNames(String ll_id) throws DBE_Exception {
		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getExecutedPackageNames(parms)" , " ll_id: " + ll_id);
		
		Statement stmt = null;
		String[] result = null;
		ResultSet rs = null;
				
		try {	
			// package_name
			sql = new String("SELECT DISTINCT package_name " + 
				"FROM " + getPWHSchema() + ".evm_stmt_identifier " + 
				"WHERE section_number > 0 " + 
				"AND ll_id = ?");

			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getExecutedPackageNames(parms) " + " sql: " + sql);
			PreparedStatement pstmt = dbConn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Keeps a reference under the Statement variable so the finally block closes the
			// prepared statement.
			stmt = pstmt;
			pstmt.setString(1, ll_id);
			rs = pstmt.executeQuery();
			
			rs.last();
			int cnt = rs.getRow();
			rs.beforeFirst();
			
			// With no packages the method returns null rather than an empty array.
			if (cnt > 0) {
				// Create and populate db records
				result = new String[cnt];
				int i=0;
				
				while (rs.next()) {
					result[i] = rs.getString(1);
					i++;
				}
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getExecutedPackageNames(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}	
				if (stmt != null) {
					stmt.close();
				}
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getExecutedPackageNames(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}

		return result;
	}
	
	
	/**
	* Retrieves the whole data of a report table 
	* 
	* @param String sqlQuery: the sql query string
	* @return data: the whole data of the table
	*/
	public Object[][] getReportData(String sqlQuery) throws DBE_Exception {
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getReportData(parms)" , " sqlQuery: " + sqlQuery);

		ResultSet 		rs = null;
		Statement 		stmt = null;
		Object[][]	data = null;
		
		try {
			// Perform sql query
			stmt = dbConn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Runs the caller's query text as given, with no parameters bound.
			rs = stmt.executeQuery(sqlQuery);
			
			// Gather meta data of table
			ResultSetMetaData rsmd = rs.getMetaData();
			int colCount = rsmd.getColumnCount();
			
			// Scroll to get row count at runtime.
			rs.last();
			int cnt = rs.getRow();
			rs.beforeFirst();
			
			// Column names are published only when rows exist; an empty result leaves columnNames
			// null and returns null.
			if (cnt > 0) {
				// Create result data set
				columnNames = new String[colCount];
				data = new Object[cnt][colCount];

				int i = 0;
				for (i = 0; i < colCount; i++){
					columnNames[i] = rsmd.getColumnName(i + 1);
				}

				// Populate result data set
				int j = 0;
				while (rs.next()) {
					for (i = 0; i < colCount; i++){
						
						// Pattern "#0.00####" prints at least two and at most six decimals: 3.5
						// gives "3.50" and 1.23456789 gives "1.234568". The instance comes from
						// the default locale, so the decimal separator follows that locale.
						NumberFormat form = NumberFormat.getInstance();
						((DecimalFormat)form).applyPattern("#0.00####");
						((DecimalFormat)form).toPattern();

						// Integer-type columns become Long, Integer or Short objects, DECIMAL and
						// DOUBLE become formatted strings, and every other type is read with
						// getString.
						switch (rsmd.getColumnType(i + 1)) {
						case Types.BIGINT:
							data[j][i] = new Long(rs.getLong(i + 1));
							// getLong and the other getters return 0 for SQL NULL, so wasNull is
							// checked to store null instead; for DECIMAL and DOUBLE this replaces
							// the formatted "0.00".
							if (rs.wasNull()){
								data[j][i] = null;
							}
							break;
						case Types.DECIMAL:
							data[j][i] = form.format(new Double(rs.getDouble(i + 1)));
							if (rs.wasNull()){
								data[j][i] = null;
							}
							break;
						case Types.DOUBLE:
							data[j][i] = form.format(new Double(rs.getDouble(i + 1)));
							if (rs.wasNull()){
								data[j][i] = null;
							}
							break;
						case Types.INTEGER:
							data[j][i] = new Integer(rs.getInt(i + 1));
							if (rs.wasNull()){
								data[j][i] = null;
							}
							break;
						case Types.SMALLINT:
							data[j][i] = new Short(rs.getShort(i + 1));
							if (rs.wasNull()){
								data[j][i] = null;
							}
							break;
						default:
							data[j][i] = rs.getString(i + 1);
							break;
						}
					}
					j++;
				}
			} else{
				// No rows was found.
				columnNames = null;
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getReportData(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}	
				if (stmt != null) {
					stmt.close();
				}
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getReportData(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}	
		
		return data;
	}

	/**
	* Retrieves information for the evm information table
	* @param String rb_id: the report id
	* @param String ll_id: the ll id of the report
	* @return String[][]: evm information for evm information table
	*/
	public String[][] getEvMonInformation(String rb_id, String ll_id) throws DBE_Exception
	{		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getEvMonInformation(parms)", " rb_id: " + rb_id + " ll_id: " + ll_id);
		
		PreparedStatement stmt = null;
		String[][] result = null;
		ResultSet rs = null;
		ResultSetMetaData rsmd = null;
		
		try {				
			// Get data field names for statement
			sql = new String("SELECT rf_title, rf_column, rf_table FROM " + getDB2PMSchema() + ".reportfield " +
				"WHERE rf_rb_id = ? " +
				"ORDER BY rf_pos");
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getEvMonInformation(parms) " + " sql: " + sql);
			stmt = dbConn.prepareStatement(sql);
			stmt.setString(1, rb_id);
			rs = stmt.executeQuery();
			
			StringBuffer colList = new StringBuffer();
			String[][] reportfields = new String[0][3];
			String[][] fields_temp = null;
			int rows = 0;
			
			// Grows the array by one row per field and builds "COL1, COL2, " for the select list.
			while (rs.next()) {
				fields_temp = reportfields;
				reportfields = new String[fields_temp.length + 1][3];
				for (int j = 0; j < fields_temp.length; j++){
					reportfields[j] = fields_temp[j];
				}
				
				reportfields[rows][0] = rs.getString(1);
				reportfields[rows][1] = rs.getString(2);
				reportfields[rows][2] = rs.getString(3);
				
				colList.append(rs.getString(2));
				colList.append(", ");
	
				rows++;
			}

			// Removing the last two characters drops the trailing ", ", so fields X and Y give
			// "SELECT X, Y". rb_id must match at least one field, otherwise the substring bounds
			// and reportfields[0] fail.
			sql = new String("SELECT " + 
				colList.toString().substring(0, (colList.length() - 2)) + " " + 
				"FROM " + getPWHSchema() + "." + reportfields[0][2] + " " + 
				"WHERE ll_id = ?");
			
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getEvMonInformation(parms) " + " sql: " + sql);
			
			// Closes the field query before the statement variable is reused for the data query.
			rs.close();
			stmt.close();
			stmt = dbConn.prepareStatement(sql);
			stmt.setString(1, ll_id);
			rs = stmt.executeQuery(); 
			
			// Gather meta data of table
			rsmd = rs.getMetaData();
			int colCount = rsmd.getColumnCount();
			
			// Create result array
			result = new String[rows][4];

			// Only the first row for the LL_ID is read; if there is none, the rows stay entirely
			// null. colCount equals the number of fields, since the select list has one column per
			// field.
			if (rs.next()) {
				for (int i = 0; i < colCount; i++) {
					result[i][0] = reportfields[i][0];
					result[i][1] = rs.getString(i + 1);
					result[i][2] = reportfields[i][1];
					result[i][3] = reportfields[i][2];
				}
			}				
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getEvMonInformation(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}	
				if (stmt != null) {
					stmt.close();
				}
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getEvMonInformation(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}	

		return result;
	}
	
	/**
	* Retrieves information for the application information table
	* @param String rb_id: the report id
	* @param String ll_id: the ll id of the report
	* @param String appl_id: the application id
	* @return String[][]: application information for application information table
	*/
	public String[][] getApplicationInformation(String rb_id, String ll_id, String appl_id) throws DBE_Exception
	{
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getApplicationInformation(parms)", " rb_id: " + rb_id + " ll_id: " + ll_id + " appl_id: " + appl_id);
		
		PreparedStatement stmt = null;
		String[][] result = null;
		String[][] result_temp = null;
		ResultSet rs = null;
		ResultSet rset = null;
		PreparedStatement substmt = null;
		
		try {				
			// Get data field names for statement
			sql = new String("SELECT rf_title, rf_column, rf_table FROM " + getDB2PMSchema() + ".reportfield " +
				"WHERE rf_rb_id = ? " +
				"ORDER BY rf_pos");
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getApplicationInformation(parms) " + " sql: " + sql);
			stmt = dbConn.prepareStatement(sql);
			stmt.setString(1, rb_id);
			rs = stmt.executeQuery();
			
			// Starts empty and grows by one row per report field; with no fields the method
			// returns a zero-length array.
			result = new String[0][3];
			int row = 0;
			while (rs.next()){
				// Expand size of array by 1
				result_temp = result;
				result = new String[result_temp.length + 1][3];
				for (int i = 0; i < result_temp.length; i++){
					result[i] = result_temp[i];
				}
				
				// Unlike getEvMonInformation, each field is read with its own query from its own
				// table, filtered by LL_ID and application id.
				sql = new String("SELECT " + rs.getString(2) + " " + 
					"FROM " + getPWHSchema() + "." + rs.getString(3) + " " + 
					"WHERE ll_id = ? " +
					"AND appl_id = ?");
				
				getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getApplicationInformation(parms) " + " sql: " + sql);
					
				substmt = dbConn.prepareStatement(sql);
				substmt.setString(1, ll_id);
				substmt.setString(2, appl_id);
				rset = substmt.executeQuery();
				// The result of next() is not checked, so each field's table must hold a row for
				// this LL_ID and application.
				rset.next();

				// Each row holds title, value and column name.
				result[row][0] = rs.getString(1);
				result[row][1] = rset.getString(1);
				result[row][2] = rs.getString(2);

				// The per-field statement and result are closed in every iteration, so only the
				// current field's pair is left for the finally block.
				rset.close();
				rset = null;
				substmt.close();
				substmt = null;
				row++;
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getApplicationInformation(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (rset != null) {
					rset.close();
				}	
				if (rs != null) {
					rs.close();
				}
				if (substmt != null) {
					substmt.close();
				}
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getApplicationInformation(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}	

		return result;
	}
	
	/**
	* Retrieves a list of applications that issued CALL statements in EVM_STMT_SUMMARY
	* @param String ll_id: the ll_id of the report
	* @return String[] the appl_id list
	*/
	public String[] getConnectedApplications(String ll_id) throws DBE_Exception 
	{		
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".getConnectedApplications(parms)" , " ll_id: " + ll_id);
		
		Statement stmt = null;
		String[] result = null;
		ResultSet rs = null;
		
		try {	
			// Lists each application that issued a CALL statement under this LL_ID once.
			sql = new String("SELECT DISTINCT appl_id " + 
				"FROM " + getPWHSchema() + ".evm_stmt_summary " + 
				"WHERE ll_id = ? " +
				"AND sql_type = 'CALL'");

			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".getConnectedApplications(parms) " + " sql: " + sql);
			PreparedStatement pstmt = dbConn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt = pstmt;
			pstmt.setString(1, ll_id);
			rs = pstmt.executeQuery();
			
			// Scroll to get row count at runtime.
			rs.last();
			int rows = rs.getRow();
			rs.beforeFirst();

			// Create and populate db records
			result = new String[rows];
			int i=0;
			
			while (rs.next()) {
				// Trims each id, so a null appl_id would throw here; with no rows the method
				// returns an empty array.
				result[i] = rs.getString(1).trim();
				i++;
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getConnectedApplications(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null)
			    {
					rs.close();
			    }
				if (stmt != null) {
					stmt.close();
				}
		    } catch (SQLException e) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getConnectedApplications(): " + e.getMessage());
		    	throw new DBE_Exception(e.toString());
		    }	
		}	

		return result;
	}
	
	
	/**
	* Tests the existence of a table
	* 
	* @param String tableName: the table to test
	* @return doesExist is true if the table exists, otherwise false 
	*/
	public boolean doesTableExist(String tableName) throws DBE_Exception {
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".doesTableExist(parms)", " schema: " + getPWHSchema() + " tableName:" + tableName);
		
		ResultSet		rs = null;
		boolean			tableExists = false;
		
		try {
			// The schema goes in as a JDBC name pattern and "%" matches every table, so all tables
			// of the schema are scanned.
			rs = dbConn.getMetaData().getTables(null, getPWHSchema(), "%", null);
			while (rs.next()) {
				// Compares names after upper-casing both with NLSUtilities, so the match ignores
				// case; the loop runs to the end even after a match.
				if (NLSUtilities.toUpperCase(rs.getString(3)).equals(NLSUtilities.toUpperCase(tableName))) {
					getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".doesTableExist(parms) " + "Table: " + getPWHSchema() + "." + tableName + " - EXISTS");
					tableExists = true;
				}
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".doesTableExist(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}	
		    } catch (SQLException sqle) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".doesTableExist(): " + sqle.getMessage());
		    	throw new DBE_Exception(sqle.toString());
			}
		}	
		
		return tableExists;
	}
	
	/**
	* Tests the existence of a stored procedure; if the shred procedure doesn't exist, it is created
	* 
	* @param String procedureName: the procedure to test
	* @return doesExist is true if the procedure exists, otherwise false
	*/
	public boolean doesProcedureExist(String procedureName) throws DBE_Exception {
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".doesProcedureExist(parms)", " schema: " + getPWHSchema() + " procedureName:" + procedureName);
		
		ResultSet		rs = null;
		boolean			procedureExists = false;
		
		try {							
			// Lists every procedure of the warehouse schema and compares names ignoring case, as
			// doesTableExist does for tables.
			rs = dbConn.getMetaData().getProcedures(null, getPWHSchema(), "%");
			while (rs.next()) {
				if (NLSUtilities.toUpperCase(rs.getString(3)).equals(NLSUtilities.toUpperCase(procedureName))) {
					getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".doesProcedureExist(parms) " + "Procedure: " + getPWHSchema() + "." + procedureName + " - EXISTS");
					procedureExists = true;
				}
			}
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".doesProcedureExist(false): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (rs != null){
					rs.close();
				}
		    } catch (SQLException sqle) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".doesProcedureExist(false): " + sqle.getMessage());
		    	throw new DBE_Exception(sqle.toString());
			}
		}
		
		Statement stmt =  null;
		
		// Only a missing procedure named shred, in any case, is created; the method still returns
		// false after creating it.
		if ((procedureExists == false) && (procedureName.equalsIgnoreCase("shred"))){
			
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".doesProcedureExist(): " + "Stored procedure: " + procedureName + " doesn't exist.");
			
			try{
		    	  // The procedure reads one ROUTINES row by LL_ID, schema and specific name, and
		    	  // returns 1 if none is found.
		    	  sql = new String("CREATE PROCEDURE " + getPWHSchema() + ".shred(IN LL_ID INTEGER, \n" + 
		    		"  IN ROUTINESCHEMA VARCHAR(30), \n" + 
		    		"  IN SPECIFICNAME  VARCHAR(30), \n" +
		    		"  OUT NUM_LINES    INTEGER) \n" +
		    		"SPECIFIC SHRED \n" +
		    		"BEGIN \n" + 
		    		"  DECLARE TEXT CLOB(64K); \n" +
		    		"  DECLARE LINE VARCHAR(2000); \n" +
		    		"  DECLARE ROUTINENAME VARCHAR(128); \n" +
		    		"  DECLARE POSITION INTEGER; \n" +
		    		"  DECLARE NEXT_CR INTEGER; \n" +
		    		"  DECLARE CR CHAR(1); \n" +
		    		"  DECLARE TEXTLENGTH INTEGER; \n" +
		    		"  DECLARE LINE_NUMBER INTEGER; \n" + 
		    		"  DECLARE SQLCODE INTEGER; \n" + 
		    		"\n" +
		    		"  SELECT ROUTINENAME, TEXT \n" + 
		    		"    INTO ROUTINENAME, TEXT \n" + 
		    		"    FROM " + getPWHSchema() + ".ROUTINES \n" + 
		    		"    WHERE ROUTINESCHEMA = SHRED.ROUTINESCHEMA \n" + 
		    		"    AND SPECIFICNAME = SHRED.SPECIFICNAME \n" + 
		    		"    AND LL_ID = SHRED.LL_ID; \n" + 
		    		"\n" +
		    		"  IF SQLCODE = 100 THEN \n" + 
		    		"    RETURN 1; \n" + 
		    		"  END IF; \n" + 
		    		"\n" +
		    		"  SET NEXT_CR = 1; \n" + 
		    		"  SET LINE_NUMBER = 1; \n" + 
		    		"\n" +
		    		"  WHILE NEXT_CR <> 0 DO \n" + 
		    		"    SELECT POSSTR(TEXT, CHR(10)), SUBSTR(TEXT, 1, ABS(POSSTR(TEXT, CHR(10)) - 1)) \n" + 
		    		"    INTO NEXT_CR, LINE \n" + 
		    		"    FROM TABLE(VALUES TEXT) AS T(TEXT); \n" + 
		    		"\n" +
		    		"    IF NEXT_CR <> 0 THEN \n" + 
		    		"      INSERT INTO " + getPWHSchema() + ".ROUTINES_TEXT \n" + 
		    		"      VALUES (LL_ID, ROUTINESCHEMA, ROUTINENAME, SPECIFICNAME, LINE_NUMBER, LINE); \n" + 
				    "\n" +
		    		"      SELECT SUBSTR(TEXT, NEXT_CR + 1, LENGTH(TEXT) - NEXT_CR), CHAR(SUBSTR(TEXT, 1, 1)) \n" +
		    		"      INTO TEXT, CR \n" + 
		    		"      FROM TABLE(VALUES TEXT) AS T(TEXT); \n" +
		    		"\n" +
		    		"      IF CR = CHR(13) THEN \n" + 
		    		"        SET TEXT = SUBSTR(TEXT, 2, LENGTH(TEXT) - 1); \n" + 
		    		"      END IF; \n" + 
		    		"\n" +
		    		"      SET LINE_NUMBER = LINE_NUMBER + 1; \n" + 
		    		"    END IF; \n" + 
		    		"  END WHILE; \n" + 
		    		"\n" +
		    		"  INSERT INTO " + getPWHSchema() + ".ROUTINES_TEXT \n" + 
		    		"    VALUES (LL_ID, ROUTINESCHEMA, ROUTINENAME, SPECIFICNAME, LINE_NUMBER, SUBSTR(TEXT, 1, LENGTH(TEXT))); \n" +
		    		"\n" +
		    		"  SET NUM_LINES = LINE_NUMBER; \n" +
		    		"\n" +
		    		"  RETURN 0; \n" +
		    		"END");
		    	  
		    	  getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".doesProcedureExist(): " + "sql: " + sql);
				 
		    	  stmt = dbConn.createStatement();
		    	  // The CREATE runs as a plain statement, followed by an explicit commit statement
		    	  // and a commit through JDBCUtilities.
		    	  stmt.execute(sql.toString());
		    	  stmt.execute("commit");
					
		    	  getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".doesProcedureExist(): " + "Stored procedure shred was created successfully.");

		    	  JDBCUtilities.commit(dbConn);
		    } catch (SQLException sqle2) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".doesProcedureExist(false): " + sqle2.getMessage());
		    	throw new DBE_Exception(sqle2.toString());
			} finally {
				try {
					if (stmt != null) {
						stmt.close();
					}
			    } catch (SQLException sqle) {
			    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".doesProcedureExist(false): " + sqle.getMessage());
			    	throw new DBE_Exception(sqle.toString());
				}
			}	
		}
		
		return procedureExists;
	}
	

	/**
	* Set database connection
	* 
	* @param Connection of DB2
	*/
	public void setDBConn(Connection connection){
		// Must be called before any other method here that queries the database.
		dbConn = connection;
	}

	/**
	* Perform a SQL operation
	* 
	* @param String sqlQuery: sql statement
	*/
	public void doSql(String sqlQuery) throws DBE_Exception {
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".doSql(parms)" , " sql: " + sqlQuery);
		
		Statement stmt = null;
		
		try {
			// Runs any data-changing statement given by the caller and traces the update count,
			// which is 0 for statements that return no rows.
			stmt = dbConn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

			// Execute update operation
			int i = stmt.executeUpdate(sqlQuery);
			getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".doSql(parms) " + "Return code: " + i);

			// Commits at once, so each doSql call is its own unit of work.
			JDBCUtilities.commit(dbConn);
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".doSql(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
		    } catch (SQLException sqle) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".doSql(): " + sqle.getMessage());
		    	throw new DBE_Exception(sqle.toString());
		    }	
		}	

	}

	/**
	* Call the shred stored procedure
	* 
	* @param String ll_id: the ll_id where the procedure belongs to
	* @param String procSchema: the schema of the procedure to be shredded
	* @param String procName: the name of the procedure to be shredded
	*/
	public void callShredProc(String ll_id, String procSchema, String procName) throws DBE_Exception{
		getTrace().traceMethodEntry(TraceRouter2.PWH, this.getClass().getName() + ".callShredProc(parms)", " ll_id: " + ll_id + " schema: " + getPWHSchema() + " procSchema:" + procSchema + " procName:" + procName);
		
		// Calls the shred procedure in the warehouse schema; it must already exist, and
		// doesProcedureExist("shred") creates it if it is missing.
		sql = new String("CALL " + getPWHSchema() + ".shred(?, ?, ?, ?)");
		CallableStatement cs = null;

		try {
			cs = dbConn.prepareCall(sql);
			// The LL_ID is bound as text to the procedure's INTEGER parameter, and procName is
			// matched against the SPECIFICNAME column of ROUTINES.
			cs.setString(1, ll_id);
			cs.setString(2, procSchema);
			cs.setString(3, procName);
			// The line-count output is registered as JDBC requires, but its value is not read.
			cs.registerOutParameter(4, java.sql.Types.INTEGER);
	        cs.execute();
			// Commits so the ROUTINES_TEXT rows inserted by the procedure are kept.
			JDBCUtilities.commit(dbConn);
		} catch (SQLException sqle) {
			getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".callShredProc(): " + sqle.getMessage());
			throw new DBE_Exception(sqle.toString());
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}	
		    } catch (SQLException sqle) {
		    	getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".callShredProc(): " + sqle.getMessage());
		    	throw new DBE_Exception(sqle.toString());
		    }	
		}	
	}

	/**
	 * Returns the alias that getAppId passes to the snapshot function.
	 */
	public String getDbAlias() {
		return dbAlias;
	}

	public void setDbAlias(String dbAlias) {
		this.dbAlias = dbAlias;
	}

}
