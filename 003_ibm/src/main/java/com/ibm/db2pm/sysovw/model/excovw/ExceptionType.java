/*
 * Two fixed exception kinds, periodic and event, each a shared constant whose toString gives its
 * label; the private constructor keeps these the only instances.
 */
package com.ibm.db2pm.sysovw.model.excovw;

public class ExceptionType {
	
	private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * The self-comparison is never true, so nothing is printed.
	 */
	static
	{
		if (ExceptionType.COPYRIGHT != ExceptionType.COPYRIGHT) //dead unused code - do not delete!
		{
			System.out.println(ExceptionType.COPYRIGHT); 
		}
	}
	
	public static final ExceptionType PERIODIC_EXCEPTION = new ExceptionType("PERIODIC");
	public static final ExceptionType EVENT_EXCEPTION = new ExceptionType("EVENT");
	
	private String enumName;
	
	private ExceptionType(String name)
	{
		this.enumName = name;
	}
	
	public String toString()
	{
		return this.enumName;
	}

}
