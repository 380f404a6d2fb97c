package com.ibm.db2pm.bpa.definitions;

/**
 * class implements the TYPES-Pattern
 * its made immutable by dividing construction into private and hiding behind methods
 * array lists cannot be used since the enums are implemented static and the __array list
 * add () method will create redundant enum values
 * 
 *
 */
public final class PageSize
{
	private String name = null;
	private int size = 0;
	
	private PageSize () { }
	
	private PageSize (String name, int size)
	{
		this.name = name;
		this.size = size;
	}
	
	public String toString ()
	{
		return this.name;
	}

	public int getSizeInK ()
	{
		return this.size;
	}
	
	public int getSizeIn4KPages ()
	{
		// Integer division, for example 8K gives 2 and 32K gives 8. SIZE_UNKNOWN and SIZE_INVALID
		// give 0.
		return this.size / 4;
	}
	
	public int getSizeInBytes ()
	{
		// For example 32K gives 32 * 1024 = 32768.
		return this.size * 1024;
	}
	
	public static final PageSize SIZE_4K 	= new PageSize ("4K", 4);
	public static final PageSize SIZE_8K	= new PageSize ("8K", 8);
	public static final PageSize SIZE_16K	= new PageSize ("16K", 16);
	/**
	 * SIZE_UNKNOWN and SIZE_INVALID both have size 0, so tell them apart by reference, not by
	 * size.
	 */
	public static final PageSize SIZE_32K	= new PageSize ("32K", 32);
	/* this is needed for establishing buffer pool proportions and referencing 0KB page sizes applicable for list objects */
	public static final PageSize SIZE_UNKNOWN	= new PageSize ("UNKNOWN", 0);
	/* this is needed for referencing page sizes not supported by BPA for recognition and display report */
	public static final PageSize SIZE_INVALID	= new PageSize ("INVALID", 0);
}
