package com.ibm.rmi.iiop;

import com.ibm.rmi.RequestHandler;

/**
 * A read request waiting to be dispatched through its connection.
 */
public class WorkUnitImpl implements com.ibm.CORBA.iiop.WorkUnit
{
    private RequestHandler handler;
    private GIOPConnection conn;
    private IIOPInputStream request;

    /**
     * Constructor.
     * @param handler - place to forward upcall to.
     * @param conn - connection the request arrived on.
     * @param request - fully read message ready for processing.
     */
    WorkUnitImpl(RequestHandler handler, GIOPConnection conn, 
						IIOPInputStream request) 
    {
	this.handler = handler;
	this.conn = conn;
	this.request = request;
    }
    
    /**
     * Hands the queued request to the connection for processing.
     */
    public void doWork()
    {
	// The upcall runs on whichever thread calls doWork; the unit only carries what it was built
	// with.
	conn.doWork(handler,request);
    }
}
