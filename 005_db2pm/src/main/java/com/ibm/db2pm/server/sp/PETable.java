/*
 * Loads one table's catalog row from DB2PM.MT_TABLE and its column list through PETableColumns,
 * then commits on the caller's connection. SQL errors are only logged, so an instance may hold
 * partly filled fields. Column queries delegate to the shared PETableColumns object, whose list is
 * in result-set order. executeStmt runs one update statement and reports failure as a return code,
 * not as an exception.
 */
package com.ibm.db2pm.server.sp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public	class	PETable
{
	protected String MT_DESCRIPTION=null;
	protected String MT_CATEGORY=null;
	protected String MT_TABLESPACE=null;
	protected String MT_REPEATING_BLOCK=null;
	protected String MT_REPEATING_BLOCK_PARENT=null;
	protected String MT_HD_CATEGORY=null;
	protected	int MT_TABLEELEMENTID=0;
	protected String MT_TABLE_NAME=null;
	/**
	 * The copy constructor hands this same instance to the new table, so both tables see one
	 * column list.
	 */
	protected PETableColumns aColumns=null;

	public boolean hasDerivedFields()
	{
		return aColumns.hasDerivedFields();
	}
	public String getMT_CATEGORY()
	{
		return MT_CATEGORY;
	}
	protected boolean hasMemberColumn()
	{
		return aColumns.hasMemberColumn();
	}
	/**
	 * Returns the first primary-key column in list order, or null if there is none. getKeyColumn
	 * can differ when several columns are marked, because it keeps the last one.
	 */
	public PEColumnElement getPrimaryKeyColumn()
	{
		ArrayList aColumnList=null;
		aColumnList=aColumns.getColumns();
		for (int ix=0;ix<aColumnList.size();ix++)
		{
			PEColumnElement aTableColumn=(PEColumnElement) aColumnList.get(ix);
			if (aTableColumn.isPrimaryKey())
				return aTableColumn;
		}		
		return null;
	}
	public ArrayList getColumns()
	{
		return aColumns.getColumns();
	}
	/**
	 * An out-of-range index returns null rather than throwing.
	 */
	public PEColumnElement getColumn(int ix)
	{
		if (ix<0 || ix>=this.aColumns.size())
			return null;
		return this.aColumns.get(ix);
	}
	public int nbOfColumns()
	{
		return this.aColumns.size();
	}
	public String getKeyColumn()
	{
		return aColumns.getKeyColumn();
	}
	public String getTableName()
	{
		return MT_TABLE_NAME;
	}
	public String getTableDescription()
	{
		return MT_DESCRIPTION;
	}

	/**
	 * The table row is read first, then the columns, then the work is committed. A failure in
	 * either read is logged inside that helper, so construction still finishes.
	 */
	public	PETable(Connection aCon,String aTableName)
	{
		if (SPTraceRouter.isTraceActive(3))
			SPTraceRouter.println( "PETable",3,
			"inside constructor:"+ aTableName);
		try
		{
			setTableValues(aCon,aTableName);
			aColumns=new PETableColumns(aCon,aTableName);
			aCon.commit();
		if (SPTraceRouter.isTraceActive(3))
			SPTraceRouter.println( "PETable",3,
			"leave constructor:"+ aTableName);
		}
		catch (SQLException e)
		{
			SPTraceRouter.println( "PETable",1,"SQLException:"+ e);
		}
	}
	/**
	 * Copies the scalar fields and shares the column object rather than copying it.
	 */
	public	PETable(PETable aTable)
	{
		MT_DESCRIPTION=aTable.MT_DESCRIPTION;
		MT_CATEGORY=aTable.MT_CATEGORY;
		MT_TABLESPACE=aTable.MT_TABLESPACE;
		MT_REPEATING_BLOCK=aTable.MT_REPEATING_BLOCK;
		MT_REPEATING_BLOCK_PARENT=aTable.MT_REPEATING_BLOCK_PARENT;
		MT_HD_CATEGORY=aTable.MT_HD_CATEGORY;
		MT_TABLEELEMENTID=aTable.MT_TABLEELEMENTID;
		MT_TABLE_NAME=aTable.MT_TABLE_NAME;
		aColumns=aTable.aColumns;
	}

	private	void setTableValues(Connection aCon, String aTableName)
	{
		if (SPTraceRouter.isTraceActive(3))
			SPTraceRouter.println( "PETable.setTableValues()",3,
			"inside function:"+ aTableName);
		// WITH UR reads with DB2 uncommitted-read isolation, so the query does not wait on locks
		// held by other transactions.
		String	aStmt="select MT_DESCRIPTION,MT_CATEGORY, MT_TABLESPACE, MT_REPEATING_BLOCK," +
						"MT_REPEATING_BLOCK_PARENT, MT_HD_CATEGORY,MT_TABLEELEMENTID from DB2PM.MT_TABLE " +
						"where MT_TABLE_NAME = ? WITH UR";
		int	rc=0;
		ResultSet rsQuery=null;
		PreparedStatement	psQuery=null;
		// Set before the query, so getTableName works even when the query fails or finds no row.
		MT_TABLE_NAME=aTableName;
		try
		{
			psQuery=aCon.prepareStatement(aStmt);
			psQuery.setCursorName("cMTab");
			psQuery.setString(1,aTableName);
			rsQuery=psQuery.executeQuery();
			// Only the first matching row is used; with no row, the text fields stay null and the
			// id stays 0.
			if (rsQuery.next())
			{
				MT_DESCRIPTION=rsQuery.getString("MT_DESCRIPTION");
				MT_CATEGORY=rsQuery.getString("MT_CATEGORY");
				MT_TABLESPACE=rsQuery.getString("MT_TABLESPACE");
				MT_REPEATING_BLOCK=rsQuery.getString("MT_REPEATING_BLOCK");
				MT_REPEATING_BLOCK_PARENT=rsQuery.getString("MT_REPEATING_BLOCK_PARENT");
				MT_HD_CATEGORY=rsQuery.getString("MT_HD_CATEGORY");
				MT_TABLEELEMENTID=rsQuery.getInt("MT_TABLEELEMENTID");
			}
			if (SPTraceRouter.isTraceActive(3))
				SPTraceRouter.println( "PETable.setTableValues()",3,"found table!");
		}
		catch (SQLException e)
		{
			SPTraceRouter.println("PETable.setTableValues",1,
						"SQLException (fetch MT_TABLE):"+ e);
			rc=e.getErrorCode();
		}
		// Closing is in its own try after the fetch, so the result set and statement are closed
		// even when the fetch failed.
		try
		{
			if (rsQuery!=null) rsQuery.close();
			if (psQuery!=null) psQuery.close();
		}
		catch (SQLException e)
		{
			SPTraceRouter.println("PETable.setTableValues",1,
						"SQLException (close rs&stmt):"+ e);
			rc=e.getErrorCode();
		}
	}
	public int getTableId()
	{
		return MT_TABLEELEMENTID;
	}
	
	
	/**
	 * Returns 0 on success and the SQL error code on an SQLException, from either execution or
	 * statement creation. It returns -2 for any other exception during execution. The statement is
	 * closed in finally, and an SQLException from that close is caught by the outer handler.
	 */
	protected int executeStmt(Connection con,String stmt)
	{
		int 		rc=0;
		try 
		{
			Statement db2stmt=con.createStatement();
			try
			{
				db2stmt.executeUpdate(stmt);
				if (SPTraceRouter.isTraceActive(5))
					SPTraceRouter.println("PETable.executeStmt",5,
										"stmt processed '"+stmt+"'");
			}
			catch (java.sql.SQLException x)	
			{	
				rc=x.getErrorCode();
				SPTraceRouter.println("PETable.executeStmt",1,
										"SQLException '"+x+"'");
			}
			catch (Exception e) 
			{
				SPTraceRouter.println("PETable.executeStmt",1,
										"Exception '"+e+"'");
				rc=-2;
			}
			finally
			{
				db2stmt.close();
			}
		}
		catch (java.sql.SQLException x)	
		{	
			rc=x.getErrorCode();
			SPTraceRouter.println("PETable.executeStmt",1,
									"SQLException '"+x+"'");
		}		
		// Logs the statement text whenever the result is non-zero, in addition to the exception
		// logged above.
		if (rc!=0) SPTraceRouter.println("PETable.executeStmt",1,
							"error with stmt '"+stmt+"'");
		return rc;
	}


}
