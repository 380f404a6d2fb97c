package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.services.model.Subsystem;

/**
 * The Class SubsystemFrameKey.
 */
public class SubsystemFrameKey implements FrameKey
{
	
	/** The Constant UNKNOWN. */
	private static final String UNKNOWN = "UNKNOWN";
	
	/** The Constant DIVIDER. */
	private static final String DIVIDER = "/";

	/** The parent. */
	private PMFrame parent = null;
	
	/** The help id. */
	private String helpID = null;
	
	/** The frame name. */
	private String frameName = null;
	
	/** The subsystem. */
	private Subsystem subsystem = null;

	/**
	 * Instantiates a new subsystem frame key.
	 *
	 * @param theSubsystem the this subsystem
	 * @param theFrameName the this frame name
	 */
	public SubsystemFrameKey(Subsystem theSubsystem, String theFrameName)
	{
		// The frame name must be non-blank because it tags the persistency key. It is stored
		// untrimmed, so " X" and "X" are different names.
		if(theSubsystem==null)
			throw new IllegalArgumentException("The subsystem has to be specified and can't be null");

		if(theFrameName==null)
			throw new IllegalArgumentException("The frame name can't be null");

		if(theFrameName.trim().length()==0)
			throw new IllegalArgumentException("The frame name can't be an empty string");

		subsystem = theSubsystem;
		frameName = theFrameName;
		// The help ID defaults to the frame name until setHelpID changes it.
		setHelpID(frameName);
	}

	/**
	 * Equals unique.
	 *
	 * @param otherKey - another persistent object.
	 * @return true, if successful
	 * @see com.ibm.db2pm.framework.basic.FrameKey#equalsUnique(java.lang.Object)
	 */
	public boolean equalsUnique(Object otherKey)
	{
		// Callers must pass a SubsystemFrameKey, because the argument is cast without a type
		// check.
		SubsystemFrameKey cmp = (SubsystemFrameKey)otherKey;

		// did they came from the same system and instance and user ?
		if((subsystem.getName()!=null && cmp.subsystem.getName()==null) || (subsystem.getName()==null && cmp.subsystem.getName()!=null))
			return false;

		// The subsystem names match when both are null, or when they are equal (case-sensitive).
		// The check above already rules out one null and one non-null.
		if(subsystem.getName()!=null)
		{
			if(!subsystem.getName().equals(cmp.subsystem.getName()))
				return false;
		}

		if(!subsystem.getUserID().equals(cmp.subsystem.getUserID()))
			return false;

		// The session pool must be the very same object, not just an equal one.
		if(subsystem.getSessionPool() != cmp.subsystem.getSessionPool())
			return false;

		if(subsystem.getInstanceID() != cmp.subsystem.getInstanceID())
			return false;

		// The frame name is compared case-sensitively. The help ID and the parent take no part in
		// the match.
		if(!frameName.equals(cmp.frameName))
			return false;

		return true;
	}

	/**
	 * Gets the frame name.
	 *
	 * @return the frame name
	 */
	public String getFrameName()
	{
		return frameName;
	}

	/**
	 * Gets the help id.
	 *
	 * @return the help id
	 * @see com.ibm.db2pm.framework.basic.FrameKey#getHelpID()
	 */
	public String getHelpID()
	{
		return helpID;
	}

	/**
	 * Gets the parent.
	 *
	 * @return the parent
	 */
	public PMFrame getParent()
	{
		return parent;
	}

	/**
	 * Gets the persistency key.
	 *
	 * @return the persistency key
	 * @see com.ibm.db2pm.framework.basic.FrameKey#getPersistencyKey()
	 */
	public String getPersistencyKey()
	{
		String systemName = subsystem.getName();
		// A null or blank system name becomes UNKNOWN, so the key never has an empty segment.
		if(systemName==null)
			systemName = UNKNOWN;

		if(systemName.trim().length()==0)
			systemName = UNKNOWN;

		StringBuffer sb = new StringBuffer(40);
		// Example: frame "Threads", system "DB2A", instance 3 and user "ADM" give
		// "/Threads/DB2A/3/ADM/". If no instance ID is required, they give "/Threads/DB2A/ADM/".
		sb.append(DIVIDER).append(frameName).append(DIVIDER); // tag it as frame
		sb.append(systemName);
		if(subsystem.isInstanceIDRequired())
			sb.append(DIVIDER).append(subsystem.getInstanceID());
		sb.append(DIVIDER).append(subsystem.getUserID()).append(DIVIDER);

		return sb.toString();
	}

	/**
	 * Gets the subsystem.
	 *
	 * @return the subsystem
	 */
	public Subsystem getSubsystem()
	{
		return subsystem;
	}

	/**
	 * Sets the frame name.
	 *
	 * @param newFrameName the new frame name
	 */
	protected void setFrameName(String newFrameName)
	{
		frameName = newFrameName;
	}

	/**
	 * Sets the help id.
	 *
	 * @param newHelpID the new help id
	 * @see com.ibm.db2pm.framework.basic.FrameKey#setHelpID(java.lang.String)
	 */
	public void setHelpID(String newHelpID)
	{
		helpID = newHelpID;
	}

	/**
	 * Sets the parent.
	 *
	 * @param aParent the new parent
	 */
	public void setParent(PMFrame aParent)
	{
		parent = aParent;
	}
}
