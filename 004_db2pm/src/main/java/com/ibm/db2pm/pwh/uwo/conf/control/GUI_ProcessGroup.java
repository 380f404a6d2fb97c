package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_ProcessGroup;

/**
 * GUI information for a <code>DBC_ProcessGroup</code>.
 */
public class GUI_ProcessGroup extends GUIEntity implements DBC_ProcessGroup {


	/**
	 * Create a default <code>GUI_ProcessGroup</code>.
	 */
	public GUI_ProcessGroup() {
		super();

		// set default values
		domain = GUIEntity.GE_DOMAIN_CONF;
	}



	/**
	 * Give a printable representation of this.
	 */
	public String toString() {
		String s;

		// build the string
		s = "*** GUI_ProcessGroup ---\n";
		s += super.toString();
		s += "--- GUI_ProcessGroup ***\n";

		return s;
	}
}
