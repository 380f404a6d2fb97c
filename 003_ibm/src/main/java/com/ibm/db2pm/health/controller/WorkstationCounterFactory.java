package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

/**
 * This interface can get implemented by classes that are able to calculate 
 * workstation defined counters.
 */
public interface WorkstationCounterFactory
{
	void calculateWorkstationCounters(CounterTable counterTable);
	void reset();
	
	/**
	 * Names of the additional counters this factory supplies.
	 */
	String[] getAdditionalCounterNames();
}
