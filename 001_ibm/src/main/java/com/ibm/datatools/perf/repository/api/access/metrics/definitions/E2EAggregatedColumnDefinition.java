/*
 * Value object describing one aggregated column: a field name or expression, plus an optional
 * counter type. Its string form is built once and cached, and both hashCode and equals are derived
 * from it, so two definitions match when their text and counter type match.
 */
package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

public class E2EAggregatedColumnDefinition 
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Corp. 1985, 2006.\n"; //$NON-NLS-1$
	private final String fieldNameOrFormula;
	private final Integer counterType;
	private String toStringCache;
	private Integer hashCache = null;
	
	public E2EAggregatedColumnDefinition(String fieldNameOrFormula, Integer counterType)
	{
		super();
		assert(fieldNameOrFormula != null);
		this.fieldNameOrFormula = fieldNameOrFormula;
		this.counterType = counterType;
	}

	public E2EAggregatedColumnDefinition(String fieldNameOrFormula)
	{
		this(fieldNameOrFormula, null);
	}

	public final String getFieldNameOrFormula()
	{
		return fieldNameOrFormula;
	}

	public final Integer getCounterType()
	{
		return counterType;
	}

	public int hashCode()
	{
		if (hashCache == null)
		{
			hashCache = toString().hashCode();
		}
		return hashCache.intValue();
	}
	
	public String toString()
	{
		if (toStringCache == null)
		{
			// Example: SUM(E2ETRXX_NUMEX) with no counter type yields the canonical class name
			// followed by " SUM(E2ETRXX_NUMEX) null".
			StringBuffer buffer = new StringBuffer(getClass().getCanonicalName());
			buffer.append(' ');
			buffer.append(getFieldNameOrFormula());
			buffer.append(' ');
			buffer.append(counterType);
			
			toStringCache = buffer.toString();
		}
		
		return toStringCache;
	}

	public boolean equals(final Object other)
	{
		boolean equalsFlag = false;
		if (other != null)
		{
			// Only the string forms are compared, so any object whose toString matches counts as
			// equal.
			equalsFlag = this.toString().equals(other.toString());
		}
		return equalsFlag;
	}
}
