/*
 * Runs a PECubeAggregation thread for the INFLIGHT feature of one instance, but only while
 * in-flight monitoring is enabled. start creates and starts the thread when none exists, and
 * leaves an existing thread as it is because no parameters are read again. stop sends shutdown
 * once through isTerminated and, when asked to wait, joins the thread and drops it. processRequest
 * reacts only to request 4, where it starts or stops the thread to follow the current in-flight
 * setting.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.aggregation.PECubeAggregation;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

public class OPMInflightAggregationService extends PEService
{
    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
            + "(C) Copyright IBM Corp. 1985, 2009." + "\n";

    private PECubeAggregation inflightAggregation = null;

    public OPMInflightAggregationService(PEInstance peInstance, PEInstanceData iData)
    {
        super(peInstance, iData);
    }

    @Override
    public void start(Connection con)
    {
        if (PEServiceUtil.isInflightEnabled(con, instanceData) == false)
            return;

        isTerminated = false;
        if(inflightAggregation == null)
        {
            try
            {
                inflightAggregation = new PECubeAggregation(peInstance, instanceData, PECubeAggregation.Feature.INFLIGHT);

                inflightAggregation.start();
                writeToLog("OPM inflight aggregation thread started");
            }
            catch (Exception e)
            {
                writeToErr("Exception when creating a OPM inflight aggregation Thread. " + e);
                // Resetting the field to null on failure means the next start or request 4 tries
                // to create the aggregation thread again.
                inflightAggregation = null;
            }

        }
    }

    @Override
    public void stop(boolean waitForTermination)
    {
        if (inflightAggregation != null)
        {
            // Shutdown is sent only once per start, so repeated stop calls do not queue it again.
            if (isTerminated == false)
            {
                inflightAggregation.shutdown();
                isTerminated = true;
            }

            if (waitForTermination)
            {
                joinThread (inflightAggregation);
                // Only a waiting stop clears the field; after stop(false) the shut-down thread
                // stays referenced, so a start at that point creates no new thread.
                inflightAggregation = null;
            }
        }
    }

    @Override
    public void processRequest(Connection con, int conRequest)
    {
        // A null connection is ignored, since the enable check needs the repository.
        if (con == null)
            return;

        switch (conRequest)
        {
            case 4:
                {
                    if (PEServiceUtil.isInflightEnabled(con, instanceData))
                        start(con);
                    else
                        stop(true);
                    break;
                }

            default:
                break;
        }
    }

}
