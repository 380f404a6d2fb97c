package com.ibm.db2pm.installer.utilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File Filter for file selection in license import
 *
 */
public class OPMLicenseFileFilter extends FileFilter {

	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File pathname) {
		
		// Directories are always accepted, so the user can still browse into them.
		if (pathname.isDirectory())
			return true;
		
		//get the extension of the file
		String pathExtension = FileExtensionChecker.getExtension(pathname);
				
		// A file without an extension is rejected. Otherwise the extension must match
		// FileExtensionChecker.OPM_LIC exactly, using String.equals.
		if (pathExtension != null)
			if (pathExtension.equals(FileExtensionChecker.OPM_LIC))
				return true;
			else
				return false;
		else return false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	public String getDescription() {
		return "Optim Performance Manager License(*.opm_lic)";
	}

}
