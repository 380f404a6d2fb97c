package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.uwo.conf.db.DBC_LoadConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_LoadConfigurationTrace;

/**
 * GUI information for a <code>DBC_Step</code> of type LOAD (step type LOAD) with trace configuration.
 */
public class GUI_LoadStepTrace extends GUI_Step implements DBC_LoadConfiguration, DBC_LoadConfigurationTrace, GUI_Command {
	
	// copyright
	private static final String COPYRIGHT = "(C) Copyright Example Holdings 1985, 2002.\n";
	
	/**
	 * The array index is the indent level, so only levels 0 to 5 are valid.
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
	 * Get the text belonging to this <code>GUI_Command</code>.
	 * 
	 * @return java.lang.String
	 */
	public String getCommandText() {
		String text;

		// calculate the command
		text = "LOAD_TRACE" + getCommandText(1);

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
		s = "*** GUI_LoadStepTrace ---\n";
		s += super.toString();
		s += "--- GUI_LoadStepTrace ***\n";

		return s;
	}
}
