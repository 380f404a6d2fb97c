package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.uwo.conf.db.DBC_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_Step;

/**
 * GUI information for a <code>DBC_Step</code> of step type CRD.
 */
public class GUI_CRDStep extends GUI_Step implements DBC_Step, DBC_CRDConfiguration, GUI_Command {

	// copyright
	private static final String COPYRIGHT = "(C) Copyright Example Holdings 1985, 2002.\n";

	/**
	 * The array index is the indent level, so only levels 0 to 5 are valid; level 2 yields two
	 * tabs, and level 6 throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] indent = {
		"", 
		"\t", 
		"\t\t", 
		"\t\t\t", 
		"\t\t\t\t", 
		"\t\t\t\t\t"
	};

	/**
	 * Create a default <code>GUI_CRDStep</code>.
	 */
	public GUI_CRDStep() {
		super();

		// set default values
		setString("S_NAME", "CRD");
		setString("S_DESCRIPTION", "");
		setString("S_FLOWCNTL", "ON OK");
	}



	/**
	 * Get the text belonging to this <code>GUI_Command</code>.
	 * 
	 * @return java.lang.String
	 */
	public String getCommandText() {
		String text;

		// calculate the command
		text = "CRD" + getCommandText(1);

		return text;
	}



	/**
	 * Get the text belonging to this <code>GUI_Command</code>.
	 * 
	 * @param indentlevel int
	 * @return java.lang.String
	 */
	protected String getCommandText(int indentlevel) {
		String text;

		// calculate the command
		text = "";

		return text;
	}



	/**
	 * Give a printable representation of this.
	 */
	public String toString() {
		String s;

		// build the string
		s = "*** GUI_CRDStep ---\n";
		s += super.toString();
		s += "--- GUI_CRDStep ***\n";

		return s;
	}
}
