package com.ibm.db2pm.dataaccess.counter;

import java.text.Collator;

/**
 * The purpose of this class is to store a String value from the DB2 mon tables
 */
public class StringCounter extends Counter
{
	/**
	 * Created on the first compareTo() with the default locale and shared by all instances.
	 */
	private static Collator g_collator 	= null;
	private String m_data 				= null;

	public StringCounter(Counter template, boolean hasValue, String source)
	{
		this(template.getName(), hasValue, source);
		if(!(template instanceof StringCounter))
		{
			throw new IllegalArgumentException("Template has to be of type StringCounter");
		} // END if(!(template instanceof StringCounter)) 
	} // END public StringCounter(Counter template, boolean hasValue, String source)

	/**
	 * A null string is rejected even when hasValue is false; join() passes "" for counters without
	 * a value.
	 */
	public StringCounter(String name, boolean hasValue, String source)
	{
		super(name, hasValue);
		if(source!=null)
		{
			m_data = source;
		} // END if(source!=null)
		else
		{
			throw new IllegalArgumentException("The passed string can't be null");
		} // END if() else ...
	} // END public StringCounter(String name, boolean hasValue, String source)

/* (non-Javadoc)
 * @see java.lang.Comparable#compareTo(java.lang.Object)
 */
	@Override
	public int compareTo(Object o)
	{
		int ret = 0;

		// Any argument is accepted. For a non-Counter the value state is not checked, and the
		// comparison is against the argument's toString(), so a counter of another type compares
		// by its text, or "<NULL>" without a value, instead of throwing ClassCastException.
		if(!(o instanceof Counter) ||
		   (ret=compareDataState((Counter)o))==0)
		{
			if(hasValue())
			{
				if(g_collator==null)
				{
					g_collator = Collator.getInstance();
				} // END if(g_collator==null)

				// Locale-sensitive ordering; equals() uses exact String.equals() instead.
				ret = g_collator.compare(m_data, o.toString());
			} // END if(hasValue())
		} // END if(!(o instanceof Counter || ...

		return ret;
	} // END public int compareTo(Object o)

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#equals(java.lang.Object)
 */
	@Override
	public boolean equals(Object obj)
	{
		if(!super.equals(obj))
		{
			return false;
		} // END if(!super.equals(obj))

		if(!(obj instanceof StringCounter))
		{
			return false;
		} // END if(!(obj instanceof StringCounter))

		// m_data is never null here, since the constructor rejects null; it is compared even when
		// neither counter has a value.
		return ((StringCounter)obj).m_data.equals(m_data);
	} // END public boolean equals(Object obj)

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#getType()
 */
	@Override
	public int getType()
	{
		return Counter.STRING;
	} // END public int getType()

	public String getValue()
	{
		return m_data;
	} // END public String getValue()

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#valueAsString()
 */
	@Override
	protected String valueAsString()
	{
		return (m_data!=null) ? m_data : "NULL";
	} // END protected String valueAsString()
} // END public class StringCounter
