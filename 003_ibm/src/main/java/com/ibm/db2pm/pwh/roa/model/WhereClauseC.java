package com.ibm.db2pm.pwh.roa.model;

/**
 * Provides the where condition 
 * for a given case statement.
 * It is required to restrict the time interval.
 * As a second part, the filter condition is appended
 *
 * note:
 *  ( BEGIN_RECORD_TIME >=  :1 )
 *  and
 *  ( END_RECORD_TIME <=  :2 )
 *
 *  and the FILTER part as OR condition
 *  and (( C =  :3  ) or ( C =  :4 ))
 */
public class WhereClauseC{

	/**
	 * whereClause keeps the where clause
	 */
	public String whereClause;

	/**
	 * Constructor builds the time range condition.
	 */
	public WhereClauseC(TS_conditionC tsCond, Filter_condition filterCond,
										Join_condition joinCond) {
		
		// The time range comes first and each filter condition is joined with " and ". A null
		// filter array adds nothing.
		whereClause = tsCond.getTsCondition();
		StringBuffer buf = new StringBuffer(whereClause);
		
		// add filter condition
		if (filterCond.getFilterConditions() != null) 
		{	
	    for (int i=0; i< filterCond.getFilterConditions().length ; i++) 
			buf.append(" and " + filterCond.getFilterConditions()[i]);
		}
		whereClause = buf.toString();
		
	}
	
	/**
	 * getWhereClause
	 */
	
	public String getWhereClause() { return whereClause; }

	/** setWhereClause 
	 * @param str
	 * sets whereClause
	 */
	
	void setWhereClause(String str) { whereClause = str; }

}
