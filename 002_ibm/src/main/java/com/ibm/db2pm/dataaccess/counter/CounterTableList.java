package com.ibm.db2pm.dataaccess.counter;

import com.ibm.db2pm.dataaccess.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * class that can store different CounterTable objects. You can join two CounterTableList instances to a list of
 * merged CounterTables. After merging this CounterTableList could have not the same size as the
 * joined lists
 */
public class CounterTableList extends Counter
{
/**
 * Defines different join modes
 */		
	public static final int INNERJOIN 		= 0;
	/**
	 * The modes are bit flags. FULLOUTERJOIN is OUTERLEFTJOIN|OUTERRIGHTJOIN (1|2 = 3), join()
	 * tests each bit separately, and INNERJOIN sets neither.
	 */
	public static final int OUTERLEFTJOIN 	= 1;
	public static final int OUTERRIGHTJOIN 	= 2;
	public static final int FULLOUTERJOIN 	= 3;
	
	private ArrayList m_tableList 			  = null;
	private CounterTable m_hostCounterTable	  = null;
			
	public CounterTableList(String name)
	{
		// Every list counts as having a value, so compareDataState() between two lists always
		// returns 0.
		super(name, true);
	} // END public CounterTableList(String name)

/**
 * Joins two CounterTableList by the given key columns. The resulting CounterTableList will contain
 * CounterTable objects merged from these two lists.
 *
 * @param rep1 first list to be joined
 * @param keys1 key columns from rep1
 * @param rep2 second list to be joined
 * @param keys2 key columns from rep2
 * @param mode Specifies the mode for joining the two lists. Possible values are defined with the INNERJOIN, OUTERLEFTJOIN, ...
 * @return the joined CounterTableList
 * @throws DataAccessException in case of an irregular state
 */
	public static CounterTableList join(CounterTableList rep1, String[] keys1, CounterTableList rep2, 
										String[] keys2, int mode) throws DataAccessException
	{
		ArrayList pool 			 = new ArrayList();
		ArrayList nomatch		 = new ArrayList();
		CounterTable ct1		 = null;
		CounterTable ct2		 = null;
		boolean match 			 = false;
		boolean valueFound 		 = false;
		boolean matchct1 		 = false;
		Counter[] toCheck 	 	 = null;
		Counter c 			 	 = null; 
		Counter c1 				 = null;
		Counter c2		 	 	 = null;
		Counter base			 = null;
		String key			 	 = null;
		int matchCount 			 = 0;
		CounterTableList ret 	 = null;
		Iterator i				 = null;
		Iterator keys			 = null;
		HashMap allCounters		 = null;
		CounterTableList rep	 = null;
		String[] keysHelper 	 = null;

		if(rep1==null)
		{
			throw new IllegalArgumentException("The parameter rep1 can't be null");
		} // END if(rep1==null)

		if(rep2==null)
		{
			throw new IllegalArgumentException("The parameter rep2 can't be null");
		} // END if(rep2==null)

		if(keys1==null || keys1.length==0)
		{
			throw new IllegalArgumentException("The keys1 parameter can't be null or empty");
		} // END if(keys1==null)

		if(keys2==null || keys2.length==0)
		{
			throw new IllegalArgumentException("The keys2 parameter can't be null or empty");
		} // END if(keys2==null)

		if(mode!=INNERJOIN &&
		   mode!=OUTERLEFTJOIN &&
		   mode!=OUTERRIGHTJOIN &&
		   mode!=FULLOUTERJOIN)
		{
			throw new IllegalArgumentException("The mode must be one of the static join mode constants of this class");
		} // END if(...)

		// The result name uses the argument order from before the swap below.
		ret = new CounterTableList(new StringBuilder().append(rep1.getName()).append("*").append(rep2.getName()).toString());
		// Keys are paired by position, keys1[z] with keys2[z], and only as many pairs as the
		// shorter array holds are compared. Swapping both lists and keys keeps keys1 the shorter
		// one, so after a swap "left" in the outer modes means the list passed as rep2. E.g. keys1
		// {A,B,C} and keys2 {X,Y}: X is compared with A, Y with B, and C is ignored.
		if (keys1.length > keys2.length) {
			keysHelper = keys1;
			keys1 = keys2;
			keys2 = keysHelper;
			
			rep = rep1;
			rep1 = rep2;
			rep2 = rep;  
		}
		
/* CounterTables of rep2 with a value in at least one of the key columns are placed in the pool;
 * those without a value in all of the key columns are left out of the join.
 */
		for(int y = 0; y < rep2.size(); y++)
		{
			ct2 = rep2.getTableAt(y);
			valueFound = false;
			// A missing key counter is skipped here; it only raises an error later, when the table
			// is compared.
			for(int z = 0; z < keys2.length && !valueFound; z++)
			{
				c = ct2.getCounterWithName(keys2[z]);
				if(c!=null)
				{
					valueFound = c.hasValue();
				} // END if(c!=null)
			} // END for(int z = 0; z < keys2.length && !valueFound; z++)

			if(valueFound)
			{
				pool.add(ct2);
			} // END if(valueFound)
		} // END for(int y = 0; y < rep2.size(); y++)

		if(!pool.isEmpty())
		{
			for(int x = 0; x < rep1.size(); x++)
			{
				ct1 = rep1.getTableAt(x);
				// Once every pool table is used, the remaining rep1 tables count as unmatched.
				if(!pool.isEmpty())
				{
					toCheck = new Counter[keys1.length];
					matchct1 = false;
					valueFound = false;
					for(int z = 0; z < keys1.length; z++)
					{
						// Every key column must exist in a rep1 table, otherwise
						// DataAccessException 33 is thrown with the list name and key.
						c = ct1.getCounterWithName(keys1[z]);
						if(c!=null)
						{
							if(!valueFound)
							{
								valueFound = c.hasValue();
							} // END if(!valueFound)
							toCheck[z] = c;
						} // END if(c!=null)
						else
						{
							throw new DataAccessException(33, new Object[]{rep1.getName(), keys1[z]});
						} // END if() else ...
					} // END for(int z = 0; z < keys1.length; z++)

					// A rep1 table with no value in any key column is neither joined nor kept as
					// unmatched, so it is absent in every join mode.
					if(valueFound)
					{
						for(int y = 0; y < pool.size(); y++)
						{
							ct2 = (CounterTable)pool.get(y);
							match = true;
							for(int z = 0; z < toCheck.length && match; z++)
							{
								c1 = toCheck[z];
								c2 = ct2.getCounterWithName(keys2[z]);
								if(c2!=null)
								{
									try
									{
										// Counters without a value compare equal to each other, so
										// empty keys on both sides match. A ClassCastException
										// from differing counter types becomes DataAccessException
										// 34.
										match = (c1.compareTo(c2)==0);
									} // END try
									catch(ClassCastException e)
									{
										throw new DataAccessException(34, new Object[]{c1.getName(), c2.getName()});
									} // END catch(ClassCastException e)
								} // END if(c2!=null)
								else
								{
									throw new DataAccessException(33, new Object[]{rep2.getName(), keys2[z]});
								} // END if() else ...
							} // END for(...)

							if(match)
							{
								ret.addCounterTable(CounterTable.merge(ct1, ct2));
								matchct1 = true;
								// Matched pool tables are removed, so each rep2 table joins at
								// most one rep1 table.
								pool.remove(y);
								// With equal key counts the first match ends the search, one to
								// one. Otherwise the scan goes on and --y offsets the removal, so
								// one rep1 table can join several rep2 tables.
								if (keys1.length == keys2.length) {
									break;
								} else {
									--y;
									continue;
								}
							} // END if(match)
						} // END for(int y = 0; y < pool.size(); y++)

						if(!matchct1)
						{
							nomatch.add(ct1);
						} // END if(!matchct1)
					} // END if(valueFound)
				} // END if(!pool.isEmpty())
				else
				{
					nomatch.add(ct1);
				} // END if() else ...
			} // END for(int x = 0; x < rep1.size(); x++)
		} // END if(!pool.isEmpty())
		else
		{
			for(int x = 0; x < rep1.size(); x++)
			{
				nomatch.add(rep1.getTableAt(x));
			} // END for(int x = 0; x < rep1.size(); x++)
		} // END if() else ...

		// Tables before this index are newly merged tables; those added below are the unmatched
		// input tables themselves.
		matchCount = ret.size();
		// Unmatched tables are not copied: addCounterTable() makes ret their parent, and the
		// padding below adds counters to them, changing the tables of the input lists.
		if((mode&OUTERLEFTJOIN)!=0)
		{
			for(int x = 0; x < nomatch.size(); x++)
			{
				ret.addCounterTable((CounterTable)nomatch.get(x));
			} // END for(int x = 0; x < nomatch.size(); x++)
		} // END if((mode&OUTERLEFTJOIN)!=0)

		if((mode&OUTERRIGHTJOIN)!=0)
		{
			// Only pool tables still unmatched are added; rep2 tables with no value in any key
			// column never reached the pool and are left out.
			for(int x = 0; x < pool.size(); x++)
			{
				ret.addCounterTable((CounterTable)pool.get(x));
			} // END for(int x = 0; x < pool.size(); x++)
		} // END if((mode&OUTERRIGHTJOIN)!=0)

		if(ret.size()!=matchCount)
		{
			// Column templates come only from the first table of each list; on a name clash the
			// counter from rep1 (after any swap) wins.
			allCounters = new HashMap();
			if(rep1.size()>0)
			{
				ct1 = rep1.getTableAt(0);
				for(i = ct1.iterator(); i.hasNext(); )
				{
					c = (Counter)i.next();
					if(!allCounters.containsKey(c.getName()))
					{
						allCounters.put(c.getName(), c);
					} // END if(!allCounters.containsKey(c.getName()))
				} // END for(i = ct1.iterator(); i.hasNext(); )
			} // END if(rep1.size()>0)

			if(rep2.size()>0)
			{
				ct1 = rep2.getTableAt(0);
				for(i = ct1.iterator(); i.hasNext(); )
				{
					c = (Counter)i.next();
					if(!allCounters.containsKey(c.getName()))
					{
						allCounters.put(c.getName(), c);
					} // END if(!allCounters.containsKey(c.getName()))
				} // END for(i = ct1.iterator(); i.hasNext(); )
			} // END if(rep2.size()>0)

			for(int x = matchCount; x < ret.size(); x++)
			{
				ct1 = ret.getTableAt(x);
				for(keys = allCounters.keySet().iterator(); keys.hasNext(); )
				{
					key = (String)keys.next();
					// Each missing column gets a counter of the template's type without a value,
					// so outer rows carry the same columns as merged ones. Counter types not
					// listed here, such as CounterTableList, are not added.
					if(ct1.getCounterWithName(key)==null)
					{
						base = (Counter)allCounters.get(key);
						if(base instanceof BinaryCounter)
						{
							ct1.setCounter(new BinaryCounter(base, null));
						} // END if(base instanceof BinaryCounter)
						else if(base instanceof DecimalCounter)
						{
							ct1.setCounter(new DecimalCounter(base, false, 0.0));
						} // END else if(base instanceof DecimalCounter)
						else if(base instanceof IntCounter)
						{
							ct1.setCounter(new IntCounter(base, false, 0));
						} // END else if(base instanceof IntCounter)
						else if(base instanceof LongCounter)
						{
							ct1.setCounter(new LongCounter(base, false, 0));
						} // END else if(base instanceof LongCounter)
						else if(base instanceof StringCounter)
						{
							ct1.setCounter(new StringCounter(base, false, ""));
						} // END else if(base instanceof StringCounter)
						else if(base instanceof TSCounter)
						{
							if(base.getType()==Counter.DATE)
							{
								ct1.setCounter(new TSCounter(base, false, null));
							} // END if(base.getType()==Counter.DATE)
							else
							{
								ct1.setCounter(new TSCounter(base, false, null));
							} // END if() else ...
						} // END else if(base instanceof TSCounter)
					} // END if(ct1.getCounterWithName(key)==null)
				} // END for(keys = allCounters.keySet().iterator(); keys.hasNext(); )
			} // END for(int x = matchCount; x < ret.size(); x++)
		} // END if(ret.size()!=matchCount)

		return ret;
	} // END public static CounterTableList join(CounterTableList rep1, String[] keys1, CounterTableList rep2, String[] keys2, int mode) 
	  //    throws DataAccessException

	public void addCounterTable(CounterTable ct)
	{
		// A table added to two lists reports only the last one as its parent.
		getTableList().add(ct);
		ct.setParentRepeatingBlock(this);
	} // END public void addCounterTable(CounterTable ct)

/* (non-Javadoc)
 * @see java.lang.Comparable#compareTo(java.lang.Object)
 */
	@Override
	public int compareTo(Object o)
	{
		int ret = 0;

		if(!(o instanceof CounterTableList))
		{
			throw new ClassCastException("CounterTableList counter can only be compared with another instance of same class");
		} // END if(!(o instanceof CounterTableList))

		// Lists are ordered only by how many tables they hold; contents are not looked at.
		if((ret=compareDataState((Counter)o))==0)
		{
			if(size()<((CounterTableList)o).size())
			{
				ret = -1;
			} // END if(size()<((CounterTableList)o).size())
			else
			{
				if(size()>((CounterTableList)o).size())
				{
					ret = 1;
				} // END if(size()>((CounterTableList)o).size())
			} // END if() else ...
		} // END if((ret=compareDataState((Counter)o))==0)

		return ret;
	} // END public int compareTo(Object o)

	public Iterator iterator()
	{
		return getTableList().iterator();
	} // END public Iterator iterator()

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#equals(java.lang.Object)
 */
	@Override
	public boolean equals(Object obj)
	{
		CounterTableList cmp = null;
		Iterator i1 		 = null;
		Iterator i2 		 = null;

		// Unlike Counter.equals(), the name is not compared: lists are equal when their tables are
		// equal pairwise in order.
		if(!(obj instanceof CounterTableList))
		{
			return false;
		} // END if(!(obj instanceof CounterTableList))

		cmp = (CounterTableList)obj;
		if(size()!=cmp.size())
		{
			return false;
		} // END if(size()!=cmp.size())

		for(i1 = getTableList().iterator(), i2 = cmp.getTableList().iterator();
		    i1.hasNext(); )
		{
			if(!((CounterTable)i1.next()).equals(i2.next()))
			{
				return false;
			} // END if(!((CounterTable)i1.next()).equals(i2.next()))
		} // END for(i1 = getTableList().iterator(), i2 = cmp.getTableList().iterator();

		return true;
	} // END public boolean equals(Object obj)

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#getType()
 */
	@Override
	public int getType()
	{
		return Counter.LIST;
	} // END public int getType()

	public CounterTable getTableAt(int idx)
	{
		CounterTable ret = null;

		// Returns null for an index at or past the end; a negative index throws
		// IndexOutOfBoundsException from ArrayList.
		if(idx<getTableList().size())
		{
			ret = (CounterTable)getTableList().get(idx);
		} // END if(idx<getTableList().size())

		return ret;
	} // END public CounterTable getTableAt(int idx)

	public void clear()
	{
		getTableList().clear();
	}

	private ArrayList getTableList()
	{
		if(m_tableList==null)
		{
			m_tableList = new ArrayList();
		} // END if(m_tableList==null)

		return m_tableList;
	} // END private ArrayList getTableList()

	public int size()
	{
		return getTableList().size();
	} // END public int size()

	/**
	 * Called by CounterTable.setCounter() when this list is stored as a counter.
	 */
	public void setHostCounterTable(CounterTable hostCounterTable)
	{
		m_hostCounterTable = hostCounterTable;
	} // END public void setHostCounterTable(CounterTable hostCounterTable)

	public CounterTable getHostCounterTable()
	{
		return m_hostCounterTable;
	} // END public CounterTable getHostCounterTable()

/* (non-Javadoc)
 * @see com.ibm.db2pm.dataaccess.counter.Counter#valueAsString()
 */
	@Override
	protected String valueAsString()
	{
		return new StringBuilder("List with ").append(size()).append(" CounterTables").toString();
	} // END protected String valueAsString()
} // END public class CounterTableList
