/*
 * Identifies a DCS database details window by user, subsystem, function and an application handle
 * counter. equalsUnique requires all four fields to be non-null and equal, so different handles
 * open separate windows. The handle is not part of getPersistencyKey, so those windows share one
 * key. setFunction is private, so the function can only be set through clone. The constructors and
 * clone follow the same rules as in the summary key.
 */
package com.ibm.db2pm.gateway.model;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

public class DCSDbDetailsFrameKey implements FrameKey, CONST_GATEWAY
{

	/**
	 * Equals DCS_DET_FUNCTION. Because setFunction is private, outside callers cannot change it.
	 */
	private String function = "DcsDbDetails";
	private String user = null;
	private String subsystem = null;
	private String baseUID = null;
	private PMFrame parent = null;
	private int width = 800;
	private int height = 600;
    /**
     * Stays null until setApplHandle is called; until then equalsUnique returns false for this
     * key.
     */
    private StringCounter applHandle = null;
	
	public DCSDbDetailsFrameKey()
	{
		super();
	}

	/**
	 * Checks only user and subsystem; callers must still set the handle with setApplHandle.
	 */
	public DCSDbDetailsFrameKey(String userID, String ssID) throws PMInternalException
	{
		super();

		if(userID == null || userID.trim().length() == 0)
			throw new PMInternalException("The userID has to be specified and can't be null");

		if(ssID == null || ssID.trim().length() == 0)
			throw new PMInternalException("The subsystem has to be specified and can't be null");

		setUser(userID);
		setSubsystem(ssID);
	}

	public Object clone()
	{
		DCSDbDetailsFrameKey frameClone = new DCSDbDetailsFrameKey();

		frameClone.setBaseUID(getBaseUID());
		frameClone.setFunction(getFunction());
		frameClone.setSubsystem(getSubsystem());
		frameClone.setUser(getUser());
        // The copy keeps a reference to the same StringCounter object, since the setter only
        // assigns it.
        frameClone.setApplHandle(getApplHandle());

		return frameClone;
	}

	public boolean equalsUnique(Object otherKey)
	{
		if (otherKey == null)
		{
			return false;
		}
		else if (!(otherKey instanceof DCSDbDetailsFrameKey))
		{
			return false;
		}

		DCSDbDetailsFrameKey compObj = (DCSDbDetailsFrameKey)otherKey;

		if ((this.user != null) && (compObj.getUser() != null) && (this.user.equalsIgnoreCase(compObj.getUser())))
		{
			if ((this.subsystem != null)
				&& (compObj.getSubsystem() != null)
				&& (this.subsystem.equalsIgnoreCase(compObj.getSubsystem())))
			{
				if ((this.function != null)
					&& (compObj.getFunction() != null)
					&& (this.function.equalsIgnoreCase(compObj.getFunction())))
				{
                    // The handle is compared with StringCounter.equals, not ignoring case as the
                    // string fields are.
                    if ((this.applHandle != null) && (compObj.getApplHandle() != null) && (this.applHandle.equals(compObj.getApplHandle())))
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

    public StringCounter getApplHandle()
    {
        return applHandle;
    }

	public final String getBaseUID()
	{
		return baseUID;
	}

	public final String getFunction()
	{
		return function;
	}

	public final int getHeight()
	{
		return height;
	}

	/**
	 * @see com.ibm.db2pm.framework.basic.FrameKey#getHelpID()
	 */
	public final String getHelpID()
	{
		return function;
	}

	public final PMFrame getParent()
	{
		return parent;
	}

	/**
	 * Leaves out applHandle: two keys that differ only in their handle give the same string, such
	 * as "DcsDbDetailsDB1ADM".
	 */
	public final String getPersistencyKey()
	{
		return function + subsystem + user;
	}

	public final String getSubsystem()
	{
		return subsystem;
	}

	public final String getUser()
	{
		return user;
	}

	public final int getWidth()
	{
		return width;
	}

    public void setApplHandle(StringCounter newApplHandle)
    {
        applHandle = newApplHandle;
    }

	public final void setBaseUID(String aUID)
	{
		baseUID = aUID;
	}

	/**
	 * Private; within this class only clone calls it.
	 */
	private final void setFunction(String newFunction)
	{
		function = newFunction;
	}

	public final void setHeight(int newHeight)
	{
		height = newHeight;
	}

	public final void setParent(PMFrame aParent)
	{
		parent = aParent;
	}

	public final void setSubsystem(String newSubsystem)
	{
		subsystem = newSubsystem;
	}

	public final void setUser(String newUser)
	{
		user = newUser;
	}

	public final void setWidth(int newWidth)
	{
		width = newWidth;
	}
}
