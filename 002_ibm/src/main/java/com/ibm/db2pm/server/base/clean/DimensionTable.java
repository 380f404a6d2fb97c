/*
 * Deletes members of one schema-qualified dimension table that no linked fact table still
 * references and that were inserted more than an hour ago. Each clean call first runs init, which
 * only the first time looks up the dimension column, its data type and the fact tables that
 * reference the dimension, and builds a UNION query over them. clean then declares a session
 * temporary table with that column plus an index, fills it with the union result, deletes
 * dimension rows whose value is absent from it, and drops it. All steps must use the same
 * connection, because a declared global temporary table exists only in that connection's session.
 * SQL errors are written to the trace router, not thrown.
 */
package com.ibm.db2pm.server.base.clean;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Clean dimension table
 * 
 */

public class DimensionTable
{
	private PEInstanceData instanceData = null;
	private TraceRouter2 traceRouter = null;
	/**
	 * DB2 error code that getAllUsedMembers reports as a full transaction log, in which case
	 * cleaning of this dimension is skipped.
	 */
	private static int TRANSACTION_LOG_FULL_ERROR_CODE = -964;
	private static final String TMP_TABLE_NAME = "TMP_DIMENSION";

	/**
	 * Set by the constructor and cleared by the first init, so the metadata lookups and the select
	 * text are built once per object and reused by later clean calls.
	 */
	private boolean doInit = false;
	private String tableSchema = null;
	private String dimensionTable = null;
	/**
	 * Stays null when the dimension model finds no fact table for this dimension.
	 */
	private String selectStatementText = null;
	private String columnName = null;
	private String columnDataType = null;
	
	MTDimensionModel dimensionModel = null;

	public DimensionTable(PEInstanceData instanceData, String tableSchema, String dimensionTable)
	{
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.tableSchema = tableSchema;
		this.dimensionTable = dimensionTable;
		this.doInit = true;
	}

	public String getName()
	{
		return this.tableSchema + "." + this.dimensionTable;
	}
	
	public String getSelectStatement()
	{
		return this.selectStatementText;
	}
	
	
	private void init(Connection con)
	{
		if(!this.doInit)
		{
			return;
		}
		this.doInit = false;

		this.dimensionModel = new MTDimensionModel(this.instanceData);

		createSelectStatement(con);
		
		// The column and its type feed the temporary table, its index and the delete statement.
		this.columnName = this.dimensionModel.getDimensionTableColumn(con, this.dimensionTable);
		this.columnDataType = this.dimensionModel.getColumnDataType(con, this.dimensionTable, this.columnName);
	
		// if anything is wrong, no column name and datatype
		if(this.columnName == null || this.columnDataType == null)
		{
			this.writeToLog("clean dimension meta model error:"+this.columnName);
		}
	}


	/**
	 * Returns the number of deleted members, or a negative value when the used members could not
	 * be collected.
	 */
	public int clean(Connection con)
	{
		int rows = 0;
		this.writeToLog("clean dimension ["+this.getName()+"]");

		// initialize object
		this.init(con);

		// create a temporary table
		String fullTmpTableName = createTmpTableWithIndex(con, TMP_TABLE_NAME+this.instanceData.getInstance().getI_instance_id());
		long startTime = System.currentTimeMillis();
		
		// collect all used Values from all fact tables linked with this dimension
		rows = getAllUsedMembers(con, fullTmpTableName, this.getName());
		
		long endTime = System.currentTimeMillis();
		// Integer division truncates, so 2500 ms is logged as 2 seconds.
		this.writeToLog("find "+rows+" used members of dimension table [" 
				+ this.getName() + "]  Elapse time[s]:"+(endTime-startTime)/1000);
		
		// Only a failed INSERT yields a negative count; zero used members still goes on to the
		// delete.
		if(rows < 0)
		{
			this.writeToLog("Can not clean dimension table ["+this.getName()+"]");
			dropTmpTable(con, fullTmpTableName);
			return rows;
		}

		// delete dimension table members not included in temporary table
		startTime = System.currentTimeMillis();
		// With an empty temporary table, NOT IN over the empty set is true, so every member older
		// than an hour is deleted.
		rows = deleteAllUnusedMembers(con, fullTmpTableName);
		endTime = System.currentTimeMillis();
		this.writeToLog("delete "+rows+" unused members of dimension table ["
				+this.getName()+"]. Elapse time[s]:"+(endTime-startTime)/1000);
			
		// tell db to delete it, no need to check last state
		dropTmpTable(con, fullTmpTableName);
		return rows;
	}

	/*
	 * hard coded, members are removed if
	 * 		DIM_INSERT_TIME < CURRENT TIMESTAMP - 1 HOUR
	 * and if the member is not in the list of used members (column in temporary table).
	 */
	private int deleteAllUnusedMembers(Connection con, String tmpTable)
	{
		PreparedStatement pstmt = null;
		int rows = 0;

		try 
		{
			// DELETE FROM tableSchema.dimensionTable
			// WHERE DIM_INSERT_TIME < CURRENT TIMESTAMP - 1 HOUR
			// AND columnName NOT IN (SELECT columnName
			// FROM tmpTable)
			pstmt = con.prepareStatement("DELETE FROM "+this.tableSchema+"."+this.dimensionTable
							+" WHERE "
							// delete only members inserted longer than an 1 hour ago
							+" DIM_INSERT_TIME < BIGINT( CURRENT TIMESTAMP - 1 HOUR ) "
							+" AND "
							+this.columnName
							+" NOT IN ( SELECT "+this.columnName+" FROM "+tmpTable
							+" WHERE "+this.columnName+" IS NOT NULL )");

			// The IS NOT NULL filter is required: a single NULL in the NOT IN subquery would make
			// the condition unknown for every row and delete nothing.
			rows = pstmt.executeUpdate();
		} 
		catch (SQLException e)
		{
			// On failure rows stays 0; only negative SQL codes are logged, so positive warning
			// codes pass silently.
			int err = e.getErrorCode();
			String msg = ".deleteAllUnusedMembers:"+JDBCUtilities.getExtendedSQLErrorMessage(e);
			if(err < 0)
			{
				this.writeToErr(msg);
			}
		}

		try
		{
			if(pstmt != null)
			{
				pstmt.close();
			}
		} 
		catch (SQLException e)
		{
		}

		return rows;
	}

	
	private int getAllUsedMembers(Connection con, String tmpTable, String dimension)
	{
		PreparedStatement pstmt = null;
		// Starts at -1 so a failed INSERT is reported to clean as negative.
		int rows = -1;

		try 
		{
			// If no fact table was found, selectStatementText is null, this INSERT fails and -1 is
			// returned.
			pstmt = con.prepareStatement("INSERT INTO "+tmpTable+" " + this.selectStatementText);
			rows = pstmt.executeUpdate();
		} 
		catch (SQLException e)
		{
			String msg = "";
			if(e.getErrorCode() == TRANSACTION_LOG_FULL_ERROR_CODE)
			{
				msg = ".getAllUsedMembers: Skip cleaning dimension table ["+dimension+"] because of transaction log full";
			}
			else
			{
				msg = ".getAllUsedMembers: dimension["+dimension+"] :"+JDBCUtilities.getExtendedSQLErrorMessage(e);
			}
			this.writeToErr(msg);
		}

		try
		{
			if(pstmt != null)
			{
				pstmt.close();
			}
		}
		catch (SQLException e)
		{
		}

		return rows;
	}


	/**
	 * With fact tables F1 and F2 using columns C1 and C2 in schema S, the result is "select
	 * distinct C1 from S.F1 union  (select distinct C2 from S.F2) WITH UR"; each fact table may
	 * name the referencing column differently.
	 */
	private void createSelectStatement(Connection con)
	{
		// facttables is based on dimension table
		ArrayList<String> factTables = this.dimensionModel.getAllFactTables(con, this.dimensionTable);
		String factTable = null;
		int size = factTables.size();

		for(int i=0; i<size; i++)
		{
			// find right column name
			factTable = factTables.get(i);
			String column = this.dimensionModel.getFactTableColumn(con, this.dimensionTable, factTable);

			if(i == 0)  
			{
				// select colmun from tab
				this.selectStatementText = 
						"select distinct " + column 
						+" from " + this.tableSchema + "." + factTable;
			}
			else
			{
				/* 
				 * "selectStatementText" union (select column from table)
				 * 
				 * union is performing distinct at all
				 */
				this.selectStatementText = this.selectStatementText
						+" union  " 
						+"(select distinct " + column 
						+" from " + this.tableSchema + "." + factTable+")";
			}
		}

		// read with uncommited reads.
		if(this.selectStatementText != null && this.selectStatementText.length() > 0)
		{
			// Appended once at the end so the uncommitted-read isolation applies to the whole
			// union.
			this.selectStatementText =  this.selectStatementText + " WITH UR";
		}
	}

	/*
	 * Create temporary table
	 * 
	 */
	private String createTmpTableWithIndex(Connection con, String tableName)
	{
		// SESSION.tableName
		String fullTableName = "SESSION."+tableName;

		PreparedStatement pstmt = null;
		String statement = null;

		// DECLARE GLOBAL TEMPORARY TABLE tableName ( columnName columnDataType )
		// ON COMMIT PRESERVE ROWS WITH REPLACE
		try 
		{
			// WITH REPLACE replaces a same-named table left earlier in this session, and ON COMMIT
			// PRESERVE ROWS keeps the inserted rows across commits before the delete reads them.
			statement = "DECLARE GLOBAL TEMPORARY TABLE " + tableName
							+" ( " + this.columnName + " " + this.columnDataType 
							+ " ) "
							+" ON COMMIT PRESERVE ROWS WITH REPLACE";

			pstmt = con.prepareStatement(statement);
			pstmt.execute();
		} 
		catch (SQLException e)
		{
			String msg = ".createTmpTableWithIndex:"+JDBCUtilities.getExtendedSQLErrorMessage(e);
			this.writeToErr(msg);
			this.writeToErr("Failing statement:"+statement);
		}

		try 
		{
			if(pstmt != null)
			{
				pstmt.close();
			}
		} 
		catch (SQLException e)
		{
		}
		// Reset so that if the index statement fails to prepare, the first statement is not closed
		// a second time.
		pstmt = null;

		// CREATE INDEX fullTableName_IDX  ON fullTableName ( columnName ASC )
		try 
		{
			// The index covers the single column that the delete's NOT IN subquery reads.
			statement = "CREATE INDEX SESSION." + tableName 
							+"_IDX  ON SESSION." + tableName 
							+" ( " + this.columnName + " ASC )";
			pstmt = con.prepareStatement(statement);
			pstmt.execute();
		} 
		catch (SQLException e)
		{
			String msg = ".createTmpTableWithIndex:"+JDBCUtilities.getExtendedSQLErrorMessage(e);
			this.writeToErr(msg);
			this.writeToErr("Failing statement:"+statement);
		}

		try 
		{
			if(pstmt != null)
			{
				pstmt.close();
			}
		} 
		catch (SQLException e)
		{
		}

		return fullTableName;
	}

	
	private void dropTmpTable(Connection con, String tableName)
	{
		PreparedStatement pstmt = null;
		try 
		{
			pstmt = con.prepareStatement("drop table "+tableName); 
			pstmt.execute();
		} 
		catch (SQLException e)
		{
			String msg = ".dropTmpTable:"+JDBCUtilities.getExtendedSQLErrorMessage(e);
			this.writeToErr(msg);
		}

		try 
		{
			if(pstmt != null)
			{
				pstmt.close();
			}
		} 
		catch (SQLException e)
		{
		}
	}
	

	protected void writeToLog(String out)
	{
		if(this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(), out);
		}
	}

	protected void writeToErr(String out)
	{
		if(this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
		}
	}

	/**
	 * Echoes the text to the console and also to the trace at log level.
	 */
	protected void writeToConsole(String out)
	{
		PEConsole.println(out);
		this.writeToLog(out);
	}

	
	
} // end of class DimensionTable
