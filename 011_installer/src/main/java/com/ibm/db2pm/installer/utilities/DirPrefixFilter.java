/*
 * Accepts a file when its name, without the parent path, starts with the prefix; directories and
 * plain files are treated alike.
 */
package com.ibm.db2pm.installer.utilities;

import java.io.File;
import java.io.FileFilter;

public class DirPrefixFilter implements FileFilter {

    protected String prefix = null;

    /**
     * Leaves the prefix null, so this filter accepts every file.
     */
    public DirPrefixFilter() {
    }

    public DirPrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    //A null prefix matches every file
    public boolean accept(File p) {
        return (prefix != null) ? p.getName().startsWith(prefix) : true;
    }
}
