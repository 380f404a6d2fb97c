package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_Process;

/**
 * GUI information for a <code>DBC_Process</code>.
 */
public class GUI_Process extends GUIEntity implements DBC_Process {


	/**
	 * Create a default <code>GUI_Process</code>.
	 */
	public GUI_Process() {
		super();

		// set default values
		domain = GUIEntity.GE_DOMAIN_CONF;
		setString("P_STATUS", "IN DEFINITION");
		setCharacter("P_PUBLIC", DBC_Process.P_PUBLIC_NO);
		// The schedule starts as an empty string, not unset.
		setString("P_SCHEDULE", "");
	}



	/**
	 * Give a printable representation of this.
	 */
	public String toString() {
		String s;

		// build the string
		s = "*** GUI_Process ---\n";
		s += super.toString();
		s += "--- GUI_Process ***\n";

		return s;
	}
}
