/*
 * Reads UDF definitions from the DB2PM.MT_UDF table and turns them into database functions on one
 * shared connection. The constructor loads each row into a DB2PMUdfElement kept in a vector,
 * create() asks each element to create itself, and drop() drops every function the DB2 catalog
 * lists in a schema matching DB2PM%. The connection from the constructor is used by all methods
 * and never closed here. SQL errors are traced at level 1 and reported as the DB2 error code,
 * never thrown.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

class DB2PMUdfs {

	private Connection   con    = null  ;
	/**
	 * Filled only by the constructor; create() walks it in the order rows came back, and the query
	 * has no ORDER BY.
	 */
	private Vector       vUDFs          ;


	/*----------------------------------------------------------------------------------------------
	** Public constructor
	**--------------------------------------------------------------------------------------------*/
	public DB2PMUdfs(Connection DB2Connection){
		int	rc = 0;
		con = DB2Connection	;
		vUDFs = new Vector();
		String	QueryMT_UDF = "SELECT MTU_NAME, MTU_ARGUMENT_TYPES, MTU_RETURN_TYPES, MTU_BODY1, MTU_BODY2, MTU_BODY3 " +
							  "FROM DB2PM.MT_UDF "	;
		try {
			// If prepareStatement throws, the outer catch traces it and the vector stays empty, so
			// a later create() does nothing and returns 0.
			PreparedStatement psTables = con.prepareStatement(QueryMT_UDF);
			ResultSet rsTables;
			try {
				psTables.setCursorName("cMT_UDF");
				rsTables = psTables.executeQuery();
			}
			catch (SQLException e) {
				// The close block further down is never reached when executeQuery fails, so the
				// statement is closed here before the error is rethrown to the outer catch.
				try {
					psTables.close();
				}
				catch (SQLException ignored) {
				}
				throw e;
			}
			try {
				while (rsTables.next()) {
					// The three body columns are joined with single spaces, so bodies "A", "B" and
					// "C" give the text "A B C".
					StringBuffer sbBody = new StringBuffer(rsTables.getString("MTU_BODY1"));
					sbBody.append(" ");
					sbBody.append(rsTables.getString("MTU_BODY2"));
					sbBody.append(" ");
					sbBody.append(rsTables.getString("MTU_BODY3"));
					vUDFs.addElement(new DB2PMUdfElement(
						rsTables.getString("MTU_NAME")				, rsTables.getString("MTU_ARGUMENT_TYPES"),
						rsTables.getString("MTU_RETURN_TYPES")	, sbBody.toString()));
				}
			}
			catch (SQLException e) {
				SPTraceRouter.println("DB2PMUdfs"			,	1,	new StringBuffer("SQLException:").append(e).toString());
				// A fetch error ends the loop but keeps the elements already added, and the cursor
				// and statement are still closed below.
				rc = e.getErrorCode();
			}
			try {
				rsTables.close();
				psTables.close();		
			}
			catch (SQLException e) {
				SPTraceRouter.println("DB2PMUdfs"			,	1,	new StringBuffer("SQLException:").append(e).toString());
				rc = e.getErrorCode();
			}
		}
		catch (SQLException e) {
			SPTraceRouter.println("DB2PMUdfs"			,	1,	new StringBuffer("SQLException:").append(e).toString());
			rc = e.getErrorCode();
		}
	}
	/*----------------------------------------------------------------------------------------------
	** create all udfs which are defined in the MT_UDF table
	**--------------------------------------------------------------------------------------------*/
	public int create(){
		DB2PMUdfElement aUDF 	  = null;
		int				rc			= 0						;
		// rc is overwritten by each element, so only the last element's result is returned: a
		// failure on the first UDF followed by a success on the second gives 0.
		for (int ix=0; ix<vUDFs.size(); ix++){
			aUDF = (DB2PMUdfElement) vUDFs.elementAt(ix);
			if (aUDF != null) rc = aUDF.create(con);
			if (SPTraceRouter.isTraceActive(3))
			{
				SPTraceRouter.println("DB2PMUdfs.create", 3,
					new StringBuffer("create UDF '")
						.append(aUDF.getName())
						.append("'; rc=")
						.append(rc).toString());
			}
		}
		return rc;
	}
	/*----------------------------------------------------------------------------------------------
	** Drop all udfs in the DB2PM schema
	**--------------------------------------------------------------------------------------------*/
	public int drop(){
		int	rc = 0;
		// Functions are found in any schema whose name starts with DB2PM, but each DROP below
		// qualifies the name with DB2PM.
		String	QuerySysTable = "select FUNCNAME from SYSCAT.FUNCTIONS where FUNCSCHEMA like 'DB2PM%'";

		// get functions from DB2 Catalog
		try {
			PreparedStatement psTables = con.prepareStatement(QuerySysTable);
			ResultSet rsTables = psTables.executeQuery();	
			try {
				while (rsTables.next()) {
					// Each DROP runs through executeStmt while this cursor is still open, and rc
					// keeps only the last statement's result.
					rc = executeStmt("DROP FUNCTION DB2PM." + rsTables.getString("FUNCNAME"));
				}
			}
			catch (SQLException e) {
				SPTraceRouter.println("DB2PMUdfs.drop"			,	1,	new StringBuffer("SQLException:").append(e).toString());
				rc = e.getErrorCode();
			}
			try {
				rsTables.close();
				psTables.close();		
			}
			catch (SQLException e) {
				SPTraceRouter.println("DB2PMUdfs.drop"			,	1,	new StringBuffer("SQLException:").append(e).toString());
				rc = e.getErrorCode();
			}
		}
		catch (SQLException e) {
			SPTraceRouter.println("DB2PMUdfs.drop"			,	1,	new StringBuffer("SQLException:").append(e).toString());
			rc = e.getErrorCode();
		}
		return rc;
	}
	/*----------------------------------------------------------------------------------------------
	** execute an udfstatement
	**--------------------------------------------------------------------------------------------*/
	private int executeStmt(String stmt){
		// Returns 0 on success, the SQL error code on an SQLException, or -2 for any other
		// exception. A failed close is traced but leaves rc unchanged.
		int	rc = 0;
		Statement db2stmt;
		try {
			db2stmt = con.createStatement();
			try {
				db2stmt.executeUpdate(stmt);
			}
			catch (SQLException x) {
				SPTraceRouter.println("DB2PMUdfs.executeStmt"	,	1,	new StringBuffer("SQLException:").append(x).toString());
				rc = x.getErrorCode();
			}
			catch (Exception e) {
				SPTraceRouter.println("DB2PMUdfs.executeStmt"	,	1,	new StringBuffer("Exception:").append(e).toString());
				rc = -2;
			}
			finally {
				try {
					db2stmt.close();
				}
				catch (SQLException x) {
					SPTraceRouter.println("DB2PMUdfs.executeStmt"	,	1,	new StringBuffer("SQLException:").append(x).toString());
				}
			}
		}
		catch (SQLException x) {
			SPTraceRouter.println("DB2PMUdfs.executeStmt"	,	1,	new StringBuffer("SQLException:").append(x).toString());
			rc = x.getErrorCode();
		}
		// The statement text and its rc are traced only when level 5 tracing is on.
		if (SPTraceRouter.isTraceActive(5))
		{
			SPTraceRouter.println("DB2PMUdfs.executeStmt"	,	5,
				new StringBuffer("statement:")
					.append(stmt)
					.append("; rc=")
					.append(rc).toString());
		}
		return rc;
	}

}
