package com.ibm.db2pm.pwh.roa.model;

/**
 * Provides the where condition 
 * for a given case statement.
 * It is required to restrict the time interval.
 *
 * note:
 *  ( BEGIN_RECORD_TIME >=  :1 )
 *  and
 *  ( END_RECORD_TIME <=  :2 )	
 *
 */
public class TS_conditionC{
	
	private String tsCondition;

	/**
	 * Constructor builds the time range condition.
	 */
	public TS_conditionC(String beginRecordTime, String endRecTime, String from, String to) {
		
		// Both bounds are inclusive; from ":1" and to ":2" give " ( BEGIN_RECORD_TIME >= :1 )\n
		// and ( END_RECORD_TIME <= :2 ) ".
		StringBuffer buf = new StringBuffer(" ( ");
		buf.append(beginRecordTime + " >= " +from+ " )\n" +
		   					 "   and ( " +	endRecTime + " <= " + to + " ) ");
		tsCondition = buf.toString();
	}
	
	/** getTsCondition
	 * 
	 */
	public String getTsCondition() {return tsCondition;}

}
