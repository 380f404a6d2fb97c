/*
 * Orders any two objects by collating their String.valueOf text with the default-locale Collator,
 * through the single shared instance THIS.
 */
package com.ibm.db2pm.services.swing.sortedtable;

import java.text.Collator;
import java.util.Comparator;

public class DefaultComparator implements Comparator {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + 
			 "5724-F89\n" + 
			 "5724-F90\n" + 
			 "5655-J49\n" + 
			 "5655-J50\n" + 
			 "5697-H82\n" + 
			 "\n" + 
			 "(C) Copyright Example Corp. 1985, 2009.\n";	
	
	public static final DefaultComparator THIS = new DefaultComparator();
	
	private DefaultComparator() { }
	
	public int compare(Object o1, Object o2)
	{
		// A null argument becomes the text "null" and is collated like any other string.
		return Collator.getInstance().compare(String.valueOf(o1), String.valueOf(o2));
	}

}
