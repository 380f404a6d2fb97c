/*
 * Holds ROT-based ROA statistics as a GUIEntity in the ROA domain, with the keys of both the
 * cluster and the ROT constant interfaces in scope. Its toString is a test dump of the object id,
 * the schema and the WHERE clause.
 */
package com.ibm.db2pm.pwh.roa.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.roa.db.DBC_ClusterStatistics;
import com.ibm.db2pm.pwh.roa.db.DBC_RotStatistics;

/**
 * Contains statistics needed by DB2 system wide ROT.
 *
 */
public class GUI_RotStatistics extends GUIEntity implements
        DBC_ClusterStatistics, DBC_RotStatistics {

    //---------------------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------------------


    /**
     * Constructor for objects in domain ROA.
     */
    public GUI_RotStatistics() {
        super();

        domain = GE_DOMAIN_ROA;
    }


    /**
     *	get contents of an object for test purposes
     */
    public String toString()
    {
        StringBuffer buf =  new StringBuffer(
                "*** GUI_RotStatistics ---\n");
        buf.append("object id:  = ").append(objectId).append("\n");

        // Only these two keys are printed, so ROT keys such as VALUE or THRESHOLD never appear in
        // the dump.
        buf.append(STAT_SCHEMA           ).append(" = ").append(getString (STAT_SCHEMA           )).append("\n");
        buf.append(STAT_WHERE_CLAUSE     ).append(" = ").append(getString (STAT_WHERE_CLAUSE     )).append("\n");
        buf.append("--- GUI_RotStatistics ***\n");
        return buf.toString();

    }


}
