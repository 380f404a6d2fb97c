package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_Step;

/**
 * GUI information for a <code>DBC_Step</code>.
 */
public class GUI_Step extends GUIEntity implements GUI_Command, DBC_Step {

	// special values for flowamgnt
	public static final String S_FLOWAGNT_IMMEDIATE = "IMMEDIATELY";



	/**
	 * Create a default <code>GUI_Step</code>.
	 */
	public GUI_Step() {
		super();

		// set default values
		setString("S_FLOWCNTL", "UNCONDITIONAL");
	}



	/**
	 * Get the text belonging to this <code>GUI_Command</code>.
	 * 
	 * @return java.lang.String
	 */
	public String getCommandText() {
		// Returns null, so subclasses that produce a command must override this method.
		return null;
	}



	/**
	 * Give a printable representation of this.
	 */
	public String toString() {
		String s;

		// build the string
		s = "*** GUI_Step ---\n";
		s += super.toString();
		s += "--- GUI_Step ***\n";

		return s;
	}
}
