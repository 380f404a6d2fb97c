/*
 * Runs an OPMHistoryCollection thread for one instance only while in-flight monitoring is enabled.
 * start creates and starts the thread with the HISTORYINTERVAL parameter, or, if the thread
 * already exists, applies the current interval to it. stop sends shutdown once through the
 * inherited isTerminated flag and, when asked to wait, joins the thread and drops it. On request
 * 4, processRequest reads the trace parameters again and then starts or stops the thread to match
 * the in-flight setting.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.TraceMgr;
import com.ibm.db2pm.server.base.sqlservice.OPMHistoryCollection;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

public class OPMHistoryService extends PEService
{
    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
            + "(C) Copyright IBM Corp. 1985, 2009." + "\n";

    private OPMHistoryCollection opmHist = null;

    public OPMHistoryService(PEInstance peInstance, PEInstanceData iData)
    {
        super(peInstance, iData);
    }

    @Override
    public void start(Connection con)
    {
        // When in-flight monitoring is disabled, start returns without touching isTerminated or
        // the thread.
        if (PEServiceUtil.isInflightEnabled(con, instanceData) == false)
            return;

        isTerminated = false;
        if (opmHist == null)
        {
            try
            {
                int interval = getInterval(con);
                opmHist =
                    new OPMHistoryCollection(peInstance, interval);
                       
                opmHist.start();
                writeToLog("OPMHIST thread started");
            }
            catch (Exception e)
            {
                writeToErr("Exception when creating a OPMHIST Thread. " + e);
                // Clearing the field on failure lets the next start try to create the thread again
                // instead of updating one that never ran.
                opmHist = null;
            }
        }
        else
        {
            updateParameters(con);
        }
    }

    @Override
    public void stop(boolean waitForTermination)
    {
        if (opmHist != null)
        {
            // This guard means stop(false) followed by stop(true) joins the thread without sending
            // shutdown a second time.
            if (isTerminated == false)
            {
                opmHist.shutdown();
                isTerminated = true;
            }

            if (waitForTermination)
            {
                joinThread (opmHist);
                // The field is cleared only after the join, so a later start builds a new thread.
                opmHist = null;
            }
        }
    }

    @Override
    public void processRequest(Connection con, int conRequest)
    {
        if (con == null)
            return;

        switch (conRequest)
        {
            case 4:
                // Trace settings are read again before the enable check, so the new trace levels
                // also cover the start or stop that follows.
                TraceMgr.readParameters(con,
                    instanceData.getInstance().getI_schema_db2pm(),
                    traceRouter);

                if (PEServiceUtil.isInflightEnabled(con, instanceData))
                    start(con);
                else
                    stop(true);
                break;

            default:
                break;
        }
    }

    private void updateParameters(Connection con)
    {
        if (opmHist != null)
        {
            opmHist.setInterval(getInterval(con) * 1000);
        }
    }
    
    private int getInterval(Connection con)
    {
        // A new parameter table is built on each call, so the value is read from the repository
        // every time.
        PEParameterTable parameter = new PEParameterTable(instanceData);
        return parameter.getIntegerParameter(con, "HISTORYINTERVAL");
    }
}
