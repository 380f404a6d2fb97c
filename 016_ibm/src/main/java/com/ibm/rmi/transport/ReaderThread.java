/*
 * Runs the read loop for one ORB connection on its own thread. run calls doReaderWorkOnce
 * repeatedly and checks the volatile shutdown flag, set by the reader pool, before each call. The
 * loop also ends on any exception or error, which is traced. Each instance takes a number from a
 * shared counter for its RT= name prefix.
 */
package com.ibm.rmi.transport;

import com.ibm.CORBA.iiop.ORBConnection;
import com.ibm.CORBA.ras.ORBRas;

final class ReaderThread extends Thread
{

    public ReaderThread(ThreadGroup g, ORBConnection c, String threadName)
    {
        super(g, threadName);

        if (ORBRas.isTrcLogging) 
        	ORBRas.orbTrcLogger.entry (4132, this,
        			"<init> (ThreadGroup, ORBConnection, String)"); 

        this.c = c;
        thisInstanceNumber = nextInstanceNumber();

        if (ORBRas.isTrcLogging) 
        	ORBRas.orbTrcLogger.exit (4100, this,
        			"<init> (ThreadGroup, ORBConnection, String)"); 
    }

    public ReaderThread(ORBConnection c, String threadName)
    {
        super(threadName);
        
        if (ORBRas.isTrcLogging) 
        	ORBRas.orbTrcLogger.entry (4132, this, 
        			"<init> (ORBConnection, String)"); 

        this.c = c;
        thisInstanceNumber = nextInstanceNumber();

        if (ORBRas.isTrcLogging) 
        	ORBRas.orbTrcLogger.exit (4100, this, 
        			"<init> (ORBConnection, String)"); 
    }

    public void run()
    {
    	if (ORBRas.isTrcLogging) 
    		ORBRas.orbTrcLogger.entry(4100, this, "run");

        setName("RT=" + thisInstanceNumber + ":" + this.getName());
        try
        {
            do
            {
                // The flag is checked only between calls, so a reader blocked inside
                // doReaderWorkOnce stops only once that call returns or throws, for example after
                // the interrupt sent by the pool.
                if(shutdown)
                	break;
                c.doReaderWorkOnce();
            } while(true);
        	
            if (ORBRas.isTrcLogging)
        		ORBRas.orbTrcLogger.trace (8208, this,"run", "shutdown flag set");
        }
        catch(Exception e)
        {
        	if (ORBRas.isTrcLogging)
        		ORBRas.orbTrcLogger.exception (4104, this,"run", e);
        }
        catch(Error e)
        {
        	if (ORBRas.isTrcLogging)
        		ORBRas.orbTrcLogger.trace (4104, this, "run", e.getMessage(), e);
        }
        
        
        if (ORBRas.isTrcLogging) 
        	ORBRas.orbTrcLogger.exit (4100, this, "run"); 
    }

    protected volatile boolean shutdown;
    private ORBConnection c;
    private static int instanceCounter = 0;
    private int thisInstanceNumber;

    /**
     * Synchronized so readers built on different threads get distinct numbers.
     */
    private static synchronized int nextInstanceNumber()
    {
        return instanceCounter++;
    }

    {
        shutdown = false;
    }
}
