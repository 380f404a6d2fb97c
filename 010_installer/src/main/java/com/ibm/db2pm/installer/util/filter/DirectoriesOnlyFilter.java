/*
 * File filter that accepts only directories, optionally also requiring the whole name to match a
 * regular expression.
 */
package com.ibm.db2pm.installer.util.filter;

import java.io.File;
import java.io.FileFilter;

public class DirectoriesOnlyFilter implements FileFilter
{

	protected String filter;

	public DirectoriesOnlyFilter()
	{
		this.filter = null;
	}

	public DirectoriesOnlyFilter(String filter)
	{
		this.filter = filter;
	}

	public boolean accept(File file)
	{
		boolean r = false;
		// A null pattern accepts every name; matches() must match the entire name, not just part
		// of it.
		if (filter != null && file.getName().matches(filter)) r = true;
		else if (filter == null) r = true;
		if(file.isDirectory() && r)
			return true;
		return false;
	}
}
