package com.ibm.db2pm.bpa.definitions;

/**
 * class implements the TYPES-Pattern
 * its made immutable by dividing construction into private and hiding behind methods
 * array lists cannot be used since the enums are implemented static and the __array list
 * add () method will create redundant enum values
 * 
 *
 */
public final class ObjectType
{
	private String name = null;
	
	private ObjectType () { }
	
	/**
	 * Private constructors keep the constants below the only instances, so compare them by
	 * reference.
	 */
	private ObjectType (String name)
	{
		this.name = name;
	}
	
	public String toString ()
	{
		return this.name;
	}
	
	
	/**
	 * Only TYPE_LOB takes its text from BpaConstants; the other names are written here, and
	 * toString returns them unchanged.
	 */
	public static final ObjectType TYPE_LOB			= new ObjectType (BpaConstants.OPL_TYPE_MEMO_LOB);
	public static final ObjectType TYPE_TEMP		= new ObjectType ("TEMP");
	public static final ObjectType TYPE_WORK_SORT	= new ObjectType ("WORK/SORT");
	public static final ObjectType TYPE_TABLESPACE	= new ObjectType ("TABLESPACE");
	public static final ObjectType TYPE_INDEX		= new ObjectType ("INDEX");
	/* used for objects whose type cannot be determined */
	public static final ObjectType TYPE_UNKNOWN		= new ObjectType ("UNKNOWN");
}
