/*
 * Marks a GUIEntity as belonging to GE_DOMAIN_CONF and wraps its inherited string dump between
 * GUI_MtTable banner lines.
 */
package com.ibm.db2pm.pwh.meta.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.db.DBC_MtTable;

public class GUI_MtTable extends GUIEntity implements DBC_MtTable {

	public GUI_MtTable() {
		super();
		domain = GE_DOMAIN_CONF;
	}

	@Override
	public String toString() {
		return "*** GUI_MtTable ---\n" + super.toString() 
				+ "--- GUI_MtTable ***\n";
	}
}
