package com.ibm.db2pm.framework.basic;

/**
 * The Class SimpleUIDModel.
 */
public class SimpleUIDModel implements FrameKey
{
	
	/** The function. */
	private String function = null;
	
	/** The help id. */
	private String helpID = null;
	
	/** The secondary unique key. */
	private String secondaryUniqueKey;
	
	/**
	 * Instantiates a new simple uid model.
	 *
	 * @param aFunction the a function
	 */
	public SimpleUIDModel(String aFunction)
	{
		// A null function falls back to the class name, so a freshly built model always has a
		// non-null function. setFunction can still set null later.
		function = (aFunction==null) ? "SimpleUIDModel" : aFunction;
	}
	
	/**
	 * Instantiates a new simple uid model.
	 *
	 * @param aFunction the a function
	 * @param secondaryUniqueKey the secondary unique key
	 */
	public SimpleUIDModel(String aFunction, String secondaryUniqueKey)
	{
		this(aFunction);
		
		// A null key is skipped, which leaves the field at its default of null.
		if(secondaryUniqueKey!=null)
			setSecondaryUniqueKey(secondaryUniqueKey);
	}
	
	/**
	 * Equals unique.
	 *
	 * @param otherKey the other key
	 * @return true, if successful
	 */
	public boolean equalsUnique(Object otherKey)
	{
		// Only another SimpleUIDModel can match, and a null argument returns false.
		if(otherKey instanceof SimpleUIDModel == false)
			return false;
		SimpleUIDModel compObj = (SimpleUIDModel)otherKey;
		// Functions match case-insensitively, so "Stats" matches "STATS". A null function on
		// either side never matches, not even null against null.
		if(function == null || compObj.getFunction() == null || !function.equalsIgnoreCase(compObj.getFunction()))
			return false;
		// For the help ID and the secondary key, null matches only null, and non-null values
		// compare case-insensitively.
		if( ((helpID == null && compObj.getHelpID() == null) ||
				((helpID != null && compObj.getHelpID() != null) &&
						helpID.equalsIgnoreCase(compObj.getHelpID()))) == false)
			return false;
		if( ((secondaryUniqueKey == null && compObj.getSecondaryUniqueKey() == null) ||
				((secondaryUniqueKey != null && compObj.getSecondaryUniqueKey() != null) &&
						secondaryUniqueKey.equalsIgnoreCase(compObj.getSecondaryUniqueKey()))) == false)
			return false;
		return true;
	}
	
	/**
	 * Gets the function.
	 *
	 * @return the function
	 */
	public String getFunction()
	{
		return function;
	}
	
	/**
	 * Gets the help id.
	 *
	 * @return the help id
	 */
	
	public String getHelpID()
	{
		return helpID;
	}
	
	/**
	 * Gets the persistency key.
	 *
	 * @return the persistency key
	 */
	
	public String getPersistencyKey()
	{
		// Only the function makes up the persistency key. Models that differ only in help ID or
		// secondary key get the same key.
		return function;
	}
	
	/**
	 * Gets the secondary unique key.
	 *
	 * @return the secondary unique key
	 */
	
	public String getSecondaryUniqueKey()
	{
		return secondaryUniqueKey;
	}
	
	/**
	 * Sets the function.
	 *
	 * @param newFunction the new function
	 */
	
	public void setFunction(String newFunction)
	{
		function = newFunction;
	}
	
	/**
	 * Sets the help id.
	 *
	 * @param newHelpID the new help id
	 */
	
	public void setHelpID(String newHelpID)
	{
		helpID = newHelpID;
	}
	
	/**
	 * Sets the secondary unique key.
	 *
	 * @param newSecondaryUniqueKey the new secondary unique key
	 */
	public void setSecondaryUniqueKey(String newSecondaryUniqueKey)
	{
		secondaryUniqueKey = newSecondaryUniqueKey;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return super.toString();
	}
}
