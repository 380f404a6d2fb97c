/*
 * Manages one PESQLCollector thread whose lifetime follows the HISTORY parameter. Request 4
 * reloads the trace settings and then starts or stops the collector to match that parameter. The
 * first start reads the enabled categories from the historydata table, plus HISTORYINTERVAL, and
 * builds the thread. Later starts push freshly read categories and a new interval into the running
 * collector instead. stop signals shutdown once. When asked to wait, it joins the thread and
 * clears the field, so the next start builds a new collector.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.TraceMgr;
import com.ibm.db2pm.server.base.sqlservice.PESQLColCat;
import com.ibm.db2pm.server.base.sqlservice.PESQLCollector;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PESQLColService extends PEService
{
    //**********************************************************************************
    // constants
    //**********************************************************************************
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    //**********************************************************************************
    // instance variables
    //**********************************************************************************
    private PESQLCollector sqlCol = null;

    /**
     * Constructor.
     * 
     * @param peInstance
     * @param iData
     */
    public PESQLColService(PEInstance peInstance, PEInstanceData iData)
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

        // The collector is built only when none is held. Otherwise the existing one is updated,
        // even if stop(false) has already signalled it.
        if (sqlCol == null) {
            // get category details
            try {
                PESQLColCat colCat = getCategories(con);
                int interval = getInterval(con);
                // The constructor gets the raw HISTORYINTERVAL value, while updateParameters
                // passes that value to setInterval multiplied by 1000.
                sqlCol = new PESQLCollector(peInstance, instanceData, colCat, interval);
                sqlCol.start();
                writeToLog("SQLCOL thread started");
            }
            catch (Exception e) {
                writeToErr("Exception when creating a PESQLCollector Thread. " + e);
                // Any exception, including runtime ones from getCategories, is logged and leaves
                // sqlCol null, so the next start or request 4 tries again.
                sqlCol = null;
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
        if (sqlCol != null) {
            // Shutdown is signalled only once. A stop(true) after a stop(false) just joins the
            // thread.
            if (!isTerminated) {
                sqlCol.shutdown();
                isTerminated = true;
            }

            if (waitForTermination) {
                // Waits for the collector to end. An interruption is only logged, and the field is
                // cleared either way.
                joinThread(sqlCol);
                sqlCol = null;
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
     * Passes the current categories and interval to the running collector.
     */
    private void updateParameters(Connection con)
    {
        if (sqlCol != null) {
            sqlCol.updateParameter(getCategories(con));
            // Example: a HISTORYINTERVAL of 60 is passed to setInterval as 60000.
            sqlCol.setInterval(getInterval(con) * 1000);
        }
    }

    /**
     * Resets the running collector.
     */
    private void reset(Connection con)
    {
        if (sqlCol != null) {
            sqlCol.reset();
        }
    }

    /**
     * @return PESQLColCat
     */
    private PESQLColCat getCategories(Connection con)
    {
        PESQLColCat colCat = new PESQLColCat();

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
                // The comparison is exact, so only "Y" enables a category, with its multiplier.
                // Values such as "y" or "N" are just logged, and a NULL flag throws.
                if (hd_flag.equals("Y")) {
                    // set flag for category with multiplier
                    colCat.setInterval(hd_data, hd_multiplier);
                }
                else {
                    writeToLog(".getCategories: hd_data = [" + hd_flag + "] for :" + hd_data);
                }
            }

        }
        catch (SQLException e) {
            // Whatever categories were read before the error are still returned, possibly none.
            writeToErr("error while processing history data. " + e.getMessage());
        }
        finally {
            try {
                // The ResultSet is closed before its Statement, and errors while closing are
                // ignored.
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
            }
            catch (Exception e2) {
            }
        }
        return colCat;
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
     * @return status
     */
    private boolean isHistoryEnabled(Connection con)
    {
        PEParameterTable parameter = new PEParameterTable(instanceData);

        return parameter.isParameterEnabled(con, "HISTORY");
    }

}
