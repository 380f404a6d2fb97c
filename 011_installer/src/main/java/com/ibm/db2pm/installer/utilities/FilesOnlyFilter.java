package com.ibm.db2pm.installer.utilities;

import java.io.File;
import java.io.FileFilter;

/**
 * FileFilter which fits the files only.<br>
 * If filter is not null (set in the constructor), then the filename must match the filter.
 *
 */
public class FilesOnlyFilter implements FileFilter
{
	protected String filter = null;
	
	public FilesOnlyFilter()
	{
	}
	
	public FilesOnlyFilter(String filter)
	{
		this.filter = filter;
	}
	
	public boolean accept(File f)
	{
		boolean fits = true;
		
		if ( this.filter != null )
			fits = f.getName().matches(filter);
		
		return !f.isDirectory() && fits;
	}
	
}
