/*
 * Runs a single PWHServer thread while the PERFORMANCEWAREHOUSE parameter is enabled, and passes
 * refresh requests on to it. The server is built around a PWHProperties object that this service
 * keeps. Setting flags on that object is how the shown code reaches the server: stop raises its
 * shutdown flag, and requests 7, 8 and 9 raise its refresh flags. Request 5 reloads the trace
 * settings and then starts or stops the server to match the parameter. Only a waiting stop clears
 * both fields together.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.TraceMgr;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.pwh.PWHProperties;
import com.ibm.db2pm.server.pwh.PWHServer;

import java.sql.Connection;

public class PEPwhService extends PEService
{
    //**********************************************************************************
    // constants
    //**********************************************************************************
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    //**********************************************************************************
    // instance variables
    //**********************************************************************************
    PWHProperties pwhProperties = null;
    /**
     * Holds a server from a successful start until stop(true). While it is set, start builds
     * nothing new.
     */
    PWHServer pwhServer = null;

    /**
     * Constructor.
     * 
     * @param peInstance
     * @param iData
     */
    public PEPwhService(PEInstance peInstance, PEInstanceData iData)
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
        if (!isPwhEnabled(con)) return;

        // Cleared before the null check, so it is reset whether or not a new server is built
        // below.
        isTerminated = false;

        if (pwhServer == null) {
            pwhProperties = new PWHProperties(peInstance, instanceData);
            pwhProperties.setShutdownFlag(false);
            pwhServer = new PWHServer(pwhProperties);
            pwhServer.start();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.server.base.service.PEService#stop(boolean)
     */
    @Override
    public void stop(boolean waitForTermination)
    {
        if (pwhServer != null) {
            if (!isTerminated) {
                // Shutdown is signalled through the flag on the PWHProperties object that was
                // given to the server's constructor. isTerminated keeps a second stop from
                // signalling it again.
                pwhProperties.setShutdownFlag(true);
                isTerminated = true;
            }

            if (waitForTermination) {
                // Blocks until the server thread ends. An interruption is only logged, and both
                // fields are cleared either way.
                joinThread(pwhServer);
                pwhServer = null;
                pwhProperties = null;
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
            case 5:
                // Trace settings are reloaded from the db2pm schema before the enable check on
                // every request 5.
                TraceMgr.readParameters(con, instanceData.getInstance().getI_schema_db2pm(), traceRouter);

                if (isPwhEnabled(con)) {
                    start(con);
                }
                else {
                    stop(true);
                }
                break;
            case 7:
                // Requests 7 to 9 only set a refresh flag. With no properties object they are
                // dropped. After stop(false) the object is kept, so the flags are still set then.
                if (pwhProperties != null) pwhProperties.setRefreshProcess(true);
                break;
            case 8:
                if (pwhProperties != null) pwhProperties.setRefreshProcessLog(true);
                break;
            case 9:
                if (pwhProperties != null) pwhProperties.setRefreshStepLog(true);
                break;
            default:
                break;
        }
    }

    //**********************************************************************************
    // private methods
    //**********************************************************************************

    /**
     * Gets PERFORMANCEWAREHOUSE parameter and returns the status.
     *
     * @param  con
     * @return status
     */
    private boolean isPwhEnabled(Connection con)
    {
        PEParameterTable parameter = new PEParameterTable(instanceData);

        return parameter.isParameterEnabled(con, "PERFORMANCEWAREHOUSE");
    }
}
