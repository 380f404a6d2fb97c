/*
 * Orders GUI_ProcessGroup objects by their PG_NAME attribute using case-sensitive
 * String.compareTo, so an uppercase name sorts before a lowercase one.
 */
package com.ibm.db2pm.pwh.conf.control;

import java.util.Comparator;

public class GUI_ProcessGroupComparator implements Comparator {
	
	/**
     * Compares two process groups by their names.
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2) {
        
        String s1 = null;
        String s2 = null;
        
        if(o1 instanceof GUI_ProcessGroup) {
            s1 =  ((GUI_ProcessGroup)o1).getString("PG_NAME");
        }
        else {
            // Any argument of another type, null included, raises IllegalArgumentException; o1 is
            // checked before o2.
            throw new IllegalArgumentException();
        }
        
        if(o2 instanceof GUI_ProcessGroup) {
            s2 =  ((GUI_ProcessGroup)o2).getString("PG_NAME");
        }
        else {
            throw new IllegalArgumentException();
        }
        
        // A null group name on either side raises NullPointerException, so every group being
        // sorted needs a name.
        if ( s1 == null || s2 == null) { 
        	throw new NullPointerException(); 
        }
        
        return s1.compareTo(s2);
        
    }

}
