package com.ibm.db2pm.pwh.uwo.roa.control;

import com.ibm.db2pm.pwh.roa.control.GUI_Cluster;
import com.ibm.db2pm.pwh.uwo.roa.db.DBC_Cluster_Uwo;

/**
 * This class defines the common GUI object for data entities from cluster Load Leveler at UWO environment.
 ****************************************************************************************************************/
public class GUI_Cluster_Uwo extends GUI_Cluster implements DBC_Cluster_Uwo
{

	/**
	 * The domain is set after super() so that it replaces whatever value the superclass
	 * constructor assigned.
	 */
	public GUI_Cluster_Uwo()
	{
		/*
		 * perform common constructor action, the defaults of this class are set by the
		 * super class construction behaviour.
		 */
		super();

		/*
		 * set the specific parameters of this class
		 */
		this.domain = GE_DOMAIN_ROA;

	} // end constructor

	/***********************************************************************************************************
	 * Returns a multi-line string describing the contents of this class.
	 **********************************************************************************************************/
	public String toString()
	{

		// Lists the thread name, the object id, and the values stored under the schema key and the
		// LL_ID key, one per line.
		StringBuilder sb = new StringBuilder();

		sb.append("*** GUI_Cluster --- " + Thread.currentThread().getName() + " <> " + "\n");
		sb.append("object id: " + " = " + this.objectId + "\n");
		sb.append(UWO_SCHEMA + " = " + this.getString(UWO_SCHEMA) + "\n");
		sb.append("LL_ID" + " = " + this.getString("LL_ID") + "\n");
		sb.append("--- GUI_Cluster ***" + "\n");
		return sb.toString();

	} // end toString
}
