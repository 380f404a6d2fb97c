/*
 * Starts one daemon reader thread per ORB connection and stops it on removal. addConnection builds
 * the thread in a privileged block, inside the ORB's thread group when allowed, then starts it and
 * returns it as the worker object. removeConnection takes that object back, sets its shutdown flag
 * and interrupts it.
 */
package com.ibm.rmi.transport;

import com.ibm.CORBA.iiop.ORBConnection;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.iiop.ORB;
import com.ibm.rmi.ras.Utility;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;

public class ReaderPoolImpl extends ReaderPoolBase
{

    public Object addConnection(final ORBConnection c)
    {
		if (ORBRas.isTrcLogging)
	  		ORBRas.orbTrcLogger.entry (4100, this, "addConnection");

        Thread thread = null;
        final ThreadGroup finalThreadGroup;
        final String finalThreadName;
        finalThreadGroup = fOrb.threadGroup();
        // The thread name joins the ORB load time, the ORB instance number and the connection
        // parameters; ReaderThread later prefixes its own number.
        finalThreadName = "P="
          + ORB.orbLoadTime + ":"
          + "O=" + fOrb.thisInstanceNumber + ":"
          + c.getConnectionParameterString();

        final ORBConnection finalConn = c;
       
        try
        {
            thread = (Thread)AccessController.doPrivileged(new PrivilegedAction()
            {

                public Object run()
                {
                	Thread thrd = new ReaderThread(finalThreadGroup, finalConn, finalThreadName);
                	thrd.setDaemon(true);
                    return thrd;
                }

            }
);
        }
        catch(SecurityException securityexception)
        {
			// If creating the thread in the ORB's thread group is refused, the thread is built
			// without a group argument, which places it in the creating thread's group.
			if (ORBRas.isTrcLogging)
				ORBRas.orbTrcLogger.exception (4104, this, "addConnection", securityexception);

            thread = (Thread)AccessController.doPrivileged(new PrivilegedAction()
            {

                public Object run()
                {
                	Thread thrd = new ReaderThread(finalConn, finalThreadName);
                	thrd.setDaemon(true);
                    return thrd;
                }

            }
);
        }
        // A null thread leads to an INTERNAL exception with status COMPLETED_NO instead of a
        // return value.
        if(thread != null)
        {
            thread.start();            
        	if (ORBRas.isTrcLogging)
        		ORBRas.orbTrcLogger.exit (4100, this, "addConnection-2");
            return thread;
        } else
        {
        	if (ORBRas.isTrcLogging)
        		ORBRas.orbTrcLogger.trace (8200, this,"addConnection", "Problem starting ReaderThread");
  
        	if (ORBRas.isTrcLogging)
        		ORBRas.orbTrcLogger.exit (4100, this, "addConnection-1");

            String msg = Utility.getMessage("ReaderPoolImpl.CouldNotInstantiateReader");
            throw new INTERNAL(msg, 0x4942f593, CompletionStatus.COMPLETED_NO);
        }
    }

    public void removeConnection(ORBConnection connection, Object workerObject)
    {
        if (ORBRas.isTrcLogging)
    		ORBRas.orbTrcLogger.entry (4100, this, "removeConnection");

        // A null worker object means there is no thread to stop; otherwise the flag is set before
        // the interrupt so the woken reader sees it at its next loop check.
        if(workerObject != null)
        {
            ReaderThread thread = (ReaderThread)workerObject;
            thread.shutdown = true;
            thread.interrupt();
        }

        if (ORBRas.isTrcLogging)
        	ORBRas.orbTrcLogger.exit (4100, this, "removeConnection");

    }
}
