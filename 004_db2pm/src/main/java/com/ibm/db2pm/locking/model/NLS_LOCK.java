/*
 * Holds title suffixes and a confirmation message for locking windows, most of them read from the
 * NLSB1 resource bundle when the class is initialized.
 */
package com.ibm.db2pm.locking.model;

import java.util.ResourceBundle;

public final class NLS_LOCK 
{
    private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

    // Title suffixes
    public final static String ALLTHDLCKTITLE = NLS_LOCK.resNLSB1.getString("_-_Threads_in_Lock_Conflic");
    /**
     * This title and APPLLCKCONFTITLE are literal English, not read from the bundle like their
     * neighbours.
     */
    public final static String ALLAPPLLCKTITLE = " - Applications in Lock Conflicts";
    public final static String LCKCONFTITLE = NLS_LOCK.resNLSB1.getString("_-_Locking_Conflicts");
    public final static String THDLCKCONFTITLE = NLS_LOCK.resNLSB1.getString("_-_Threads_in_Lock_Conflic1");
    /**
     * THDLCKCONFTITLEEND and APPLLCKCONFTITLEEND read the same key, so they always hold the same
     * text.
     */
    public final static String THDLCKCONFTITLEEND = NLS_LOCK.resNLSB1.getString(")");

    public final static String APPLLCKCONFTITLE = " - Applications in Lock Conflicts (Lock Type:";
    public final static String APPLLCKCONFTITLEEND = NLS_LOCK.resNLSB1.getString(")");

    // Message constants
    public final static String MSGCANCEL = NLS_LOCK.resNLSB1.getString("Are_you_sure_you_want_to_c");
}
