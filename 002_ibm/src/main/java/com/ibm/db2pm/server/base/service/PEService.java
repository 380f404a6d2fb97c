package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

/**
 * Base of all services. Each subclass implements start, stop and processRequest, and uses
 * isTerminated so that shutdown is signalled at most once per run.
 */
public abstract class PEService
{
    //**********************************************************************************
    // constants
    //**********************************************************************************
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    //**********************************************************************************
    // class variables
    //**********************************************************************************
    protected PEInstanceData instanceData = null;
    protected TraceRouter2 traceRouter = null;
    protected PEInstance peInstance = null;
    /**
     * Set false by start and true once shutdown is signalled. This lets stop(false) be followed by
     * stop(true) without a second shutdown.
     */
    protected boolean isTerminated = false; 

    /**
     * Stays Short.MAX_VALUE until setServiceStartUpSequenceNumber is called.
     */
    private short serviceStartUpSequenceNumber=java.lang.Short.MAX_VALUE;

    /**
     * Constructor.
     * 
     * @param peInstance
     * @param iData
     */
    public PEService(PEInstance peInstance, PEInstanceData iData)
    {
        this.peInstance = peInstance;
        instanceData = iData;
        // iData must not be null, because the trace router is read from it here.
        traceRouter = instanceData.getTraceRouter();
    }

    /**
     * Allows to set the start up sequence number.
     * @param sequenceNumberIn  The new sequence number.
     */
    public void setServiceStartUpSequenceNumber(short sequenceNumberIn){
        this.serviceStartUpSequenceNumber = sequenceNumberIn;
    }

    /**
     * This returns the startup sequence number for the given service.
     * @return  The start up sequence number for the given service.
     */
    public final short getServiceStartupSequenceNumber(){
        return this.serviceStartUpSequenceNumber;
    }

    //**********************************************************************************
    // public methods
    //**********************************************************************************
    // these methods must be implemented by the service
    public abstract void start(Connection con);
    public abstract void stop(boolean waitForTermination);
    public abstract void processRequest(Connection con, int conRequest);

    //**********************************************************************************
    // protected methods
    //**********************************************************************************
    /**
     * Waits for termination of the thread.
     * 
     * @param  t Thread to wait for
     */
    protected void joinThread(Thread t)
    {
        if (t != null) {
            try {
                // Waits with no time limit. On interrupt, the event is logged and the method
                // returns with the thread possibly still running.
                t.join();
            }
            catch (InterruptedException except) {
                writeToLog("InterruptedException while join thread");
            }
        }
    }

    /**
     * Waits for termination of the thread and returns true if it has terminated.
     *
     * @param t Thread to wait for
     * @param delayTime of the thread
     */
    protected boolean joinThread(Thread t, long delayTime)
    {
        // Also returns true when t is null. It returns false only if the thread is still alive
        // after the wait; a delayTime of 0 waits without limit.
        boolean success = true;

        if (t != null) {
            try {
                t.join(delayTime);
            }
            catch (InterruptedException except) {
                writeToLog("InterruptedException while join thread");
            }

            if (t.isAlive()) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Writes an output message to the debug stream.
     * @param  out  message
     */
    protected void writeToLog(String out)
    {
        if (traceRouter != null) {
            // Normal messages go to SNAP at level 3, errors at level 1.
            traceRouter.println(TraceRouter2.SNAP, 3, getClass().getName(), out);
        }
    }

    /**
     * Writes an error message to the error stream.
     * @param  out   message
     */
    protected void writeToErr(String out)
    {
        if (traceRouter != null) {
            traceRouter.println(TraceRouter2.SNAP, 1, getClass().getName(), out);
        }
    }

    /*
     * Writes the stack trace of the throwable to the error stream.
     */
    protected void writeStackTraceToErr(Throwable th)
    {
        // Level 1 is checked once up front, so the stack is not walked when that trace is off.
        if ((traceRouter != null) && traceRouter.isTraceActive(TraceRouter2.SNAP, 1)) {
            StackTraceElement ste[] = th.getStackTrace();
            for ( int i=0; i < ste.length; i++ ){
                writeToErr(ste[i].toString());
            }
        }
    }

    /**
     * Writes a message to the console and the snap file.
     * @param out
     */
    protected void writeToConsole(String out)
    {
        PEConsole.println(out);
        writeToLog(out);
    }

}
