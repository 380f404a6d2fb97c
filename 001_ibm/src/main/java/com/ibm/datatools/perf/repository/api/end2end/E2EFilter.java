package com.ibm.datatools.perf.repository.api.end2end;

/**
 * A E2EFilter combines an attribute type, a filter operator and a value. The value of an IN filter
 * lists its values separated by commas; a comma inside a value is escaped as "\,".
 *
 */
public class E2EFilter extends E2EBaseFilter {

	private static final long serialVersionUID = 1L;

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Company\n" +
			"5724-F89\n" + 
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Example Company 1985, 2006.\n");

	private AttributeType type;
	private String value;

	/**
	 * Creates a new E2EFilter.
	 * @param type
	 * @param operator
	 * @param value
	 */
	public E2EFilter(AttributeType type, E2EFilterOperator operator, String value) {
		// Arguments are stored as given, without checks; the type must not be null.
		super(type.getFieldName(), operator, getValues(operator, value), type.getSQLType());
		this.type = type;
		this.value = value;

	}

	/**
	 * Splits the value of an IN filter at its unescaped commas; any other filter has the value
	 * alone. Example: IN with "a,b\,c" gives "a" and "b,c".
	 */
	private static Object[] getValues(E2EFilterOperator operator, String value) {
		if (operator != E2EFilterOperator.IN) {
			return new Object[] {value};
		}
		String[] values = value.split("(?<!\\\\),"); //$NON-NLS-1$
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i].replace("\\,", ","); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return values;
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
	 * @return a String describing this E2EFilter.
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
