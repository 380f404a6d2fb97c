/*
 * Checked exception for trend analysis that carries a numeric id from the constants below and an
 * optional message. The message is kept in its own field rather than as the Throwable detail
 * message. It is surfaced through toString and printErrorMessage.
 */
package com.ibm.db2pm.prediction.AutoRegression;

public class TrendAnalysisError extends Exception {

	private static final long serialVersionUID = 7815297677125917179L;
	int id;

	/**
	 * This field is set only by the String constructors. The Throwable constructor leaves it null.
	 */
	String s = null;

	public static final int GLOBAL_EXCEPTION =1;
	public static final int NO_DATA_TO_CALUCULATE_MAXFORECAST = 2;
	public static final int NO_DATA_TO_CALUCULATE_MINFORECAST = 3;
	public static final int PARAMETER_FROM_SHOULD_BE_GREATER_THAN_FIRST_TIMESTAMP = 4;
	public static final int PARAMETER_TO_SHOULD_BE_GREATER_THAN_FIRST_TIMESTAMP = 6;
	public static final int PARAMETER_TO_SHOULD_BE_GREATER_THAN_PARAMETER_FROM = 7;
	public static final int NO_DATA_TO_LEARN	=8;
	public static final int TO_LESS_DATA = 9;
	
	public TrendAnalysisError(String msg)
	{
		super();
		this.id = GLOBAL_EXCEPTION;
		this.s = msg;
	}
	
	public TrendAnalysisError(int id, String msg) {
		this.id = id;
		this.s = msg;
	}
	/**
	 * The cause is passed to Exception; toString returns an empty string because the message stays
	 * null.
	 */
	public TrendAnalysisError(int id, Throwable exception) {
		super(exception);
		this.id = id;
	}
	
	public int getId(){
		return this.id;
	}

	public void printErrorMessage()
	{
		if (s!=null)
			System.out.println(s);
	}
	
	@Override
	public String toString() {
		// An empty string is returned instead of null when no message was given.
		if (s==null)
			return new String("");
		return s;
	}
}
