package com.ibm.rmi.iiop;

import com.ibm.CORBA.iiop.ClientDelegate;
import com.ibm.CORBA.iiop.ORBConnection;
import com.ibm.CORBA.transport.Transport;
import com.ibm.rmi.Profile;

/**
 * Connects the ORB to a pluggable Transport. setTransport must run before get, initTransports,
 * getServerIIOPProfile, createListener or shutdown, because each of them dereferences
 * theTransport.
 */
public class TransportManager implements com.ibm.CORBA.iiop.ORBForTransports
{
    // set through setTransport()
    private Transport theTransport = null;

    // these are set by the constructor
    private com.ibm.rmi.iiop.GIOPImpl theGIOPImpl = null;
    private ORB theORB = null;

    // this is true after initTransports() called
    private boolean serverHasBeenInitialized = false;

    public TransportManager (ORB theORB,
			     com.ibm.rmi.iiop.GIOPImpl theGIOPImpl)
    {
	this.theGIOPImpl = theGIOPImpl;
	this.theORB = theORB;
    }

    // get a connection when caller wants one, using the given IIOP
    // Profile to reach the partner
    public Connection get( Profile iiopProfile,
			   ClientDelegate requestingClient,
			   java.lang.String reqId )
    {
	if (ORBRas.isTrcLogging) {
	    ORBRas.orbTrcLogger.trace(4112L, this, 
				  "get(Profile, ClientDelegate)",
				  "before calling Transport.getConnection");
	}

	// The transport must return a GIOPConnection, or the cast below throws ClassCastException.
	ORBConnection theResult = theTransport.getConnection( iiopProfile, 
							      requestingClient,
							      reqId );

	// init partner version information in the connection. The
	// iiopProfile can be null.
	GIOPConnection conn = (GIOPConnection)theResult;

	// With a null profile, the connection's partner version and extended fields are left
	// untouched.
	if (iiopProfile != null)
	{
	    // set partner version
	    int version = iiopProfile.getPartnerVersion();
	    // Major is in the high 16 bits and minor in the low 16. For example, 0x00010002 gives
	    // major 1 and minor 2. The unsigned shift keeps the sign bit from spreading into major.
	    conn.setPartnerVersion((short)(version >>> 16),
				   (short)(version & 0xFFFF));

	    // set partner extended
	    conn.setPartnerExtended(iiopProfile.getPartnerExtended());
	}

	return (Connection)theResult;
    }


    public void setTransport( Transport theTransport )
    {
	this.theTransport = theTransport;
    }

    // create a connection specifically for the server side
    public com.ibm.CORBA.iiop.ORBConnection createORBConnectionForServer()
    {
	// true marks a server-side connection; createORBConnection passes false.
	ORBConnection connection = 
	    new GIOPConnection(theORB, theGIOPImpl, true); 

	if( ORBRas.isTrcLogging ) {
	    ORBRas.orbTrcLogger.trace(4112L, this, 
				      "createORBConnectionForServer()",
				      " created " + connection);
	}

	return connection;
    }

    public com.ibm.CORBA.iiop.ORBConnection createORBConnection()
    {
	ORBConnection connection = 
	    new GIOPConnection(theORB, theGIOPImpl,false);

	if( ORBRas.isTrcLogging ) {
	    ORBRas.orbTrcLogger.trace(4112L, this, 
				      "createORBConnection()",
				      " created " + connection);
	}

	return connection;
    }

    // initializes the transport once; later calls are no-ops
    public void initTransports()
    {	
	if (serverHasBeenInitialized == false)
	{
	    if (ORBRas.isTrcLogging) {
		ORBRas.orbTrcLogger.trace(4112L, this,  
					  "initTransports())",
					  "before calling Transport.initTransports");
	    }
	    theTransport.initTransports();
	    // The flag is set only after the transport call returns, so an exception leaves it false
	    // and the next call tries again.
	    serverHasBeenInitialized = true;
	}
    }

    public Profile getServerIIOPProfile()
    {
	// lazy server init
	initTransports();

	return (Profile)theTransport.getIIOPProfile();
    }

    public String getProperty(String key)
    {
        return theORB.getProperty(key);
    }

    public void createListener(int oabport)
    {
        theTransport.createListener(oabport);
    }

    public void shutdown()
    {
        theTransport.shutdown();
    }
}
