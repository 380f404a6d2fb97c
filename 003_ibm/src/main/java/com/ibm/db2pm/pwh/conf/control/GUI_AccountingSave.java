package com.ibm.db2pm.pwh.conf.control;

/**
 * <b>GUI_AccountingSave</b> contains the controller part of the
 * SAVE subcommand data for accounting.
 * <p>
 * <b>This class contains nonNLS costants !</b>
 */

public class GUI_AccountingSave extends GUI_SubcommandSave
{
    /**
     * Constant for copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    /**
     * Only wraps the superclass dump in markers. The command text comes entirely from
     * GUI_SubcommandSave.
     */
    public String toString()
    {
        String printCmd = "*** GUI_AccountingSave ---\n";
        printCmd += super.toString();
        printCmd += "--- GUI_AccountingSave ***\n";

        return printCmd;
    }
}
