package com.ibm.db2pm.dataaccess.counter;

/**
 * Counter for storing double values from the monitoring
 */
public class DecimalCounter extends Counter
{
	private double m_data = 0.0;

	/**
	 * Always has a value. Only the template's name is used; its type is checked after the
	 * delegated constructor, so a null template throws NullPointerException from getName() first.
	 */
	public DecimalCounter(Counter template, double source)
	{
		this(template.getName(), true, source);
		if(!(template instanceof DecimalCounter))
		{
			throw new IllegalArgumentException("Template has to be of type DecimalCounter");
		} // END if(!(template instanceof DecimalCounter)) 
	} // END public DecimalCounter(Counter template, double source)

	/**
	 * join() calls this with hasValue false and 0.0 to fill columns missing from outer-join rows.
	 */
	public DecimalCounter(Counter template, boolean hasValue, double source)
	{
		this(template.getName(), hasValue, source);
		if(!(template instanceof DecimalCounter))
		{
			throw new IllegalArgumentException("Template has to be of type DoubleCounter");
		} // END if(!(template instanceof DecimalCounter)) 
	} // END public DecimalCounter(Counter template, boolean hasValue, double source)
	
	public DecimalCounter(String name, boolean hasValue, double source)
	{
		super(name, hasValue);
		m_data = source;
	} // END public DecimalCounter(String name, boolean hasValue, double source)

/* (non-Javadoc)
 * @see java.lang.Comparable#compareTo(java.lang.Object)
 */
	@Override
	public int compareTo(Object o)
	{
		int ret = 0;
		if(!(o instanceof DecimalCounter))
		{
			throw new ClassCastException("DecimalCounter can only be compared with " +
						     "other DecimalCounter instances");
		} // END if(!o instanceof DecimalCounter)

		if((ret = compareDataState((Counter)o))==0)
		{
			if(hasValue())
			{
				// If either value is NaN, neither test holds and the counters compare equal.
				if(((DecimalCounter)o).m_data>m_data)
				{
					ret = -1;
				} // END if(((DecimalCounter)o).m_data>m_data)
				else
				{
					if(((DecimalCounter)o).m_data<m_data)
					{
						ret = 1;
					} // END if(((DecimalCounter)o).m_data<m_data)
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

		if(!(obj instanceof DecimalCounter))
		{
			return false;
		} // END if(!(obj instanceof DecimalCounter))

		// The value is compared even when neither counter has a value, so two empty counters
		// holding different numbers are not equal although compareTo() returns 0. With !=, NaN is
		// never equal and 0.0 equals -0.0.
		if(((DecimalCounter)obj).m_data!=m_data)
		{
			return false;
		} // END if(((DecimalCounter)obj).m_data!=m_data)

		return true;
	} // END public boolean equals(Object obj)

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#getType()
 */
	@Override
	public int getType()
	{
		return Counter.DECIMAL;
	} // END public int getType()

	public double getValue()
	{
		return m_data;
	} // END public double getValue()

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#valueAsString()
 */
	@Override
	protected String valueAsString()
	{
		return Double.toString(m_data);
	} // END protected String valueAsString()
} // END public class DecimalCounter
