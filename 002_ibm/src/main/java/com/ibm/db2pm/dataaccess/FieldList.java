package com.ibm.db2pm.dataaccess;

import com.ibm.db2pm.dataaccess.counter.Counter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * List of field names with reference counting.
 */
public class FieldList
{
	private class ListEntry
	{
		private String m_fieldName = null;
		private int		 m_refCount = 0;
		
		public ListEntry(String fieldName)
		{
			super();
			m_fieldName = fieldName;
			m_refCount	= 1;
		}
		
		public String getName() {return m_fieldName;}
		
		public boolean isObsolete()
		{
			if (m_refCount < 1)
				return true;
			else
				return false;
		}
		
		public void incrementReferenceCount() {m_refCount++;}
		public void decrementReferenceCount() {m_refCount--;}
	}
	
	// internal representation of field list
	private ArrayList m_internalList = null;
	
	/**
	 * Creates an empty field list.
	 */
	public FieldList()
	{
		super();
	}

	/**
	 * Adds the name of the counter to the list.
	 * 
	 * @param toAdd counter whose name is added
	 */
	public void add(Counter toAdd)
	{
		add(toAdd.getName());
	}

	/**
	 * Adds a field name to the list or increments its reference count.
	 * 
	 * @param toAdd field name to add
	 */
	public void add(String toAdd)
	{
		// Trimmed and interned so getEntryFor can compare with ==; " A " and "A" share one entry.
		// A null name throws NullPointerException.
		toAdd = toAdd.trim();
		// make toAdd interned string
		toAdd = toAdd.intern();
		
		ListEntry le = getEntryFor(toAdd);
		if (le != null)
			le.incrementReferenceCount();
		else
			getInternalList().add(new ListEntry(toAdd));
	}
	
	/**
	 * Adds all field names of the given list to this list. Names
	 * already contained get their reference count incremented.
	 * 
	 * @param list field list whose names are added, may be null
	 */
	public void addFrom(FieldList list)
	{
		if (list != null)
		{
			Iterator i = list.getInternalList().iterator();
			
			// add each named field to this list - for trimming and
			// interning recommendation see add(String)
			while (i.hasNext())
			{
				ListEntry newLE = (ListEntry) i.next();
				// Names from another list are already trimmed and interned.
				ListEntry le = getEntryFor(newLE.getName());
				if (le != null)
					le.incrementReferenceCount();
				else
					getInternalList().add(new ListEntry(newLE.getName()));
			}
		}
	}
	
	/**
	 * Returns the entry for the interned field name.
	 * 
	 * @param name interned field name
	 * @return entry for the name or null if not contained
	 */
	private ListEntry getEntryFor (String name)
	{
		ListEntry ret = null;
		
		if (m_internalList != null)
		{
			Iterator i = m_internalList.iterator();
			while (i.hasNext())
			{
				ListEntry le = (ListEntry) i.next();
				// Names are compared by identity, which works only because every stored and
				// looked-up name is interned.
				if (le.getName() == name)
				{
					ret = le;
					break;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the internal list, creating it if necessary.
	 * 
	 * @return internal list of entries
	 */
	private ArrayList getInternalList()
	{
		if (m_internalList == null)
			m_internalList = new ArrayList();
		
		return m_internalList;
	}

	/**
	 * Returns the field names of the list.
	 * 
	 * @return Iterator over field names contained
	 */
	public java.util.Iterator iterator()
	{
		// Returns a copy, so later changes to this list do not affect an iterator already
		// returned.
		ArrayList ret = new ArrayList();
		Iterator i = getInternalList().iterator();
		while (i.hasNext())
			ret.add(((ListEntry)i.next()).getName());
		
		return ret.iterator();
	}
	
	/**
	 * Removes the name of the counter from the list.
	 * 
	 * @param delete counter whose name is removed
	 */
	public void remove (Counter delete)
	{
		remove(delete.getName());
	}

	/**
	 * Decrements the reference count of the field name and removes
	 * it when it is no longer referenced.
	 * 
	 * @param delete field name to remove
	 */
	public void remove(String delete)
	{
		delete = delete.trim();
		// make delete interned string
		delete = delete.intern();
		
		ListEntry le = getEntryFor(delete);
		if (le != null)
		{
			le.decrementReferenceCount();
			// The entry is dropped when its count reaches zero; unknown names are ignored.
			if (le.isObsolete())
				m_internalList.remove(le);
		}
	}
	
	/**
	 * This method removes all fields listed in the given list from the
	 * list represented by instance of FieldList, on which it is
	 * called.
	 * 
	 * @param list field list whose names are removed
	 */
	public void removeOf(FieldList list)
	{
		// Unlike addFrom, list must not be null here.
		Iterator i = list.getInternalList().iterator();
		// remove all listed fields in toRemove array
		while (i.hasNext())
		{
			ListEntry removeLE = (ListEntry) i.next();
			ListEntry le = getEntryFor(removeLE.getName());
			if (le != null)
			{
				le.decrementReferenceCount();
				if (le.isObsolete())
					getInternalList().remove(le);
			}
		}
	}

	/**
	 * Returns the number of field names in the list.
	 * 
	 * @return number of entries
	 */
	public int size()
	{
		// Counts distinct names, not references.
		return getInternalList().size();
	}

	/**
	 * Returns the field names, wrapped into lines of about 50 characters.
	 * 
	 * @return string representation of the list
	 */
	@Override
	public String toString()
	{
		String ret = "FieldList with the following entries:\n";
		String line = "";
		ArrayList al = getInternalList();
		
		Iterator i = al.iterator();
		while (i.hasNext())
		{
			ListEntry le = (ListEntry) i.next();
			String add = le.getName();
			if (i.hasNext())
				add = new StringBuilder(add).append(", ").toString();
			
			line = new StringBuilder(line).append(add).toString();
			// A line is flushed once it reaches 50 characters, so it may run past 50 by the length
			// of the last name.
			if (line.length() >= 50)
			{
				ret = new StringBuilder(ret).append(line).append("\n").toString();
				line = "";
			}
		}

		if (line.length() != 0)
			ret = new StringBuilder(ret).append(line).toString();
			
		return ret;
	}
}
