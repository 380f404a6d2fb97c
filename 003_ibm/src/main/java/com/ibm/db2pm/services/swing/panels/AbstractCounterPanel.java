package com.ibm.db2pm.services.swing.panels;

import com.ibm.db2pm.hostconnection.counter.Counter;

import javax.swing.JPanel;

/**
 * The AbstractCounterPanel is a JPanel with a method
 * called update() that receives the current counter values.
 */
public abstract class AbstractCounterPanel extends JPanel 
{
    
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n"
    + "5724-F89\n"
    + "5724-F90\n"
    + "5655-J49\n"
    + "5655-J50\n"
    + "5697-H82\n"
    + "\n"
    + "(C) Copyright Example Vendor Ltd. 1985, 2009.\n");


	/**
	 * The default update() ignores its input, so a subclass that shows no counters need not
	 * override it.
	 */
	public AbstractCounterPanel() 
	{
		super();
	}
	
	/**
	 * Receives the current counters; does nothing by default.
	 * @param counterArray com.ibm.db2pm.hostconnection.counter.Counter[]
	 */
	public void update(Counter[] counterArray) 
	{
	}
}
