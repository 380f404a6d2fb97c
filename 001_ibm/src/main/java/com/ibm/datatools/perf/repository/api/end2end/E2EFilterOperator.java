package com.ibm.datatools.perf.repository.api.end2end;

import java.text.MessageFormat;

/**
 * A Operator is an Object to decide the logic to perform the Compare of two values
 * Currently there are the following operation possible: Equals, NotEquals, Like, NotLike, In
 */
public enum E2EFilterOperator {

	EQUAL("="),
	NOTEQUAL("<>"),
	LIKE("LIKE"),
	NOTLIKE("NOT LIKE"),
	IN("IN");

	/**
	 * One pattern serves every constant: operand, SQL text and operand, joined by single spaces.
	 */
	private static final MessageFormat SQL_FORMAT = new MessageFormat("{0} {1} {2}");

	private final String sqlConstruct;

	/**
	 * Create object with the SQL construct name the constant will be represent
	 * 
	 * @param sqlConstruct the text to paint into the SQL statement 
	 */
	private E2EFilterOperator(String sqlConstruct) {
		this.sqlConstruct = sqlConstruct;
	}

	/**
	 * That operator SQL construct.
	 * @return the SQL construct
	 */
	public final String getSqlConstruct() {
		return this.sqlConstruct;
	}

	/**
	 * Creates a SQL where clause part for that filter operator.
	 * Like: COLD = ABC
	 * 
	 * @param from the primary field/terms to be filtered
	 * @param to the field/term to that the compared value
	 * @return the SQL where clause part
	 */
	public final String createSqlWhereStatementPart(String from, String to) {
		// Operands are inserted verbatim, so quoting is up to the caller. Example: NOTLIKE with
		// "COLD" and "'A%'" gives "COLD NOT LIKE 'A%'".
		return SQL_FORMAT.format(new Object[] {from, getSqlConstruct(), to});
	}

	/**
	 * Returns the SQL construct of this operator.
	 * @return the SQL construct
	 */
	public String toString() {
		// Returns the SQL text, so "" + NOTEQUAL yields "<>", not "NOTEQUAL".
		return getSqlConstruct();
	}

}
