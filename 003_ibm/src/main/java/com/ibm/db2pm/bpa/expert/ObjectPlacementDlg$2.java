package com.ibm.db2pm.bpa.expert;

import java.io.File;

/**
 * anonyous implementation of File class
 * toString is implemented
 */
class ObjectPlacementDlg$2 extends File {
        
     ObjectPlacementDlg$2(ObjectPlacementDlg dlg, String pathname) {
        super(pathname);
        this.dlg = dlg;
    }
        
    /**
     * returns a string representation (name and absolute path) of the File
     */
    @Override
    public String toString() {
        // Used for display; for example "a.txt [/tmp/a.txt]".
        return (getName() + " [" + getAbsolutePath() + "]"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private final ObjectPlacementDlg dlg;
}
