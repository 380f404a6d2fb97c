/*
 * Runs a SnapHist history thread together with a SnapHistMonitorThread that is given the same
 * SnapHist, and ties both to the HISTORY parameter. The first start reads the enabled categories
 * from the historydata table, plus HISTORYINTERVAL, then starts the history thread followed by its
 * monitor. Later starts only push new categories and a new interval into the running history
 * thread. stop signals both threads once. When waiting, it joins the history thread before the
 * monitor and clears both fields. Request 4 reloads the trace settings and then starts or stops to
 * match HISTORY.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.PMException;
import com.ibm.db2pm.server.base.TraceMgr;
import com.ibm.db2pm.server.base.sqlservice.PESnapCat;
import com.ibm.db2pm.server.base.sqlservice.SnapHist;
import com.ibm.db2pm.server.base.sqlservice.SnapHistMonitorThread;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PESnapHistService extends PEService
{
    //**********************************************************************************
    // constants
    //**********************************************************************************
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    //**********************************************************************************
    // instance variables
    //**********************************************************************************
    private SnapHist snapHist = null;
    /**
     * Created only after snapHist has started, and shut down and joined after it.
     */
    private SnapHistMonitorThread snapHistMonitorThread = null;

    /**
     * Constructor.
     * 
     * @param peInstance
     * @param iData
     */
    public PESnapHistService(PEInstance peInstance, PEInstanceData iData)
    {
        super(peInstance, iData);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.server.base.service.PEService#start(java.sql.Connection)
     */
    @Override
    public void start(Connection con)
    {
        if (!isHistoryEnabled(con)) return;

        isTerminated = false;

        // Only snapHist decides whether new threads are built; the monitor field is not checked
        // here.
        if (snapHist == null) {

            try {
                // get category details
                PESnapCat snapCat = getCategories(con);
                int interval = getInterval(con);
                // The raw HISTORYINTERVAL value goes to the constructor. updateParameters
                // multiplies it by 1000 before calling setInterval.
                snapHist = new SnapHist(peInstance, instanceData, snapCat, interval);
                snapHist.start();
                writeToLog("SNAPHIST thread started");
                // The monitor is built only after snapHist.start() has returned, and it receives
                // that same SnapHist.
                snapHistMonitorThread = new SnapHistMonitorThread(peInstance, snapHist);
                snapHistMonitorThread.start();
                writeToLog("SNAPHIST Monitor thread started");
            }
            catch (PMException e) {
                writeToErr("PMException when creating a HIST Thread. " + e);
                // Only PMException is caught here. snapHist is reset to null so a later start
                // retries, and any other exception reaches the caller.
                snapHist = null;
            }
        }
        else {
            updateParameters(con);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.server.base.service.PEService#stop(boolean)
     */
    @Override
    public void stop(boolean waitForTermination)
    {
        if (snapHist != null) {
            if (!isTerminated) {
                snapHist.shutdown();
                isTerminated = true;
                // The monitor is signalled after the history thread, and only if it exists.
                if (snapHistMonitorThread != null) snapHistMonitorThread.shutdown();
            }

            if (waitForTermination) {
                // The history thread is joined first, then the monitor. joinThread returns at once
                // for null, so a missing monitor is harmless.
                joinThread(snapHist);
                snapHist = null;
                joinThread(snapHistMonitorThread);
                snapHistMonitorThread = null;
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.server.base.service.PEService#processRequest(java.sql.Connection, int)
     */
    @Override
    public void processRequest(Connection con, int conRequest)
    {
        if (con == null) return;

        switch(conRequest) {
            case 4:
                TraceMgr.readParameters(con, instanceData.getInstance().getI_schema_db2pm(), traceRouter);

                if (isHistoryEnabled(con)) {
                    start(con);
                }
                else {
                    stop(true);
                }
                break;
            default:
                break;
        }
    }

    //**********************************************************************************
    // private methods
    //**********************************************************************************

    /**
     * Passes the current categories and interval to the running history thread.
     */
    private void updateParameters(Connection con)
    {
        if (snapHist != null) {
            snapHist.updateParameter(getCategories(con));
            // Example: a HISTORYINTERVAL of 300 is passed to setInterval as 300000.
            snapHist.setInterval(getInterval(con) * 1000);
        }
    }

    /**
     * Resets the running history thread.
     */
    private void reset(Connection con)
    {
        if (snapHist != null) {
            snapHist.reset();
        }
    }

    /**
     * @return PESnapCat
     */
    private PESnapCat getCategories(Connection con)
    {
        PESnapCat snapCat = new PESnapCat();

        String schema = instanceData.getInstance().getI_schema_db2pm();

        Statement stmt = null;
        ResultSet rs = null;

        try {
            stmt = con.createStatement();

            // The schema name from instance data is concatenated into the statement text.
            rs = stmt.executeQuery("select hd_data,hd_flag,hd_multiplier from " + schema + ".historydata");
            while(rs.next()) {
                // A NULL hd_data makes trim throw NullPointerException, and the SQLException
                // handler below does not catch it.
                String  hd_data = rs.getString(1).trim();
                String  hd_flag = rs.getString(2);
                // getInt returns 0 when the column is SQL NULL.
                int  hd_multiplier = rs.getInt (3);
                // The comparison is exact, so only "Y" enables a category with its multiplier.
                // Other values are only logged, and a NULL flag throws.
                if (hd_flag.equals("Y")) {
                    // set flag for category with multiplier
                    snapCat.setInterval(hd_data, hd_multiplier);
                }
                else {
                    writeToLog(".getCategories: hd_data = [" + hd_flag + "] for :" + hd_data);
                }
            }

        }
        catch (SQLException e) {
            // The categories read before the error are still returned, possibly none.
            writeToErr("error while processing history data. " + e.getMessage());
        }
        finally {
            try {
                // The ResultSet is closed first, then the Statement. Any exception that escapes
                // these helpers is logged, not thrown.
                JDBCUtilities.closeSQLObjectSafely(rs);
                JDBCUtilities.closeSQLObjectSafely(stmt);
            }
            catch (Exception e2) {
                writeToErr("error while closing connections. " + e2.getMessage());
            }
        }
        return snapCat;
    }

    /**
     * Get HISTORYINTERVAL parameter.
     */
    private int getInterval(Connection con)
    {
        PEParameterTable parameter = new PEParameterTable(instanceData);

        return parameter.getIntegerParameter(con, "HISTORYINTERVAL");
    }

    /**
     * Gets HISTORY parameter and returns the status.
     *
     * @param  con
     * @return true, if history is enabled
     */
    private boolean isHistoryEnabled(Connection con)
    {
        PEParameterTable parameter = new PEParameterTable(instanceData);

        return parameter.isParameterEnabled(con, "HISTORY");
    }
}
