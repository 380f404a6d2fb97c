package com.ibm.db2pm.dataaccess.counter;

/**
 * Binary counter stores a byte array as content
 */
public class BinaryCounter extends Counter
{
	/**
	 * Never null: a null source is stored as an empty array.
	 */
	private byte[] m_data	= null;

	/**
	 * Only the name is taken from the template, and the counter has a value exactly when source is
	 * non-null. The template type is checked after the delegated constructor, so a null template
	 * fails with NullPointerException from getName() first.
	 */
	public BinaryCounter(Counter template, byte[] source)
	{
		this(template.getName(), (source!=null), source);
		if(!(template instanceof BinaryCounter))
		{
			throw new IllegalArgumentException("Template has to be of type BinaryCounter");
		} // END if(!(template instanceof BinaryCounter))
	} // END public BinaryCounter(Counter template, byte[] source)

	public BinaryCounter(String name, boolean hasValue, byte[] source)
	{
		super(name, hasValue);
		m_data = (source!=null) ? source : new byte[0];
	} // END public BinaryCounter(String name, boolean hasValue, byte[] source)

/* (non-Javadoc)
 * @see java.lang.Comparable#compareTo(java.lang.Object)
 */
	@Override
	public int compareTo(Object o)
	{
		BinaryCounter cmp = null;
		int ret 		  = 0;
		if(!(o instanceof BinaryCounter))
		{
			throw new ClassCastException("You can compare BinaryCounters only with other BinaryCounter instances");
		} // END if(!o instanceof BinaryCounter)

		cmp = (BinaryCounter)o;
		// Counters with a value sort before those without; two counters without a value compare
		// equal whatever their bytes.
		if((ret = compareDataState(cmp))==0)
		{
			if(hasValue())
			{
				// Shorter arrays sort first regardless of content. Arrays of equal length compare
				// byte by byte as signed values, so 0x7F sorts after 0x80 (-128).
				if(m_data.length==cmp.m_data.length)
				{
					for(int pos = 0; pos < m_data.length; pos++)
					{
						if(m_data[pos]<cmp.m_data[pos])
						{
							ret = -1;
							break;
						}
						else
						{
							if(m_data[pos]>cmp.m_data[pos])
							{
								ret = 1;
								break;
							} // END if(m_data[pos]>cmp.m_data[pos])
						} // END if() else ...
					} // END for(int pos = 0; pos < m_data.length; pos++)
				} // END if(m_data.length==cmp.m_data.length)
				else
				{
					if(m_data.length < cmp.m_data.length)
					{
						ret = -1;
					} // END if(m_data.length < cmp.m_data.length)
					else
					{
						ret = 1;
					} // END if() else ...
				} // END if() else ...
			} // END if(hasValue())
		} // END if((ret = compareDataState(cmp))==0)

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

		if(!(obj instanceof BinaryCounter))
		{
			return false;
		} // END if(!(obj instanceof BinaryCounter))

		// Byte contents are compared through compareTo(), so counters without a value are equal
		// once name and state match.
		if(compareTo(obj)!=0)
		{
			return false;
		} // END if(compareTo(obj)!=0)

		return true;
	} // END public boolean equals(Object obj)

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#getType()
 */
	@Override
	public int getType()
	{
		return Counter.BINARY;
	} // END public int getType()

	/**
	 * Returns the stored array itself, so writing to it changes this counter.
	 */
	public byte[] getValue()
	{
		return m_data;
	} // END public byte[] getValue()

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#valueAsString()
 */
	@Override
	protected String valueAsString()
	{
		return "Binary Data";
	} // END protected String valueAsString()
} // END public class BinaryCounter
