package com.ibm.db2pm.dataaccess.counter;

/**
 * Counter for storing int values from the monitoring
 */
public class IntCounter extends Counter
{
	private int m_data 	= 0;

	/**
	 * Always has a value; only the template's name is used. The type check runs after the
	 * delegated constructor, so a null template throws NullPointerException from getName() first.
	 */
	public IntCounter(Counter template, int source)
	{
		this(template.getName(), true, source);
		if(!(template instanceof IntCounter))
		{
			throw new IllegalArgumentException("Template has to be of type IntCounter");
		} // END if(!(template instanceof IntCounter)) 
	} // END public IntCounter(Counter template, int source)

	/**
	 * join() passes hasValue false and 0 here to fill columns missing from outer-join rows.
	 */
	public IntCounter(Counter template, boolean hasValue, int source)
	{
		this(template.getName(), hasValue, source);
		if(!(template instanceof IntCounter))
		{
			throw new IllegalArgumentException("Template has to be of type IntCounter");
		} // END if(!(template instanceof IntCounter)) 
	} // END public IntCounter(Counter template, boolean hasValue, int source)

	public IntCounter(String name, boolean hasValue, int source)
	{
		super(name, hasValue);
		m_data = source;
	} // END public IntCounter(String name, boolean hasValue, int source)

/* (non-Javadoc)
 * @see java.lang.Comparable#compareTo(java.lang.Object)
 */
	@Override
	public int compareTo(Object o)
	{
		int ret = 0;
		if(!(o instanceof IntCounter))
		{
			throw new ClassCastException("IntCounter can only be compared with other IntCounter instances");
		} // END if(!o instanceof IntCounter)

		// Counters with a value sort before those without; two counters without a value compare
		// equal regardless of m_data.
		if((ret = compareDataState((Counter)o))==0)
		{
			if(hasValue())
			{
				if(((IntCounter)o).m_data>m_data)
				{
					ret = -1;
				} // END if(((IntCounter)o).m_data>m_data)
				else
				{
					if(((IntCounter)o).m_data<m_data)
					{
						ret = 1;
					} // END if(((IntCounter)o).m_data<m_data)
				} // END if() else ...
			} // END if(hasValue())
		} // END if((ret = compareDataState((Counter)o))==0)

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

		if(!(obj instanceof IntCounter))
		{
			return false;
		} // END if(!(obj instanceof IntCounter))

		// m_data is compared even when neither has a value, so empty counters holding different
		// numbers are not equal although compareTo() returns 0.
		if(((IntCounter)obj).m_data!=m_data)
		{
			return false;
		} // END if(((IntCounter)obj).m_data!=m_data)

		return true;
	} // END public boolean equals(Object obj)

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#getType()
 */
	@Override
	public int getType()
	{
		return Counter.INT;
	} // END public int getType()

	public int getValue()
	{
		return m_data;
	} // END public int getValue()

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#valueAsString()
 */
	@Override
	protected String valueAsString()
	{
		return Integer.toString(m_data);
	} // END protected String valueAsString()
} // END public class IntCounter
