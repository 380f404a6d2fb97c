/*
 * A checked exception that is marked deprecated and declares no members beyond its serial version.
 */
package com.ibm.db2pm.end2end.ui.wlcg;

@Deprecated
public class NoAttributeSelectedException extends Exception {

	private static final long serialVersionUID = 1L;
	
	static private final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	
	
	
}
