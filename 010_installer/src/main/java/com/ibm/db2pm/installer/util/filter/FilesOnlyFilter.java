/*
 * Accepts only entries that are not directories, optionally requiring the whole name to match a
 * regular expression.
 */
package com.ibm.db2pm.installer.util.filter;

import java.io.File;
import java.io.FileFilter;

public class FilesOnlyFilter implements FileFilter
{

	protected String filter;

	public FilesOnlyFilter()
	{
		this.filter = null;
	}

	public FilesOnlyFilter(String filter)
	{
		this.filter = filter;
	}

	public boolean accept(File file)
	{
		boolean r = false;
		if (filter != null && file.getName().matches(filter)) r = true;
		else if (filter == null) r = true;
		// isDirectory() is false for a missing path, so such a path can still pass.
		if(!file.isDirectory() && r)
			return true;
		return false;
	}
}
