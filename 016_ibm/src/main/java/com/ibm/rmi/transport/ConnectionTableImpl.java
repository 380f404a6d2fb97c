/*
 * Caches open ORB connections by key and trims the cache when it grows. The add, get and remove
 * methods work directly on a Hashtable. checkConnectionTable calls cleanUp once the size passes
 * the high water mark, and cleanUp then closes idle connections, stalest first, in up to five
 * passes. Both marks are copied from the ORB when the table is built.
 */
package com.ibm.rmi.transport;

import com.ibm.CORBA.iiop.ORBConnection;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.CORBA.transport.ConnectionKey;
import com.ibm.CORBA.transport.ConnectionTable;
import com.ibm.CORBA.transport.Transport;
import com.ibm.rmi.iiop.ORB;
import com.ibm.rmi.util.Utility;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConnectionTableImpl
    implements ConnectionTable
{

    public ConnectionTableImpl(ORB orb, Transport transport)
    {
        connectionCache = new Hashtable();
        this.orb = orb;
        this.transport = transport;
        // The marks are read once here, so later changes on the ORB do not affect this table.
        highWaterMark = orb.getHighWaterMark();
        lowWaterMark = orb.getLowWaterMark();
    }

    private void dprint(String msg)
    {
        Utility.dprint(this, msg);
    }

    // Closes up to NCLEAN of the stalest idle connections once the cache reaches the low water mark.
    public boolean cleanUp()
    {
    	if (ORBRas.isTrcLogging) 
    		ORBRas.orbTrcLogger.trace (4112, this, "cleanUp", 
    			"lowWaterMark=" + lowWaterMark +
    			" highWaterMark=" +highWaterMark +
    			" size=" + connectionCache.size());  	

        // Below the low water mark nothing is closed and false is returned; at or above it the
        // passes run.
        if(connectionCache.size() < lowWaterMark)
            return false;
        // Each pass rescans the whole cache, so up to five connections are closed per call, each
        // the stalest one not busy at that moment.
        for(int i = 0; i < 5; i++)
        {
            ORBConnection best = null;
            ConnectionKey candidateBestKey = null;
            Enumeration keys = connectionCache.keys();
            while(keys.hasMoreElements()) 
            {
                ConnectionKey candidateKey = (ConnectionKey)keys.nextElement();
                ORBConnection candidate = (ORBConnection)connectionCache.get(candidateKey);
                if(!candidate.isBusy() && candidate.isMoreStaleThan(best))
                {
                    best = candidate;
                    candidateBestKey = candidateKey;
                }
            }
            // If every remaining connection is busy the call returns false, even when earlier
            // passes already closed some.
            if(best == null)
                return false;
            // The entry is removed before the connection is cleaned up, so a failure in cleanUp
            // still leaves it out of the cache.
            connectionCache.remove(candidateBestKey);
            try
            {
            	if (ORBRas.isTrcLogging) 
            		ORBRas.orbTrcLogger.trace (4112, this, "cleanUp", 
            			"just before calling cleanUp on connection " +
            				best);  	

                best.cleanUp();
            }
            catch(Exception exception)
            {
            	// An exception from one connection is only traced, and the next pass continues.
            	if (ORBRas.isTrcLogging) 
            		ORBRas.orbTrcLogger.exception (4104, this, "cleanUp", exception);
            }
        }

        return true;
    }

    public void checkConnectionTable() 
    {
        // Trimming starts only above the high water mark, but cleanUp then keeps closing until it
        // finds no idle connection or finishes five passes.
        if(connectionCache.size() > highWaterMark)
            cleanUp();
    }

    public String toString()
    {
        // Produces the identity string, then the size, then each cached connection's toString on
        // its own line.
        String s = new StringBuffer().append(getClass().getName()).append('@').append(Integer.toHexString(hashCode())).toString();
        synchronized(this)
        {
            s = new StringBuffer().append(s).append(" size=").append(connectionCache.size()).toString();
            for(Enumeration e = connectionCache.elements(); e.hasMoreElements();)
            {
                s = new StringBuffer().append(s).append("\n").toString();
                s = new StringBuffer().append(s).append(e.nextElement().toString()).toString();
            }

            return s;
        }
    }

    public void addConnection(ConnectionKey key, ORBConnection connection)
    {
        // A put with a key already present replaces the old connection without cleaning it up.
        connectionCache.put(key, connection);

    	if (ORBRas.isTrcLogging) 
    		ORBRas.orbTrcLogger.trace (4112, this,"addConnection(key, conn)", 
    			"key="+ key+ ", "+ "connection="+ connection +", "+
    			"cache size after add is " + connectionCache.size());  	
    }

    public void removeConnection(ConnectionKey key)
    {
        connectionCache.remove(key);

    	if (ORBRas.isTrcLogging) 
    		ORBRas.orbTrcLogger.trace (4112, this,"removeConnection(key)", 
    			"key="+key+", "+
    			"cache size after remove is " + connectionCache.size());  	
    
    }

    public ORBConnection getConnection(ConnectionKey key)
    {
        // Returns null when no connection is cached for the key.
        ORBConnection connection = (ORBConnection)connectionCache.get(key);

    	if (ORBRas.isTrcLogging) 
    		ORBRas.orbTrcLogger.trace (4112, this,"getConnection(key)", 
    			"key="+key+", "+
    			"returned connection=" + connection);  	
    

        return connection;
    }

    protected Transport transport;
    protected int lowWaterMark;
    protected int highWaterMark;
    private static final int NCLEAN = 5;
    protected ORB orb;
    protected Hashtable connectionCache;
}
