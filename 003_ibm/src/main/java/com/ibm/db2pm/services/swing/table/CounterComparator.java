package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.hostconnection.counter.Counter;

import java.util.Comparator;

/**
 * Default comparator for all columns. Most types need no special comparision, but for Counters that are live
 * comparisions required and Counter values that are Strings must be compared as String.
 */
public class CounterComparator implements Comparator {
    private static final String COPYRIGHT = new String("Licensed Materials - Property of Examplesoft\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Examplesoft 1985, 2009.\n"); //$NON-NLS-1$ //$NLS-1$

    public int compare(final Object o1, final Object o2) {
        int result;
        // The checks run in this order: two Numbers compare by value, two Counters go through
        // compareCounters, and two non-Numbers use compareTo, then text, with null first. A Number
        // compared with anything else always sorts first.
        if (o1 instanceof Number && o2 instanceof Number) {
        	//standard java classes
        	result = this.compareNumbers((Number)o1, (Number)o2);
        } else if (o1 instanceof Counter && o2 instanceof Counter) {
        	//counter objects
        	result = this.compareCounters((Counter)o1, (Counter)o2);
        } else if ( ! (o1 instanceof Number) && ! (o2 instanceof Number)) {
        	//standard java classes
            if (o1 instanceof Comparable && o2 instanceof Comparable) {
                // Comparable objects of unrelated classes can throw ClassCastException here.
                result = ((Comparable)o1).compareTo(o2);
            } else if (o1 != null && o2 != null) {
            	result = this.compareStrings(o1.toString(), o2.toString());
            } else if (o1 != null) {
                result = 1;
            } else if (o2 != null) {
                result = -1;
            } else {
            	result = 0;
            }
        } else {
        	//standard java classes
        	result = this.compareNumberToObject(o1, o2);
        }

        return result;
    }

    /** Compare the two standard java objects <code>n1</code> and <code>n2</code>. */
    private int compareNumbers(Number n1, Number n2) {
    	// Example: 3 and 7 give signum(-4) = -1. The difference goes through double, so longs
    	// beyond 2^53 may compare as equal.
    	return (int)Math.signum(n1.doubleValue() - n2.doubleValue());
    }

    /** Compare the two counter objects <code>c1</code> and <code>c2</code>. */
    private int compareCounters(Counter c1, Counter c2) {
    	int result;

		// When c2 is of c1's class or a subclass, the counter's own compareTo is used; otherwise
		// the two values are compared by the same rules as compare.
		if (c1.getClass().isInstance(c2)) {
			result = c1.compareTo(c2);
		} else {
			//different counter classes: compare their values
			Object o1 = c1.getValueAsObject();
			Object o2 = c2.getValueAsObject();

			if (o1 instanceof Number && o2 instanceof Number) {
				result = this.compareNumbers((Number)o1, (Number)o2);
			} else if ( ! (o1 instanceof Number) && ! (o2 instanceof Number)) {
				result = this.compareStrings(o1.toString(), o2.toString());
			} else {
				result = this.compareNumberToObject(o1, o2);
			}
		}

		return result;
	}

	/**
	 * Compares Numbers and other objects.
	 * @param o1
	 * @param o2
	 * @return a negative integer, zero, or a positive integer as the first argument is less than, equal to, or
	 * 		greater than the second.
	 */
	private int compareNumberToObject(Object o1, Object o2) {
		int result = 0;

		if (o1 instanceof Number) {
			result = -1;
		} else if (o2 instanceof Number) {
			assert (result == 0) : "Only 1 object should be a Number."; //$NON-NLS-1$
			result = 1;
		} else {
			assert false : "At least one object should be a Number."; //$NON-NLS-1$
		}

		return result;
	}

    /** Compare the two standard java objects <code>s1</code> and <code>s2</code>. */
    private int compareStrings(String s1, String s2) {
    	return s1.compareTo(s2);
    }
}
