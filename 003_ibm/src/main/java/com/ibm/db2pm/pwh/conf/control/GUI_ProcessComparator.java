/*
 * Orders GUI_Process objects by their P_NAME attribute using case-sensitive String.compareTo, so
 * uppercase names sort before lowercase ones.
 */
package com.ibm.db2pm.pwh.conf.control;

import java.util.Comparator;

public class GUI_ProcessComparator implements Comparator {

  	/**
  	 * <p>
  	 * Compares two processes by their names.
  	 * </p>
  	 * 
  	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
  	 */
  	public int compare(Object o1, Object o2) {

  		String s1 = null;
  		String s2 = null;

  		if (o1 instanceof GUI_Process) {

  			s1 = ((GUI_Process) o1).getString("P_NAME");

  		} else {

  			// Any argument that is not a process, null included, is rejected with
  			// IllegalArgumentException.
  			throw new IllegalArgumentException();
  		}

  		if (o2 instanceof GUI_Process) {

  			s2 = ((GUI_Process) o2).getString("P_NAME");

  		} else {

  			throw new IllegalArgumentException();
  		}

  		// A null name on either process ends the comparison with NullPointerException instead of
  		// sorting it first or last.
  		if ((s1 == null) || (s2 == null)) {

  			throw new NullPointerException();
  		}

  		return s1.compareTo(s2);
  	}
}
