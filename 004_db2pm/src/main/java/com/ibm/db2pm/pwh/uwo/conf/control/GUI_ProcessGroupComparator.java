package com.ibm.db2pm.pwh.uwo.conf.control;

import java.util.Comparator;

/**
 * Helps to sort an array of <code>GUI_ProcessGroup</code>s by <code>PG_NAME</code>
 */
public class GUI_ProcessGroupComparator implements Comparator {

	/**
	 * Compare two <code>GUI_ProcessGroup</code>s.
	 * 
	 * @return int
	 * @param o1 java.lang.Object
	 * @param o2 java.lang.Object
	 */
	public int compare(Object o1, Object o2) {
		String pg_name1 = null;
		String pg_name2 = null;
		
		if (o1 instanceof GUI_ProcessGroup) {
			// Any object that is not a GUI_ProcessGroup throws IllegalArgumentException before
			// names are compared.
			pg_name1 = ((GUI_ProcessGroup) o1).getString("PG_NAME");
		} else {
			throw new IllegalArgumentException();
		}
		if (o2 instanceof GUI_ProcessGroup) {
			pg_name2 = ((GUI_ProcessGroup) o2).getString("PG_NAME");
		} else {
			throw new IllegalArgumentException();
		}
		// A null PG_NAME on either side throws NullPointerException; the order is case-sensitive
		// String.compareTo order.
		if (pg_name1 != null && pg_name2 != null) {
			return pg_name1.compareTo(pg_name2);
		} else {
			throw new NullPointerException();
		}
	}
}
