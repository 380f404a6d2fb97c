package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;

/**
 * This class is an occurrence of a ROT. It is used for holding the preliminary definition of a
 * ROT.
 *
 */
public class ROT_Rot_prelim {
	private String name,
			 		 description,
			 		 operator,
			 		 valueExpression,
			 		 warningConstant,
			 		 problemConstant,
			 		 additionalColumns,
			 		 warningRecommendation,
			 		 problemRecommendation,
			 		 creator,
			 		 creationts,
			 		 modificationts;
			 		 
	/**
	 *	This constructor creates an instance holding a ROT that has some default values 
	 */
	public ROT_Rot_prelim() {

		// Fields not set here, such as description, creator and additionalColumns, stay null.
		name			 				= new String("ROTxx");
		operator						= new String(" < ");
		// Default expression divides two warehouse columns and then two placeholder columns, and
		// is upper-cased like every value expression.
		valueExpression 		= new String("db2pm_stat_general.load_pt_from_dasd/db2pm_stat_general.req_pt_sections / alpha.alphaCol/beta.betaCol");
		valueExpression 		= NLSUtilities.toUpperCase(valueExpression);

		// Thresholds are kept as strings, warning 0.01 and problem 0.05.
		warningConstant		=	new String("0.01");
		problemConstant  	= new String("0.05");


	}

	/**
	 *	This constructor creates an instance holding the necessary
	 * information that are used identify a ROT and threshold
	 * 
	 * @param name, the ROT name
	 * @param op, the relational operator
	 * @param expr, the value expression
	 * @param warning, the warning constant
	 * @param problem, the problem constant
	 */
	public ROT_Rot_prelim(String name, String op, String expr, String warning, String problem) {

		// new String(...) throws NullPointerException on a null argument, so every parameter must
		// be non-null. additionalColumns and the other unset fields stay null.
		this.name			 		 	 = new String(name);
		this.operator			 	 = new String(op);
		this.valueExpression	 = new String(expr);
		this.valueExpression 	 = NLSUtilities.toUpperCase(valueExpression);
		this.warningConstant 	 = new String(warning);
		this.problemConstant 	 = new String(problem);

	}

	/**
		* This constructor creates a ROT instance from the given parameters
   */
	public ROT_Rot_prelim(String name, String operator,
										 String valueExpr, String warningConstant,
										 String problemConstant,String additionalColumns) {

	  // All six arguments must be non-null, since each is copied with new String(...).
	  this.name								= new String(name);
	  this.operator				    = new String(operator);
	  this.valueExpression			= new String(valueExpr);
	  this.valueExpression 	  = NLSUtilities.toUpperCase(valueExpression);
	  this.warningConstant		= new String(warningConstant);
	  this.problemConstant		= new String(problemConstant);
	  this.additionalColumns	=	new String(additionalColumns);

	}
	
  //##########################################################################
  
  /** additionalColumns
	 * @return
	 */
	public String getAdditionalColumns() {
		// Returns null unless the six-argument constructor was used.
		return additionalColumns;
	}

	/** creationts
	 * @return
	 */
	public String getCreationts() {
		return creationts;
	}

	/** creator
	 * @return
	 */
	public String getCreator() {
		return creator;
	}

	/** description
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	/** modificationts
	 * @return
	 */
	public String getModificationts() {
		return modificationts;
	}

	/** name
	 * @return
	 */
	public String getName() {
		return name;
	}

	/** operator
	 * @return
	 */
	public String getOperator() {
		return operator;
	}

	/** problemConstant
	 * @return
	 */
	public String getProblemConstant() {
		return problemConstant;
	}

	/** problemRecommendation
	 * @return
	 */
	public String getProblemRecommendation() {
		return problemRecommendation;
	}

	/** valueExpression
	 * @return
	 */
	public String getValueExpression() {
		return valueExpression;
	}

	/** warningConstant
	 * @return
	 */
	public String getWarningConstant() {
		return warningConstant;
	}

	/** warningRecommendation
	 * @return
	 */
	public String getWarningRecommendation() {
		return warningRecommendation;
	}
}
