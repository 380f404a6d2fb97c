/*
 * Creates the key and the workload management frame for a subsystem. The key is made from the
 * subsystem and a fixed frame name.
 */
package com.ibm.db2pm.sysovw.perflet.controller.drilldown;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.wlm.ui.frame.WLMFrame;

import java.util.HashMap;

public class WLMFrameAndKeyGenerator implements FrameAndKeyGenerator 
{
	/**
	 * Same string as the id of FrameType.WLM_FRAME.
	 */
	public final static String FRAME_NAME = "WLMFrame";
	
	public FrameKey createFrameKey(PMFrame parent, Subsystem subsystem, String databasename) 
	{
		return new SubsystemFrameKey(subsystem, WLMFrameAndKeyGenerator.FRAME_NAME);
	}

	public PMFrame createPMFrame(PMFrame parent, FrameKey key, HashMap systemInfo, Subsystem subsystem, String databasename) 
	{
		// The database name is not used.
		return new WLMFrame(parent, key, subsystem, systemInfo);
	}
}
