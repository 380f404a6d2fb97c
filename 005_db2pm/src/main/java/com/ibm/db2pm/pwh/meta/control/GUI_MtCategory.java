/*
 * Holds one metadata category row for the GUI layer, marked as belonging to the configuration
 * domain, with the DBC_MtCategory column names as its keys; toString wraps the base GUIEntity dump
 * in marker lines.
 */
package com.ibm.db2pm.pwh.meta.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.db.DBC_MtCategory;

public class GUI_MtCategory extends GUIEntity implements DBC_MtCategory
{	
	
	public GUI_MtCategory()
	{
		domain = GUIEntity.GE_DOMAIN_CONF;		
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("*** GUI_MtBlock ---\n");
		sb.append(super.toString());
		sb.append("--- GUI_MtBlock ***\n");
		return sb.toString();
	}

}
