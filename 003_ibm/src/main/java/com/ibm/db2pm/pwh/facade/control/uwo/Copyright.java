package com.ibm.db2pm.pwh.facade.control.uwo;

/**
 * The copyright text that the classes of this package hold.
 */
interface Copyright {

	String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
}
