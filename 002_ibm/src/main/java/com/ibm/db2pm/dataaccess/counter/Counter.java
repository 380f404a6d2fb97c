package com.ibm.db2pm.dataaccess.counter;

/**
 * base class which represent a DB2 mon data item
 */
public abstract class Counter implements Comparable
{
	/**
	 * Type codes returned by the subclasses' getType().
	 */
	public static final int BINARY		= 1;
	public static final int STRING		= 2;
	public static final int INT 		= 3;
	public static final int TIME 		= 4;
	public static final int DATE 		= 5;
	public static final int LIST 		= 6;
	public static final int LONG 		= 7;
	public static final int DECIMAL 	= 8;

	protected String m_name 		= null;
	private boolean m_hasValue 		= false;

	/**
	 * The name may be null; equals() treats two null names as equal.
	 */
	protected Counter(String name, boolean hasValue)
	{
		m_name 		= name;
		m_hasValue 	= hasValue;
	} // END protected Counter(String name, boolean hasValue)

/* (non-Javadoc)
 * @see java.lang.Object#equals(java.lang.Object)
 */
	@Override
	public boolean equals(Object obj)
	{
		Counter cmp = null;

		if(obj==null)
		{
			return false;
		} // END if(obj==null)

		if(!(obj instanceof Counter))
		{
			return false;
		} // END if(!(obj instanceof Counter))

		cmp = (Counter)obj;
		// Subclasses call this first and then compare their own data.
		if(m_hasValue!=cmp.m_hasValue)
		{
			return false;
		} // END if(m_hasValue!=cmp.m_hasValue)

		if(m_name!=null && cmp.m_name!=null)
		{
			if(!m_name.equals(cmp.m_name))
			{
				return false;
			} // END if(!m_name.equals(cmp.m_name))
		} // END if(m_name!=null && cmp.m_name!=null)
		else
		{
			if(m_name!=cmp.m_name)
			{
				return false;
			} // END if(m_name!=cmp.m_name)
		} // END if() else ...

		return true;
	} // END public boolean equals(Object obj)

	public boolean hasValue()
	{
		return m_hasValue;
	} // END public boolean hasValue()

	public abstract int getType();

	public String getName()
	{
		return m_name;
	} // END public String getName()

/* (non-Javadoc)
 * @see java.lang.Object#toString()
 */
	@Override
	public String toString()
	{
		// Shown for counters without a value; valueAsString() is only called when a value exists.
		String ret = "<NULL>";
		if(m_hasValue)
		{
			ret = valueAsString();
		} // END if(m_hasValue)

		return ret;
	} // END public String toString()

	@Override
	public int hashCode()
	{
		// Counters with the same name share a hash code. For a null name the hash follows
		// toString(), which is "<NULL>" when there is no value.
		return (m_name!=null) ? m_name.hashCode() : toString().hashCode();
	} // END public int hashCode()

	protected abstract String valueAsString();

/**
 * helper method for the different compareTo() methods in sub classes. It compares only
 * whether one of the counters has a value or not.
 * Return values of this method:
 * 	0 : both counters are in the same state (either both have a value or both have no value)
 * 	-1: the method caller counter has value but counter c has none
 * 	1: the counter c has value but the method caller counter has no value
 *
 * @param c counter to be compared (the parameter is never null)
 * @return one of the values described above
 */
	protected int compareDataState(Counter c)
	{
		int ret = 0;
		// A counter with a value returns -1, so in an ascending sort counters with values come
		// before empty ones. A null argument throws NullPointerException here.
		if(m_hasValue && !c.m_hasValue)
		{
			ret = -1;
		} // END if(m_hasValue&&!c.m_hasValue)
		else
		{
			if(!m_hasValue&&c.m_hasValue)
			{
				ret = 1;
			} // END if(!m_hasValue&&c.m_hasValue)
		} // END if() else ...

		return ret;
	} // END protected int compareDataState(Counter c)
} // END public abstract class Counter
