/*
 * Thread pool plugin that keeps the ORB from init and hands each work unit straight to
 * CachedWorkerThread.addWorkToDo, with entry and exit tracing around the call; cleanup does
 * nothing.
 */
package com.ibm.rmi.iiop;

import com.ibm.CORBA.iiop.Plugin;
import com.ibm.CORBA.iiop.ThreadPool;
import com.ibm.CORBA.iiop.WorkUnit;
import com.ibm.CORBA.ras.ORBRas;

public class ThreadPoolImpl implements ThreadPool,
                                       Plugin
{
    public void init(com.ibm.CORBA.iiop.ORB orb)
    {
        this.orb = orb;
    }

    public void cleanup()
    {
    }

    public void startWorkerThread(WorkUnit wu)
    {
        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.entry(4100L, this, "startWorkerThread");
        }
        CachedWorkerThread.addWorkToDo(wu);
        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.exit(4100L, this, "startWorkerThread");
        }
    }

    private com.ibm.CORBA.iiop.ORB orb;
}
