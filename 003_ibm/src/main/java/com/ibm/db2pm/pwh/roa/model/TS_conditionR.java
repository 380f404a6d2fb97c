package com.ibm.db2pm.pwh.roa.model;

/**
 * Provides the where condition 
 * for a given case statement.
 * It is required to restrict the time interval.
 *
 * note:
 *  ( 208W6L1R.IS = 'BOT' )
 *
 */
public class TS_conditionR {
	
	private String tsCondition;

	/**
	 * Constructor builds the time range condition.
	 */
	public TS_conditionR(String IntervalTstamp, String timeStamp) {
		
		// Builds an equality, e.g. " (T.INTERVAL_TSTAMP = :1) "; the outer blanks let it be
		// concatenated without extra spacing.
		StringBuffer buf = new StringBuffer(" (");
		buf.append(IntervalTstamp);
		buf.append(" = ");
		buf.append(timeStamp);
		buf.append(") ");
		
		tsCondition = buf.toString();
	}
	
	/** getTsCondition
	 * 
	 */
	public String getTsCondition() {return tsCondition;}

}
