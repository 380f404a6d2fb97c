package com.ibm.db2pm.bpa.definitions;

/**
 * class implements the TYPES-Pattern
 * its made immutable by dividing construction into private and hiding behind methods
 * array lists cannot be used since the enums are implemented static and the __array list
 * add () method will create redundant enum values
 * 
 *
 */
public final class ObjectCategory
{
	private String name = null;
	
	/**
	 * Private constructors keep the three constants below the only instances. toString returns the
	 * memo text DIR, CAT or ---.
	 */
	private ObjectCategory () { }
	
	private ObjectCategory (String name)
	{
		this.name = name;
	}
	
	public String toString ()
	{
		return this.name;
	}
	
	public static final ObjectCategory CATEGORY_CATALOG 	= new ObjectCategory (BpaConstants.OPL_MEMO_CAT);
	public static final ObjectCategory CATEGORY_DIRECTORY	= new ObjectCategory (BpaConstants.OPL_MEMO_DIR);
	public static final ObjectCategory CATEGORY_USER	 	= new ObjectCategory (BpaConstants.OPL_MEMO_NOTHING);
}
