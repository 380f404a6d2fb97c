/*
 * Accepts incoming TCP connections on a server socket in an endless loop and hands each one to a
 * connection factory. A socket error prompts the connection table to close idle connections,
 * capped at five successful cleanups between accepted sockets. The loop ends only when an accept
 * times out while a shutdown is pending.
 */
package com.ibm.rmi.transport;

import com.ibm.CORBA.ras.ORBRas;
import com.ibm.CORBA.transport.ConnectionTable;
import com.ibm.CORBA.transport.TransportConnectionFactory;
import com.ibm.rmi.ras.Utility;

import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public class ListenerThread extends com.ibm.CORBA.transport.ListenerThread
{

    public ListenerThread(ConnectionTable table, ServerSocket socket, String threadName, TransportConnectionFactory transportConnectionFactory)
    {
        // A timeout of 0 makes accept wait indefinitely, as ServerSocket.setSoTimeout defines.
        this(table, socket, 0, threadName, transportConnectionFactory);
    }

    public ListenerThread(ConnectionTable connectionTable, ServerSocket serverSocket, int acceptTimeout, String threadName, TransportConnectionFactory transportConnectionFactory)
    {
        super(threadName);

        if (ORBRas.isTrcLogging)
            ORBRas.orbTrcLogger.trace (4112, this,
        		"<init>(ConnectionTable, ServerSocket, timeout, threadName, transportConnectionFactory)",
                "serverSocket=" + serverSocket +
                " timeout=" + acceptTimeout);

        this.serverSocket = serverSocket;
        this.acceptTimeout = acceptTimeout;
        this.connectionTable = connectionTable;
        // Gives each listener a number that run puts in its thread name as an LT= prefix.
        thisInstanceNumber = instanceCounter++;
        this.transportConnectionFactory = transportConnectionFactory;
    }

    public void run()
    {
    	if (ORBRas.isTrcLogging) 
        	ORBRas.orbTrcLogger.entry(4100, this, "run()");

        Thread currentThread = Thread.currentThread();
        currentThread.setName("LT=" + thisInstanceNumber + ":" + currentThread.getName());
        int maxConsecutiveCleanups = 0;

        try
        {
            // If the timeout cannot be set the failure is only traced and the loop still runs.
            serverSocket.setSoTimeout(acceptTimeout);
        }
        catch(SocketException t)
        {
            if (ORBRas.isTrcLogging) 
                ORBRas.orbTrcLogger.exception (4104, this, "run()", t);
        }

        do
        {
            try
            {
            	Socket acceptedSocket = serverSocket.accept();
            	if(ORBRas.isTrcLogging) 
            		ORBRas.orbTrcLogger.trace(8208, this, "run()", Utility.getMessage("ListenerThread.acceptSocket", acceptedSocket.toString()));

                try
                {
                    // Nagle's algorithm is turned off on each accepted socket; a failure to do so
                    // is ignored.
                    acceptedSocket.setTcpNoDelay(true);
                }
                catch(Exception exception) { }

                transportConnectionFactory.createTransportConnection(acceptedSocket, this);
                // A successful accept resets the cleanup count, so later socket errors may trigger
                // cleanups again.
                maxConsecutiveCleanups = 0;
            }
            catch (InterruptedIOException e)
            {
            	// A timed-out accept with no pending shutdown simply loops back to accept.
            	if (isShutdownPending())
            	{
            		if (ORBRas.isTrcLogging)
            			ORBRas.orbTrcLogger.exit (8208, this, "run()", e.toString());

            		return;
            	}
            }
            catch (SocketException socketexception)
            {
            	if (ORBRas.isTrcLogging) 
            		ORBRas.orbTrcLogger.exception (4104, this, "run()", socketexception);

                // After five cleanups that returned true with no accept between them, further
                // socket errors are only traced; a run of errors triggers cleanups 1 to 5, and the
                // sixth error skips cleanup until an accept succeeds.
                if(maxConsecutiveCleanups == 5)
                    continue;

                if (connectionTable.cleanUp())
                	maxConsecutiveCleanups++;                
            }
            catch(Exception exception1)
            {
            	// Any other exception is traced and the loop keeps accepting.
            	if (ORBRas.isTrcLogging) 
            		ORBRas.orbTrcLogger.exception (4104, this, "run()", exception1);
            }
        } while (true);
    }

    protected static final int MAX_CLEANUP_RETRIES = 5;
    protected ServerSocket serverSocket;
    protected int acceptTimeout;
    protected ConnectionTable connectionTable;
    protected TransportConnectionFactory transportConnectionFactory = null;
    static int instanceCounter = 0;
    int thisInstanceNumber;

}
