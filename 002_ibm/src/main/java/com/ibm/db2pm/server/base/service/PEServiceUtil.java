package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.util.UtilServices;

import java.sql.Connection;

/**
 * Static checks shared by services that depend on HISTORY.
 */
public class PEServiceUtil {

    //**********************************************************************************
    // constants
    //**********************************************************************************
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    /**
     * Checks if the inflight service is available to give a specific powerservice information
     *
     * @param con, a database connection
     * @param instanceData, the current intance data
     * @return true, if the inflight service starts to collect data, otherwise false.
     */
    public static boolean isInflightEnabled(Connection con, PEInstanceData instanceData){

        // Inflight needs both HISTORY enabled and a monitored DB2 version of at least 9.7. The
        // parameter is checked first.
        if (!isHistoryEnabled(con, instanceData) || !isHistoryServiceAvailable(instanceData)) return false;

        return true;
    }

    /**
     * Gets HISTORY parameter and returns the status.
     *
     * @param  con
     * @return true, if history is enabled
     */
    public static boolean isHistoryEnabled(Connection con, PEInstanceData instanceData)
    {
        PEParameterTable parameter = new PEParameterTable(instanceData);
        return parameter.isParameterEnabled(con, "HISTORY");
    }

    /**
     * Checks if the History/Inflight is available for a monitored instance.
     * History and Inflight need DB2 version 9.7 or later.
     *
     * @return true, if the history is available, otherwise false.
     *
     */
    private static boolean isHistoryServiceAvailable(PEInstanceData instanceData)
    {
        // Compared as a double: a version of 9.7 or above passes, 9.5 fails.
        if (getMonitoredDB2Version(instanceData) >= 9.7) return true;

        return false;
    }

    /**
     * Gets the DB2 version of the monitored instance.
     *
     * @return DB2 version
     */
    private static double getMonitoredDB2Version(PEInstanceData instanceData)
    {
        double version = 0;
        String verStr = instanceData.getInstance().getI_db2_version();

        version = UtilServices.getMonitoredDB2Version(verStr);

        return version;
    }
}
