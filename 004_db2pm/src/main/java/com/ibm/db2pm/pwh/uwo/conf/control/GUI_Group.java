package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

import java.util.Enumeration;

/**
 * GUI information for a <code>GUI_Group</code>.
 */
public class GUI_Group extends GUIEntity implements GUI_Command {

	// copyright
	private static final String COPYRIGHT = "(C) Copyright Example Holdings 1985, 2002.\n";



	/**
	 * Get the text belonging to this <code>GUI_Command</code>.
	 * 
	 * @return java.lang.String
	 */
	public String getCommandText() {
		String text;
		Enumeration ids;
		GUI_Command command;

		// calculate the command
		text = "\n";
		// Every attribute value must implement GUI_Command or the cast throws ClassCastException;
		// a member that returns null adds the text "null".
		ids = attributes.elements();
		while (ids.hasMoreElements()) {
			command = (GUI_Command) ids.nextElement();
			text = text + command.getCommandText();
		}

		return text;
	}



	/**
	 * Give a printable representation of this.
	 */
	public String toString() {
		String s;

		// build the string
		s = "*** GUI_Group ---\n";
		s += super.toString();
		s += "--- GUI_Group ***\n";

		return s;
	}
}
