package com.ibm.db2pm.installer.utilities;

import java.io.File;

/**
 * Tells the extension of a file name.
 */
public class FileExtensionChecker
{
	/* extension of license files */
	public static final String OPM_LIC = "opm_lic";

	/**
	 * @return the text after the last dot of the name in lower case, e.g. "opm_lic" for
	 * "a.OPM_LIC", or null if the name has no dot or ends with one
	 */
	public static String getExtension(File file)
	{
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0 || dot == name.length() - 1) return null;
		return name.substring(dot + 1).toLowerCase();
	}
}
