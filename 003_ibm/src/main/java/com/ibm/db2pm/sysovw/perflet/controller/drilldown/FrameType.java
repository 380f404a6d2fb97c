/*
 * Holds a fixed set of frame types, each identified by a string id, with lookup from an id back to
 * its shared instance. The private constructor puts every new instance into a static map under its
 * id, so only the three constants below exist and getTypeForID returns those same objects.
 */
package com.ibm.db2pm.sysovw.perflet.controller.drilldown;

import java.util.HashMap;

public class FrameType 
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
	 * Must be declared before the constants: static fields initialise in source order, and each
	 * constant's constructor writes into this map.
	 */
	private static final HashMap FRAMETYPEMAP = new HashMap();
	
	public static final FrameType STATISTIC_DETAILS = new FrameType("StaDetMain");
	
	public static final FrameType SYSPARMS = new FrameType("SYSP");
	
	public static final FrameType WLM_FRAME = new FrameType("WLMFrame");
	
	private String frameId;
	private FrameType(String id)
	{
		this.frameId = id;
		// A second type with the same id would replace the earlier entry in the map.
		FRAMETYPEMAP.put(id, this);
	}
	public String toString()
	{
		return this.frameId;
	}
	public String getFrameId() 
	{
		return this.frameId;
	}	
	
	/**
	 * @param frameId Unique identifier for the FrameType
	 * @return FrameType object with the requested frameId
	 */
	public static final FrameType getTypeForID(String frameId)
	{
		// Returns null for an id that no constant uses, including null.
		return (FrameType) FRAMETYPEMAP.get(frameId);
	}
}
