package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.uwo.conf.db.DBC_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_Step;

/**
 * GUI information for a <code>DBC_Step</code> with report configuration.
 */
public class GUI_ReportStep extends GUI_Step implements DBC_Step, DBC_ReportConfiguration, GUI_Command {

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
	 * Create a default <code>GUI_ReportStep</code>.
	 */
	public GUI_ReportStep() {
		super();

		// set default values
		setString("S_NAME", "REPORT");
		setString("S_DESCRIPTION", "");
		setString("S_FLOWCNTL", "ON OK");
	}



	/**
	 * Give a printable representation of this.
	 */
	public String toString() {
		String s;

		// build the string
		s = "*** GUI_ReportStep ---\n";
		s += super.toString();
		s += "--- GUI_ReportStep ***\n";

		return s;
	}
}
