/*
 * Checked exception that keeps its message in its own field, which toString returns and
 * printErrorMessage prints; Exception's own message stays unset.
 */
package com.ibm.db2pm.trend.AutoRegression;

public class TrendAnalysisError extends Exception {
	
	String s;
	
	public TrendAnalysisError(String message){
		s=new String(message);
	}
	
	public void printErrorMessage(){
		System.out.println(s);
	}
	
	  @Override
	  public String toString()
	  {
	    return new String(s);
	  }

}
