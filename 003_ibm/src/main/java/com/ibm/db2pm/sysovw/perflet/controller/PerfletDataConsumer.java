package com.ibm.db2pm.sysovw.perflet.controller;

import com.ibm.db2pm.health.controller.DataConsumer;

/**
 * Interface to define all methods to be used by perflet data consumer objects.
 */
public interface PerfletDataConsumer extends DataConsumer
{
	/**
	 * @return The associated configuration of database name and meta data
	 * used during activation.
	 */
	public PerfletConfiguration getConfiguration();
}
