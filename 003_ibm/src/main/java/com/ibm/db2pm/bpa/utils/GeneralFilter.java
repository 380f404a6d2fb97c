package com.ibm.db2pm.bpa.utils;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * <b>GeneralFilter</b> is a subclass of <tt>FileFilter</tt> and provides
 * <code>accept</code> method and the method to return the filter description
 */

public class GeneralFilter extends FileFilter {
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n" + //$NON-NLS-1$
										    "5655-J49\n5655-J50\n5697-H82\n" + //$NON-NLS-1$
										    "\n" + //$NON-NLS-1$
										    "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
    String extension;
    String description;

    /**
     * default ctr 
     */
    public GeneralFilter() {
    }

    /**
     * Ctr requires the filter (a path ending such as ".BPA", or "*" for all files) and the 
     * text to use for the filer representation
     * @param extension the filer
     * @param description the string to use for the filter file chooser representation
     */
    public GeneralFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    /**
     * Whether the given file is accepted by this filter.
     */
    public boolean accept(File f) {

        // Directories are always accepted so the user can navigate through them.
        if (f.isDirectory() ) {
            return true;
        } else if ( ( !extension.equalsIgnoreCase("*") ) && ( !NLSUtilities.toUpperCase(f.getPath()).endsWith(extension))) { //$NON-NLS-1$
            return false;
        } else {
            return true;
        }
    }

    /**
     * The description of this filter.
     */
    public String getDescription() {
        return description;
    }
}
