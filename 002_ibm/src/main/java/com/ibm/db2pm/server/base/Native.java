/*
 * Holds one static short constant; the private constructor keeps the class from being
 * instantiated.
 */
package com.ibm.db2pm.server.base;

public class Native {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";


	public static final short SQLF_DBTN_CODEPAGE  = 101;
	
	private Native() {
	}
}
