package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**Recipient of a multi-tiered Aggregation Rule DB2PM.
 * Aggreation Rules						Description
 *	MR_AGGREGATION_RULE_SET				Rule Set Name
 *	MR_TARGET_COLUMN					Destination column.
 *	MR_SOURCE_COLUMN					Source column.
 *	MR_SOURCE_AGGREGATION				Aggregation function
 */

public class MTAggregationRule{

	/**
	 * The name of the Database Schema.
	 */
	private String schema=null;
	/**
	 * The instance data.
	 */
	private PEInstanceData instanceData=null;
	/**
	 * The Trace Router.
	 */
	private TraceRouter2 traceRouter=null;
	/**
	 * The Aggregation Rule set name
	 */
	private  String mr_aggregation_rule_set=null;
	/**
	 * The Target Column
	 */
	private String mr_target_column=null;
	/**
	 * The Source Column
	 */
	private String mr_source_column=null;
	/**
	 * The Source Aggregation. 
	 */
	private String mr_source_aggregation=null;	
	
	/**
	 * Constructor
	 *@param instanceData The Instance Data.
	 */
	public MTAggregationRule(PEInstanceData instanceData) {
		this.instanceData=instanceData;
		// instanceData must not be null, because its trace router is read here.
		this.traceRouter=this.instanceData.getTraceRouter();
		this.schema="DB2PM";
	}
	
	/**
	 * Copy Constructor
	 */
	public MTAggregationRule(MTAggregationRule aggregationRule) {
		
		this.instanceData=aggregationRule.instanceData;
		// The trace router is fetched again from the shared instance data rather than taken from
		// the source's field.
		this.traceRouter=aggregationRule.instanceData.getTraceRouter();
		if (aggregationRule.schema!=null) 
			this.schema=new String(aggregationRule.schema);
		// Only non-null fields are copied; null fields of the source stay null here.
		copyAggregationRuleMetaData(aggregationRule);
	}
	/**
	 * Constructor
	 *@param con The sql connection for reading configuration data.
	 *@param instanceData The Instance Data.
	 *@param ruleSetName The rule Set name.
	 *@param columnName The target column name.
	 */
	public MTAggregationRule(Connection con,PEInstanceData instanceData,String ruleSetName, String columnName) {

		this.instanceData=instanceData;
		this.traceRouter=this.instanceData.getTraceRouter();
		// If no row matches, all four rule fields remain null.
		this.schema="DB2PM";
		//    Read Aggregation rules meta data
		readAggregationRuleMetaData(con,ruleSetName, columnName);
	}
	/**
	 * Returns the Aggregation rule Set name.
	 *@return the Aggregation rule Set name.
	 */
	public String getAggregationRuleSetName() {
		return mr_aggregation_rule_set;
	}
	/**
	 * Sets the Aggregation rule Set name.
	 * @param aggregatioRuleSet The Aggregation rule Set name to be set.
	 */
	public void setAggregationRuleSetName(String aggregatioRuleSet) {
		this.mr_aggregation_rule_set=aggregatioRuleSet;
	}
	/**
	 * Returns the target column name.
	 *@return the target column name.
	 */
	public String getTargetColumn() {
		return mr_target_column;
	}
	/**
	 * Sets the target column name.
	 * @param targetColumn The target column name to be set.
	 */
	public void setTargetColumn(String targetColumn) {
		this.mr_target_column=targetColumn;
	}
	/**
	 * Returns the source column name.
	 *@return the source column name.
	 */
	public String getSourceColumn() {
		return mr_source_column;
	}
	/**
	 * Sets the source column name.
	 * @param sourceColumn The source column name to be set.
	 */
	public void setSourceColumn(String sourceColumn) {
		this.mr_source_column=sourceColumn;
	}
	/**
	 * Returns the Aggregation operator.
	 *@return the Aggregation operator.
	 */
	public String getSourceAggregation() {
		return mr_source_aggregation;
	}
	/**
	 * Sets the Aggregation operator.
	 * @param sourceAggregation The Aggregation operator to be set.
	 */
	public void setSourceAggregation(String sourceAggregation) {
		this.mr_source_aggregation=sourceAggregation;
	}
	/**
	 * Copies all meta data of an aggregation rules.
	 */
	private void copyAggregationRuleMetaData(MTAggregationRule aggregationRule){

		if (aggregationRule.mr_aggregation_rule_set!=null) mr_aggregation_rule_set= new String(aggregationRule.mr_aggregation_rule_set);
		if (aggregationRule.mr_target_column!=null) mr_target_column= new String(aggregationRule.mr_target_column);
		if (aggregationRule.mr_source_column!=null) mr_source_column= new String(aggregationRule.mr_source_column);
		if (aggregationRule.mr_source_aggregation!=null) mr_source_aggregation= new String(aggregationRule.mr_source_aggregation);
	}

	/**
	 * Query an aggregation rule definition of a configuration Set
	 *@param con The sql connection for reading configuration data.
	 *@param ruleSetName The rule Set name.
	 *@param columnName The target column name.
	 */
	private void readAggregationRuleMetaData(Connection con,String ruleSetName, String columnName) {
		
		PreparedStatement pstmt = null;
        ResultSet rs = null;
        String vSQL = null;
        try{
			// Only the rule set name and target column are bound; the schema is concatenated. WITH
			// UR reads at uncommitted-read isolation.
			vSQL = new StringBuilder ().append("select MR_AGGREGATION_RULE_SET,MR_TARGET_COLUMN,MR_SOURCE_COLUMN,MR_SOURCE_AGGREGATION from ")
										.append(schema)
										.append(".mt_aggregation_rules where mr_aggregation_rule_set=? and mr_target_column=?").append(" WITH UR").toString();
			pstmt = con.prepareStatement(vSQL);
			pstmt.setString(1, ruleSetName);
			pstmt.setString(2, columnName);
			rs = pstmt.executeQuery();
			// Only the first matching row is used; further rows for the same rule set and target
			// column are ignored.
			if ( rs.next() )    
			{
				//    Set rule meta data
				this.mr_aggregation_rule_set=rs.getString(1);
				this.mr_target_column=rs.getString(2);
				this.mr_source_column=rs.getString(3);
				this.mr_source_aggregation=rs.getString(4);
			}
		}
		catch ( SQLException e )
		{
		    // The SQLException is logged and not rethrown. All rule fields are reset to null,
		    // as when no row matches.
		    this.mr_aggregation_rule_set=null;
		    this.mr_target_column=null;
		    this.mr_source_column=null;
		    this.mr_source_aggregation=null;
		    String expmsg=new StringBuilder().append(".readAggregationRuleMetaData:").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			writeToErr(expmsg);
		}
		// Runs after the try block, so it also runs after a caught SQLException. Close failures
		// are ignored.
		try{
			if (rs != null)    rs.close();
			if (pstmt != null) pstmt.close();
		} catch (SQLException e3) {};	 
	}
	
	/**  
	 * Write text to the protocol.
	 */
	protected void writeToLog(String s)
	{
		// Trace level 3 for log text and 1 for errors. Nothing is written when there is no trace
		// router.
		if(this.traceRouter!=null)this.traceRouter.println(TraceRouter2.SNAP,3,this.getClass().getName(),s);
	}
	protected void writeToErr(String s)
	{
		if(this.traceRouter!=null)this.traceRouter.println(TraceRouter2.SNAP,1,this.getClass().getName(),s);
	}
	protected void writeToConsole(String s)
	{
		PEConsole.println(s);writeToLog(s);
	}
}
