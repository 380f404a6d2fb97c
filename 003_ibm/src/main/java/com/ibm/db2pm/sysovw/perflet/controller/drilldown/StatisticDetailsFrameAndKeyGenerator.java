/*
 * Builds the key and the frame for drilling down into statistic details for a subsystem. The
 * caller asks createFrameKey for a key, then hands that key, along with the parent, system info
 * and subsystem, to createPMFrame, which opens a StatisticDetail frame. The database name is
 * accepted by both methods but never read.
 */
package com.ibm.db2pm.sysovw.perflet.controller.drilldown;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.statistics.detail.StatisticDetail;

import java.util.HashMap;

public class StatisticDetailsFrameAndKeyGenerator implements FrameAndKeyGenerator
{
	/* copyright notice */
	private static final String COPYRIGHT = new String(
												"Licensed Materials - Property of Example Corp\n"
												+ "5724-F89\n" 
												+ "5724-F90\n"  
												+ "5655-J49\n"  
												+ "5655-J50\n" 
												+ "5697-H82\n" 
												+ "\n"
												+ "(C) Copyright Example Corp. 1985, 2009.\n" ); 
 

	/**
	 * Same string as the id of FrameType.STATISTIC_DETAILS.
	 */
	private static final String STATISTICDETAILS_ID = "StaDetMain";
	
	/**
	 * Protected, so instances can only be made from this package or by subclasses.
	 */
	protected StatisticDetailsFrameAndKeyGenerator()
	{
		// Do nothing
	}
	
	/**
	 * @see com.ibm.db2pm.sysovw.perflet.controller.drilldown.FrameAndKeyGenerator#createFrameKey(com.ibm.db2pm.framework.basic.PMFrame, com.ibm.db2pm.services.model.Subsystem, java.lang.String)
	 */
	public FrameKey createFrameKey(PMFrame parent, Subsystem subsystem, String databasename) 
	{
		// The key depends only on the subsystem and the fixed id. The parent and database name
		// play no part, so drilling down from different places gives keys built from the same
		// values.
		return new SubsystemFrameKey(subsystem, STATISTICDETAILS_ID);
	}

	/**
	 * @see com.ibm.db2pm.sysovw.perflet.controller.drilldown.FrameAndKeyGenerator#createPMFrame(com.ibm.db2pm.framework.basic.PMFrame, com.ibm.db2pm.framework.basic.FrameKey, java.util.HashMap, com.ibm.db2pm.services.model.Subsystem, java.lang.String)
	 */
	public PMFrame createPMFrame(PMFrame parent, FrameKey key, HashMap systemInfo, Subsystem subsystem, String databasename) 
	{
		// The key is passed through unchanged and is not checked against the subsystem.
		return new StatisticDetail(parent, key, subsystem, systemInfo);
	}
}
