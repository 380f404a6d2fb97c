/*
 * Reads the aggregation-reference metadata in the DB2PM schema with read-only SQL queries. It
 * answers which dimension tables exist, which fact tables point to a given dimension, which
 * columns join them, and what data type a column has in the MT_COLUMN table. Every query method
 * follows one pattern: build the statement from the column constants, bind the caller's values and
 * read the result. It then closes the result set and statement but leaves the caller's connection
 * open. An SQLException is logged through writeToErr and swallowed, so callers get an empty list
 * or null instead of an exception.
 */
package com.ibm.db2pm.server.base.clean;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class MTDimensionModel 
{
	/** schema name */
	private	String	schema					= null;
	/** instance data */
	private PEInstanceData	instanceData	= null;
	/** the trace router */
	private	TraceRouter2	traceRouter		= null;
	
	/** Name of table where the dimension aggregations are recorded. */
	private final static String AGGREGATION_REFERENCES_TABLE = "MT_AGGREGATION_REFERENCES";
	
	//MT_AGGREGATION_REFERENCES table columns
	
	/** Name of the fact table we aggregate */
	private final static String FACT_TABLE  		= "MAR_TABLE_NAME"; 
	/** Name of the fact table column */
	private final static String FACT_COLUMN 		= "MAR_COLUMN_NAME"; 
	/** Name of the dimension table we aggregate */
	private final static String REF_DIM_TABLE 		= "MAR_REF_TABLE_NAME"; 
	/** Name of the dimension ref column */
	private final static String REF_DIM_COLUMN 		= "MAR_REF_COLUMN_NAME"; 

	
	/**
	 * The instance data must not be null, because its trace router is fetched at once; a null
	 * trace router is allowed and only silences logging.
	 */
	public MTDimensionModel(PEInstanceData instanceData) {
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		// The schema is fixed here rather than taken from the instance data, so every query
		// targets this schema.
		this.schema = "DB2PM";
	}
	
	public ArrayList<String> getAllDimensions(Connection con)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<String> dimensionTables = new ArrayList<String>();
		try
		{
			// WITH UR reads at DB2 uncommitted-read isolation, so the query does not wait on row
			// locks held by other work but may see uncommitted rows.
			String selectStmt = new StringBuilder("select distinct ").
				append(REF_DIM_TABLE).toString() +
				" from " + schema + "." + AGGREGATION_REFERENCES_TABLE
				+ " WITH UR";

			pstmt = con.prepareStatement(selectStmt);	
			rs = pstmt.executeQuery();
			while(rs.next() ) 
			{
				dimensionTables.add(rs.getString(1));
	         }     
		}
		catch(SQLException e)
		{
			// The prefix names the method, so the trace line shows which lookup failed; whatever
			// was collected before the error is still returned.
			String msg = new StringBuilder(".getAllDimensions:").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			writeToErr(msg);
		}
		// Cleanup sits after the catch so it runs after both success and failure; a failing close
		// is ignored so it cannot replace the result.
		try
		{
			if(rs!=null) rs.close();
			if(pstmt!=null) pstmt.close();
		}
		catch(SQLException e)
		{
			
		}
		return dimensionTables;
	}
	
	/**
	 * Logs at level 3 on the SNAP trace channel, while writeToErr uses level 1 on the same
	 * channel.
	 */
	protected void writeToLog(String out)
	{
		if (this.traceRouter != null)
		{
			this.traceRouter.println(
				TraceRouter2.SNAP, 
				3, 
				this.getClass().getName(),
				out);
		}
	}
	
	protected void writeToErr(String out)
	{
		if (this.traceRouter != null)
		{
			this.traceRouter.println(
				TraceRouter2.SNAP, 
				1, 
				this.getClass().getName(),
				out);
		}
	}
	
	protected void writeToConsole(String out)
	{
		PEConsole.println(out);
		writeToLog(out);
	}
	
	/**
	 * Returns each distinct fact table that references the given dimension table, for example two
	 * names if the dimension is aggregated into two fact tables; empty on no match or on error.
	 */
	public ArrayList<String> getAllFactTables(Connection con, String dimensionTable)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<String> factTables = new ArrayList<String>();
		try
		{
			String selectStmt = new StringBuilder("select distinct ").
				append(FACT_TABLE).toString() +
				" from " + schema + "." + AGGREGATION_REFERENCES_TABLE
				+ " where " + REF_DIM_TABLE + "=?"
				+ " WITH UR";

			pstmt = con.prepareStatement(selectStmt);	
			pstmt.setString(1, dimensionTable);
			rs = pstmt.executeQuery();
			while(rs.next() ) 
			{
			    factTables.add(rs.getString(1));
	         }     
		}
		catch(SQLException e)
		{
			String msg = new StringBuilder(".getAllFactTables:").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			writeToErr(msg);
		}
		try
		{
			if(rs!=null) rs.close();
			if(pstmt!=null) pstmt.close();
		}
		catch(SQLException e)
		{
			
		}
		return factTables;
	}
	
	public String getFactTableColumn(Connection con,  String dimensionTable, String factTable)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String columnName = null;
		try
		{
			String selectStmt = new StringBuilder("select ").
				append(FACT_COLUMN).toString() +
				" from " + schema + "." + AGGREGATION_REFERENCES_TABLE
				+ " where " + REF_DIM_TABLE + "=?"
				+ " and "   + FACT_TABLE    + "=?"
				+ " WITH UR";

			pstmt = con.prepareStatement(selectStmt);	
			pstmt.setString(1, dimensionTable);
			pstmt.setString(2, factTable);
			rs = pstmt.executeQuery();
			// If several rows match, each overwrites the previous one, so the value from the last
			// row read is returned; null when no row matches.
			while(rs.next() ) 
			{
				columnName = rs.getString(1);
	         }     
		}
		catch(SQLException e)
		{
			String msg = new StringBuilder(".getFactTableColumn:").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			writeToErr(msg);
		}
		try
		{
			if(rs!=null) rs.close();
			if(pstmt!=null) pstmt.close();
		}
		catch(SQLException e)
		{
			
		}
		return columnName;
	}
	
	/**
	 * Returns the dimension's reference column; only the first matching row is read, and null
	 * results when the dimension is unknown or the query fails.
	 */
	public String getDimensionTableColumn(Connection con,  String dimensionTable)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String columnName = null;
		try
		{
			String selectStmt = new StringBuilder("select ").
				append(REF_DIM_COLUMN).toString() +
				" from " + schema + "." + AGGREGATION_REFERENCES_TABLE
				+ " where " + REF_DIM_TABLE + "=?"
				+ " WITH UR";

			pstmt = con.prepareStatement(selectStmt);	
			pstmt.setString(1, dimensionTable);
			rs = pstmt.executeQuery();
			if(rs.next() ) 
			{
				columnName = rs.getString(1);
	         }     
		}
		catch(SQLException e)
		{
			String msg = new StringBuilder(".getDimensionTableColumn:").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			writeToErr(msg);
		}
		try
		{
			if(rs!=null) rs.close();
			if(pstmt!=null) pstmt.close();
		}
		catch(SQLException e)
		{
			
		}
		return columnName;
	}

	/**
	 * Looks up a column's data type in the MT_COLUMN table of the same schema, keeping the last
	 * matching row; null if none matches.
	 */
	public String getColumnDataType(Connection con,  String table, String column)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String dataType = null;
		try
		{
			String selectStmt = new StringBuilder("select ").
				append("MC_DATA_TYPE").toString() +
				" from " + schema + ".MT_COLUMN"
				+ " where " + "MC_TABLE_NAME" + "=?"
				+ " and " + "MC_COLUMN_NAME" + "=?"
				+ " WITH UR";

			pstmt = con.prepareStatement(selectStmt);	
			pstmt.setString(1, table);
			pstmt.setString(2, column);
			rs = pstmt.executeQuery();
			while(rs.next() ) 
			{
				dataType = rs.getString(1);
	         }     
		}
		catch(SQLException e)
		{
			String msg = new StringBuilder(".getColumnDataType:").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			writeToErr(msg);
		}
		try
		{
			if(rs!=null) rs.close();
			if(pstmt!=null) pstmt.close();
		}
		catch(SQLException e)
		{
			
		}
		return dataType;
	}
}
