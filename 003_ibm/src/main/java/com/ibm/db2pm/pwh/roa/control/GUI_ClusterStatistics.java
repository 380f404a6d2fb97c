/*
 * Holds cluster-based ROA statistics as a GUIEntity whose values are looked up by the column-name
 * keys of DBC_ClusterStatistics, and renders them for testing. The constructor places every
 * instance in the ROA domain. toString reads each key through getString and prints one "name =
 * value" line per key, between a header and a footer line.
 */
package com.ibm.db2pm.pwh.roa.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.roa.db.DBC_ClusterStatistics;

/**
 * Contains statistics needed by cluster based ROA.
 *
 */
public class GUI_ClusterStatistics extends GUIEntity implements DBC_ClusterStatistics {

	//---------------------------------------------------------------------------------
	// Constructors
	//---------------------------------------------------------------------------------


	/**
	 * Constructor for objects in domain ROA.
	 */
	public GUI_ClusterStatistics() {
		super();

		// Tags every instance as an ROA entity, overwriting whatever the GUIEntity constructor
		// left in the inherited domain field.
		domain = GE_DOMAIN_ROA;
	}


	/**
	 * get contents of an object for test purposes
	 */
	public String toString()
	{
		StringBuffer buf =  new StringBuffer(
			"*** GUI_ClusterStatistics ---\n");
		buf.append("object id:  = ").append(objectId).append("\n");

		// Each line prints the key itself and then the value getString returns for it, e.g.
		// "SCHEMA = " followed by that value. The WHERE and ORDER clause keys are dumped along
		// with the cluster columns.
		buf.append(STAT_SCHEMA           ).append(" = ").append(getString (STAT_SCHEMA           )).append("\n");
		buf.append(STAT_INTERVAL_TSTAMP  ).append(" = ").append(getString (STAT_INTERVAL_TSTAMP  )).append("\n");
		buf.append(STAT_LOCAL_LOCATION   ).append(" = ").append(getString (STAT_LOCAL_LOCATION   )).append("\n");
		buf.append(STAT_GROUP_NAME       ).append(" = ").append(getString (STAT_GROUP_NAME       )).append("\n");
		buf.append(STAT_SUBSYSTEM_ID     ).append(" = ").append(getString (STAT_SUBSYSTEM_ID     )).append("\n");
		buf.append(STAT_MEMBER_NAME      ).append(" = ").append(getString (STAT_MEMBER_NAME      )).append("\n");
		buf.append(STAT_ROW_ID           ).append(" = ").append(getString (STAT_ROW_ID           )).append("\n");
		buf.append(STAT_BEGIN_REC_TSTAMP ).append(" = ").append(getString (STAT_BEGIN_REC_TSTAMP )).append("\n");
		buf.append(STAT_END_REC_TSTAMP   ).append(" = ").append(getString (STAT_END_REC_TSTAMP   )).append("\n");
		buf.append(STAT_WHERE_CLAUSE     ).append(" = ").append(getString (STAT_WHERE_CLAUSE     )).append("\n");
		buf.append(STAT_ORDER_CLAUSE     ).append(" = ").append(getString (STAT_ORDER_CLAUSE     )).append("\n");

		buf.append("--- GUI_ClusterStatistics ***\n");
		return buf.toString();

	}



}
