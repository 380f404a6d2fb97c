/*
 * Represents a GIOP Reply header. write emits it in the field order of the message's GIOP version,
 * and read parses it along with the start of the body that the reply status selects. For a system
 * exception it keeps the class name, minor code and completion status, which getSystemException
 * later turns into a cached exception object. For a user exception it peeks the repository id; for
 * a forward it reads an IOR; for an addressing request it records the disposition. Service
 * contexts are kept in an array that setServiceContext can overwrite in place or grow.
 */
package com.ibm.rmi.iiop;

import com.ibm.CORBA.iiop.ServiceContext;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.IOR;
import com.ibm.rmi.util.Utility;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ReplyMessage extends Message {

    protected ServiceContext[]  serviceCtx;
    protected int               status;
    protected String            exceptionId;

    protected String            exClassName;
    protected int               minorCode;
    protected CompletionStatus  completionStatus;

    /**
     * Stays -1 unless a NEEDS_ADDRESSING_MODE reply supplies a value in read.
     */
    protected short             addressingDisposition = -1;

    protected IOR              ior;
    protected boolean           needsReAddressing;

    /**
     * Cache for getSystemException, built on its first call.
     */
    private SystemException     sysEx = null;

    private boolean   extractedDetailMessage = false;
    
    /**
     * Compared against status. read maps a wire value of 4 to 3, so LOCATION_FORWARD_PERM never
     * remains in status after read.
     */
    public static final int  NO_EXCEPTION                = 0;
    public static final int  USER_EXCEPTION              = 1;
    public static final int  SYSTEM_EXCEPTION            = 2;
    public static final int  LOCATION_FORWARD            = 3;
    public static final int  LOCATION_FORWARD_PERM       = 4;    
    public static final int  NEEDS_ADDRESSING_MODE       = 5;

    ////////////////////////////////////////////////////////////////////////////
    // Public Constructors
    public ReplyMessage(byte major, byte minor) {
        super(major, minor);

        // Starts with no service-context list, so getServiceContext returns null until a list is
        // set.
        setServiceContextList(null);
    }

    public ReplyMessage(com.ibm.CORBA.iiop.ServiceContext[] ctx, int req,
                        int status, byte major, byte minor)
    {
        super(major, minor);

        setType(1);
        requestId = req;
        this.status = status;

        setServiceContextList(ctx);
    }

    /**
     * Copies only the exception's class name, minor code and completion status, so e must not be
     * null; getSystemException rebuilds an exception from these three values.
     */
    public ReplyMessage(com.ibm.CORBA.iiop.ServiceContext[] ctx, int req,
                        int status, SystemException e, byte major, byte minor)
    {
        this(ctx, req, status, major, minor);

        this.exClassName     = e.getClass().getName();
        this.minorCode       = e.minor;
        this.completionStatus= e.completed;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Public Methods
    public com.ibm.CORBA.iiop.ServiceContext[] getServiceContextList() {
        return serviceCtx;
    }

    public void setServiceContextList(com.ibm.CORBA.iiop.ServiceContext[] ctx) {
        serviceCtx = ctx;
    }

    /**
     * Linear search that returns the first context with a matching id, or null when the list is
     * null or nothing matches.
     */
    public com.ibm.CORBA.iiop.ServiceContext getServiceContext(int id) {
        if (serviceCtx == null) return null;
        int length = serviceCtx.length;
        for (int i = 0; i < length; ++i) {
            com.ibm.CORBA.iiop.ServiceContext sctx = serviceCtx[i];
            if (id == sctx.getId())  return sctx;
        }

        return null;
    }

    /**
     * If the id is already present, the entry is overwritten only when replace is true, and the
     * method returns replace. Otherwise the list is copied into an array one slot longer with sctx
     * at the end, e.g. two contexts grow to three, and it returns true. The list must not be null.
     */
    public boolean setServiceContext(com.ibm.CORBA.iiop.ServiceContext sctx, boolean replace) {
        int id = sctx.getId();

        int length = serviceCtx.length;
        for (int i = 0; i < length; ++i)
            if (id == serviceCtx[i].getId()) {
                if (replace) serviceCtx[i] = sctx;
                return replace;
            }

        com.ibm.CORBA.iiop.ServiceContext  newctx[] = new com.ibm.CORBA.iiop.ServiceContext[length+1];
        for (int i = 0; i < length; ++i)
            newctx[i] = serviceCtx[i];
        
        newctx[length] = sctx;
        serviceCtx = newctx ;
        
        return true;
    }

    public int  getReplyStatus()
    {
        return status;
    }

    public String getExceptionId()
    {
        return exceptionId;
    }

    public int getMinorCode()
    {
        return minorCode;
    }
    
    public IOR getIOR()
    {
        return ior;
    }

    public boolean needsReAddressing()
    {
        return needsReAddressing;
    }

    /**
     * Built once and cached. The class is loaded from exClassName. If a service context with id 14
     * exists, its data is read as an endian flag followed by a wide string, and that string is
     * passed to the class's String constructor.
     */
    public SystemException getSystemException() {
        Class exClass;

        if (sysEx == null) {
            try{
                exClass = Class.forName(exClassName);
                
                CDRInputStream inStream= null;

                // Extract detail message passed along with the exception
                int ctxID = 14;
                com.ibm.CORBA.iiop.ServiceContext  sc = getServiceContext(ctxID);
                if (sc != null) {
                    try {
                        inStream = new CDRInputStream(null, sc.getContextData(), sc.getContextData().length);
                        inStream.consumeEndian();

                        String detailMessage = inStream.read_wstring();
                        Class param[] = { Class.forName("java.lang.String") };
                        Object args[] = { detailMessage };
                        sysEx = (SystemException) exClass.getConstructor(param).newInstance(args);
                    } catch (Throwable e) {
                        if (ORBRas.isTrcLogging)  { ORBRas.orbTrcLogger.trace(4104L, this, "getSystemException ()", "Caught Throwable_1", e);}
                        if (e instanceof ThreadDeath) throw (ThreadDeath) e;
                    }
                }

                // If unable to extract detail message or if there was none to begin with
                if (sysEx == null) {
                    sysEx = (SystemException) exClass.newInstance();
                }
                
            } catch (Throwable e) {
                if (ORBRas.isTrcLogging)  { ORBRas.orbTrcLogger.trace(4104L, this, "getSystemException ()", "Caught Throwable_2", e);}
              
                if (e instanceof ThreadDeath) throw (ThreadDeath) e;
                
                throw new INTERNAL("BAD SystemException: " + exClassName, 
                                    1229125014, 
                                    CompletionStatus.COMPLETED_MAYBE);
                
            }

            // The reply's minor code and completion status override whatever the constructor set.
            sysEx.minor     = minorCode;
            sysEx.completed = completionStatus;
        }

        return sysEx;
    }

    /**
     * Before GIOP 1.2 the order is service contexts, then request id, then status; from 1.2 it is
     * request id, status, then service contexts. A null list is written as a count of 0. Each
     * element must be a com.ibm.rmi.ServiceContext for the cast to succeed.
     */
    public void write(OutputStream os) throws SystemException { 
        com.ibm.CORBA.iiop.ServiceContext[] scl = null;
        super.write(os);
        if ( preGIOP12() ) {
            scl = getServiceContextList();
            if (scl != null) {
                os.write_long(scl.length);
                for (int i = 0; i < scl.length; i++) {        
                    ((com.ibm.rmi.ServiceContext) scl[i]).write(os);
                }
            } 
            else os.write_long(0);
            os.write_long(requestId);
            os.write_long(status);
        } else {  // GIOP 1.2
            os.write_long(requestId);
            os.write_long(status); 
            scl = getServiceContextList();
            if (scl != null) {
                os.write_long(scl.length);
                for (int i = 0; i < scl.length; i++) {        
                    ((com.ibm.rmi.ServiceContext) scl[i]).write(os);
                }
            }
            else os.write_long(0); 
            
            // Per GIOP 1.2, align body of message on octet 8
            ((CDROutputStream) os).alignAndReserve(8,0); 
        }
        
        // Done with the header
        setHeaderWritten(true);
    }




    public void read(InputStream is) throws SystemException {
        int length = 0;
        if ( preGIOP12()) {
            com.ibm.rmi.ServiceContext[] scl;
            length = is.read_long();
            // The context count is rejected if it is negative or larger than the stream's size.
            // For example, 5000 against a 1024-byte stream throws MARSHAL with COMPLETED_NO before
            // any array is allocated.
            if (length < 0 || length > ((CDRInputStream) is).getSize())
                throw new MARSHAL( "Encountered malformed request while reading " +
                                                            "reply message (1)",
                                            1229126026,
                                            CompletionStatus.COMPLETED_NO);

            scl = new com.ibm.rmi.ServiceContext[length];
            for (int i = 0; i < scl.length; i++) {
                scl[i] = new com.ibm.rmi.ServiceContext();
                scl[i].read(is);
            }
            setServiceContextList(scl);

            requestId = is.read_long();
            status  = is.read_long();
        }
        else {
            com.ibm.rmi.ServiceContext[] scl;
            status = is.read_long();
            if (status == 4) status = 3; // LOCATION_FORWARD_PERM is handled as LOCATION_FORWARD
            length = is.read_long();
            if (length < 0 || length > ((CDRInputStream) is).getSize())
                throw new MARSHAL("Encountered malformed request while reading " +
                                                            "reply message (2)",
                                            1229126027,
                                            CompletionStatus.COMPLETED_NO);
            // A failure to allocate the array is reported as the same MARSHAL instead of an
            // OutOfMemoryError.
            try { scl = new com.ibm.rmi.ServiceContext[length]; } catch (OutOfMemoryError e) {
                throw new MARSHAL("Encountered malformed request while reading " +
                                                            "reply message (2)",
                                            1229126027,
                                            CompletionStatus.COMPLETED_NO);
            }
            for (int i = 0; i < scl.length; i++) {
                scl[i] = new com.ibm.rmi.ServiceContext();
                scl[i].read(is);
            }
            setServiceContextList(scl);
            ((CDRInputStream) is).alignAndCheck(8,0);
        }
        
        if (status == SYSTEM_EXCEPTION) {
            // The string read first is passed through Utility.classNameOf. Then come the minor
            // code and a completion status in which 0, 1 and 2 map to YES, NO and MAYBE, and any
            // other value throws INTERNAL.
            exClassName = Utility.classNameOf(is.read_string());

            minorCode   = is.read_long();
            int stat    = is.read_long();
            switch(stat) {
                case  0:
                    completionStatus = CompletionStatus.COMPLETED_YES;
                    break;

                case  1:
                    completionStatus = CompletionStatus.COMPLETED_NO;
                    break;
                    
                case  2:
                    completionStatus = CompletionStatus.COMPLETED_MAYBE;
                    break;
                    
                default:
                    throw new INTERNAL("BAD completion status: " + stat, 
                                       1229125015, 
                                       CompletionStatus.COMPLETED_MAYBE);
            }
        } else if (status == USER_EXCEPTION) {

            // Peek at the repositoryId but don't consume it
            exceptionId = ((IIOPInputStream)is).peek_string();

        } else if (status == LOCATION_FORWARD) {
            // For a forward, a new IOR is created through the stream's ORB and then filled from
            // the stream.
            ior = (com.ibm.rmi.IOR) com.ibm.CORBA.iiop.ORB.createIOR(((com.ibm.CORBA.iiop.ORB) ((CDRInputStream)is).orb));
            ior.read(is);
        } else if (status == NEEDS_ADDRESSING_MODE) {
            // Records the addressing disposition and sets needsReAddressing so callers can detect
            // this case.
            addressingDisposition = is.read_short();
            needsReAddressing = true;
        }
    }    
}
