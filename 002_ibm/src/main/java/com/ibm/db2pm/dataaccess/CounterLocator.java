package com.ibm.db2pm.dataaccess;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.dataaccess.counter.Counter;
import com.ibm.db2pm.dataaccess.counter.CounterTable;
import com.ibm.db2pm.dataaccess.counter.CounterTableList;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is for locating a specific counter field in a 
 * recursive counter structure. I reads the structure and saves the path
 * to the counter in a map and provides the path for later access. 
 */
public class CounterLocator
{
	// Map to store path descriptors by name (strings)
	private HashMap 	m_pathDescriptors 	= null;
	// Array of counter names to check for in counter table during search for table
	private String[]	m_qualCounterNames	= null;
	// Array of corresponding counter values
	private String[]	m_qualCounterValues = null;
	// CounterTable to lookup fields in
	private CounterTable m_counterTable		= null;
	// Tool box for common things
	private ToolBox 	m_toolBox			= null;

	/**
	 * Creates a new instance of the CounterLocator.
	 * Use this constructor to set the CounterTable later.
	 * 
	 * @param instanceData PEInstanceData object for this Locator
	 */
	public CounterLocator(PEInstanceData instanceData)
	{
		// getCounter throws IllegalStateException until setCounterTable has been called.
		super();
		// create tool box
		m_toolBox = new ToolBox(instanceData, "CounterLocator");
	}

	/**
	 * Creates a new instance of CounterLocator.
	 * 
	 * @param instanceData PEInstanceData object for this Locator
	 * @param ct CounterTable to lookup
	 */
	public CounterLocator(PEInstanceData instanceData, CounterTable ct)
	{
		this(instanceData);
		// set CounterTable to lookup
		setCounterTable(ct);
	}

	/**
	 * Returns the counter field specified by field name. If
	 * there is more than one counter field with the same name
	 * in the table structure the first counter is returned.
	 *  
	 * @param fieldName name of counter field
	 * 
	 * @return the counter field with the name specified by fieldName
	 */
	public Counter getCounter(String fieldName) throws DataAccessException
	{
		return getCounter(null, fieldName);
	}
	
	/**
	 * Returns the requested counter.
	 * If member is null, the first counter found with fieldName is returned.
	 * 
	 * @param fieldName name of fieldName to read
	 * @param member number of data storing member (relevant for database scope)
	 * @return Counter
	 * @throws DataAccessException
	 */
	public Counter getCounter(String member, String fieldName) throws DataAccessException
	{
		CounterTable current = m_counterTable;	// CounterTable to search in
		CounterTableList rep = null;			// Temp CounterTable Container
		Counter find = null;					// Counter to be returned
		String[] path = (String[])null;			// Path to field in counter tree
		
		// check if m_counterTable is set
		if (m_counterTable == null) throw new IllegalStateException("The counter table has to be set before");
		// upper case counter name
		fieldName = NLSUtilities.toUpperCase(fieldName.trim());
		// upper case member
		if (member != null) member = NLSUtilities.toUpperCase(member.trim());
		// get path to counter
		path = getPathOf(fieldName);
		// if path is not null go on
		if (path != null)
		{
			// for each component of path descending ancestor container
			for (int i = 0; i < path.length; i++)
			{
				// Each path element must name a repeater list in the current table; a missing one
				// raises error 5, and an empty one raises error 4.
				rep = (CounterTableList)current.getCounterWithName(path[i]);
				if (rep == null) throw new DataAccessException(5, path[i]);
				if (rep.size() > 0)
				{
					// if member is specified we search for it
					if (member != null)
					{
						// With a member, the descent takes the first repeater table whose MEMBER
						// value matches ignoring case, or that has no MEMBER counter at all; if
						// there is none, error 3 is raised. Without a member it takes the first
						// table.
						current = null;
						for (int j = 0; j < rep.size(); j++)
						{
							// loop through repeater table list and search for member counter value
							CounterTable check = rep.getTableAt(j);
							String memb = getMember(check);
							// if memb equals null or is equal to member, then we found the counter table to search in
							if (memb == null || memb.equalsIgnoreCase(member))
							{
								// found repertalbe with correct member, save it for next loop
								current = check;
								break;
							}
						}
						// if current counter table didn't find it is not correct member
						if (current == null) throw new DataAccessException(3, member);
					}
					else
					{
						// we have no member, so we use the first repeater field and hope we find the counter in it
						current = rep.getTableAt(0);
					}
				}
				else
					throw new DataAccessException(4, rep.getName());
			}
			
			// actually we have found the right last container to search in for our field
			// but maybe we have qualifiers specified, so we have to search for corresponding
			// counter tables in the repeater table list
			if (m_qualCounterNames != null && m_qualCounterValues != null && rep != null)
			{
				// Go through  repeater table list entries
				for (int j = 0; j < rep.size(); j++)
				{
					// With qualifiers set, every table of the last repeater list is tested, not
					// only the one chosen above. When the path is empty rep is still null, so a
					// field of the top table skips this and the member branch.
					CounterTable ct = rep.getTableAt(j);
					boolean matchQualifiers = true;
					
					// All qualifiers must match, and the loop stops at the first mismatch. A table
					// lacking a qualifier counter raises error 6 rather than being skipped.
					for (int k = 0; k < m_qualCounterNames.length && matchQualifiers; k++)
					{
						Counter c = ct.getCounterWithName(m_qualCounterNames[k]);
						if (c != null)
						{
							// compare field value of counter with qualifier value
							if (NLSUtilities.toUpperCase(c.toString().trim()).equals(m_qualCounterValues[k]))
							{
								// yeah, it equals, let's test the next qualifier
								matchQualifiers = true;
								continue;
							}
						}
						else
							throw new DataAccessException(6, m_qualCounterNames[k]);
							
						// Reached only when the value differs, since a match continues the loop.
						matchQualifiers = false;
					}
					// if match is true we found our counter table else continue serching..
					if (matchQualifiers)
					{
						// test for member
						boolean rightRep = false;
						if (member != null)
						{
							String memb = getMember(ct);
							rightRep = (memb == null || memb.equalsIgnoreCase(member));
						}
						else
						{
							// no member, all is ok
							rightRep = true;
						}

						// ok, we have found the table -> store value and exit loop
						if (rightRep)
						{
							// If this table lacks the field, or no table matches, find stays null
							// and error 7 is raised below.
							find = ct.getCounterWithName(fieldName);
							break;
						}
					}
				}
			}
			else if (member != null && rep != null)
			{
				// loop through counter table repeater fields
				for (int j = 0; j < rep.size(); j++)
				{
					// Picks the first table of the last list whose MEMBER matches or is absent; if
					// none does, find stays null.
					CounterTable ct = rep.getTableAt(j);
					String memb = getMember(ct);
					// if memb equals null or is equal to member, then we found the counter table to search in
					if (memb == null || memb.equalsIgnoreCase(member))
					{
						// found repertalbe with correct member, save it for next loop
						find = ct.getCounterWithName(fieldName);
						break;
					}
				}
			}
			else
				// ok no qualifiers and member, so we can search for last counter table
				find = current.getCounterWithName(fieldName);
		}

		// if no counter was found throw exception
		if (find == null) throw new DataAccessException(7, fieldName);

		return find;
	}

	/**
	 * Returns path string array to the counter specified by fieldName.
	 * If the fieldName was searched for before getPathOf returns the path
	 * stored in a Map.Dif fieldName is not found in Map, getPathOf searches
	 * for the counter field in the CounterTable saved in this instance of
	 * CounterLocator.
	 * 
	 * @param fieldName counter to read path of 
	 * @return String array containing path describer containing each repeater  
	 */
	public String[] getPathOf(String fieldName) throws DataAccessException
	{
		// String containing path
		String[] ret = (String[])null;
		
		// fieldName shouldn't be null!
		if (fieldName == null) throw new IllegalArgumentException("Counter name can't be null");
		// create map if null
		if (m_pathDescriptors == null) m_pathDescriptors = new HashMap();

		// search for field in map
		ret = (String[]) m_pathDescriptors.get(fieldName);		
		// if ret == null we are searching for the field in our table
		if (ret == null)
		{
			// ArrayList for saving path
			ArrayList target = new ArrayList();

			// The cache key is the exact string given; getCounter passes it upper-cased and
			// trimmed. Names that are not found raise error 8 and are not cached, so each such
			// call scans again.
			m_toolBox.trace(ToolBox.TRACE, new StringBuilder("CounterLocator: First time lookup of counter ").append(fieldName).append(" in returned data tree").toString()); 	 
			if (scanRecursiveData(m_counterTable, target, fieldName))
			{
				// create string for trace
				StringBuffer debug = new StringBuffer();
				// path as string array
				ret = new String[target.size()];
				// copy target elements in string array with correct sort
				for (int i = 0; i < ret.length; i++)
				{
					// Names were collected leaf first while the recursion unwound, so they are
					// reversed here. A field in list B nested in list A gives target [B, A] and
					// path [A, B].
					ret[i] = (String)target.get(target.size()-1-i);
					if (i != 0) debug.append("/");
					debug.append(ret[i]);
				}
				// save path for further find
				m_pathDescriptors.put(fieldName, ret);
	 			m_toolBox.trace(ToolBox.TRACE, new StringBuilder("CounterLocator: Found counter ").append(fieldName).append(" at ").append(debug.toString()).toString());
				return ret;
			}
			else
				throw new DataAccessException(8, fieldName);
		}

		return ret;
	}

	/**
	 * This private method does the search in the recursive structure built by
	 * the CounterTables and their repeater Counter "maps" (in fact it is a list
	 * some functions from java.util Map but I'll call it "map" for simplification ;-) )
	 * It uses recursive algorithm to search for a Counter object specified by the 
	 * parameter fieldName, beginning from the top of the CounterTable passed as parameter
	 * "where".
	 * 
	 * @param where CounterTable to search in
	 * @param target ArrayList to build up path while recursive descent
	 * @param fieldName field name to search for
	 */
	private boolean scanRecursiveData(CounterTable where, ArrayList target, String fieldName)
	{
		// Only the first table of each repeater list is searched, and the first match in iteration
		// order wins. A field in the table itself returns true without adding a name, so a
		// top-level field gets an empty path.
		boolean ret = false;
		
		// if counter found in this table ready!
		if( where.getCounterWithName(fieldName) != null) return true;

		// now we search in the repeater field maps of the CounterTable
		// the iterator gives us the Counter objects stored in this table
		Iterator i = where.iterator();
		while(i.hasNext())
		{
			// get Counter object
			Counter counter = (Counter)i.next();
			// Is a repeater field?
			if ( counter instanceof CounterTableList)
			{
				// if the repeater field contains a table then the field "fieldName" can be
				// in this table at any level
				if (((CounterTableList)counter).size() > 0)
				{
					// for the search we take the first repeater
					CounterTable subTable = ((CounterTableList)counter).getTableAt(0);
					// do the recursive descent
					if (scanRecursiveData(subTable, target, fieldName))
					{
						// field is found in this repeater table -> stop search further on
						// save name of parent container for later access and return
						target.add(counter.getName());
						return true;
					}
				}
			}
		}
		// Always false here; a match returns earlier.
		return ret;
	}
	
	/**
	 * Sets a new CounterTable to search for counter fields.
	 * 
	 * @param table CounterTable to lookup counter fields in
	 */
	public void setCounterTable(CounterTable table)
	{
		// not null
		if (table == null)  throw new IllegalArgumentException("The table can't be null");

		// The path cache is not cleared here, so paths found in a previous table are reused for
		// this one.
		m_counterTable = table;
	}
	
	/**
	 * Method that wraps setQualifiers(String[], String[]) for a single value qualifier.
	 * If in a CounterTable structure a counter field with the same name occurs in repeater
	 * CounterTables, it is possible to ensure the right path with qualifiers. The qualifier
	 * fields are Counter field with their values of the repeater member.
	 * 
	 * @param fieldName name of qualifier field
	 * @param fieldValue value that the qualifier field has to have
	 * 
	 * @see setQualifiers(String[], String[])
	 */
	public void setQualifier(String fieldName, String fieldValue)
	{
		// Only two nulls clear the qualifiers; a single null reaches setQualifiers and is rejected
		// there.
		if (fieldName == null && fieldValue == null)
		{
			m_qualCounterNames	= null;
			m_qualCounterValues = null;
		}
		else
			setQualifiers(new String[] {fieldName}, new String[] {fieldValue});
	}

	/**
	 * Sets qualifier counters for the CounterTables of repeater counters.
	 * All fieldNames have to contain existing field names of the CounterTable specified in setCounterTable.
	 * These field names are searched for in the repeater CounterTables and qualified by the corresponding value
	 * specified by fieldValues.
	 * This is necessary if a counter field occurs more than once in a CounterTable structure.
	 *
	 * @param fieldNames array of the names of qualifying counters
	 * @param fieldValues array of the values of qualifying counters
	 */
	public void setQualifiers(String[] fieldNames, String[] fieldValues)
	{
		// String arrays can be null (throws null pointer exc on parameter length) ...
		if (fieldNames != null && fieldValues != null)
		{
			if (fieldNames.length != fieldValues.length)
				throw new IllegalArgumentException("The amount of field names doesn't match the amount of values");

			if (fieldNames.length > 0)
			{
				// create String arrays for qualifiers
				String[] newQualCounterNames  = new String[fieldNames.length];
				String[] newQualCounterValues = new String[fieldValues.length];
			
				// check for null elements and save uppercase trimmed strings for quick field matching
				for (int i = 0; i < fieldNames.length; i++)
					if (fieldNames[i] != null && fieldValues[i] != null)
					{
						// Stored upper-cased and trimmed so getCounter can compare qualifier
						// values with equals.
						newQualCounterNames[i]  = NLSUtilities.toUpperCase(fieldNames[i].trim()); 
						newQualCounterValues[i] = NLSUtilities.toUpperCase(fieldValues[i].trim());
					}
					else
						throw new IllegalArgumentException(new StringBuilder("The string arrays can't contain null values. (Index ").append(i).append(")").toString());
					
				// save arrays
				m_qualCounterNames  = newQualCounterNames;
				// The fields are replaced only after every element has passed the check, so a
				// rejected call keeps the previous qualifiers.
				m_qualCounterValues	= newQualCounterValues;
			}			
			else
			{
				// both array parameters are empty -> the qualifiers are cleared
				m_qualCounterNames	= null;
				m_qualCounterValues = null;
			}
		}
		else
		{
			// if one parameter is null then both should be to clear qualifiers
			if (fieldNames != null || fieldValues != null)
				throw new IllegalArgumentException("One (but not both) parameters is null.");
			else
			{
				// both array parameters are null -> the qualifiers are cleared
				m_qualCounterNames	= null;
				m_qualCounterValues = null;
			}
		}
	}
	
	/**
	 * This helper method reads the MEMBER counter from counter table for possible
	 * more specific search of counter table.
	 * 
	 * @param ct counter table to read the MEMBER counter from
	 * @return upper case trimmed member value or null if no MEMBER counter exists
	 */
	private String getMember(CounterTable ct)
	{
		// A table without a MEMBER counter yields null, which callers treat as matching any
		// member.
		String ret = null;
		Object cnt = null;
		
		// in Member repeater tables MEMBER cnt is set: member should equal to its value
		if ((cnt = ct.getCounterWithName("MEMBER")) != null)
			ret = NLSUtilities.toUpperCase(cnt.toString().trim());
			
		return ret;
	}
}
