/*
 * Wraps one incoming GIOP request: as an IIOPInputStream it reads the request body, while the
 * RequestMessage it holds answers header queries such as request id, operation, object key and
 * GIOP version. throwInterceptorException only has something to throw, and getServerRequestInfo
 * only returns non-null, after runInterceptors has run. consumeServiceContexts applies the
 * request's code set, sending-context and version contexts to the connection. Reply factories
 * build ServerResponseImpl objects for normal, user-exception, system-exception, location-forward
 * and addressing-mode replies; createReply and createExceptionReply cache theirs, so repeated
 * calls share one stream. The first reply on a connection also carries a context holding the
 * servant IOR, tracked through a flag on the connection.
 */
package com.ibm.rmi.iiop;

import com.ibm.CORBA.iiop.IOR;
import com.ibm.CORBA.iiop.Profile;
import com.ibm.CORBA.iiop.ServerDelegate;
import com.ibm.CORBA.iiop.ServerRequest;
import com.ibm.CORBA.iiop.ServerResponse;
import com.ibm.CORBA.iiop.ServiceContext;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.jvm.classloader.TransientAllocation;
import com.ibm.rmi.CodeSetComponentInfo;
import com.ibm.rmi.pi.InterceptorManager;
import com.ibm.rmi.pi.ServerRequestInfoImpl;
import com.ibm.rmi.util.PartnerVersion;
import com.ibm.rmi.util.Utility;

import java.io.IOException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.UnknownException;

/**
 * Server-side view of an incoming GIOP request: gives access to the
 * request header and creates the matching replies.
 */
public class ServerRequestImpl extends IIOPInputStream
    implements ServerRequest,
               TransientAllocation
{
    /**
     * Reply stream created once by createReply and returned on every later call.
     */
    OutputStream replyStream;
    /**
     * Same caching, for the stream returned by createExceptionReply.
     */
    OutputStream exceptionReplyStream;

    // Reply service contexts, cached for the last connection
    private ServiceContext[] firstContexts = null;
    /**
     * Connection the cached firstContexts were built for; a different connection object forces a
     * rebuild in getServiceContextReplyList.
     */
    private Connection       ctxConnection = null;

    /**
     * Header of this request, backing every header accessor below.
     */
    protected RequestMessage request;

    /**
     * Passes the segment stream size on to IIOPInputStream along with the data and header, then
     * keeps the header for the accessor methods.
     */
    protected ServerRequestImpl(Connection connection,
			     byte[] data,
			     RequestMessage request,
			     int segmentStreamSize)
        throws IOException
    {
        super(connection, data, request, segmentStreamSize);
        this.request = request;
    }

    /**
     * Builds the stream through IIOPInputStream's no-argument constructor and leaves request null,
     * so the header accessors throw NullPointerException until request is assigned.
     */
    protected ServerRequestImpl()
        throws IOException
    {
    }

    protected ServerRequestImpl(Connection connection, byte[] data,
                                RequestMessage request)
        throws IOException
    {
        super(connection, data, request);
        this.request = request;
    }

    //
    // Create the server request info and run the receive_request_service_contexts
    // interceptors. A thrown exception is kept for throwInterceptorException().
    //
    public void runInterceptors()
    {
        // The ORB is cast to com.ibm.rmi.corba.ORB to reach its interceptor manager.
        InterceptorManager iManager = ((com.ibm.rmi.corba.ORB)this.orb).getInterceptorManager();

        boolean haveServerInterceptors = iManager.haveServerInterceptors();
        // With no server interceptors, interceptorInfo stays null and nothing is recorded, so
        // getServerRequestInfo returns null and throwInterceptorException does nothing.
        if (haveServerInterceptors)
        {
            // Constructor
            interceptorInfo = iManager.createServerInfo(this,
                                                        request,
                                                        conn.getConnectionData(),
                                                        false);

            // Any Throwable, errors included, is caught and stored rather than propagated, so the
            // caller decides when to surface it through throwInterceptorException.
            try
            {
                // receive_request_service_contexts
                iManager.iterateReceiveContext(interceptorInfo);
            }
            catch(Throwable ex)
            {
                interceptorException = ex;
            }
        }
    }

    public void throwInterceptorException()
        throws Throwable
    {
        // Rethrows the exact stored object; the field is never cleared, so a second call throws it
        // again.
        if (interceptorException != null)
        {
            // Rethrow the exception.
            throw interceptorException;
        }
    }
    
    // -- ServerRequest interface methods --

    public int getRequestId()
    {
	return request.getRequestId();
    }

    public boolean isOneWay()
    {
	// A request that expects no response is treated as one-way.
	return !request.isResponseExpected();
    }

    public ServiceContext[] getServiceContextList()
    {
	return request.getServiceContextList();
    }

    public ServiceContext getServiceContext(int id)
    {
        return request.getServiceContext(id);
    }

    public boolean setServiceContext(ServiceContext sc, boolean replaceFlag)
    {
        // The cast means only com.ibm.rmi.ServiceContext instances are accepted; any other
        // ServiceContext type fails with ClassCastException. The message's boolean result is
        // passed back unchanged.
        boolean result = request.setServiceContext((com.ibm.rmi.ServiceContext) sc, replaceFlag);
        return result;
    }

    public String getOperationName()
    {
	return request.getOperation();
    }

    public byte[] getObjectKey()
    {
        return request.getObjectKey();
    }

    public byte[] getAdapterId()
    {
        return request.getAdapterId();
    }

    public byte getGIOPMajor()
    {
        return request.getGIOPMajor();
    }

    public byte getGIOPMinor()
    {
        return request.getGIOPMinor();
    }

    // The reply can be in one of four forms: normal, system
    // exception, non-system exception, or location forward.  The
    // following methods create the correct form of the reply
    // for the given data.

    public ServerResponse createResponse(ServiceContext[] contexts)
    {
	// contexts is null when getServiceContextReplyList finds the connection already past its first
	// reply.
	return new ServerResponseImpl(this, contexts);
    }

    // Sending context (servant IOR) service context, sent only with the
    // first reply on a connection.
    private ServiceContext[] getServiceContextReplyList(Connection connection)
    {
        // The connection flag makes the servant IOR context go out only once per connection: the
        // first call sets it, and every later call returns null.
        if (!connection.isPostInitialReplyContexts())
        {
            // The cached array is reused only when it was built for this same connection object.
            if (firstContexts == null
                || ctxConnection != connection)
            {
                firstContexts = new ServiceContext[1];

                // The context data is an endian-prefixed CDR encapsulation of the ORB's servant
                // IOR for this connection, under id 6, the same id consumeServiceContexts reads
                // back as an IOR.
                com.ibm.CORBA.iiop.CDROutputStream os = ((ORB)orb).newOutputStream();
                os.putEndian();
                ((ORB)orb).getServantIOR((GIOPConnection)connection).write(os);

                firstContexts[0]
                    = com.ibm.CORBA.iiop.ORB.createServiceContext(6,
                                                                  os.toByteArray());

                ctxConnection = connection;
            }

            // The flag is set even when the cached array is reused, so any later reply on the
            // connection gets no contexts.
            connection.setPostInitialReplyContexts();
            return firstContexts;
        }

        return null;
    }
    

    public OutputStream createReply()
    {
        // Contexts are computed only on the first call; later calls skip
        // getServiceContextReplyList, so this request never touches the connection flag again.
        if (this.replyStream == null)
            this.replyStream = (OutputStream)createResponse(getServiceContextReplyList(getConnection()));

        // Later calls return the same reply stream.
	return (OutputStream)this.replyStream;
    }

    public OutputStream createExceptionReply()
    {
        // The user-exception reply is built with null contexts and, unlike createReply, never
        // attaches the servant IOR context.
        if (this.exceptionReplyStream == null)
            this.exceptionReplyStream = (OutputStream)createUserExceptionResponse(null);

        // Later calls return the same reply stream.
	return (OutputStream)this.exceptionReplyStream;
    }

    public ServerResponse createUserExceptionResponse(ServiceContext[] contexts)
    {
	// The true flag selects the user-exception form of ServerResponseImpl.
	return new ServerResponseImpl(this, contexts, true);
    }

    //
    // If we get an UnknownException instead of a user exception
    // during a user exception upcall, then we return a system
    // exception with the user exception as a ServiceContext to
    // be more CORBA exception-friendly.
    //
    public ServerResponse createUnknownExceptionResponse(UnknownException ex)
    {
        ServiceContext[] scList = null;
        // The reply always reports UNKNOWN with COMPLETED_MAYBE; the original exception travels
        // only inside the service contexts.
        UNKNOWN sysEx = new UNKNOWN("createUnknownExceptionResponse()", 1229127302, CompletionStatus.COMPLETED_MAYBE);

        try
        {
            // Encoded with the request's own GIOP version and an endian marker so the value can be
            // decoded on its own.
            CDROutputStream corbaOutputStream = new CDROutputStream(this.orb, this.getGIOPMajor(), this.getGIOPMinor());
            corbaOutputStream.putEndian();
            // The wrapped originalEx is written as a value and placed under context id 9, with a
            // second context holding its text from createExceptionDetailMessage.
            corbaOutputStream.write_value(ex.originalEx);
            byte[] exService = corbaOutputStream.toByteArray();

            scList = new ServiceContext[2];
            scList[0] = com.ibm.CORBA.iiop.ORB.createServiceContext(9,
                                                                    exService);
            scList[1] = this.createExceptionDetailMessage(ex.originalEx);
        }
        catch (ThreadDeath td)
        {
            // ThreadDeath is rethrown so a thread stop is not swallowed by the Throwable catch
            // below.
            throw td;
        }
        catch (Throwable t)
        {
            // Any other failure is only traced, never rethrown: the reply is still built with
            // whatever scList holds at that point, which is null if the failure came before the
            // array was allocated.
            if (ORBRas.isTrcLogging)
            {
                if (t instanceof Exception)
                    ORBRas.orbTrcLogger.exception(4104L,
                                       this,
                                       "createUnknownExceptionResponse(UnknownException)",
                                       (Exception)t);
                else
                    ORBRas.orbTrcLogger.trace(4104L,
                                       this,
                                       "createUnknownExceptionResponse(UnknownException)",
                                       t.toString(),
                                       t);
            }
        }

	ServerResponseImpl sr = new ServerResponseImpl(this, scList, sysEx);

	// Writes sysEx into the response just created around it.
	Utility.writeSystemException(sysEx, sr);

        return sr;
    }

    //
    // This is used for a server-side runtime-generated
    // exception.
    //
    public ServerResponse createSystemExceptionResponse(SystemException ex,
                                                        ServiceContext[] scList)
    {
        // Copies any caller contexts and appends one detail context at the end; for example a
        // two-element scList yields three elements with the detail at index 2, and a null scList
        // yields just the detail.
        int priorScListLength = (scList == null)
            ? 0
            : scList.length;
        
        ServiceContext[] newScList = new ServiceContext[priorScListLength + 1];
        for (int i = 0; i < priorScListLength; i++)
            newScList[i] = scList[i];
        newScList[priorScListLength] = this.createExceptionDetailMessage(ex);
        ServerResponseImpl response = new ServerResponseImpl(this, newScList, ex);
	// Writes ex into the response that was created with it.
	Utility.writeSystemException(ex, response);

        return (ServerResponse)response;
    }

    private ServiceContext createExceptionDetailMessage(Throwable ex)
    {
        // The detail is a wide string in an endian-prefixed encapsulation using the request's GIOP
        // version, returned under context id 14.
        CDROutputStream corbaOutputStream = new CDROutputStream(this.orb, this.getGIOPMajor(), this.getGIOPMinor());
        corbaOutputStream.putEndian();

	// In short-details mode only ex.toString() is sent; otherwise the full stack trace is sent,
	// framed by lines naming server id, host and listener port.
	if (((ORB)this.orb).isShortExceptionDetails())
	{
	    corbaOutputStream.write_wstring(ex.toString());
	}
        else
	{
            // Host comes from the ORB's transport profile and port from its listener, so the frame
            // identifies which server produced the trace.
            Profile transportProfile = ((com.ibm.CORBA.iiop.ORB)this.orb).getTransportProfile();

            int port = ((com.ibm.CORBA.iiop.ORB)this.orb).getListenerPort();
            String host = transportProfile.getHost();

            int serverId = ((com.ibm.CORBA.iiop.ORB)this.orb).getTransientServerId();

            java.io.ByteArrayOutputStream arrayOutputStream = new java.io.ByteArrayOutputStream();
            java.io.PrintStream printStream = new java.io.PrintStream(arrayOutputStream);
            printStream.println("\n\nTrace from server: " + serverId
                                + " at host " + host
                                + " on port " + port
                                + " >>");
            // printStackTrace writes into the byte buffer, which toString below decodes with the
            // platform default charset.
            ex.printStackTrace(printStream);
            printStream.println("<<  END server: " + serverId
                                + " at host " + host
                                + " on port " + port
                                + "\n");

            corbaOutputStream.write_wstring(arrayOutputStream.toString());
	}

        byte[] exDetail = corbaOutputStream.toByteArray();

        return com.ibm.CORBA.iiop.ORB.createServiceContext(14,
                                                           exDetail);
    }

    // Reply that forwards the client to the given IOR.
    public ServerResponse createLocationForward(IOR ior, ServiceContext[] contexts)
    {
	// The reply header uses this request's id and GIOP version with reply status 3;
	// ServerResponseImpl then carries the target IOR.
	ReplyMessage replyMessage = new ReplyMessage((com.ibm.rmi.ServiceContext[]) contexts,
						     getRequestId(),
						     3,
                                                     getGIOPMajor(),
                                                     getGIOPMinor());
	return new ServerResponseImpl(this, replyMessage, ior);
    }

    public ServerResponse createNeedsAddressingMode(short mode,
                                                 ServiceContext[] contexts)
    {
        // Same pattern with reply status 5, and the addressing mode is handed to
        // ServerResponseImpl instead of an IOR.
        ReplyMessage replyMessage =
            new ReplyMessage((com.ibm.rmi.ServiceContext[]) contexts,
                             getRequestId(),
                             5,
                             getGIOPMajor(),
                             getGIOPMinor());

	return new ServerResponseImpl(this, replyMessage, mode);
    }

    public ServerRequestInfoImpl getServerRequestInfo()
    {
        // Null unless runInterceptors ran with server interceptors registered.
        return interceptorInfo;
    }
    
    public void setServerDelegate(ServerDelegate sd)
    {
        this.sd = sd;
    }

    public ServerDelegate getServerDelegate()
    {
        return sd;
    }

    public boolean isResponseDone()
    {
        return responseDone;
    }

    public void setResponseDone()
    {
        // Only ever set to true; no method here clears it.
        responseDone = true;
    }

    public Object getCookie()
    {
        // Opaque object kept for callers and returned unchanged; this class never reads it.
        return cookie;
    }

    public void setCookie(Object cookie)
    {
        this.cookie = cookie;
    }

    // Exception thrown by a receive-context interceptor; rethrown
    // later by throwInterceptorException().
    private Throwable interceptorException = null;

    /**
     * Assigned by runInterceptors only when server interceptors exist.
     */
    protected ServerRequestInfoImpl interceptorInfo;

    // The delegate handling this request.
    private ServerDelegate sd;

    private boolean responseDone = false;

    private Object cookie;

    /**
     * Consume and process the service contexts of this request
     * in the order they appear in the request.
     */
    public final void consumeServiceContexts()
    {
        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.entry(4100L, this, "consumeServiceContexts");
        }
        // Contexts are handled in list order; ids other than the three cases are ignored because
        // the switch has no default.
        ORB orb = (ORB) this.orb;
        IIOPInputStream is = this;

        int i;
        int ctxId;
        byte[] ctxData;
        ServiceContext[] scList = this.getServiceContextList();

        for (i = 0; i < scList.length; i++)
        {
            ctxId = scList[i].getId();
            switch(ctxId)
            {
                case 1: // code sets
                    ctxData = scList[i].getContextData();
                    // Each context body is its own encapsulation, so a fresh stream reads its
                    // endian marker first.
                    com.ibm.CORBA.iiop.CDRInputStream is2 = orb.newInputStream(ctxData, ctxData.length);
                    is2.consumeEndian();
                    CodeSetComponentInfo.CodeSetContext ctx = new CodeSetComponentInfo.CodeSetContext();
                    ctx.read(is2);

                    if (ORBRas.isTrcLogging)
                    {
                        ORBRas.orbTrcLogger.trace(8208L,
                                           this,
                                           "consumeServiceContexts",
                                           "CODE_SETS",
                                           "char_data=0x" + Integer.toHexString(ctx.char_data),
                                           "wchar_data=0x" + Integer.toHexString(ctx.wchar_data));
                    }

                    // The received code set pair must pass the ORB's own code set validation, or
                    // the request fails with DATA_CONVERSION before any connection state changes.
                    if (! ((CodeSetComponentInfo) orb.getCodeSetComponentInfo()).validate(ctx))
                    {
                        throw new DATA_CONVERSION("CodeSetComponent appears to be invalid.", 1229124488, CompletionStatus.COMPLETED_NO);
                    }
                    CDRConnection c = null;
                    try
                    {
                        // A failure getting the connection is traced and ignored (except
                        // ThreadDeath), leaving c null so the code sets are simply not recorded.
                        c = (CDRConnection) is.getConnection();
                    }
                    catch (Throwable t)
                    {
                        if (ORBRas.isTrcLogging)
                        {
                            ORBRas.orbTrcLogger.trace(4104L,
                                               this,
                                               "consumeServiceContexts",
                                               "Caught Throwable ", t);
                        }
                        if (t instanceof ThreadDeath)
                            throw (ThreadDeath) t;
                    }
                    if (c != null)
                    {
                        int j = c.getCharCodeSet();
                        int k = c.getWCharCodeSet();
                        // A code set of 0 on the connection counts as not yet set. Example:
                        // connection char set 0 and a wchar set equal to the received one passes,
                        // and the pair is stored; a nonzero char set differing from ctx.char_data
                        // throws MARSHAL. So a connection keeps the first pair it records, though
                        // resending the same pair is allowed.
                        if (((j != 0) && (j != ctx.char_data)) || ((k != 0) && (k != ctx.wchar_data)))
                        {
                            throw new MARSHAL("Codeset has already been set.", 1229125859, CompletionStatus.COMPLETED_NO);
                        }
                        c.setCodeSets(ctx.char_data, ctx.wchar_data);
                    }
                    break;
                case 6: // sending context runtime
                    ctxData = scList[i].getContextData();
                    com.ibm.CORBA.iiop.CDRInputStream csctxIS =
                        orb.newInputStream(ctxData, ctxData.length);
                    csctxIS.consumeEndian();
                    // The body is read as an IOR and stored on the connection as its code base
                    // reference; failures to reach the connection are traced and dropped as above.
                    com.ibm.rmi.IOR obj = new com.ibm.rmi.IOR(orb);
                    obj.read(csctxIS);

                    if (ORBRas.isTrcLogging)
                    {
                        ORBRas.orbTrcLogger.trace(8208L,
                                           this,
                                           "consumeServiceContexts",
                                           "SENDING_CONTEXT_RUNTIME");
                    }

                    try
                    {
                        CDRConnection c2 = (CDRConnection)is.getConnection();
                        c2.setCodeBaseRef(obj);
                    }
                    catch (Throwable t)
                    {
                        if (ORBRas.isTrcLogging)
                        {
                            ORBRas.orbTrcLogger.trace(4104L,
                                               this,
                                               "consumeServiceContexts",
                                               "Caught Throwable ", t);
                        }
                        if (t instanceof ThreadDeath)
                            throw (ThreadDeath) t;
                    }
                    break;

                case 1229081874: // IBM ORB version
                    ctxData = scList[i].getContextData();
                    com.ibm.CORBA.iiop.CDRInputStream verIS =
                        orb.newInputStream(ctxData, ctxData.length);
                    verIS.consumeEndian();

                    // Order matters: the ushort extended field precedes the ulong version word.
                    short extended = verIS.read_ushort();

                    long longVal = verIS.read_ulong();

                    // Major version in the high 16 bits, minor in the low 16 bits
                    short major = (short)((longVal & ~0xffffL) >>> 16);
                    // Example: a version word of 0x00020003 gives major 2 and minor 3.
                    short minor = (short)(longVal & 0xffffL);

                    if (ORBRas.isTrcLogging)
                    {
                        ORBRas.orbTrcLogger.trace(8208L,
                                           this,
                                           "consumeServiceContexts",
                                           "IBM_ORB_VERSION",
                                           major + "(0x" +
                                           Integer.toHexString(major) + "):" +
                                           minor);
                    }

                    try
                    {
                        PartnerVersion conn = (PartnerVersion)is.getConnection();

                        // A zero word is taken as no version sent, and 11.0 is recorded instead.
                        if (longVal == 0)
                        {
                            // No version sent
                            conn.setPartnerVersion((short) 11, (short) 0);
                        }
                        else
                        {
                            conn.setPartnerVersion(major, minor);
                        }
                        // The extended field is stored whether or not a version was sent.
                        conn.setPartnerExtended(extended);
                    }
                    catch (Throwable t)
                    {
                        if (ORBRas.isTrcLogging)
                        {
                            ORBRas.orbTrcLogger.trace(4104L,
                                               this,
                                               "consumeServiceContexts",
                                               "Caught Throwable ", t);
                        }
                        if (t instanceof ThreadDeath)
                            throw (ThreadDeath) t;
                    }
                    break;
            }
        }
        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.exit(4100L, this, "consumeServiceContexts");
        }
    }

}
