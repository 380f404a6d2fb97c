package com.ibm.db2pm.pwh.uwo.conf.control;

import java.util.Comparator;

/**
 * Helps to sort an array of <code>GUI_Process</code>s by <code>P_NAME</code>
 */
public class GUI_ProcessComparator implements Comparator {

	/**
	 * Compare two <code>GUI_Process</code>es.
	 * 
	 * @return int
	 * @param o1 java.lang.Object
	 * @param o2 java.lang.Object
	 */
	public int compare(Object o1, Object o2) {
		String p_name1 = null;
		String p_name2 = null;
		
		if (o1 instanceof GUI_Process) {
			// Any object that is not a GUI_Process throws IllegalArgumentException before names
			// are compared.
			p_name1 = ((GUI_Process) o1).getString("P_NAME");
		} else {
			throw new IllegalArgumentException();
		}
		if (o2 instanceof GUI_Process) {
			p_name2 = ((GUI_Process) o2).getString("P_NAME");
		} else {
			throw new IllegalArgumentException();
		}
		// A null P_NAME on either side throws NullPointerException; the order is case-sensitive
		// String.compareTo order.
		if (p_name1 != null && p_name2 != null) {
			return p_name1.compareTo(p_name2);
		} else {
			throw new NullPointerException();
		}
	}
}
