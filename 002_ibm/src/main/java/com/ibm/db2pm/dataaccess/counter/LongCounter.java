package com.ibm.db2pm.dataaccess.counter;

/**
 * Counter for storing long values from the monitoring
 */
public class LongCounter extends Counter
{
	private long m_data 	= 0;

	/**
	 * Always has a value; the template only supplies the name. Its type is checked after the
	 * delegated constructor, so a null template fails with NullPointerException from getName()
	 * first.
	 */
	public LongCounter(Counter template, long source)
	{
		this(template.getName(), true, source);
		if(!(template instanceof LongCounter))
		{
			throw new IllegalArgumentException("Template has to be of type LongCounter");
		} // END if(!(template instanceof LongCounter))
	} // END public LongCounter(Counter template, long source)

	/**
	 * join() passes hasValue false and 0 here for columns missing from outer-join rows.
	 */
	public LongCounter(Counter template, boolean hasValue, long source)
	{
		this(template.getName(), hasValue, source);
		if(!(template instanceof LongCounter))
		{
			throw new IllegalArgumentException("Template has to be of type LongCounter");
		} // END if(!(template instanceof LongCounter)) 
	} // END public LongCounter(Counter template, boolean hasValue, long source)

	public LongCounter(String name, boolean hasValue, long source)
	{
		super(name, hasValue);
		m_data = source;
	} // END public LongCounter(String name, boolean hasValue, long source)

/* (non-Javadoc)
 * @see java.lang.Comparable#compareTo(java.lang.Object)
 */
	@Override
	public int compareTo(Object o)
	{
		int ret = 0;
		if(!(o instanceof LongCounter))
		{
			throw new ClassCastException("LongCounter can only be compared with other LongCounter instances");
		} // END if(!o instanceof LongCounter)

		// A counter with a value sorts before one without; when neither has a value the stored
		// numbers are not compared and the result is 0.
		if((ret = compareDataState((Counter)o))==0)
		{
			if(hasValue())
			{
				if(((LongCounter)o).m_data>m_data)
				{
					ret = -1;
				} // END if(((LongCounter)o).m_data>m_data)
				else
				{
					if(((LongCounter)o).m_data<m_data)
					{
						ret = 1;
					} // END if(((LongCounter)o).m_data<m_data)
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

		if(!(obj instanceof LongCounter))
		{
			return false;
		} // END if(!(obj instanceof LongCounter))

		// Compared even without a value, so two empty counters holding different numbers are
		// unequal although compareTo() returns 0.
		if(((LongCounter)obj).m_data!=m_data)
		{
			return false;
		} // END if(((LongCounter)obj).m_data!=m_data)

		return true;
	} // END public boolean equals(Object obj)

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#getType()
 */
	@Override
	public int getType()
	{
		return Counter.LONG;
	} // END public int getType()

	public long getValue()
	{
		return m_data;
	} // END public long getValue()

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#valueAsString()
 */
	@Override
	protected String valueAsString()
	{
		return Long.toString(m_data);
	} // END protected String valueAsString()
} // END public class LongCounter
