/*
 * For one monitoring table and column, finds the first row of DB2PM.mt_collection_rules that
 * applies to a given database version and keeps its source column, aggregation and version bounds.
 * Bounds are held as major*10000 + minor*100 + fix pack, and short table values are widened to
 * that form before comparison. The static getRule reuses the same lookup for rule names stored as
 * column names in angle brackets. SQL errors go to the trace router and leave the fields as they
 * were.
 */
package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/*
 * The MTCollectionRules class implements the collection rule of a monitoring table column
 *
 */
public class MTCollectionRules {

	public enum CollectionRule {MR_SQL_PREFIX, MR_TABLE_SOURCE, MR_TABLE_SOURCE_PREDICATES}
				
	/**
	 * Always "DB2PM"; it is concatenated into the query text, while the column and table names are
	 * bound as parameters.
	 */
	private String schema = null;

	private PEInstanceData	instanceData = null;
	private TraceRouter2	traceRouter	 = null;
	
	// variables starting with mc are taken from the table mt_collection_rules
	private String mc_column_name = null;
	private String mc_source_column = null;
	private String mc_source_aggregation = null;
	/**
	 * Zero means no lower version bound; set from each row read, so it holds the last row's value
	 * when no row applied.
	 */
	private int mc_minimum_db2 = 0;
	/**
	 * Zero means no upper bound; otherwise the first version at which the rule no longer applies.
	 */
	private int mc_discontinued_db2 = 0;
	
	public MTCollectionRules(Connection con, PEInstanceData instanceData, String tableName, String columnName, double dbVersion) {
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.schema = "DB2PM";
	
		readCollectionRulesMetaData(con, tableName, columnName, dbVersion);
	}

	/**
	 * The rule enum's name wrapped in angle brackets is used as the column name, e.g.
	 * MR_TABLE_SOURCE becomes "<MR_TABLE_SOURCE>"; returns null when no applicable row exists or
	 * the query fails.
	 */
	static String getRule(Connection con, PEInstanceData instanceData, String sourceTable, CollectionRule rule, double dbVersion) {
		String sourceColumn = null;
		
		//Read from MT_COLLECTION_RULES
		String columnName = new String("<" + rule + ">");
		MTCollectionRules collectionRule = new MTCollectionRules(con, instanceData, sourceTable, columnName, dbVersion);
		sourceColumn = collectionRule.mc_source_column;

		return sourceColumn;
	}
	
	public String getColumnName() {
		return mc_column_name;
	}
	
	public void setColumnName(String columnName) {
		mc_column_name = columnName;
	}

	public String getSourceColumn() {
		return mc_source_column;
	}
	
	public void setSourceColumn(String sourceColumn) {
		mc_source_column = sourceColumn;
	}

	public String getSourceAggregation() {
		return mc_source_aggregation;
	}
	
	public void setSourceAggregation(String sourceAggregation) {
		mc_source_aggregation = sourceAggregation;
	}

	public int getMinimumDB2() {
		return mc_minimum_db2;
	}
	
	public void setMinimumDB2(int minimumDB2) {
		mc_minimum_db2 = minimumDB2;
	}
	
	/**
	 * Widens short codes: 105 or any value of 100 and above is kept; 97 splits into 9 and 7 giving
	 * 90700; 9 gives 90000; 0 stays 0, meaning no bound.
	 */
	private void addMinimumDB2(int minimumDB2) {
		if (minimumDB2 >= 100) {
			mc_minimum_db2 = minimumDB2;
		}	
		else {
			if (minimumDB2 >= 10) {
				int major = minimumDB2 / 10;
				int minor = minimumDB2 - (major*10); 
				mc_minimum_db2 = major*10000 + minor*100; 
			}
			else {
				mc_minimum_db2 = minimumDB2*10000;
			}
		}		
	}
	
	public int getDiscontinuedDB2() {
		return mc_discontinued_db2;
	}
	
	public void setDiscontinuedDB2(int discontinuedDB2) {
		mc_discontinued_db2 = discontinuedDB2;
	}
	
	private void addDiscontinuedDB2(int discontinuedDB2) {
		if (discontinuedDB2 >= 100) {
			mc_discontinued_db2 = discontinuedDB2;
		}	
		else {
			if (discontinuedDB2 >= 10) {
				int major = discontinuedDB2 / 10;
				int minor = discontinuedDB2 - (major*10); 
				mc_discontinued_db2 = major*10000 + minor*100; 
			}
			else {
				mc_discontinued_db2 = discontinuedDB2*10000;
			}
		}		
	}

	public boolean isApplicable(double dbVersion) {
		
		// Splits the version into integer parts, e.g. 10.5 gives major 10, minor 5, fix pack 10500
		// - 10000 - 500 = 0, so dbFP is 100500.
		int major = (new Double(dbVersion)).intValue();
		int minor = (new Double((dbVersion - major)*10)).intValue();
		int fp = (new Double(dbVersion*1000 - major*1000 - minor*100)).intValue();
		int dbFP = major*10000 + minor*100 + fp;

		return isApplicable(dbFP);		
	}

	/**
	 * A version applies when it lies in the half-open range from minimum (inclusive) to
	 * discontinued (exclusive), with a zero bound meaning unbounded on that side.
	 */
	public boolean isApplicable(int dbFP) {
		
		if (mc_minimum_db2 > 0) {
			if (dbFP < mc_minimum_db2) {	
				return false;
			}
		}
		if (mc_discontinued_db2 > 0) {
			if (dbFP >= mc_discontinued_db2) {
				return false;
			}
		}

		return true;		
	}
	
	/*
	 * This method will read collection rules from the mt_collection_rules table
	 */
	private void readCollectionRulesMetaData(Connection con, String tableName, String columnName, double dbVersion) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sqlColumnRules = new String("select MC_COLUMN_NAME,MC_SOURCE_COLUMN,MC_SOURCE_AGGREGATION,MC_MINIMUM_DB2,MC_DISCONTINUED_DB2 from " +
						  schema + ".mt_collection_rules where mc_column_name=? and mc_table_name=? order by mc_minimum_db2 ");

			// read from mt_collection_rules ...
			pstmt = con.prepareStatement(sqlColumnRules);
			pstmt.setString(1, columnName);
			pstmt.setString(2, tableName);
			rs = pstmt.executeQuery();
			boolean found = false;
			// Rows come in ascending minimum order and the loop stops at the first that applies;
			// each row's bounds overwrite the fields before the test, because isApplicable reads
			// them.
			while (!found && rs.next()) {
				addMinimumDB2(rs.getInt(4));
				addDiscontinuedDB2(rs.getInt(5));
				if (isApplicable(dbVersion)) {					
					mc_column_name = rs.getString(1);
					mc_source_column = rs.getString(2);
					mc_source_aggregation = rs.getString(3);
					found = true;					
				}
			}
		} catch (SQLException e) {
			writeToErr(".readCollectionRulesMetaData:" + e.toString());
		}
		// Closing runs whether or not the query failed; close errors are ignored.
		try {
			 if (rs != null) rs.close();
			 if (pstmt != null) pstmt.close();
		} catch (SQLException e) { }		
	}
	
    protected void writeToLog(String out) {
        // Output is dropped when the instance data supplied no trace router; level 3 is used for
        // log and level 1 for errors.
        if (traceRouter == null) return;
        traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(), out);
    }

    protected void writeToErr(String out) {
        if (traceRouter == null) return;
        traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
    }

    protected void writeToConsole(String out) {
    	PEConsole.println(out);
    	writeToLog(out);
    }

}
