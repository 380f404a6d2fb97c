/*
 * Holds a text and a description as a plain mutable pair of strings that list widgets can show;
 * the shorter constructors fill missing parts with empty strings rather than null.
 */
package com.ibm.db2pm.health.swing;

public class DefaultDescribingObject implements DescribingObject
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	private String strText = null;
	private String strDescription = null;
	
	public DefaultDescribingObject()
	{
		this ("", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public DefaultDescribingObject(String newText)
	{
		this (newText, ""); //$NON-NLS-1$
	}
	
	public DefaultDescribingObject(String newText, String newDescription)
	{
		strText = newText;
		strDescription = newDescription;
	}
	
	public String getDescription()
	{return strDescription;}
	
	public String getText()
	{return strText;}
	
	public void setDescription(String newDescription)
	{strDescription = newDescription;}
	
	public void setText(String newText)
	{strText = newText;}
	
	/**
	 * Joins both parts with a colon, so text "CPU" and description "load" give "CPU: load"; a part
	 * set to null shows as "null".
	 */
	public String toString()
	{return getText() + ": " + getDescription();} //$NON-NLS-1$
	
}
