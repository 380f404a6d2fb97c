/*
 * A counter panel that adds nothing to AbstractCounterPanel, so calls to update keep the inherited
 * behavior of ignoring the counters.
 */
package com.ibm.db2pm.services.swing.panels;

public class CounterList extends AbstractCounterPanel
{

	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n"
		+ "5724-F89\n"
		+ "5724-F90\n"
		+ "5655-J49\n"
		+ "5655-J50\n"
		+ "5697-H82\n"
		+ "\n"
		+ "(C) Copyright Example Vendor Ltd. 1985, 2009.\n"); 


	public CounterList()
	{
		super();
	}
}
