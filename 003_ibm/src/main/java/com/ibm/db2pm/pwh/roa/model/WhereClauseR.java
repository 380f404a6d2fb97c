package com.ibm.db2pm.pwh.roa.model;

/**
 * Provides the where condition
 * for a given select statement that is used for 
 * rot statistics creation.
 * It is required to restrict the time interval.
 * As a second part, the filter condition is appended
 *
 * note:
 *  ( 208W6L1R.IS  =  'EOL' )
 *
 *  and
 *  the FILTER part as OR condition
 *  and (( C =  :3  ) or ( C =  :4 ))
 */
public class WhereClauseR {

	/** tsConditionR keeps the condition for the interval timestamp */
	private TS_conditionR tsConditionR;
	/** filterCondition defines a filter */
	private Filter_condition filterCondition;
	/**	joinCondition defines a join if necessary */
	private Join_condition joinCondition;
	/**
	 * whereClause keeps the where clause
	 */
	private String whereClause;

	/**
	 * Constructor builds the time range condition.
	 */
	public WhereClauseR(String intervalTimestamp, String timestamp,
                      String[] filterClause, String[] joinClause) {
		
		// filterClause must be non-null, since its length is read. An empty array leaves only the
		// time condition.
		tsConditionR = new TS_conditionR(intervalTimestamp, timestamp);
		
		whereClause  = tsConditionR.getTsCondition();
		StringBuffer buf = new StringBuffer(whereClause);
		
		// add filter condition
		
	  for (int i=0; i< filterClause.length ; i++) 
			buf.append(" and " + filterClause[i]);
      
		// E.g. " (I = :1) " with filters {"F1","F2"} gives " (I = :1)  and F1 and F2".
		whereClause = buf.toString();
	
	}
	/** getFilterCondition returns the filter condition
	 */
	public Filter_condition getFilterCondition() {return filterCondition;}
		
	/** getJoinCondition returns the join condition
	 */	
  public Join_condition getJoinCondition() {return joinCondition;}
  
  /** getTsConditionR returns tsConditionR
	 */	
	public TS_conditionR getTsConditionR() {return tsConditionR;}
	
	/** getWhereClause returns the where clause
	 */	
	public String getWhereClause() {return whereClause;}

	/** setJoinCondition sets the JoinCondition
	 *
	 * @param jCond
	 */
	void setJoinCondition(Join_condition jCond) {
		// joinCondition stays null until set here.
		joinCondition = jCond;
	}

}
