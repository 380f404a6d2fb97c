package com.ibm.db2pm.bpa.reporting.uwo;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;

/**
 *
 * The keyname for a specific BPA frame
 *
 */
public class UwoBpaFrameKey implements FrameKey
{

	/**
	 * Every instance returns this same value as help ID and persistency key, whatever its
	 * subsystem.
	 */
	private String function = "BpaUwoActivityReport";
	private PMFrame parent = null;
	Subsystem subSystem = null;

	/**
	 * constructor: unique keyname
	 *
	 * @param subSystem - subsystem
	 */
	public UwoBpaFrameKey(Subsystem subSystem)
	{
		this.subSystem = subSystem;		
	}

	/**
	 * checks equality
	 *
	 * @param aFrameKey - frame key to check
	 * @return true if indentical
	 */
	public boolean equalsUnique(Object aFrameKey)
	{
		if (aFrameKey == null)
		{
			return false; // easy case
		}
		else
		{
			UwoBpaFrameKey anotherFrameKey = null;
			if (aFrameKey instanceof UwoBpaFrameKey)
			{
				anotherFrameKey = (UwoBpaFrameKey) aFrameKey;
			}
			else
			{
				return false;
			}

			// keys without a subsystem never match
			if (anotherFrameKey.getSubSystem() == null || getSubSystem() == null)
			{
				// A missing subsystem on either side never matches, not even between two keys that
				// both lack one.
				return false;
			}
			else if (anotherFrameKey.getSubSystem().getLogicName().equalsIgnoreCase(getSubSystem().getLogicName()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * returns the unique helpID
	 *
	 * @return helpID - helpID
	 */
	public String getHelpID()
	{
		return function;
	}

	/**
	 * getParent() - give the parent pointer
	 *
	 * @return pmFrame - pmFrameObject
	 */
	public PMFrame getParent()
	{
		return parent;
	}

	/**
	 * returns the persistency key (correlates to the function description)
	 *
	 * @return persistencyKey of the frame
	 */
	public String getPersistencyKey()
	{
		return function;
	}

	/**
	 * setParent() - parent pointer can be set afterwards if necessary
	 *
	 * @param pmFrame - pmFrameObject
	 */
	public void setParent(PMFrame pmFrame)
	{
		parent = pmFrame;
	}

	/**
	 * @return Subsystem
	 */
	public Subsystem getSubSystem()
	{
		return subSystem;
	}

	/**
	 * @param subsystem
	 */
	public void setSubSystem(Subsystem subsystem)
	{
		subSystem = subsystem;
	}

}
