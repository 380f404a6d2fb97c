/*
 * Reads every DB2PM.MT_Column row of one table into PEColumnElement objects, in result-set order,
 * using uncommitted-read isolation. While reading, it records whether a MEMBER column exists, the
 * name of a primary key and whether any column is derived. A failed fetch is logged and keeps the
 * columns read so far. Closing and a commit on the caller's connection follow either way.
 */
package com.ibm.db2pm.server.sp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

class PETableColumns
{
	/**
	 * Holds PEColumnElement objects only; the getters cast on that basis.
	 */
	private ArrayList aColumnList=null;
	private boolean hasDerivedFields=false;
	private boolean hasMemberColumn=false;
	private boolean hasPrimaryKey=false;
	private String aKeyColumn=null;

	public	PETableColumns(Connection aCon, String aTableName)
	{
		int		rc=0;
		String	aStmt;
		aColumnList=new ArrayList();
		ResultSet rsQuery=null;
		PreparedStatement	psQuery=null;
		try
		{
			aStmt="select MC_Column_Name," +
						"MC_DATA_TYPE," +
						"MC_GENERATE," +
						"MC_NOT_NULL," +
						"MC_WITH_DEFAULT," +
						"MC_ELEMENTID," +
						"MC_GROUPID," +
						"MC_DERIVED_ROUTINE," +
						"MC_PRIMARY_KEY," +
						"MC_FOREIGN_KEY," +
						"MC_CHECK," +
						"MC_DERIVED_FIELD," +
						"MC_DELTA," +
						"MC_DERIVED_ORDER " +
						"from DB2PM.MT_Column " +
						"where MC_TABLE_NAME=? "+
						"WITH UR";
			psQuery=aCon.prepareStatement(aStmt);
			psQuery.setCursorName("cMCol");
			psQuery.setString(1,aTableName);
			rsQuery=psQuery.executeQuery();
			while (rsQuery.next())
			{
				PEColumnElement ElementOfTable=new PEColumnElement(rsQuery.getString("MC_Column_Name"));
				// The element upper-cases its name first, so a catalog name "member" also marks
				// the table.
				if (ElementOfTable.equals("MEMBER"))
					hasMemberColumn=true;
				ElementOfTable.set_DATA_TYPE(rsQuery.getString("MC_DATA_TYPE"));
				ElementOfTable.set_GENERATE(rsQuery.getString("MC_GENERATE"));
				ElementOfTable.set_NOT_NULL(rsQuery.getString("MC_NOT_NULL"));
				ElementOfTable.set_WITH_DEFAULT( rsQuery.getString("MC_WITH_DEFAULT"));
				ElementOfTable.set_ELEMENTID(rsQuery.getInt("MC_ELEMENTID"));
				ElementOfTable.set_GROUPID( rsQuery.getInt("MC_GROUPID"));
				ElementOfTable.set_DERIVED_ROUTINE(rsQuery.getString("MC_DERIVED_ROUTINE"));
				ElementOfTable.set_PRIMARY_KEY(rsQuery.getString("MC_PRIMARY_KEY"));
				ElementOfTable.set_FOREIGN_KEY(rsQuery.getString("MC_FOREIGN_KEY"));
				ElementOfTable.set_CHECK(rsQuery.getString("MC_CHECK"));
				ElementOfTable.set_DERIVED_FIELD(rsQuery.getString("MC_DERIVED_FIELD"));
				ElementOfTable.set_DELTA(rsQuery.getString("MC_DELTA"));
				ElementOfTable.set_DERIVED_ORDER(rsQuery.getInt("MC_DERIVED_ORDER"));
				aColumnList.add(ElementOfTable);
				// The raw, not upper-cased, column name is kept. Each later key row overwrites it,
				// so with two key columns the last one wins.
				if ( rsQuery.getString("MC_PRIMARY_KEY").length()!=0)
				{
					aKeyColumn=rsQuery.getString("MC_Column_Name");
					hasPrimaryKey=true;
				}
				// Same test as PEColumnElement.set_DERIVED_FIELD: null is allowed and only a
				// leading 'Y' counts.
				if ( rsQuery.getString("MC_DERIVED_FIELD")!=null && rsQuery.getString("MC_DERIVED_FIELD").startsWith("Y"))
					hasDerivedFields=true;
			}
		}
		catch (SQLException e)
		{
			SPTraceRouter.println("PETableColumns",1,
						"SQLException (fetch):"+ e);
			rc=e.getErrorCode();
		}
		try
		{
			if (rsQuery!=null) rsQuery.close();
			if (psQuery!=null) psQuery.close();
			aCon.commit();
		}
		catch (SQLException e)
		{
			SPTraceRouter.println("PETableColumns",1,
						"SQLException (close rs&stmt):"+ e);
			rc=e.getErrorCode();
		}
	}

	public	boolean	hasDerivedFields()
	{
		return hasDerivedFields;	
	}
	public	boolean	hasMemberColumn()
	{
		return hasMemberColumn;	
	}
	public	boolean	hasPrimaryKey()
	{
		return hasPrimaryKey;	
	}
	public	ArrayList getColumns()
	{
		return aColumnList;
	}
	public	String getKeyColumn()
	{
		return aKeyColumn;
	}
	public	int size()
	{
		return aColumnList.size();
	}
	/**
	 * An out-of-range index returns null rather than throwing.
	 */
	public	PEColumnElement get(int ix)
	{
		if (ix<0 || ix>=aColumnList.size())
			return null;
		return (PEColumnElement) aColumnList.get(ix);
	}

}
