package com.ibm.db2pm.server.pexp;

import java.util.ArrayList;

/**
 * 
 * Represents one row of the temporary table data.
 *
 */
final class PEXPTmpRow
{
	static final String CLASS_LOG_HEADER = "PEXPTmpRow";
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";
	
	private double counterValue    = 0.d;
	private double comparableValue = 0.d;
	/**
	 * Set when the counter column was null. counterValue then keeps whatever it was given (0 by
	 * default), so check this flag before trusting that value.
	 */
	private boolean counterWasNull = false;
	/**
	 * Both lists start null and are not created here; whoever fills the row must allocate them.
	 */
	ArrayList detailsFound   = null;
	ArrayList criteriasFound = null;
	
	/**
	 * @return Returns the counterValue.
	 */
	double getCounterValue ()  { return counterValue;   }
	/**
	 * @param counterValue The counterValue to set.
	 */
	void setCounterValue (double counterValue) {
		this.counterValue = counterValue;
	}
	
	public String toString ()  { return("IBM Performance Expert Server. " + 
										"Periodic exception processing. " + 
										"Class name : " + CLASS_LOG_HEADER + "."); 
								}
	/**
	 * @return Returns the comparableValue.
	 */
	double getComparableValue ()  {return comparableValue;}

	/**
	 * @param comparableValue The comparableValue to set.
	 */
	void setComparableValue (double comparableValue)  { this.comparableValue = comparableValue; }

	boolean isCounterWasNull ()  { return counterWasNull; }
	void setCounterWasNull (boolean v)  { counterWasNull = v; }
	
	PEXPTmpRow ()
	{
		this.setCounterWasNull(false);
	}
}
