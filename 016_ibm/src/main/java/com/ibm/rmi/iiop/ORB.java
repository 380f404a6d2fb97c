/*
 * Acts as the IIOP-level ORB. It builds the GIOP transport, the server subcontract registry and
 * the CDR streams, then dispatches each incoming request to the subcontract registered for its
 * object key. It can also resolve a reference to an object served in this same process straight to
 * a local stub or servant. Object keys drive both paths: process and locate route by key alone,
 * while lookupLocalObject first checks the profile host and the key's server id against this ORB
 * before asking the subcontract for a servant. Registered Current creators take precedence over
 * the superclass's initial references. The comm-trace flag is read from the property list once,
 * unless enableCommTrace or disableCommTrace has already settled it.
 */
package com.ibm.rmi.iiop;

import com.ibm.CORBA.iiop.CodeSetComponentInfo;
import com.ibm.CORBA.iiop.CurrentCreator;
import com.ibm.CORBA.iiop.IOR;
import com.ibm.CORBA.iiop.ORBForTransports;
import com.ibm.CORBA.iiop.ObjectKey;
import com.ibm.CORBA.iiop.ServerRequest;
import com.ibm.CORBA.iiop.ServerResponse;
import com.ibm.CORBA.iiop.ServerSubcontract;
import com.ibm.CORBA.iiop.ServiceContext;
import com.ibm.CORBA.iiop.SubcontractRegistry;
import com.ibm.CORBA.iiop.ThreadPool;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.ClientGIOP;
import com.ibm.rmi.Profile;
import com.ibm.rmi.RequestHandler;
import com.ibm.rmi.pi.ForwardRequestWrapper;
import com.ibm.rmi.ras.Trace;
import com.ibm.rmi.util.PartnerVersion;
import com.ibm.rmi.util.Utility;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.rmi.CORBA.Tie;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Current;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.OBJ_ADAPTER;
import org.omg.CORBA.ORBPackage.InvalidName;

public abstract class ORB extends com.ibm.rmi.corba.ORB implements RequestHandler
{
    protected SubcontractRegistry subcontractRegistry;
    protected GIOPImpl            giopTransport;
    /**
     * Clock-derived id used when getServerId gives a negative value; compared against the server
     * id in object keys to recognise objects served by this ORB.
     */
    protected int              transientServerId = 0;
    protected ThreadGroup      threadGroup;
    /**
     * Millisecond clock taken modulo 1,000,000 at class load, so it is always in 0..999999; here
     * it is used only to build thread names.
     */
    static public  long orbLoadTime       = System.currentTimeMillis()%1000000L;
    /**
     * Shared by all instances: each constructor takes the current value and then increments it, so
     * the first ORB gets 0 and the second gets 1.
     */
    static public  int  instanceCounter   = 0;
    public         int  thisInstanceNumber;
    /**
     * Maps an initial-reference name to the CurrentCreator that makes its Current; filled only by
     * registerCurrentCreator.
     */
    private Hashtable currentCreators_ = new Hashtable();

    protected ORB() {
        threadGroup        = java.lang.Thread.currentThread().getThreadGroup();
        // The int cast keeps only the low 32 bits of the millisecond clock, so this id can be
        // negative.
        transientServerId  = (int) (System.currentTimeMillis() & 0xFFFFFFFF);
        subcontractRegistry= new com.ibm.rmi.SubcontractRegistry(16);
        // The transport receives this ORB both as its ORB and as its request handler, so incoming
        // requests come back through process and locate.
        giopTransport      = new GIOPImpl(this, this);

        thisInstanceNumber = instanceCounter++;

        // Give an unnamed or "main" thread a name identifying this ORB instance
        String threadName = java.lang.Thread.currentThread().getName();
        // Example: with orbLoadTime 123456 and instance number 1, a thread named "main" becomes
        // "P=123456:O=1:CT"; a thread with any other non-empty name keeps it.
        if (threadName == null || threadName.length() == 0 || threadName.equals("main"))
            java.lang.Thread.currentThread().setName(new StringBuffer()
                                                     .append("P=")
                                                     .append(orbLoadTime)
                                                     .append(":")
                                                     .append("O=")
                                                     .append(thisInstanceNumber)
                                                     .append(":")
                                                     .append("CT").toString());
    }

    public ClientGIOP getClientGIOP() { 
        return giopTransport;
    }

    protected TransportManager getTransportManager()
    { 
        return giopTransport.getTransportManager();  
    }

    /**
     * Returns the same manager as getTransportManager, exposed under the ORBForTransports type.
     */
    public ORBForTransports getORBForTransports()
    {
        return giopTransport.getTransportManager();
    }

    /**
     * With no buffer supplied, the stream gets a fresh 1024-byte buffer and a size of 1024.
     */
    protected com.ibm.CORBA.iiop.CDRInputStream newInputStream()
    { return new CDRInputStream(this, new byte[1024], 1024); }

    protected com.ibm.CORBA.iiop.CDRInputStream newInputStream(byte[] buf, int size)
    { return new CDRInputStream(this, buf, size); }
    
    protected com.ibm.CORBA.iiop.CDRInputStream newInputStream(byte[] buf, int size, int offset, int limit)
    { return new CDRInputStream(this, buf, size, offset, limit); }

    protected com.ibm.CORBA.iiop.CDRInputStream newInputStream(byte[] buf, int size, boolean isLittleEndian)
    {
        return new CDRInputStream(this, buf, size, isLittleEndian);
    }
    
    protected com.ibm.CORBA.iiop.CDRInputStream newInputStream(byte[] buf, int size, boolean isLittleEndian, int offset, int limit)
    {
        return new CDRInputStream(this, buf, size, isLittleEndian, offset, limit);
    }

    protected com.ibm.CORBA.iiop.CDROutputStream newOutputStream()
    { return new CDROutputStream(this); }

    protected com.ibm.CORBA.iiop.CDROutputStream newOutputStream(byte major, byte minor)
    { return new CDROutputStream(this, major, minor); }
    
    protected com.ibm.CORBA.iiop.CDROutputStream newOutputStream(int length, int offset)
    { return new CDROutputStream(this, length, offset); }

    protected com.ibm.CORBA.iiop.IIOPOutputStream newOutputStream(Connection conn)
    { return new IIOPOutputStream(this, conn); }

    protected com.ibm.CORBA.iiop.IIOPOutputStream newOutputStream(Connection conn, byte major, byte minor)
    { return new IIOPOutputStream(this, conn, major, minor); }
    
    /**
     * A negative configured id falls back to the transient id, e.g. -1 yields the clock-derived
     * value, while 7 is returned as is.
     */
    public int getTransientServerId() 
    { 
        int sid = getServerId();
        return (sid < 0) ? transientServerId : sid;
    }

    public SubcontractRegistry getSubcontractRegistry() { return subcontractRegistry; }

    /**
     * The object key selects the subcontract. With none registered, the caller gets an OBJ_ADAPTER
     * system-exception reply marked COMPLETED_NO rather than a thrown exception.
     */
    public ServerResponse process(ServerRequest req) {
        ServerSubcontract  subcontract = subcontractRegistry.getServerSubcontract(req.getObjectKey());
        
        if (subcontract == null)
            return req.createSystemExceptionResponse(new OBJ_ADAPTER(1229126529, 
                org.omg.CORBA.CompletionStatus.COMPLETED_NO), null);
            
        try{
            return subcontract.dispatch(req);
        } catch (ForwardRequestWrapper fr){
            return req.createLocationForward(objectToIOR(fr.forward.forward), null);          
        }      
     }


    /**
     * Unlike process, an unknown key here is thrown as OBJECT_NOT_EXIST rather than returned as a
     * reply.
     */
    public IOR locate(byte[] objectKey) {
        ServerSubcontract  sc = subcontractRegistry.getServerSubcontract(objectKey);

        if (sc == null)
            throw new OBJECT_NOT_EXIST(1229126533, org.omg.CORBA.CompletionStatus.COMPLETED_NO);

        return sc.locate(objectKey);
    }

    public ThreadGroup threadGroup() { return threadGroup; }

    /**
     * Returns null unless the reference is local: the profile host must equal getORBServerHost,
     * the key's server id must equal getTransientServerId, and a subcontract and a servant must
     * exist for the key. Each failed check returns null under its own trace tag.
     */
    protected org.omg.CORBA.Object lookupLocalObject(java.lang.Class orbStubBaseClass, java.lang.Class methodClass, IOR targetIOR, byte[] objectKey) {
        if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.entry(4100L, this, "lookupLocalObject (Class, com.ibm.CORBA.iiop.IOR, byte[])", orbStubBaseClass); }
        Profile  prof      = (Profile) targetIOR.getProfile();
        String   host      = prof.getHost();
        String   localhost = getORBServerHost();
        if (!host.equals(localhost)) {
            if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.exit(4100L, this, "lookupLocalObject (Class, com.ibm.CORBA.iiop.IOR, byte[])-1", "returning null"); }
            return null;
        }
        
        ObjectKey      sk  = new com.ibm.CORBA.iiop.ObjectKey(objectKey);
        
        if (sk.getServerId() != getTransientServerId()) {
            if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.exit(4100L, this, "lookupLocalObject (Class, com.ibm.CORBA.iiop.IOR, byte[])-2", "returning null"); }
            return null;
        }

	
        ServerSubcontract  sc  = subcontractRegistry.getServerSubcontract(objectKey);

        if (sc == null) {
            if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.exit(4100L, this, "lookupLocalObject (Class, com.ibm.CORBA.iiop.IOR, byte[])-3", "returning null"); }
            return null;
        }

        java.lang.Object servant = sc.getServant(objectKey);

        if (servant == null) {
            if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.exit(4100L, this, "lookupLocalObject (Class, com.ibm.CORBA.iiop.IOR, byte[])-4", "returning null"); }
            return null;
        }


        // Tries to load a stub for the servant of the requested base class, using the codebase
        // from the target IOR.
        org.omg.CORBA.Object stub = (org.omg.CORBA.Object) Utility.loadStub(servant, orbStubBaseClass, methodClass, targetIOR.getCodebase(), false);

        if (stub != null) {
            if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.exit(4100L, this, "lookupLocalObject (Class, com.ibm.CORBA.iiop.IOR, byte[])-5", "returning stub"); }
            return stub;
        }

        // When no stub could be loaded, a Tie servant cannot be returned as a CORBA object, so
        // this raises MARSHAL. Any other servant is returned itself, cast to org.omg.CORBA.Object.
        if (servant instanceof Tie) {
            if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.exit(4100L, this, "lookupLocalObject (Class, com.ibm.CORBA.iiop.IOR, byte[])-6", "failed to load stub, throwing MARSHAL"); }
            throw new MARSHAL("Read Object Exception (2)", 1229125826, CompletionStatus.COMPLETED_NO);
	}
	    
        if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.exit(4100L, this, "lookupLocalObject (Class, com.ibm.CORBA.iiop.IOR, byte[])-7", "failed to load stub, returning IDL servant"); }
        return (org.omg.CORBA.Object)servant;
    }

    /**
     * Returns null when no creator is registered under the name; otherwise it returns whatever
     * that creator's create_current gives.
     */
    protected org.omg.CORBA.Current get_current(String determiner) {
	Current c = null;
	CurrentCreator cc = (CurrentCreator)currentCreators_.get(determiner);
	if (cc != null) {
	    c = cc.create_current();
	}
	return c;
    }

    /**
     * A registered Current creator wins over the superclass for the same name. The superclass is
     * asked only when get_current yields null, which includes a creator that returns null.
     */
    public org.omg.CORBA.Object resolve_initial_references(String identifier) throws InvalidName {
        if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.entry(4100L, this, "resolve_initial_references", identifier);}
	org.omg.CORBA.Object tmp = get_current(identifier);
	if (tmp == null) {
	    tmp =  super.resolve_initial_references(identifier); 
	}
        if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.exit(4100L, this, "resolve_initial_references", tmp);}
	return tmp;
    }

    protected org.omg.CORBA.Object resolve_initial_references_remote(String objectName, String[] modifierList) throws InvalidName {
        if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.entry(4100L, this, "resolve_initial_references_remote", objectName);}
        if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.trace(4112L,this,"resolve_initial_references_remote","modifierList is: ",modifierList);}
        org.omg.CORBA.Object tmp = super.resolve_initial_references_remote(objectName, modifierList);
        if (ORBRas.isTrcLogging) { ORBRas.orbTrcLogger.exit(4100L, this, "resolve_initial_references_remote", tmp);}
	return tmp;
    }

    /**
     * Example: with two registered creators and three superclass services, the result has five
     * entries, the creator names at 0 and 1 in Hashtable key order and the superclass services at
     * 2 to 4.
     */
    public String[] list_initial_services() {
        // Registered Current creators first, then the services of the superclass
        String []   s = super.list_initial_services();
        int         csz = currentCreators_.size();
        String []   covers = new String[s.length + csz];
        
        // Starts at -1 because every store pre-increments the index.
        int i = -1;
        
        for (Enumeration e = currentCreators_.keys(); e.hasMoreElements();) {
	    covers[++i] = (String) e.nextElement();
	}
      
        for (int j = 0; j < s.length; j++) {
	    covers[++i] = s[j];
	}
                
        return covers;
    }

    /**
     * Registering a second creator under the same name replaces the first.
     */
    protected void registerCurrentCreator(String determiner, CurrentCreator creator) {
	currentCreators_.put(determiner, creator);
    }

    /**
     * Together with commTraceVarSet below: once that flag is true, this value is settled and the
     * property is not consulted again.
     */
    private boolean commTraceEnabled = false;
    private boolean commTraceVarSet = false;

    /**
     * The property is read only on the first call, and only the value "true" in any letter case
     * enables tracing. CommTraceSplit with any value sets Trace.split.
     */
    protected boolean CommTraceIsEnabled() {
	if (!commTraceVarSet) {
	    commTraceVarSet = true;
	    String t = propList.getProperty("com.ibm.CORBA.CommTrace");
	    commTraceEnabled = (t != null) ? t.equalsIgnoreCase("true") : false;

            if( propList.getProperty("com.ibm.CORBA.CommTraceSplit") != null) {
                Trace.split = true;
            }
	}

	return commTraceEnabled;
    }

    /**
     * Marks the flag as settled so a later CommTraceIsEnabled call does not re-read the property
     * and override this.
     */
    protected void enableCommTrace() {
	commTraceVarSet = true;
	commTraceEnabled = true;

        if( propList.getProperty("com.ibm.CORBA.CommTraceSplit") != null) {
            Trace.split = true;
        }
    }

    /**
     * Also marks the flag as settled, so the CommTrace property no longer applies afterwards.
     */
    protected void disableCommTrace() {
	commTraceVarSet = true;
	commTraceEnabled = false;
    }

    /**
     * This and the following overrides only delegate to the superclass. Declaring them here lets
     * other classes in com.ibm.rmi.iiop call them under protected access.
     */
    protected int getCharEncoding() {
        return super.getCharEncoding();
    }
    
    protected int getWCharEncoding() {
        return super.getWCharEncoding();
    }
                
    protected int getWCharDefault() {
        return super.getWCharDefault();
    }
                
    protected String getProperty(String key) {
        return super.getProperty(key);
    }

    protected int getFragmentSize() {
        return super.getFragmentSize();
    }

    protected int getBufferSize() {
        return super.getBufferSize();
    }

    protected ThreadPool getThreadPool() {
        return super.getThreadPool();
    }

    protected IOR getServantIOR(PartnerVersion v) {
        return super.getServantIOR(v);
    }

    protected ServiceContext getPartnerServiceCtx() {
        return super.getPartnerServiceCtx();
    }

    protected CodeSetComponentInfo getCodeSetComponentInfo() {
        return super.getCodeSetComponentInfo();
    }

    protected int getSocketQueueDepth() {
        return super.getSocketQueueDepth();
    }

    public void createListener(int port) {
        getTransportManager().createListener(port);
    }

    /**
     * The new BootstrapServer is constructed here and no reference to it is kept.
     */
    protected void createBootstrapServer(Properties props) {
        new BootstrapServer(this, props);
    }
    
    protected void createBootstrapServer(int port, Properties props) {
        new BootstrapServer(this, port, props);
    }

    /**
     * The mere presence of the property is enough: any value, even "false", returns true.
     */
    public boolean isShortExceptionDetails() {
        if (propList.getProperty("com.ibm.CORBA.ShortExceptionDetails")!=null) {
            return true;
        } else {
            return false;
        }
    }
}
