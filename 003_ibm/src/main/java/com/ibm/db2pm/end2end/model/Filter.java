package com.ibm.db2pm.end2end.model;

/**
 * A Filter combines an attribute type, a filter operator and a value.
 *
 */
public class Filter {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Company\n" +
			"5724-F89\n" + 
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Example Company 1985, 2006.\n");

	private AttributeType type;
	private FilterOperator operator;
	private String value;

	/**
	 * Creates a new Filter.
	 * @param type
	 * @param operator
	 * @param value
	 */
	public Filter(AttributeType type, FilterOperator operator, String value) {
		// Arguments are stored as given, without checks.
		this.type = type;
		this.operator = operator;
		this.value = value;

	}

	/**
	 * Returns the Operator
	 * @return
	 */
	public final FilterOperator getOperator() {
		return this.operator;
	}

	/**
	 * Returns the Type
	 * @return
	 */
	public final AttributeType getType() {
		return this.type;
	}

	/**
	 * Returns the Value
	 * @return
	 */
	public final String getValue() {
		return this.value;
	}

	/**
	 * @return a String describing this Filter.
	 */
	public String toString() {
		// Prints the class name, ':', the type, then the operator's constant name (e.g. NOTLIKE)
		// rather than its SQL text, then the value, all space separated.
		StringBuffer b = new StringBuffer(this.getClass().getName());
		// Q - type
		b.append(':');
		b.append(this.getType());
		b.append(' ');
		// Q - operator
		b.append(this.getOperator().name());
		b.append(' ');
		// Q - value
		b.append(this.getValue());
		return b.toString();
	}

}
