package com.ibm.db2pm.services.model;

import com.ibm.db2pm.PeClientVersionUtilities;

/**
* Constants shared by the product components.
*/
public interface CONST {	
	
	public static final String COPYR1 = "<!--\n" + "**********************************************\n";
	public static final String COPYR2 = "IBM DB2 Performance Expert for Linux, UNIX, and Windows\n";
	public static final String COPYR3 = "Licensed Materials - Property of IBM\n" + "5724-F89\n" +"5724-F90\n" +"5655-J49\n" +"5655-J50\n" +"5697-H82\n"+"\n";
	public static final String COPYR4 = "(C) Copyright IBM Corp. 1985, 2009.\n";
	public static final String COPYR5 = "All rights reserved.\n";
	public static final String COPYR6 = "**********************************************\n" + "-->\n";
	public static final String COPYRIGHT_FULL = COPYR2+COPYR3+COPYR4+COPYR5;
	public static final String COPYRIGHT_SHORT = COPYR3+COPYR4;
	/**
	 * COPYR1 opens a markup comment with a star rule and COPYR6 closes it, so this string can be
	 * embedded directly in generated markup files.
	 */
	public static final String FILE_COPYRIGHT = COPYR1+COPYRIGHT_FULL+COPYR6;
	/**
	 * Computed once, when the interface is initialized, by calling the version utility.
	 */
	@Deprecated
	public static final String LEVEL_DRIVERBUILT = PeClientVersionUtilities.getLegacyCMVCVersionString();

	/**
	 * Each path starts with a slash and has no extension; the ".gif" suffix is kept separately in
	 * EXT.
	 */
	public static final String DB2PM_SPLASHSCREEN = "/db2pm_splash_screen";
	public static final String DB2PE_SPLASHSCREEN = "/db2pe_splash_screen";
	public static final String DB2PEWGE_SPLASHSCREEN = "/db2pe_wge_splash_screen";
	public static final String DB2PEESP_SPLASHSCREEN = "/db2pe_esp_splash_screen";
	public static final String EXT = ".gif";
}
