/*
 * Holds one metadata column row for the GUI layer, marked as belonging to the configuration
 * domain, with DBC_MtColumn names as its keys; toString wraps the base dump in marker lines.
 */
package com.ibm.db2pm.pwh.meta.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.db.DBC_MtColumn;

public class GUI_MtColumn extends GUIEntity implements DBC_MtColumn
{
	
	/**
	 * A key name defined here in addition to the ones inherited from DBC_MtColumn; its value is
	 * the same text as its name.
	 */
	public final static String MC_RESTRICTED     = "MC_RESTRICTED"; 
	
	
	public GUI_MtColumn()
	{
		domain = GUIEntity.GE_DOMAIN_CONF;		
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("*** GUI_MtColumn ---\n");
		sb.append(super.toString());
		sb.append("--- GUI_MtColumn ***\n");
	return sb.toString();
	}

}
