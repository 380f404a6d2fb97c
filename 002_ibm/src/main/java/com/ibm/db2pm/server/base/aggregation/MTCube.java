/*
 * Holds the metadata of one aggregation cube at one aggregation level. It keeps the matching row
 * of mt_aggregation_model, a table model of the fact table, the aggregation rule set, and one
 * dimension object per row of mt_aggregation_dimension. The connection constructor reads the model
 * row into the ma_ fields first. It then uses that row's fact table name and schema, rule set
 * name, cube name and level to build the nested objects, so the row read must come first. The copy
 * constructor rebuilds each nested object from the source's objects. SQL errors are logged through
 * the trace router and leave fields at their defaults instead of being thrown.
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

public class MTCube {
    /**
     * Schema that qualifies the metadata tables in instance queries; the instance constructors set
     * it to DB2PM, while the copy constructor takes it from the source.
     */
    private String			schema					= null;
    private PEInstanceData	instanceData			= null;
    private TraceRouter2 	traceRouter				= null;
    
	/**
	 * The ma_ fields mirror the like-named columns of the mt_aggregation_model row; they stay null
	 * or 0 when no row matches or the query fails.
	 */
	private String				ma_cube_name			= null;
	private int					ma_aggregation_level	= 0;
	private String				ma_fact_table_schema	= null;
	private String				ma_fact_table_name		= null;
	private String				ma_source_object		= null;
	private String				ma_source_filters		= null;
	private String				ma_aggregation_rule_set	= null;

	private MTTable 			target_table_meta_model	= null;
	private MTAggregationRuleSet	aggregation_rule_set= null;
	/**
	 * One entry per dimension name returned for this cube and level, in the order the query yields
	 * them.
	 */
	private ArrayList<MTAggregationDimension> 	aggregation_dimensions = new ArrayList<MTAggregationDimension>();
	
	/**
	 * Builds a cube with only the schema set; instanceData must be non-null because its trace
	 * router is fetched here.
	 */
	public MTCube(PEInstanceData instanceData) {
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.schema = "DB2PM";
	}
	/**
	 * Builds a new fact table model, rule set and dimension objects from the source's objects, so
	 * the lists are not shared; the source's fact table must be non-null, since MTTable's copy
	 * constructor reads its fields.
	 */
	public MTCube(MTCube cube) {
		this.instanceData = cube.instanceData;
		this.traceRouter = cube.instanceData.getTraceRouter();
		
		if (cube.schema != null) {
			this.schema = new String(cube.schema);
		}
		copyCubeMetaData(cube);

		this.target_table_meta_model = new MTTable(cube.target_table_meta_model);
		this.aggregation_rule_set = new MTAggregationRuleSet(cube.aggregation_rule_set);

		int size = cube.aggregation_dimensions.size();
		for (int i = 0; i < size; i++) {
			this.aggregation_dimensions.add(
					new MTAggregationDimension(cube.aggregation_dimensions.get(i)));			
		}
	}
	
	/**
	 * Loads the cube through the given connection, which is not closed here and stays owned by the
	 * caller.
	 */
	public MTCube(Connection con, PEInstanceData instanceData, String cubeName, int aggregationLevel) {
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.schema = "DB2PM";
		
		// Must run first: the lookups below use the stored row values, e.g. MA_FACT_TABLE_NAME and
		// MA_FACT_TABLE_SCHEMA select the MTTable, and MA_AGGREGATION_RULE_SET names the rule set.
		readCubeMetaData(con, cubeName, aggregationLevel);
		this.target_table_meta_model =
				new MTTable(con, this.instanceData, this.ma_fact_table_name, this.ma_fact_table_schema);
		this.aggregation_rule_set =
				new MTAggregationRuleSet(con, this.instanceData, this.ma_aggregation_rule_set);
		
		// Uses the cube name and level stored from the row, not the arguments, so if no row
		// matched they are null and 0 here.
		ArrayList<String> dimensions = 
				getAggregationDimensions(con, this.ma_cube_name, this.ma_aggregation_level);
		int size = dimensions.size();
		for (int i = 0; i < size; i++) {
			this.aggregation_dimensions.add(
					new MTAggregationDimension(con, this.instanceData, this.ma_cube_name, 
							this.ma_aggregation_level, dimensions.get(i)));			
		}
	}

	public String getCubeName() {
		return ma_cube_name;
	}
	public void setCubeName(String name) {
		ma_cube_name = name;
	}
	public int getAggregationLevel() {
		return ma_aggregation_level;
	}
	public void setAggregationLevel(int level) {
		ma_aggregation_level = level;
	}
	public String getFactTableSchema() {
		return ma_fact_table_schema;
	}
	public void setFactTableSchema(String name) {
		ma_fact_table_schema = name;
	}
	public String getFactTableName() {
		return ma_fact_table_name;
	}
	public void setFactTableName(String name) {
		ma_fact_table_name = name;
	}
	public String getSourceObject() {
		return ma_source_object;
	}
	public void setSourceObject(String object) {
		ma_source_object = object;
	}
	public String getSourceFilters() {
		return ma_source_filters;
	}
	public void setSourceFilters(String filters) {
		ma_source_filters = filters;
	}
	public String getAggregationRuleSetName() {
		return ma_aggregation_rule_set;
	}
	public void setAggregationRuleSetName(String name) {
		ma_aggregation_rule_set = name;
	}
	public MTAggregationRuleSet getAggregationRuleSet() {
		return aggregation_rule_set;
	}
	public void setAggregationRuleSet(MTAggregationRuleSet ruleSet) {
		aggregation_rule_set = ruleSet;
	}
	/**
	 * Returns the live list, not a copy, so changes made by the caller alter this cube.
	 */
	public ArrayList<MTAggregationDimension> getAggregationDimension() {
		return aggregation_dimensions;
	}
	/**
	 * Stores the caller's list by reference.
	 */
	public void setAggregationDimension(ArrayList<MTAggregationDimension> dimensions) {
		aggregation_dimensions = dimensions;
	}
	public MTTable getTargetTable() {
		return target_table_meta_model;
	}
	public void setTargetTable(MTTable model) {
		target_table_meta_model = model;
	}

	/**
	 * Copies each string field that is non-null in the source; null ones keep this object's
	 * initial null, and the level is copied as is.
	 */
	private void copyCubeMetaData(MTCube cube) {
		if (cube.ma_cube_name != null) {
			this.ma_cube_name = new String(cube.ma_cube_name);
		}
		this.ma_aggregation_level = cube.ma_aggregation_level;
		if (cube.ma_fact_table_schema != null) {
			this.ma_fact_table_schema = new String(cube.ma_fact_table_schema);
		}
		if (cube.ma_fact_table_name != null) {
			this.ma_fact_table_name = new String(cube.ma_fact_table_name);
		}
		if (cube.ma_source_object != null) {
			this.ma_source_object = new String(cube.ma_source_object);
		}
		if (cube.ma_source_filters != null) {
			this.ma_source_filters = new String(cube.ma_source_filters);
		}
		if (cube.ma_aggregation_rule_set != null) {
			this.ma_aggregation_rule_set = new String(cube.ma_aggregation_rule_set);
		}
	}
	/**
	 * Returns the distinct cube names whose MA_FEATURE equals the argument. Being static, it
	 * always queries the DB2PM schema and reports errors to PEConsole instead of the trace router.
	 * On error it returns the names read before the failure, possibly none.
	 */
	public static ArrayList<String> getAllCubeNames(Connection con, String feature) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<String> names = new ArrayList<String>();
		
		try {
			// WITH UR is DB2's uncommitted-read isolation, so the query does not wait on row locks
			// and may see uncommitted rows.
			pstmt = con.prepareStatement(
					"select distinct MA_CUBE_NAME from DB2PM.mt_aggregation_model where "+
					"MA_FEATURE"+" = ? WITH UR");
			pstmt.setString(1, feature);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				names.add(rs.getString(1));
			}
		} catch (SQLException e) {
			StringBuilder sb = new StringBuilder();
			sb.append(".getAllCubeNames:").append(JDBCUtilities.getExtendedSQLErrorMessage(e));
			PEConsole.println(sb.toString());  
		}		
		// Runs after success and after a caught SQLException alike; errors while closing are
		// ignored.
		try { 
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		} catch (SQLException e) {;}

		return names;
	}
	/**
	 * Reads the model row for the cube and level into the ma_ fields; only the first row is used,
	 * and with none the fields keep their defaults.
	 */
	private void readCubeMetaData(Connection con, String cubeName, int aggregationLevel) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			pstmt = con.prepareStatement(
					"select "+
					"MA_CUBE_NAME"+","+
					"MA_AGGREGATION_LEVEL"+","+
					"MA_FACT_TABLE_SCHEMA"+","+
					"MA_FACT_TABLE_NAME"+","+
					"MA_SOURCE_OBJECT"+","+  
					"MA_SOURCE_FILTERS"+","+
					"MA_AGGREGATION_RULE_SET"+
					" from "+this.schema+".mt_aggregation_model"+
					" where ma_cube_name=? and ma_aggregation_level=?"+
					" WITH UR");
			
			pstmt.setString(1, cubeName);
			pstmt.setInt(2, aggregationLevel);			
			rs = pstmt.executeQuery();
			
			if (rs.next()) {
				this.ma_cube_name = rs.getString(1);
				this.ma_aggregation_level = rs.getInt(2);
				this.ma_fact_table_schema = rs.getString(3);
				this.ma_fact_table_name = rs.getString(4);
				this.ma_source_object = rs.getString(5);  
				this.ma_source_filters = rs.getString(6); 
				this.ma_aggregation_rule_set = rs.getString(7);				
			}
		} catch (SQLException e) {
			StringBuilder sb = new StringBuilder();
			sb.append(".readHierarchyLevelMetaData:").append(JDBCUtilities.getExtendedSQLErrorMessage(e));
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
	 * Returns the MD_DIMENSION values for the cube and level; the list is empty if none match or
	 * the query fails.
	 */
	private ArrayList<String> getAggregationDimensions(Connection con, String cubeName, int aggLevel) {
		ArrayList<String> dimensions = new ArrayList<String>();	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement(
					"select MD_DIMENSION from "+this.schema+".mt_aggregation_dimension"+
					" where md_cube_name=? and md_aggregation_level=?"+
					" WITH UR");
			pstmt.setString(1, cubeName);
			pstmt.setInt(2, aggLevel);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				dimensions.add(rs.getString(1));
			}	
		} catch (SQLException e) {
			StringBuilder sb = new StringBuilder();
			sb.append(".getAggregationDimensions:").append(JDBCUtilities.getExtendedSQLErrorMessage(e));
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

		return dimensions;
	}	
	/**
	 * Both trace helpers write under TraceRouter2.SNAP tagged with the runtime class name, log at
	 * level 3 and errors at level 1, and drop the message when no trace router is set.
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
	/**
	 * Prints to the console and also logs the same text at level 3.
	 */
	protected void writeToConsole(String out) {
		PEConsole.println(out);
		writeToLog(out);
	}	
}
