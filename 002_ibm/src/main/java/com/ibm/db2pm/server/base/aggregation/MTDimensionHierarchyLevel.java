/*
 * Holds one level of a dimension hierarchy as stored in mt_dimension_hierarchy: the dimension,
 * level number, table, column and source column. The connection constructor fills these from the
 * matching row, and the copy constructor copies them field by field. target_column is filled by no
 * query; it is only set through its setter or copied. Query errors go to the trace router and
 * leave the fields unset.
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

public class MTDimensionHierarchyLevel {
	/**
	 * Schema for the hierarchy query; DB2PM from the instance constructors, taken from the source
	 * in the copy constructor.
	 */
	private String			schema				= null;
	private PEInstanceData	instanceData		= null;
	private TraceRouter2 	traceRouter			= null;
	
    static final String VARCHAR = "VARCHAR";			

	private String		mh_dimension		= null;
	private int			mh_hierarchy_level	= 0;
	private String 		mh_table			= null;
	private String 		mh_column			= null;
	private String 		mh_source_column	= null;
	/**
	 * Not read from the database; set only by setTargetColumnName or copied from another level.
	 */
	private String 		target_column		= null;
	
	/**
	 * instanceData must be non-null because its trace router is fetched here.
	 */
	public MTDimensionHierarchyLevel(PEInstanceData instanceData) {
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.schema = "DB2PM";
	}	
	/**
	 * The copy keeps the source's instanceData; schema stays null if the source's schema was null.
	 */
	public MTDimensionHierarchyLevel(MTDimensionHierarchyLevel hierarchy) {
		this.instanceData = hierarchy.instanceData;
		this.traceRouter = hierarchy.instanceData.getTraceRouter();
		
		if (hierarchy.schema != null) {
			this.schema = new String(hierarchy.schema);
		}
		copyHierarchyLevelMetaData(hierarchy);
	}
	/**
	 * Builds the level from the row for dimensionName and hierarchyLevel; the caller keeps
	 * ownership of the connection, which is not closed here.
	 */
	public MTDimensionHierarchyLevel(Connection con, PEInstanceData instanceData, String dimensionName, int hierarchyLevel) {
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.schema = "DB2PM";
		
		readHierarchyLevelMetaData(con, dimensionName, hierarchyLevel);
	}	
	
	public String getDimensionName() {
		return mh_dimension;
	}
	public void setDimensionName(String name) {
		mh_dimension = name;
	}
	public int getHierarchyLevel() {
		return mh_hierarchy_level;
	}
	public void setHierarchyLevel(int level) {
		mh_hierarchy_level = level;
	}
	public String getTableName() {
		return mh_table;
	}
	public void setTableName(String name) {
		mh_table = name;
	}
	public String getColumnName() {
		return mh_column;
	}
	public void setColumnName(String name) {
		mh_column = name;
	}
	public String getSourceColumnName() {
		return mh_source_column;
	}
	public void setSourceColumnName(String name) {
		mh_source_column = name;
	}
	public String getTargetColumnName() {
		return target_column;
	}
	public void setTargetColumnName(String name) {
		target_column = name;
	}	
	/**
	 * Copies each non-null string; null ones remain null, and the level number is copied as is.
	 */
	private void copyHierarchyLevelMetaData(MTDimensionHierarchyLevel dimensionHierarchy) {
		if (dimensionHierarchy.mh_dimension != null) {
			this.mh_dimension = new String(dimensionHierarchy.mh_dimension);
		}
		this.mh_hierarchy_level = dimensionHierarchy.mh_hierarchy_level;
		
		if (dimensionHierarchy.mh_table != null) {
			this.mh_table = new String(dimensionHierarchy.mh_table);
		}
		if (dimensionHierarchy.mh_column != null) {
			this.mh_column = new String(dimensionHierarchy.mh_column);
		}
		if (dimensionHierarchy.mh_source_column != null) {
			this.mh_source_column = new String(dimensionHierarchy.mh_source_column);
		}
		if (dimensionHierarchy.target_column != null) {
			this.target_column = new String(dimensionHierarchy.target_column);
		}
	}
	/**
	 * Takes only the first matching row; with no row the fields keep null and 0. WITH UR reads
	 * without waiting on row locks.
	 */
	private void readHierarchyLevelMetaData(Connection con, String dimensionName, int hierarchyLevel) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			pstmt = con.prepareStatement(
					"select "+
					"MH_DIMENSION"+","+
					"MH_HIERARCHY_LEVEL"+","+
					"MH_TABLE"+","+
					"MH_COLUMN"+","+
					"MH_SOURCE_COLUMN"+
					" from "+this.schema+".mt_dimension_hierarchy"+
					" where mh_dimension=? and mh_hierarchy_level=?"+
					" WITH UR");
			pstmt.setString(1, dimensionName);
			pstmt.setInt(2, hierarchyLevel);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				this.mh_dimension = rs.getString(1);
				this.mh_hierarchy_level = rs.getInt(2);
				this.mh_table = rs.getString(3);
				this.mh_column = rs.getString(4);
				this.mh_source_column = rs.getString(5);
			}
		} catch (SQLException e) {
			StringBuilder sb = new StringBuilder();
			sb.append(".readHierarchyLevelMetaData:").append(JDBCUtilities.getExtendedSQLErrorMessage(e));
			String msg = sb.toString();  
			writeToErr(msg);
		}		
		// Closing runs whether or not the query failed; close errors are ignored.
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
	 * Trace helpers log at level 3 and errors at level 1 under SNAP, tagged with the runtime class
	 * name, and discard output when there is no trace router.
	 */
	protected void writeToLog(String out) {
		if (this.traceRouter != null) {
			this.traceRouter.println(
					TraceRouter2.SNAP, 3,
					getClass().getName(), out);
		}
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
