/*
 * Builds the ACCOUNTING command text. It starts with two newlines and the keyword, then appends
 * the command text of every value held in the inherited attributes table. Each of those values is
 * cast to GUI_Command.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

import java.util.Enumeration;

/**
 * <b>GUI_Accounting</b> contains the controller part of the
 * ACCOUNTING subcommand data.
 * <p>
 * <b>This class contains nonNLS costants !</b>
 */

public class GUI_Accounting extends GUIEntity
                                    implements GUI_Command
{

    /**
     * Constant for copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    public String getCommandText()
    {
        String commandText = "\n\nACCOUNTING";
        GUI_Command guiCommand;

        // Walks the keys and looks up each value. The output order is whatever the key enumeration
        // yields, and any value that is not a GUI_Command throws ClassCastException.
        Enumeration enumCommand = attributes.keys();
        while (enumCommand.hasMoreElements())
        {
            guiCommand = (GUI_Command)attributes.get(enumCommand.nextElement());
            commandText += guiCommand.getCommandText();
        }

        return commandText;
    }

    public String toString()
    {
        // Wraps the inherited dump in start and end markers so that nested dumps can be told
        // apart.
        String printCmd = "*** GUI_Accounting ---\n";
        printCmd += super.toString();
        printCmd += "--- GUI_Accounting ***\n";

        return printCmd;
    }
}
