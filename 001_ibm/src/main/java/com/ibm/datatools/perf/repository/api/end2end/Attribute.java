package com.ibm.datatools.perf.repository.api.end2end;

/**
 * Attribute is a class for wrapping an attribute type together with its
 * value.
 */
public class Attribute
{
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n\n" + //$NON-NLS-1$
		"(C) Copyright Example Vendor Corp. 1985, 2006.\n"; //$NON-NLS-1$

	
	/**
	 * Returned by {@link #getValue()} in place of a <code>null</code> value.
	 */
	public static final String NULL_VALUE = "NULL"; //$NON-NLS-1$


	private AttributeType type;
	private String value;


	public Attribute(AttributeType type, String value)
	{
		this.type = type;
		this.value = value;
	}

	
	/**
	 * Gets this attribute's type.
	 *
	 * @return this attribute's type
	 */
	public final AttributeType getType()
	{
		return this.type;
	}


	/**
	 * Get this attribute's value.
	 *
	 * @return this attribute's value
	 */
	public final String getValue()
	{
		// A null value is reported as NULL_VALUE. isNullAttributeValue tells it apart from a
		// stored "NULL" string.
		String retValue = value;
		if (retValue == null)
			retValue = NULL_VALUE;

		return retValue;
	}


	/**
	 * True only for a stored null, not for the string "NULL".
	 */
	public final boolean isNullAttributeValue()
	{
		return value == null;
	}
	
	
	/**
	 * Example: an APP_APPLICATION_NAME attribute holding null prints as the class name followed by
	 * " APP_APPLICATION_NAME = NULL".
	 */
	public String toString()
	{
		StringBuffer stringBuffer = new StringBuffer(this.getClass().getName());
		stringBuffer.append(' ');
		stringBuffer.append(this.getType().name());
		stringBuffer.append(' ');
		stringBuffer.append('=');
		stringBuffer.append(' ');
		stringBuffer.append(this.getValue());
		
		return stringBuffer.toString();
	}
}
