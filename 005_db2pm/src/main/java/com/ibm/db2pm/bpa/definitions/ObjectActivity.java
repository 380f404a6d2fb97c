package com.ibm.db2pm.bpa.definitions;

/**
 * class implements the TYPES-Pattern
 * its made immutable by dividing construction into private and hiding behind methods
 * array lists cannot be used since the enums are implemented static and the __array list
 * add () method will create redundant enum values
 * 
 *
 */
public final class ObjectActivity
{
	private boolean active = false;
	private String representation = null;
	
	/**
	 * Both constructors are private and the class is final, so the two constants below are the
	 * only instances and can be compared by reference.
	 */
	private ObjectActivity () { }
	
	private ObjectActivity (boolean active, String representation)
	{
		this.active = active;
		this.representation = representation;
	}
	
	public String toString ()
	{
		return this.representation;
	}
	
	/**
	 * True for ACTIVE_OBJECT, false for INACTIVE_OBJECT.
	 */
	public boolean isActiveObject ()
	{
		return this.active;
	}
	
	public static final ObjectActivity ACTIVE_OBJECT = new ObjectActivity (true, BpaConstants.YES);
	public static final ObjectActivity INACTIVE_OBJECT = new ObjectActivity (false, BpaConstants.NO);
}
