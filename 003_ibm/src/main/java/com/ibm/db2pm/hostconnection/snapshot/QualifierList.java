/*
 * Keeps an ordered list of Counter qualifiers, duplicates allowed, each paired with a comparison
 * mode from the constants below. Modes live in a separate map keyed by counter, and a counter
 * without an entry counts as EQUAL. setMode checks the mode against the counter's host type. Name
 * lookups compare each counter's trimmed name without regard to case.
 */
package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.counter.Counter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class QualifierList implements Serializable {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
	
	
	/**
	 * Valid modes form the range 0 to 7; setMode rejects anything outside it.
	 */
	public static final int EQUAL = 0x00;
	public static final int SMALLER = 0x01;
	public static final int SMALLEROREQUAL = 0x02;
	public static final int GREATER = 0x03;
	public static final int GREATEROREQUAL = 0x04;
	public static final int USEWILDCARDS = 0x05;
	public static final int NOTEQUAL = 0x06;
	public static final int NEWITHWILDCARDS = 0x07;

	private ArrayList qualifiers = null;
	
	/**
	 * Keyed through Counter equals and hashCode, so equal counters share one mode entry.
	 */
	private HashMap modeMap = null;
	
	public QualifierList() {

	}

	public void add(Counter c) {
		
		getQualifierList().add(c);
		
		return;
	}
	
	/**
	 * If setMode rejects the mode, the counter just appended is removed again, leaving the list as
	 * it was before the exception.
	 */
	public void add(Counter c, int mode) {
		
		this.getQualifierList().add(c);
		try {
			this.setMode(c, mode);
		} catch (IllegalArgumentException e) {
			this.getQualifierList().remove(this.getQualifierList().size() - 1);
			throw e;
		}
	}
		
	/**
	 * Copies source1 first, then source2, and skips null sources. Modes read back were accepted by
	 * setMode before, or are the EQUAL default, which every host type accepts, so setMode does not
	 * throw here. A counter in both lists appears twice, with source2's mode.
	 */
	public static QualifierList merge(QualifierList source1, QualifierList source2) {
		
		QualifierList ret = new QualifierList();
		Counter qual = null;
		Iterator i = null;
		int mode = 0;
		
		if (source1 != null) {
			for (i = source1.iterator(); i.hasNext();) {
				qual = (Counter)i.next();
				mode = source1.getMode(qual);
				ret.add(qual);
				ret.setMode(qual, mode);
			}
		}
		
		if (source2 != null) {
			for (i = source2.iterator(); i.hasNext();) {
				qual = (Counter)i.next();
				mode = source2.getMode(qual);
				ret.add(qual);
				ret.setMode(qual, mode);
			}
			return ret;
		} else {
			return ret;
		}
	}

	public Counter[] getAsArray() {
		
		Counter[] ret = new Counter[this.getQualifierList().size()];
		for (int i = 0; i < this.getQualifierList().size(); i++) {
			ret[i] = (Counter)this.getQualifierList().get(i);
		}
		return ret;
	}
	
	/**
	 * Method getCounter()
	 * returns a java.util.Iterator object which contains all counters with the same name.
	 * 
	 * @return java.util.Iterator - an iterator object with all counters with same name.
	 * @param name - the name to filter
	 */
	public Iterator getCounter(String name) {
		
		// Only the stored name is trimmed, not the argument; a null name matches nothing.
		Counter c = null;
		ArrayList matches = new ArrayList();
		Iterator i = this.getQualifierList().iterator();
		while (i.hasNext()) {
			c = (Counter)i.next();
			if (c.getName().trim().equalsIgnoreCase(name)) {
				matches.add(c);
			}
		}
		return matches.iterator();
	}
	
	/**
	 * Membership is tested with equals, so an equal but distinct counter is accepted.
	 */
	public int getMode(Counter c) {
		
		Integer value = null;
		int ret = QualifierList.EQUAL;
		
		if (c == null) {
			throw new IllegalArgumentException("The counter can't be null");
		}
		if (this.getQualifierList().contains(c) == false) {
			throw new IllegalArgumentException("The counter is not part of this list");
		}
		if (modeMap != null) {
			value = (Integer)this.modeMap.get(c);
			if (value != null) {
				ret = value.intValue();
			}
		}
		
		return ret;
		
	}
	
	private ArrayList getQualifierList() {
		
		if (qualifiers == null) {
			qualifiers = new ArrayList();
		}
		
		return qualifiers;
	}
	
	/**
	 * Reads the field directly so that asking the size does not create the list.
	 */
	public int size() {
		
		int ret = 0;
		if (qualifiers != null) {
			ret = qualifiers.size();
		}
		return ret;
	}

	public boolean hasCounter(String name) {
		Iterator i = this.getQualifierList().iterator();
		boolean result = false;
		while (i.hasNext()) {
			if (((Counter)i.next()).getName().trim().equalsIgnoreCase(name)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public Iterator<Counter> iterator() {
		// Iterates over a copy, so callers may change this list while looping.
		return ((ArrayList)this.getQualifierList().clone()).iterator();
	}
	
	/**
	 * Method remove()
	 * removes ALL counters in the list which have the same name.
	 */
	public void remove(String name) {
		
		Iterator i = this.getQualifierList().iterator();
		while (i.hasNext()) {
			Counter c = (Counter)i.next();
			if (c.getName().trim().equalsIgnoreCase(name)) {
				i.remove();
				// The mode is dropped only once no equal counter remains, so a surviving duplicate
				// keeps its mode.
				if (this.modeMap != null && !this.getQualifierList().contains(c)) this.modeMap.remove(c);
			}
		}
	}
	public void removeAll() {
		
		this.getQualifierList().clear();
		if (this.modeMap != null) this.modeMap.clear();
	}
	
	/**
	 * Checks run in order: null, range, membership, then host type. Wildcard modes need host type
	 * 2 or 3, and ordering modes need 4, 5, 6, 9 or 10; EQUAL and NOTEQUAL pass for any type.
	 * Example: host type 4 with USEWILDCARDS fails the first type check, while host type 2 with
	 * GREATER fails the second.
	 */
	public void setMode(Counter c, int mode) {
		
		if (c == null) {
			throw new IllegalArgumentException("The counter can't be null");
		}
		if (mode < QualifierList.EQUAL || mode > QualifierList.NEWITHWILDCARDS) {
			throw new IllegalArgumentException("Unsupported mode value. Use constants only");
		}
		if (this.getQualifierList().contains(c) == false) {
			throw new IllegalArgumentException("The counter is not part of this qualifier list");
		}
		
		// wildcard modes are only allowed for the string host types
		if (c.getHostType() != 3 &&
		    c.getHostType() != 2 ) {
		    if (mode == QualifierList.USEWILDCARDS ||
				mode == QualifierList.NEWITHWILDCARDS) {
				throw new IllegalArgumentException("USEWILDCARDS and NEWITHWILDCARDS mode only supported for VARCHAR and STRING");	
			}	
		}
		
		// ordering modes are only allowed for the numeric host types
		if (c.getHostType() != 4 &&
		    c.getHostType() != 5 && 
		    c.getHostType() != 9 && 
		    c.getHostType() != 6 &&
		    c.getHostType() != 10 ) {
			if (mode == QualifierList.GREATER        ||
				mode == QualifierList.GREATEROREQUAL ||
				mode == QualifierList.SMALLER        ||
				mode == QualifierList.SMALLEROREQUAL    ) {
				throw new IllegalArgumentException("Specified mode is not compatible to counter type");
			}
		}
		
		if (this.modeMap == null) {
			this.modeMap = new HashMap();
		}
		this.modeMap.put(c, new Integer(mode));
		return;
	}
	
	public String toString() {
		
		
		String res = "Qualifier List with following fields and values:\n";
		Iterator i = this.getQualifierList().iterator();
		Counter value = null;
		while(i.hasNext()) {
			value = (Counter)i.next();
			// One line per counter: its name, " : ", then the counter's own text.
			res += (value.getName()+" : ") + value.toString()+"\n";
		}

		return res;
	}
}
