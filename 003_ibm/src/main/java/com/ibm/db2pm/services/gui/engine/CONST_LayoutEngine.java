/*
 * Constant strings for the layout engine: labels for a data sharing group and its two members, a
 * demo marker, and the delimiter that splits table settings strings.
 */
package com.ibm.db2pm.services.gui.engine;

/*
 *  Constants for the LayoutEngine classes
 */
public interface CONST_LayoutEngine
{
	String		COPYRIGHT			= "(C) Copyright IBM Corp. 1985, 2002.\n";
	String		DSG_Name			= "Data Sharing Group";
	String		DSG_Member_A		= "DSG Member A";
	String		DSG_Member_B		= "DSG Member B";
	String		Demo				= "demo";
	String		TableSettingsDelimiter = ":";
}
