package com.ibm.db2pm.pwh.roa.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.db.DBC_Rot;

// ----------------------------------------------------------------------- //
/**
 * Represents an object of the graphical user interface
 * to be used to specify the ROA functionality to be performed.
 */
public class GUI_Rot
extends GUIEntity
implements
	DBC_Cluster,
	DBC_Rot
{
	/**
	 * A ROT request is tagged with the same ROA domain as a cluster request.
	 */
	public GUI_Rot() {
		domain = GE_DOMAIN_ROA;
	}

	/**
	 * The dump lists only the schema and the WHERE clause, and unlike the cluster dump it carries
	 * no thread name.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("*** GUI_Rot ---").append("\n");

		sb.append("object id: ").append(" = ").append(objectId).append("\n");
		
		sb.append("SCHEMA").append(" = ").append(getString( "SCHEMA")).append("\n");
		
		sb.append( "WHERE_CLAUSE" ).append(" = ").append(getString( "WHERE_CLAUSE" )).append("\n");
		
		sb.append("--- GUI_Rot ***").append("\n");

		return sb.toString();
	}
}
