package com.ibm.db2pm.dataaccess.counter;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class represent a collection of Counter objects. These objects
 * are all from the same monitoring source with the same timestamp values.
 */
public class CounterTable
{
	/**
	 * Created lazily by getInternalTable(). Keys are counter names, so it holds at most one
	 * counter per name.
	 */
	private HashMap m_counters						= null;
	private CounterTableList m_parentRepeatingBlock	= null;
	private Timestamp m_tsLatest					= null;
	private Timestamp m_tsStored					= null;

	public CounterTable(Timestamp latestTS, Timestamp storedTS)
	{
		m_tsLatest = latestTS;
		m_tsStored = storedTS;
	} // END public CounterTable(Timestamp latestTS, Timestamp storedTS)

/**
 * Merges the counters of both tables into a new table. A counter of tab2 whose name is
 * already taken by a different counter is stored under the name "name:n".
 */
	public static CounterTable merge(CounterTable tab1, CounterTable tab2)
	{
		CounterTable ret = null;
		Counter c		 = null;
		Iterator i		 = null;

		if(tab1!=null && tab2!=null)
		{
			// Timestamps come from tab1; tab2's are used only when tab1 has neither.
			ret = new CounterTable(tab1.m_tsLatest, tab1.m_tsStored);
			if(ret.m_tsLatest==null &&
			   ret.m_tsStored==null)
			{
				ret.m_tsLatest 	= tab2.m_tsLatest;
				ret.m_tsStored 	= tab2.m_tsStored;
			} // END if(ret.m_tsLatest==null && ret.m_tsStored==null)

			// A copy of tab1's map, so tab1 itself is not changed; the counters are shared, not
			// copied.
			ret.m_counters = (HashMap)tab1.getAsMap();
			for(i = tab2.getAsMap().values().iterator(); i.hasNext(); )
			{
				c  = (Counter)i.next();
				if(ret.m_counters.containsKey(c.getName()))
				{
					// A same-named counter that is equal is dropped. A different one is kept under
					// the first free suffix from 2: "CPU" taken gives "CPU:2", and if that is
					// taken too, "CPU:3".
					if(!ret.m_counters.get(c.getName()).equals(c))
					{
						int v;
						for(v = 2; ret.m_counters.containsKey(c.getName() + ":" + v); v++) {}
						// Put directly into the map, so a CounterTableList stored here keeps its
						// earlier host table.
						ret.m_counters.put(c.getName() + ":" + v, c);
					} // END if(!ret.m_counters.get().equals())
				} // END if(ret.m_counters.containsKey(c.getName()))
				else
				{
					ret.m_counters.put(c.getName(), c);
				} // END if() else ...
			} // END for(i = tab2.getAsMap().values().iterator(); i.hasNext(); )
		} // END if(tab1!=null && tab2!=null)
		else
		{
			throw new IllegalArgumentException("The parameters can't be null");
		} // END if() else ...

		return ret;
	} // END public static CounterTable merge(CounterTable tab1, CounterTable tab2)

	public Iterator iterator()
	{
		// Order follows the HashMap, not the order counters were set.
		return getInternalTable().values().iterator();
	} // END public Iterator iterator()

/* (non-Javadoc)
 * @see java.lang.Object#equals(java.lang.Object)
 */
	@Override
	public boolean equals(Object obj)
	{
		Iterator i		= null;
		Counter c1		= null;
		Counter c2		= null;
		CounterTable cmp= null;

		if(!(obj instanceof CounterTable))
		{
			return false;
		} // END if(!(obj instanceof CounterTable))

		cmp = (CounterTable)obj;
		// Tables are equal when they hold equal counters under the same names; timestamps and
		// parent list are not compared.
		if(cmp.getInternalTable().size()!=getInternalTable().size())
		{
			return false;
		} // END if(cmp.getInternalTable().size()!=getInternalTable().size())

		for(i = getInternalTable().entrySet().iterator(); i.hasNext(); )
		{
			Map.Entry e = (Map.Entry)i.next();
			c1 = (Counter)e.getValue();
			c2 = (Counter)cmp.getInternalTable().get(e.getKey());
			if(c2==null)
			{
				return false;
			} // END if(c2==null)

			if(!c1.equals(c2))
			{
				return false;
			} // END if(!c1.equals(c2))
		} // END for(Iterator i = iterator(); i.hasNext(); )

		return true;
	} // END public boolean equals(Object obj)

/**
 * Return a Map object (it is not the internal map) with all Counter objects
 *
 * @return a non-null HashMap instance
 */
	public Map getAsMap()
	{
		// Shallow copy: adding or removing entries does not touch this table, but the counters are
		// the same objects.
		return (HashMap)getInternalTable().clone();
	} // END public Map getAsMap()

	public Counter getCounterWithName(String name)
	{
		return (Counter)getInternalTable().get(name);
	} // END public Counter getCounterWithName(String name)

	private HashMap getInternalTable()
	{
		if(m_counters==null)
		{
			m_counters = new HashMap();
		} // END if(m_counters==null)

		return m_counters;
	} // END private HashMap getInternalTable()

	public Timestamp getLatestTimestamp()
	{
		return m_tsLatest;
	} // END public Timestamp getLatestTimestamp()

	public Timestamp getStoredTimestamp()
	{
		return m_tsStored;
	} // END public Timestamp getStoredTimestamp()

	/**
	 * Replaces any counter with the same name. A CounterTableList stored here gets this table as
	 * its host.
	 */
	public void setCounter(Counter c)
	{
		getInternalTable().put(c.getName(), c);
		if(c instanceof CounterTableList)
		{
			((CounterTableList)c).setHostCounterTable(this);
		} // END if(c instanceof CounterTableList)
	} // END public void setCounter(Counter c)

	/**
	 * Set by CounterTableList.addCounterTable(); a table added to several lists reports only the
	 * last one.
	 */
	protected void setParentRepeatingBlock(CounterTableList block)
	{
		m_parentRepeatingBlock = block;
	} // END protected void setParentRepeatingBlock(CounterTableList block)

	public CounterTableList getParentList()
	{
		return m_parentRepeatingBlock;
	} // END public CounterTableList getParentList()

	public int size()
	{
		return getInternalTable().size();
	} // END public int size()

/* (non-Javadoc)
 * @see java.lang.Object#toString()
 */
	@Override
	public String toString()
	{
		return new StringBuilder("CounterTable with ").append(getInternalTable().size())
				   .append(" Counter object(s)")
				   .toString();
	} // END public String toString()
} // END public class CounterTable
