package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.pwh.uwo.load.control.PWHLoadThread;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

/**
 * Keeps at most one PWHLoadThread per service while the PWHLOAD parameter is enabled. The first
 * start creates the thread, and later starts only refresh its interval and wake it while it runs.
 */
public class PEPwhLoadService extends PEService
{
    //**********************************************************************************
    // constants
    //**********************************************************************************
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    //**********************************************************************************
    // instance variables
    //**********************************************************************************
    private PWHLoadThread pwhLoad = null;

    /**
     * Constructor.
     * 
     * @param peInstance
     * @param iData
     */
    public PEPwhLoadService(PEInstance peInstance, PEInstanceData iData)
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
        // When PWHLOAD is disabled, start does nothing and leaves any existing thread running.
        // Stopping for that case is done by processRequest.
        if (!isPwhLoadEnabled(con)) return;

        // A thread that was told to shut down is waited for, so that a new one is created below.
        if (isTerminated) stop(true);
        isTerminated = false;

        if (pwhLoad == null) {
            pwhLoad = new PWHLoadThread(instanceData, peInstance);
            // PWHLOADINTERVAL is taken as hours and turned into milliseconds: a value of 2 gives
            // 2*1000*60*60 = 7200000.
            pwhLoad.setInterval(getInterval(con) * 1000*60*60);
            pwhLoad.start();
        }
        else {
            pwhLoad.setInterval(getInterval(con) * 1000*60*60);
            // A running thread is not recreated; it gets the new interval and is woken.
            pwhLoad.wakeup();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.server.base.service.PEService#stop(boolean)
     */
    @Override
    public void stop(boolean waitForTermination)
    {
        if (pwhLoad != null) {
            if (!isTerminated) {
                pwhLoad.shutdown();
                isTerminated = true;
            }

            // Only a waiting stop clears pwhLoad. After stop(false), a later start joins that
            // thread first and then creates a new one.
            if (waitForTermination) {
                joinThread(pwhLoad);
                pwhLoad = null;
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
            // Request 5 re-reads PWHLOAD: if enabled, start or update the thread; otherwise stop
            // and wait.
            case 5:
                if (isPwhLoadEnabled(con)) {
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
     * Get PWHLOADINTERVAL parameter.
     */
    private int getInterval(Connection con)
    {
        PEParameterTable parameter = new PEParameterTable(instanceData);
        return parameter.getIntegerParameter(con, "PWHLOADINTERVAL");
    }

    /**
     * Gets PWHLOAD parameter and returns the status.
     *
     * @param  con
     * @return status
     */
    private boolean isPwhLoadEnabled(Connection con)
    {
        PEParameterTable parameter = new PEParameterTable(instanceData);

        return parameter.isParameterEnabled(con, "PWHLOAD");
    }

}
