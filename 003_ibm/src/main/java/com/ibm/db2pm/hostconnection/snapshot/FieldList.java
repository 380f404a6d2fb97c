/*
 * Tracks unique field names in insertion order. Adding a known name raises its count, and removing
 * lowers it; the entry disappears only when the count falls below one. The hash code is kept up to
 * date on the fly as the sum of the present names' hash codes, changed only when an entry appears
 * or disappears. Counters take part by name, and whole lists can be added or subtracted.
 */
package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.counter.Counter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Class FieldList is used instead of List&lt;String&gt;.
 * Each field name is kept once, with a reference count.
 */
public class FieldList implements Serializable {

	private static final long serialVersionUID = -5454454383710456906L;
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";

	private class ListEntry implements Serializable {

		private String fieldName = null;
		private int refCount = 0;

		public ListEntry(String fieldName) {
			super();
			this.fieldName = fieldName;
			this.refCount = 1;
		}

		public String getName() {
			return fieldName;
		}


		
		/**
		 * Becomes true once there have been at least as many removes as adds for the name.
		 */
		public boolean isObsolete() {
			if (this.refCount < 1) {
				return true;
			} else {
				return false;
			}
		}
		public void incrementReferenceCount() {
			this.refCount++;
		}
		
		public void decrementReferenceCount() {
			this.refCount--;
		}
	}
	
	private List <ListEntry> internalList = null;
	
	/**
	 * Sum of the hash codes of present names, with int overflow wrapping. Example: adding "A" and
	 * "B" gives 65 + 66 = 131, and adding "A" again leaves 131.
	 */
	private int hashCode = 0; 
	
	public FieldList() {
		super();
	}
	
	public void add(Counter c) {
		
		add(c.getName());
	}
	
	public void add(String name) {
		
		// Trimming and interning make " A" and "A" the same entry; a null name throws.
		String nv = name.trim().intern();
		ListEntry le = getEntryFor(nv); 
		if (le != null) {
			le.incrementReferenceCount();
		} else {
			getInternalList().add( new ListEntry(nv) );
			hashCode += nv.hashCode();
		}
		return;
	}
	/**
	 * Each name in the other list adds exactly one reference here, whatever its count there; a
	 * null list is ignored.
	 */
	public void addFrom(FieldList list) {
		
		ListEntry newLE = null;
		ListEntry le = null;	
		
		if (list != null) {
			for (int i = 0; i < list.getInternalList().size(); i++) {
				newLE = list.getInternalList().get(i);
				le = getEntryFor(newLE.getName()); 
				if (le != null) {
					le.incrementReferenceCount();
				} else {
					getInternalList().add( new ListEntry( newLE.getName() ) );
					hashCode += newLE.getName().hashCode();									
				}		
			}			
		}
	}	

	/**
	 * Linear search by equals, so adding n distinct names costs quadratic time.
	 */
	private ListEntry getEntryFor(String name) {
		
		ListEntry le = null;
		ListEntry ret = null;
		
		for (int i = 0; i < getInternalList().size(); i++) {
			le = getInternalList().get(i);
			if ( le.getName() != null &&
				 le.getName().equals(name) ) {
				ret = le;
				break;
			}
		}
		return ret;
	}
	private List<ListEntry> getInternalList() {
		
		if (internalList == null) {
			internalList = new Vector<ListEntry>();
		}
		return internalList;
	}
	/**
	 * Iterates over a snapshot copy, so its remove does not change this list.
	 */
	public Iterator<String> iterator() {
		ArrayList<String> ret = new ArrayList<String>();
		
		for (int i = 0; i < this.getInternalList().size(); i++) {
			ret.add(getInternalList().get(i).getName());			
		}
		return ret.iterator();
	}
	
	public void remove(Counter c) {
		this.remove(c.getName());
	}
	public void remove(String name) {
		String cmp = name.trim().intern();
		ListEntry le = getEntryFor(cmp);
		if (le != null) {
			le.decrementReferenceCount();
			if (le.isObsolete()) {
				getInternalList().remove(le);
				this.hashCode -= le.getName().hashCode();
			}
		}
	}
	/**
	 * Mirrors addFrom, dropping one reference per name; unknown names are skipped. A null list
	 * throws, unlike addFrom.
	 */
	public void removeOf(FieldList list) {
		
		ListEntry removeLE = null;
		ListEntry le = null;
		
		for (int i = 0; i < list.getInternalList().size(); i++) {
			removeLE = list.getInternalList().get(i);
			le = getEntryFor(removeLE.getName());
			if (le != null) {
				le.decrementReferenceCount();
				if (le.isObsolete()) {
					getInternalList().remove(le);
					this.hashCode -= le.getName().hashCode();
				}				
			}
		}
	}
	public int size() {
		return getInternalList().size();
	}
	
	public String toString() {
		return this.toString(true);
	}
	
	/**
	 * A line is flushed only after it reaches 50 characters, so output lines can be longer. With
	 * linebreaks false, everything follows the header on one line.
	 */
	public String toString(boolean linebreaks) {
		
		StringBuffer ret = new StringBuffer();
		StringBuffer line = new StringBuffer();
		List<ListEntry> al = this.getInternalList();
		ListEntry le = null;
		Iterator<ListEntry> i = null;
		
		ret.append("FieldList with the following entries:");
		ret.append(linebreaks?"\n":" ");
		for (i = al.iterator(); i.hasNext();) {
		    le = i.next();
			line.append(le.getName());
			if (i.hasNext()) line.append(", ");
			if (linebreaks && line.length() >= 50) {
				ret.append(line);
				ret.append("\n");
				line.setLength(0);
			}
		}
		if (line.length() != 0) ret.append(line);
		return ret.toString();
	}
	
	public int hashCode() {
		return hashCode;
	}

}
