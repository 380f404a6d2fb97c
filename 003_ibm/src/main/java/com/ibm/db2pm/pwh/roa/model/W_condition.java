package com.ibm.db2pm.pwh.roa.model;

/**
 * This class produces conditions that are used in the where
 * clause of a pre-, fix- weight item.  
 */
public class W_condition extends P_condition {

	/**
	 * Constructor
	 * fullQualifier doesn't exist
	 * @param fullQualifiedColumnName
	 * @param comparisonOperator
	 *	@param constant
	 */
	public W_condition(String fullQualifiedColumnName,
						 String comparisonOperator,
						 String constant) {
		// Both constructors pass their arguments to P_condition unchanged, so getWCondition
		// returns the same string as getCondition.
		super(fullQualifiedColumnName,
			comparisonOperator,
			constant);
			
	}	// end constructor
	
	/**
	 * Constructor
	 * @param prefix
	 * @param fullQualifiedColumnName
	 * @param comparisonOperator
	 *	@param constant
	 */
	public W_condition(String prefix,
						 String fullQualifiedColumnName,
						 String comparisonOperator,
						 String constant) {
		
		super(prefix, 
			fullQualifiedColumnName,
			comparisonOperator,
			constant);

	}	// end constructor

	/**
	 * getWCondition() returns a weight -condition string
	 */
	public String getWCondition() { return super.getCondition(); }

}
