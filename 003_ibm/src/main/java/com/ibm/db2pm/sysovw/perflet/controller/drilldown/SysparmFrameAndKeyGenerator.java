/*
 * Builds keys and frames for the system parameter view, at instance or database level.
 * createFrameKey returns a SysparmsUIDModel that records the parent and the level. createPMFrame
 * casts its key back to that class, so a key given to it must come from createFrameKey. Both
 * methods pick the level from the database name by the same test.
 */
package com.ibm.db2pm.sysovw.perflet.controller.drilldown;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysparms.Sysparms;
import com.ibm.db2pm.sysparms.SysparmsUIDModel;

import java.util.HashMap;

public class SysparmFrameAndKeyGenerator implements FrameAndKeyGenerator 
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
	 * @see com.ibm.db2pm.sysovw.perflet.controller.drilldown.FrameAndKeyGenerator#createFrameKey(com.ibm.db2pm.framework.basic.PMFrame, com.ibm.db2pm.services.model.Subsystem, java.lang.String)
	 */
	public FrameKey createFrameKey(PMFrame parent, Subsystem subsystem, String databasename) 
	{
		// Unlike the other generators, the key is a model object that carries the parent and the
		// parameter level.
		SysparmsUIDModel newFrameKey = new SysparmsUIDModel(subsystem);
		
		newFrameKey.setParent(parent);
		// Any non-empty name, for example "SAMPLE", selects "database". Both null and "" select
		// "instance".
		if( databasename != null && databasename.length() > 0){
			newFrameKey.setSysParmType("database");
		}
		else{
			newFrameKey.setSysParmType("instance");
		}
		return newFrameKey;
	}

	/**
	 * @see com.ibm.db2pm.sysovw.perflet.controller.drilldown.FrameAndKeyGenerator#createPMFrame(com.ibm.db2pm.framework.basic.PMFrame, com.ibm.db2pm.framework.basic.FrameKey, java.util.HashMap, com.ibm.db2pm.services.model.Subsystem, java.lang.String)
	 */
	public PMFrame createPMFrame(PMFrame parent, FrameKey key, HashMap systemInfo, Subsystem subsystem, String databasename) 
	{
		// This repeats the test in createFrameKey, so the frame's level matches the level stored
		// in the key. The two tests must change together.
		String type = "instance";
		if( databasename != null && databasename.length() > 0){
			type = "database";
		}
		// Throws ClassCastException if the key was not made by createFrameKey.
		return new Sysparms((SysparmsUIDModel) key, subsystem, systemInfo, type);
	}
}
