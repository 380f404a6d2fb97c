/*
 * Concatenates a leading newline with the command text of every value in the inherited attributes
 * table. Each value is treated as a GUI_Command.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

import java.util.Enumeration;

/**
 * <b>GUI_Group</b> contains the controller part of the
 * Group data.
 */

public class GUI_Group extends GUIEntity
									implements GUI_Command
{

    /**
     * Constant for copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	public String getCommandText()
	{
		String commandText = "\n";

		GUI_Command guiCommand;

		// Iterates the values directly, and the order is whatever the enumeration yields. A value
		// that is not a GUI_Command throws ClassCastException.
		Enumeration enumGroup = attributes.elements();
		while (enumGroup.hasMoreElements())
		{
			guiCommand = (GUI_Command)enumGroup.nextElement();
			commandText += guiCommand.getCommandText();
		}

		return commandText;
	}

	public String toString()
	{
		String printCmd = "*** GUI_Group ---\n";
		printCmd += super.toString();
		printCmd += "--- GUI_Group ***\n";

		return printCmd;
	}
}
