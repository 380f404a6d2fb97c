/*
 * Models a table's metadata: its name and schema from mt_table and one MTColumn per column listed
 * in mt_column. The connection constructor reads the table row, then the column names ordered by
 * MC_COLUMN_NO, and builds an MTColumn for each name in that order. The copy constructor copies
 * the name fields and rebuilds each column through MTColumn's copy constructor, so the column list
 * is not shared.
 */
package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

public class MTTable {
	private String			schema			= null;
	private PEInstanceData	instanceData	= null;
	private TraceRouter2 	traceRouter		= null;

	private String					mt_table_name	= null;
	private String					mt_schema		= null;
	/**
	 * Kept in MC_COLUMN_NO order when read from the database.
	 */
	private ArrayList<MTColumn> 	columns			= new ArrayList<MTColumn>();
		
	public MTTable(PEInstanceData instanceData) {
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.schema = "DB2PM";
	}
	public MTTable(MTTable table) {
		this.instanceData = table.instanceData;
		this.traceRouter = table.instanceData.getTraceRouter();
		
		if (table.schema != null) {
			this.schema = new String(table.schema);
		}
		copyTableMetaData(table);

		int iEnd = table.columns.size();
		for (int i = 0; i < iEnd; i++) {
			columns.add(new MTColumn(table.columns.get(i)));
		}		
	}	
	/**
	 * The column lookup uses tableName alone, not schemaName. For example, tables named T in
	 * schemas A and B would both receive the mt_column rows for T.
	 */
	public MTTable(Connection con, PEInstanceData instanceData, String tableName, String schemaName) {
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.schema = "DB2PM";
		
		readTableMetaData(con, tableName, schemaName);
		Vector<String> columnNames = getColumns(con, tableName);
		int size = columnNames.size();
		for (int i = 0; i < size; i++) {
			this.columns.add(new MTColumn(con, this.instanceData, tableName, columnNames.get(i)));
		}
	}	
	
	
	
	public String getTableName() {
		return mt_table_name;
	}
	public void setTableName(String name) {
		mt_table_name = name;
	}
	public String getSchema() {
		return mt_schema;
	}
	public void setSchema(String schema) {
		mt_schema = schema;
	}	
	/**
	 * Returns the live list; edits by the caller change this table.
	 */
	public ArrayList<MTColumn> getColumns() {
		return columns;
	}
	public void setColumns(ArrayList<MTColumn> columns) {
		this.columns = columns;
	}

	private void copyTableMetaData(MTTable table) {
		if (table.mt_table_name != null) {
			this.mt_table_name = new String(table.mt_table_name);
		}
		if (table.mt_schema != null) {
			this.mt_schema = new String(table.mt_schema);
		}
	}
	/**
	 * Fills the name and schema from the first row matching both. Unlike the column query it has
	 * no WITH UR, so it runs under the connection's isolation level. With no match, both fields
	 * stay null.
	 */
	private void readTableMetaData(Connection con, String tableName, String schemaName) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			pstmt = con.prepareStatement(
					"select "+
					"MT_TABLE_NAME"+","+
					"MT_SCHEMA"+
					" from "+this.schema+".mt_table"+
					" where mt_table_name=? and mt_schema=?");
			pstmt.setString(1, tableName);
			pstmt.setString(2, schemaName);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				this.mt_table_name = rs.getString(1);
				this.mt_schema = rs.getString(2);
			}
		} catch (SQLException e) {
			StringBuilder sb = new StringBuilder();
			sb.append(".readMetaData:").append(JDBCUtilities.getExtendedSQLErrorMessage(e));
			String msg = sb.toString();  
			writeToErr(msg);
		}		
		try { 
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		} catch (SQLException e) {;}
	}
	/**
	 * Returns column names ordered by MC_COLUMN_NO; the result is empty when none match or the
	 * query fails.
	 */
	private Vector<String> getColumns(Connection con, String tableName) {
		Vector<String> columns = new Vector<String>();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement(
					"select "+
					"MC_COLUMN_NAME"+
					" FROM "+this.schema+".mt_column"+
					" WHERE mc_table_name=?"+
					" ORDER BY MC_COLUMN_NO"+
					" WITH UR");
			pstmt.setString(1, tableName);			
			rs = pstmt.executeQuery();
			String value = null;
			while (rs.next()) {	
				value = rs.getString(1);
				columns.add(value);
			}	
		} catch (SQLException e) {
			StringBuilder sb = new StringBuilder();
			sb.append(".getColumns:").append(JDBCUtilities.getExtendedSQLErrorMessage(e));
			String msg = sb.toString();  
			writeToErr(msg);
		}	 		
		// Close errors are ignored; this runs after success or after a caught SQLException.
		try { 
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		} catch (SQLException e) {;}
		
		return columns;
	}
	/**
	 * Trace helpers log at level 3 and errors at level 1, both under SNAP; nothing is written when
	 * there is no trace router.
	 */
	protected void writeToLog(String out) {
		if (this.traceRouter != null) {
			this.traceRouter.println(
					TraceRouter2.SNAP, 3,
					getClass().getName(), out);		}
	}	
	protected void writeToErr(String out) {
		if (this.traceRouter != null) {
			this.traceRouter.println(
					TraceRouter2.SNAP, 1,
					getClass().getName(), out);
		}
	}	
	protected void writeToConsole(String out) {
		PEConsole.println(out);
		writeToLog(out);
	}		
}
