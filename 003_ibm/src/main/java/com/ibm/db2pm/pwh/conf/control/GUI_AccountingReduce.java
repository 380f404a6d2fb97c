package com.ibm.db2pm.pwh.conf.control;

/**
 * <b>GUI_AccountingReduce</b> contains the controller part of the
 * REDUCE subcommand data for accounting.
 * <p>
 * <b>This class contains nonNLS costants !</b>
 */

public class GUI_AccountingReduce extends GUI_SubcommandReduce
{
    /**
     * Constant for copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    public String getCommandText()
    {
        String commandText = super.getCommandText();
        int indentLevel = 2;

        // Appended after the generic REDUCE text, at indent level 2. It takes the interval as a
        // long and the boundary as a short.
        commandText += GUI_ReportStep.getIntervalBoundaryClauseText(indentLevel,
        getLong  ( "BC_INTERVAL" ),
        getShort  ( "BC_BOUNDARY" ));

        return commandText;
    }

    public String toString()
    {
        String printCmd = "*** GUI_AccountingReduce ---\n";
        printCmd += super.toString();
        printCmd += "--- GUI_AccountingReduce ***\n";

        return printCmd;
    }
}
