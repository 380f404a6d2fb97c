/*
 * Holds the metadata of one monitoring table column: name, data type and length from
 * DB2PM.mt_column, plus source column, aggregation and version bounds merged in from the matching
 * MTCollectionRules row. The reading constructor fills the object from both tables, the copy
 * constructor duplicates another instance, and the plain constructor leaves fields empty for the
 * setters. isApplicable then tells whether the column exists for a database version, using the
 * same major*10000 + minor*100 + fix pack encoding as MTCollectionRules.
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
 * The MTColumn class implements metadata for a monitoring table column
 *
 */
public class MTColumn {

	private String schema = null;

	private PEInstanceData	instanceData = null;
	private TraceRouter2	traceRouter	 = null;
	
	// variables starting with mc are taken from the table mt_column
	static final String VARCHAR = "VARCHAR";
	private String mc_column_name = null;
	private String mc_data_type = null;
	/**
	 * Stays 0 when no mt_column row matches or the query fails.
	 */
	private int mc_length = 0;
	private String mc_source_column = null;
	private String mc_source_aggregation = null;
	/**
	 * Zero means no lower bound; a positive collection-rule minimum replaces the value read from
	 * mt_column.
	 */
	private int mc_minimum_db2 = 0;
	private int mc_discontinued_db2 = 0;
	
	public MTColumn(PEInstanceData instanceData) {
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.schema = "DB2PM";
	}

	/**
	 * Takes the trace router from the source's instance data; string fields that are null in the
	 * source stay null here.
	 */
	public MTColumn(MTColumn column) {
		this.instanceData = column.instanceData;
		this.traceRouter = column.instanceData.getTraceRouter();
		if (column.schema != null) this.schema = new String(column.schema);
		copyColumnMetaData(column);
	}

	/**
	 * Both tables are queried on the given connection during construction, so the object is
	 * complete when the constructor returns.
	 */
	public MTColumn(Connection con, PEInstanceData instanceData, String tableName, String columnName, double dbVersion) {
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.schema = "DB2PM";
	
		readColumnMetaData(con, tableName, columnName, dbVersion);
	}

	public String getColumnName() {
		return mc_column_name;
	}
	
	public void setColumnName(String columnName) {
		mc_column_name = columnName;
	}

	public String getDataType() {
		return mc_data_type;
	}

	public void setDataType(String dataType) {
		mc_data_type = dataType;
	}
	
	public int getLength() {
		return mc_length;
	}
	
	public void setLength(int length) {
		mc_length = length;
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
	 * Same widening as in MTCollectionRules, e.g. 91 becomes 90100, 8 becomes 80000, and values of
	 * 100 and above are kept.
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
	
	public void setDiscontinuedDB2(int discontinuedDB2) {
		mc_discontinued_db2 = discontinuedDB2;
	}

	/**
	 * E.g. 9.5 gives major 9, minor 5, fix pack 9500 - 9000 - 500 = 0, so dbFP is 90500, which is
	 * then checked against the bounds.
	 */
	public boolean isApplicable(double dbVersion) {
		
		int major = (new Double(dbVersion)).intValue();
		int minor = (new Double((dbVersion - major)*10)).intValue();
		int fp = (new Double(dbVersion*1000 - major*1000 - minor*100)).intValue();
		int dbFP = major*10000 + minor*100 + fp;

		return isApplicable(dbFP);		
	}

	/**
	 * Applies when minimum <= dbFP < discontinued, with each bound ignored when zero.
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

	private void copyColumnMetaData(MTColumn column) {
		
		if (column.mc_column_name != null)
			mc_column_name = new String(column.mc_column_name);
		if (column.mc_data_type != null)
			mc_data_type = new String(column.mc_data_type);
		mc_length = column.mc_length;
		if (column.mc_source_column != null)
			mc_source_column = new String(column.mc_source_column);
		if (column.mc_source_aggregation != null)
			mc_source_aggregation = new String(column.mc_source_aggregation);
		mc_minimum_db2 = column.mc_minimum_db2;
		mc_discontinued_db2 = column.mc_discontinued_db2;	
	}
	
	/*
	 * This method will read column metadata from mt_column 
	 * and the collection rule from mt_collection_rules
	 */
	private void readColumnMetaData(Connection con, String tableName, String columnName, double dbVersion) {
		 
		readColumnMetaData2(con, tableName, columnName);
				
		MTCollectionRules collectionRule = new MTCollectionRules(con, instanceData, tableName, columnName, dbVersion);
		// Bounds from the rule replace those from mt_column only when positive; the rule's values
		// are already widened, so addMinimumDB2 keeps them as they are.
		if (collectionRule.getMinimumDB2() > 0) {
			addMinimumDB2(collectionRule.getMinimumDB2());
		}
		if (collectionRule.getDiscontinuedDB2() > 0) {
			addDiscontinuedDB2(collectionRule.getDiscontinuedDB2());
		}
		// Source aggregation and column are always taken from the rule, so they are null when no
		// applicable rule row was found.
		setSourceAggregation(collectionRule.getSourceAggregation());
		setSourceColumn(collectionRule.getSourceColumn());		
	}
	
	/*
	 * This method will read column metadata from mt_column 
	 */
	private void readColumnMetaData2(Connection con, String tableName, String columnName) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String sqlColumn = new String("select MC_COLUMN_NAME,MC_DATA_TYPE,MC_LENGTH,MC_MINIMUM_DB2 " +
						  "from " + schema + ".mt_column where mc_column_name=? and mc_table_name=?");

			// read from mt_column ...
			pstmt = con.prepareStatement(sqlColumn);
			pstmt.setString(1, columnName);
			pstmt.setString(2, tableName);
			rs = pstmt.executeQuery();
			String dataType = null;
			// Only the first matching row is used; with no match every field keeps its prior
			// value.
			if (rs.next()) {
				mc_column_name = rs.getString(1);
				dataType = rs.getString(2);
				// check white spaces at end
				if (dataType.indexOf(VARCHAR) > -1) {
					mc_data_type = new String(VARCHAR);
				}
				else {
					mc_data_type = dataType;					
				}
				mc_length = rs.getInt(3);
				// A SQL NULL minimum reads as 0 through getInt and therefore leaves no lower
				// bound.
				addMinimumDB2(rs.getInt(4));
			}
		} catch (SQLException e) {
			writeToErr(".readColumnMetaData:" + e.toString());
		}
		// Runs after success or failure; errors while closing are ignored.
		try {
			 if (rs != null) rs.close();
			 if (pstmt != null) pstmt.close();
		} catch (SQLException e) { }		
	}
	
    protected void writeToLog(String out) {
        // Messages are dropped when no trace router was supplied; level 3 is for log output and
        // level 1 for errors.
        if (traceRouter == null) return;
        traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(), out);
    }

    protected void writeToErr(String out) {
        if (traceRouter == null) return;
        traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
    }

    protected void writeToConsole(String out) {
    	// Console output is also copied to the log trace.
    	PEConsole.println(out);
    	writeToLog(out);
    }

}
