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

/**
 * Holds the rules of one rule set, one MTAggregationRule per target column row.
 */
public class MTAggregationRuleSet {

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
	private String mr_aggregation_rule_set_name=null;
	/**
	 * Set of Aggregation Rule.
	 */
	private ArrayList<MTAggregationRule> aggRules=null;
	
	/**
	 * Constructor
	 *@param instanceData The Instance Data.
	 */
	public MTAggregationRuleSet(PEInstanceData instanceData) {
		aggRules = new ArrayList<MTAggregationRule>();
		this.instanceData=instanceData;
		// instanceData must not be null, because its trace router is read here.
		this.traceRouter=this.instanceData.getTraceRouter();
		this.schema="DB2PM";
	}

	/**
	 * Copy Constructor
	 */
	public MTAggregationRuleSet(MTAggregationRuleSet aggregationRuleSet) {
		
		aggRules = new ArrayList<MTAggregationRule>();
		this.instanceData=aggregationRuleSet.instanceData;
		// The trace router is fetched again from the shared instance data rather than taken from
		// the source's field.
		this.traceRouter=aggregationRuleSet.instanceData.getTraceRouter();
		if (aggregationRuleSet.schema!=null) 
			this.schema=new String(aggregationRuleSet.schema);
		copyAggregationRulesMetaData(aggregationRuleSet);
		
		//    Copy rules
		int iEnd=aggregationRuleSet.aggRules.size();
		// Each rule is a new MTAggregationRule built from the source rule, so the lists share no
		// rule objects.
		for (int i=0;i<iEnd;++i)
			aggRules.add(new MTAggregationRule(aggregationRuleSet.aggRules.get(i)));
	}
	/**
	 * Constructor 
	 *@param con The sql connection for reading configuration data.
	 *@param instanceData The Instance Data.
	 *@param ruleSetName The rule Set name.
	 */
	public MTAggregationRuleSet(Connection con,PEInstanceData instanceData,String ruleSetName) {
		aggRules = new ArrayList<MTAggregationRule>();
		this.instanceData=instanceData;
		this.traceRouter=this.instanceData.getTraceRouter();
		this.schema="DB2PM";
		// The name is kept even when no rules are found.
		this.mr_aggregation_rule_set_name=ruleSetName;
		
		//Get Rule list names for the rule set
		ArrayList<String> list = getTargetColumns(con,ruleSetName);
		//Build Rule list
		int iEnd=list.size();
		for (int i=0;i<iEnd;++i){
			// Issues one further query per target column. A target column listed twice yields two
			// rules, both read from the first matching row.
			aggRules.add(new MTAggregationRule(con,instanceData, ruleSetName, list.get(i)));
		}
	}

	/**
	 * Returns the rule set name.
	 *@return the rule set name.
	 */
	public String getAggregationRuleSetName() {
		return mr_aggregation_rule_set_name;
	}
	/**
	 * Sets the rule set name.
	 * @param ruleSetName The rule set name to be set.
	 */
	public void getAggregationRuleSetName(String ruleSetName) {
		// This overload takes a parameter and replaces the rule set name; the no-argument form
		// reads it.
		this.mr_aggregation_rule_set_name=ruleSetName;
	}
	/**
	 * Gets the rule set.
	 */
	public ArrayList<MTAggregationRule> getAggregationRules() {
		// Returns the live list, so callers' changes affect this rule set.
		return aggRules;
	}
	/**
	 * Gets a target column rule.
	 */
	public MTAggregationRule getAggregationRule(String colName) {
		// Case-insensitive match; the first match wins, and null is returned when none matches or
		// colName is null. A rule whose target column is null throws here.
		MTAggregationRule aggRule=null;
		int iEnd=aggRules.size();
		for (int i=0;i<iEnd;++i){
			aggRule=aggRules.get(i);
			if (aggRule.getTargetColumn().equalsIgnoreCase(colName)) break;
			else aggRule=null;
		}
		return aggRule;
	}
	/**
	 * Sets the rule set.
	 */
	public void setAggregationRules(ArrayList<MTAggregationRule> aggregationRules) {
		// Stores the reference as given. A null list makes getAggregationRule and the copy
		// constructor throw.
		this.aggRules=aggregationRules;
	}
	/**
	 * Copies all meta data of an aggregation rule set
	 */
	private void copyAggregationRulesMetaData(MTAggregationRuleSet aggregationRuleSet){

		if (aggregationRuleSet.mr_aggregation_rule_set_name!=null) mr_aggregation_rule_set_name= new String(aggregationRuleSet.mr_aggregation_rule_set_name);
	}
	/**
	 * Reads the target column names of a rule set.
	 */
	private  ArrayList<String> getTargetColumns(Connection con, String ruleSetName) {

		ArrayList<String> list = new ArrayList<String> ();
		
		PreparedStatement pstmt = null;
        ResultSet rs = null;
        String vSQL = null;
        try{
			// No ORDER BY, so target columns come back in database order. WITH UR reads at
			// uncommitted-read isolation.
			vSQL = new StringBuilder ().append("select MR_TARGET_COLUMN from ")
										.append(schema)
										.append(".mt_aggregation_rules where mr_aggregation_rule_set=?").append(" WITH UR").toString();
			pstmt = con.prepareStatement(vSQL);
			pstmt.setString(1, ruleSetName);
			rs = pstmt.executeQuery();
			String targetColumn=null;
			while ( rs.next() )    
			{
				//Add target column to the list
				targetColumn=rs.getString(1);
				list.add(targetColumn);
			}
		}
		catch ( SQLException e )
		{
		    // The SQLException is logged and not rethrown. Columns read before the failure are
		    // still returned.
		    String expmsg=new StringBuilder().append(".getTargetColumns:").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			writeToErr(expmsg);
		}
		try{
			if (rs != null)    rs.close();
			if (pstmt != null) pstmt.close();
		} catch (SQLException e3) {};	 
		
		return list;
	}

	
	/**  
	 * Write text to the protocol.
	 */
	protected void writeToLog(String s)
	{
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
