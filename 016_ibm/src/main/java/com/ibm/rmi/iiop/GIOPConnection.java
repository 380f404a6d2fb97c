/*
 * Runs one GIOP connection over a transport byte stream, both as a client that sends requests and
 * waits for replies and as a server that reads requests and writes replies. A reader thread
 * repeatedly calls doReaderWorkOnce: createInputStream frames the next message out of a reusable
 * buffer and processInput dispatches it. Replies complete the matching OutCallDesc that send
 * registered in out_calls. Requests go to worker threads that end up in doWork. Fragments are
 * queued per request ID for getNextFragment. All writers serialize through writeLock/writeUnlock,
 * a small state machine guarded by lock and event. setStreams opens it, and purge_calls fails
 * every pending call and fragment reader before moving it to CLOSED.
 */
package com.ibm.rmi.iiop;

import com.ibm.CORBA.iiop.IOR;
import com.ibm.CORBA.iiop.LSDPlugin;
import com.ibm.CORBA.iiop.ORBConnection;
import com.ibm.CORBA.iiop.PMIPlugin;
import com.ibm.CORBA.iiop.ServerRequest;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.CORBA.transport.TransportConnection;
import com.ibm.org.omg.CORBA.ValueDefPackage.FullValueDescription;
import com.ibm.org.omg.SendingContext.CodeBase;
import com.ibm.org.omg.SendingContext.CodeBaseHelper;
import com.ibm.rmi.RequestHandler;
import com.ibm.rmi.ServerGIOP;
import com.ibm.rmi.util.Condition;
import com.ibm.rmi.util.Lock;
import com.ibm.rmi.util.PartnerVersion;
import com.ibm.rmi.util.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NO_RESPONSE;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;

/**
 * Acts as the connection seen by CDR streams, by partner-version negotiation and by the ORB. The
 * same object holds read-side framing state, write-side locking state, negotiated code sets and
 * per-connection code base caches.
 */
public class GIOPConnection extends Connection implements CDRConnection, PartnerVersion, ORBConnection
{
    /**
     * Connection states. The constructor sets OPENING, setStreams sets ESTABLISHED, cleanUp sets
     * CLOSE_SENT on the server side, and purge_calls sets CLOSE_RECVD (orderly) or ABORT
     * (otherwise). send sets FAILING after a write error, abortConnection sets ABORT, and
     * purge_calls always ends in CLOSED. writeLock has no case for CLOSE_SENT, so that state falls
     * into its default branch.
     */
    static final private int OPENING = 1;
    static final private int ESTABLISHED = 2;
    static final private int CLOSE_SENT = 3;
    static final private int CLOSE_RECVD = 4;
    static final private int ABORT = 5;
    static final private int FAILING = 6;
    static final private int CLOSED = 7;
    /**
     * Sentinels stored in fragment lists and recognized by identity, not by equality. END_FRAG
     * follows the last fragment of a message, and CANCEL_REQUEST is pushed to the front when the
     * peer cancels.
     */
    static private Object END_FRAG = new Object();
    static private Object CANCEL_REQUEST = new Object();

    // Table of calls initiated on this connection
    // Keyed by: Integer containing requestID
    // Contains: OutCallDesc - containing descs for all in-flight calls
    //                         initiated.
    private Hashtable out_calls = new Hashtable();
    /**
     * Count of server-side requests in progress, raised by requestBegins and lowered by
     * requestEnds. isBusy and cleanUp treat any positive value as "in use".
     */
    protected int requestCount = 0;
    protected ServerGIOP server;
    /**
     * GIOP version of the first message received, captured once in createInputStream.
     * sendCloseConnection uses it, so it stays at 1.0 if nothing has been read yet.
     */
    private byte GIOPMajor = 1;
    private byte GIOPMinor = 0;
    private boolean firstMessage = true;
    /**
     * True until the first send, sendFragment or _doWork. Until then isBusy reports the connection
     * busy, so a freshly opened, never-used connection is not cleaned up.
     */
    private boolean newConnection = true;
    /**
     * Hashtables to store implementation(), FullValueDescription
     * and bases() results received from a code base server to avoid
     * querying the code base server again for the same repository id.
     *
     * Hashtables will be created on demand.
     */
    private Hashtable implementations = null;
    /**
     * Lazily created caches keyed by repository id. Results that are null are never stored, so
     * those ids are asked of the code base server again on each lookup.
     */
    private Hashtable fvds = null;
    private Hashtable bases = null;
    /**
     * Resolved once from codeBaseServerIOR on the first cache miss and then reused. A later
     * setCodeBaseRef does not replace an already resolved reference.
     */
    private CodeBase codeBaseRef;
    private boolean postInitialRequestContexts = false;
    private boolean postInitialReplyContexts = false;
    private int tcsChar = 0;
    private int tcsWChar = 0;
    private IOR codeBaseServerIOR = null;
    private FVDCodeBaseDelegate cbDelegate;
    private String connectionString = null;

    /**
     * Read and written while holding lock in the state-changing paths. Waiters on event re-check
     * it after each wakeup.
     */
    int state;
    /**
     * Condition bound to lock. It is signalled when the state changes and when the write flag is
     * released, and writeLock and checkEstablished wait on it.
     */
    private Condition event;
    private Lock lock;
    /**
     * Single-writer flag: true while one thread owns the output stream, so that two GIOP messages
     * are never interleaved on the wire.
     */
    private boolean writeLocked;

    protected InputStream inputStream;
    protected OutputStream outputStream;

    protected boolean versionIdSent = false;

    /** Buffers I/O */
    byte buf[];

    /** Offset into buffer of first byte of the current message */
    private int startMsgOffset = 0;

    /** Offset into buffer of first free byte */
    private int endDataOffset = 0;

    /** Number of bytes pre-read from the stream into the buffer */
    private int bytesAlreadyRead = 0;

    /**
     * Replaced by the ORB's buffer size in the constructor. Reads normally fill only up to
     * halfBufferSize, so a message that starts late can still grow into the second half without a
     * copy.
     */
    private int bufferSize = 2048;
    private int halfBufferSize = bufferSize / 2;
    /**
     * Per-wait deadline in milliseconds for getNextFragment. Zero means wait with no limit.
     */
    private int fragTimeout = 0;
    private TransportConnection transportConnection = null;
    private PMIPlugin pmiServer;
    private LSDPlugin lsdPlugin;

    public void pmiInit()
    {
        if (orb != null)
        {
            pmiServer = orb.getPMIServer();
        }
    }

    public void lsdInit()
    {
        if (orb != null)
        {
            lsdPlugin = orb.getLSDPlugin();
        }
    }

    //////////////////////////////////////////////////////
    // Partner, CodeSet, and CodeBase negotiation info
    //////////////////////////////////////////////////////

    /**
     * Constructor.
     *
     */
    public GIOPConnection(ORB orb, ServerGIOP server, boolean isServer)
    {
        // Call the super constructor
        super();

        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.entry(4132L, this,
                                      "<init> (ORB, ServerGIOP)" );
        }
        // Set up instance variables

        this.orb = (com.ibm.CORBA.iiop.ORB) orb;
        this.server = server;

        this.fragments = new Hashtable();

        // With an ORB buffer size of 2048, halfBufferSize is 1024. That half sets the read-ahead
        // window and the 80% compaction threshold (819.2) used in createInputStream.
        bufferSize = orb.getBufferSize();
        halfBufferSize = bufferSize / 2;
        buf = new byte[bufferSize];

        fragTimeout = orb.getFragmentTimeout();

        if (isServer) this.isServer = true;

        // Starting in OPENING makes writeLock and checkEstablished block until setStreams or
        // abortConnection changes the state and signals event.
        state = OPENING;
        event = new Condition();
        lock = new Lock();

        pmiInit();
        lsdInit();

        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.exit(4100L, this,
                                     "<init> (ORB, ServerGIOP)" );
        }
    }

    private short partnerMajor = 0;
    private short partnerMinor = 0;
    private short partnerExtended;

    /**
     * The first nonzero major version recorded wins. A later call with different values is only
     * traced and leaves the stored pair unchanged. A call with major 0 leaves partnerMajor at 0,
     * so the next call can still overwrite it.
     */
    public synchronized void setPartnerVersion(short major, short minor)
    {
        if (partnerMajor == 0)
        {
            partnerMajor = major;
            partnerMinor = minor;
        }
        else
        {
            if (partnerMajor != major
                || partnerMinor != minor)
            {
                // Conflicting partner information.
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.trace(4112L, this,
                                              "GIOPConnection.setPartnerVersion",
                                              "PartnerVersion conflict: partnerMajor="
                                              + partnerMajor
                                              + " partnerMinor="
                                              + partnerMinor
                                              + " major=" + major
                                              + " minor=" + minor);
                }
            }
        }
    }

    public synchronized void setPartnerExtended(short extended)
    {
        partnerExtended = extended;
    }

    public synchronized short getPartnerMajor()
    {
        return partnerMajor;
    }

    public synchronized short getPartnerMinor()
    {
        return partnerMinor;
    }

    public synchronized short getPartnerExtended()
    {
        return partnerExtended;
    }

    /**
     * Both context flags only ever go from false to true. There is no method that clears them.
     */
    public synchronized boolean isPostInitialRequestContexts()
    {
        return postInitialRequestContexts;
    }

    public synchronized boolean isPostInitialReplyContexts()
    {
        return postInitialReplyContexts;
    }

    public synchronized void setPostInitialRequestContexts()
    {
        postInitialRequestContexts = true;
    }

    public synchronized void setPostInitialReplyContexts()
    {
        postInitialReplyContexts = true;
    }

    ////////////////////////////////////////////////////////////
    // Code base implementation
    // and code sets negotiation
    ////////////////////////////////////////////////////////////

    public synchronized void setCodeBaseRef(IOR codeBaseRef)
    {
        // Stores only the IOR. getCodeBase turns it into a CodeBase lazily on the first lookup
        // miss in getImplementation, getFVD or getBases.
        codeBaseServerIOR = codeBaseRef;
    }

    public synchronized IOR getCodeBaseRef()
    {
        return codeBaseServerIOR;
    }

    /**
     * Records the negotiated transmission code sets. Both read back as 0 until this is called.
     */
    public synchronized void setCodeSets(int tcsChar, int tcsWChar)
    {
        this.tcsChar = tcsChar;
        this.tcsWChar = tcsWChar;
    }

    public synchronized int getCharCodeSet()
    {
        return tcsChar;
    }

    public synchronized int getWCharCodeSet()
    {
        return tcsWChar;
    }

    public CodeBase getFVDCodeBase()
    {
        // Created on first use and then returned on every later call, so all callers share one
        // delegate per connection.
        if (cbDelegate == null)
        {
            cbDelegate = new FVDCodeBaseDelegate(this);
        }

        return cbDelegate;
    }

    ////////////////////////////////////////////////////
    // Implementation of the CDRConnection interface
    ////////////////////////////////////////////////////

    public InputStream getInputStream()
    {
        return inputStream;
    }

    public ServerGIOP getServerGIOP()
    {
        return server;
    }

    /**
     * One-way flag. Once setVersionIdSent is called, nothing here resets it for the life of the
     * connection.
     */
    public boolean isVersionIdSent()
    {
        return versionIdSent;
    }

    public void setVersionIdSent()
    {
        versionIdSent = true;
    }

    ////////////////////////////////////////////////////////
    // Methods used by client and server
    ////////////////////////////////////////////////////////

    /**
     * Reads the next message from the transport and wraps it
     * in an input stream.
     */
    public IIOPInputStream createInputStream() throws Exception
    {
        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.entry(4100L, this, "createInputStream");
        }
        Message message;       // Message used to determine stream type

        // Bytes from an earlier read that already lie past the start of this message. For example,
        // if a previous read prefetched 40 bytes beyond the last message, this is 40 and no socket
        // read may be needed for the header.
        bytesAlreadyRead = endDataOffset - startMsgOffset;

        // Inspect the header to determine the message size

        byte[] dataBufRef = null;

        // A GIOP header is 12 bytes and carries the message size, so at least that much must be
        // buffered before the size can be parsed.
        if (bytesAlreadyRead < 12)
        // Insufficient data to determine message size (12-byte GIOP header)
        {
            // Check if space left in buffer is < 80% of half-buffer
            if (endDataOffset > .80 * halfBufferSize)
            {
                // Once data has crept past 80% of the half buffer, the unread tail is moved to
                // offset 0 of a fresh array. For example, with start 890 and end 900 the 10 bytes
                // are copied and both offsets become 0 and 10. The old array is left untouched for
                // any stream built over it.
                byte newBuf[] = buf;
                buf = new byte[bufferSize];

                // Copy the bytes of the current message to the beginning
                // of the new buffer
                System.arraycopy(newBuf, startMsgOffset, buf, 0,
                                 bytesAlreadyRead);

                startMsgOffset = 0;
                endDataOffset = bytesAlreadyRead;
            }


            // Reads at least enough to complete the header, and up to the end of the half buffer.
            // For example, with 4 bytes buffered and endDataOffset 4 in a 1024 half buffer, min is
            // 8 and max is 1020.
            readMoreData(buf, endDataOffset,
                         12 - bytesAlreadyRead, halfBufferSize - endDataOffset);
        }

        try
        {
            // On an unsupported GIOP version, a MessageError reply is sent with isServerResponse
            // true so send does not wait for an answer. A new GIOPVersionException is then thrown,
            // which doReaderWorkOnce turns into an abort purge.
            message = Message.createMessage(buf, startMsgOffset);
        }
        catch (GIOPVersionException gve)
        {
            IIOPOutputStream s = new IIOPOutputStream(orb, this);
            s.setMessage(new MessageErrorMessage((byte) 1, (byte) 2));
            send(s, true);
            throw new GIOPVersionException();
        }

        // The header's size includes the 12 header bytes, which is why anything smaller is
        // rejected as corrupt before any further reads are sized from it.
        int messageSize = message.getSize();

        // The size covers at least the 12-byte GIOP header
        if (messageSize < 12)
        {
            throw new IOException("Invalid GIOP message size " + messageSize);
        }

        // Store GIOP version of the first request

        if (firstMessage)
        {
            GIOPMajor = message.getGIOPMajor();
            GIOPMinor = message.getGIOPMinor();
            firstMessage = false;
        }

        // If message is massive relative to buffer size, allocate a new buffer
        // and read whole message.

        if (messageSize > buf.length - startMsgOffset)
        {
            // If the message cannot fit between startMsgOffset and the end of buf, it gets its own
            // array of exactly messageSize. The already buffered bytes, header included, are
            // copied to its front. For example, start 1000 and size 5000 in a 2048 buffer
            // allocates 5000 bytes.
            dataBufRef = new byte[messageSize];
            System.arraycopy(buf, startMsgOffset, dataBufRef, 0,
                             bytesAlreadyRead);
        }

        // Either read all remaining bytes of the message into buf, or
        // into this new big buffer

        if (messageSize > bytesAlreadyRead)
        {
            if (dataBufRef == null)
            {
                int minBytes, maxBytes;

                // Near the end of the half buffer only the rest of this message is read. Otherwise
                // the read may run ahead to halfBufferSize to prefetch later messages. For
                // example, start 0, size 100 and 12 bytes buffered gives min 88 and max 1012.
                if (startMsgOffset + messageSize > .80 * halfBufferSize)
                {
                    // Not much room left - read just the rest of the message
                    minBytes = messageSize - bytesAlreadyRead;
                    maxBytes = messageSize - bytesAlreadyRead;
                }
                else
                {
                    // There is enough room - attempt to read 'til end of half-buffer
                    minBytes = messageSize - bytesAlreadyRead;
                    maxBytes = halfBufferSize - endDataOffset;
                }

                readMoreData(buf, endDataOffset, minBytes, maxBytes);
            }
            else
                readMoreData(dataBufRef, bytesAlreadyRead,
                             messageSize - bytesAlreadyRead,
                             messageSize - bytesAlreadyRead);
        }

        // Construct input stream

        IIOPInputStream s;

        if (dataBufRef == null)
        {
            // The local buf field is passed, so the stream reads from the shared buffer. Advancing
            // startMsgOffset leaves any prefetched bytes between it and endDataOffset for the next
            // call.
            s = createStreamObject(buf, startMsgOffset, message);

            // Increment offset to start of next message

            startMsgOffset += messageSize;
        }
        else
        {
            // The dedicated array holds the whole message at offset 0. Setting endDataOffset back
            // to startMsgOffset marks the shared buffer as holding nothing unread, which matches
            // the exact-size read above.
            s = createStreamObject(dataBufRef, 0, message);

            // Store offsets for next message

            endDataOffset = startMsgOffset;
        }

        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.exit(4100L, this, "createInputStream");
        }
        return s;
    }

    /**
     * Picks the stream class from the GIOP message type. Requests get a server request stream with
     * the ORB attached, and replies get a client response stream. Locate requests also get the
     * ORB, then share the plain IIOPInputStream used for the other known types. The parameter buf
     * shadows the field of the same name.
     */
    private IIOPInputStream createStreamObject(byte[] buf,
                                               int offset,
                                               Message message) throws Exception
    {
        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.entry(4100L, this, "createStreamObject");
        }
        switch (message.getType())
        {
            case 0: // GIOPRequest
                RequestMessage reqMsg = (RequestMessage) message;
                // set the orb in the message
                reqMsg.setOrb(orb);
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exit(4100L, this, "createStreamObject-1");
                }
                return (IIOPInputStream)
                            new ServerRequestImpl(this, buf, reqMsg, offset);
            case 1: // GIOPReply
            {
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exit(4100L, this, "createStreamObject-2");
                }
                return (IIOPInputStream)
                            new ClientResponseImpl(this, buf,
                                                   (ReplyMessage) message, offset);
            }
            case 3: // GIOPLocateRequest
                LocateRequestMessage locateReqMsg = (LocateRequestMessage) message;
                // set the orb in the message
                locateReqMsg.setOrb(orb);
            // fall through...
            case 2: // GIOPCancelRequest
            case 4: // GIOPLocateReply
            case 5: // GIOPCloseConnection
            case 6: // GIOPMessageError
            case 7: // GIOPFragment
            {
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exit(4100L, this, "createStreamObject-3");
                }
                return new IIOPInputStream(this,
                                           buf, message, offset);
            }
            default:
            {
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exit(4100L, this, "createStreamObject-4");
                }
                // Any type code outside 0 to 7 ends framing with INTERNAL, completed NO. The bytes
                // of that message have already been consumed by the caller.
                throw new INTERNAL(
                    "Bad GIOP request" + message.getType(),
                    1229125000,
                    CompletionStatus.COMPLETED_NO);
            }
        }
    }


    /**
     * Read at least minBytes of data, but read up to maxBytes if
     * possible
     */

    private void readMoreData(byte[] target, int targetOffset, int minBytes,
                              int maxBytes) throws IOException
    {
        // Keeps calling read until at least minBytes have arrived, never asking for more than
        // maxBytes in total. If maxBytes is 0 or less, nothing is read and offsets are unchanged.
        int totBytesRead = 0;

        while (totBytesRead < maxBytes)
        {
            int bytesRead;
            // Reset for each outer iteration. Because retries++ compares the old value, five
            // IOExceptions in a row are retried and the sixth is thrown.
            int retries = 0;

            while (true)
            {
                try
                {
                    bytesRead = inputStream.read(target, targetOffset + totBytesRead,
                                                 maxBytes - totBytesRead);
                    break;
                }
                catch (IOException ie)
                {
                    // Retry only a limited number of times, in case it is
                    // a persistent error resulting in an infinite loop.
                    if (retries++ >= 5)
                        throw ie;
                }
            }

            // End of stream
            if (bytesRead < 0)
            {
                throw new IOException("bytesRead < 0");
            }

            totBytesRead += bytesRead;

            // If min bytes read, return to caller
            if (totBytesRead >= minBytes)
                break;
        }

        // Only reads into the shared buffer move the framing offsets. For reads into a dedicated
        // message array, the caller tracks the position itself.
        if (target == buf)
        {
            endDataOffset += totBytesRead;
            bytesAlreadyRead += totBytesRead;
        }
    }

    /**
     * Dispatches one framed message on the reader thread. Replies wake the waiting sender,
     * requests are handed to the thread pool, fragments and cancels go into the per-request
     * fragment lists, and close or error messages purge the connection. It must not block on
     * request processing, since the next read waits for it.
     */
    void processInput(IIOPInputStream s)
    {
        int messageType;
        Integer requestIdObj;
        com.ibm.CORBA.iiop.Message m;
        boolean mustReAddress = false;

        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.entry(4100L, this, "processInput");
        }
        m = s.getMessage();
        messageType = m.getType();
        requestIdObj = new Integer(m.getRequestId());

        // Create the fragments list if the request is fragmented
        if (messageType != 7) // GIOPFragment
        {
            // A first message that announces more fragments gets a new list under its request ID
            // before anyone reads it. Later Fragment messages can then queue even if no reader is
            // waiting yet. put replaces any list already stored for that ID.
            if (m.isFragmentToFollow())
            {
                // Insert the record - fragments could arrive w/o being read
                LinkedList fa = new LinkedList();
                fragments.put(requestIdObj, fa);
                s.setFragmented(true);
            }
            else
            {
                // Is a complete message
                s.setFragmented(false);
            }
        }

        // The names are built only for tracing. Dispatch below uses the same numeric type codes.
        if (ORBRas.isTrcLogging)
        {
            String mTypeName = null;
            switch (messageType)
            {
                case 0:
                    mTypeName = "GIOPRequest";
                    break;
                case 1:
                    mTypeName = "GIOPReply";
                    break;
                case 2:
                    mTypeName = "GIOPCancelRequest";
                    break;
                case 3:
                    mTypeName = "GIOPLocateRequest";
                    break;
                case 4:
                    mTypeName = "GIOPLocateReply";
                    break;
                case 5:
                    mTypeName = "GIOPCloseConnection";
                    break;
                case 6:
                    mTypeName = "GIOPMessageError";
                    break;
                case 7:
                    mTypeName = "GIOPFragment";
                    break;
                default:
                    mTypeName = "UNKNOWN MESSAGE TYPE";
                    break;
            }
            ORBRas.orbTrcLogger.trace(4112L, this, "processInput",
                                      "messageType=" + mTypeName);
        }

        switch (messageType)
        {
            case 1: // GIOPReply
                // A reply asking the client to re-address is not delivered as data. It later fails
                // the call with NO_IMPLEMENT, completed NO.
                mustReAddress = ((ReplyMessage) m).needsReAddressing();
            // fall through...

            case 4: // GIOPLocateReply
            {
                if (debug)
                    dprint("Connection:processInput: got RESPONSE");

                OutCallDesc call = (OutCallDesc) out_calls.get(requestIdObj);

                // No pending call for this requestID - the reply belongs to
                // a fragmented exchange

                if (call == null || call.alreadyReceived())
                {
                    ReplyMessage r = (ReplyMessage) m;

                    LinkedList fa = (LinkedList) fragments.get(requestIdObj);

                    if (fa != null)
                    {
                        synchronized (fa)
                        {
                            if (r.getReplyStatus() == 2) // SYSTEM_EXCEPTION
                            {
                                fa.addFirst(r.getSystemException());
                            }
                            else if (r.getReplyStatus() == 1) // USER_EXCEPTION
                            {
                                fa.addFirst(r.getExceptionId());
                            }

                            fa.notify();
                        }
                    }
                }
                else
                {
                    // Here when a request on this connection waiting
                    // for a response has succeeded. Set the OutCallDesc.

                    call.setReceived(true);

                    lock.lock();
                    if (mustReAddress)
                    {
                        call.exception(
                            new NO_IMPLEMENT(
                                "Reply Message. Requested addressing mode not implemented", 1229125934,
                                CompletionStatus.COMPLETED_NO));
                    }
                    else
                    {
                        call.complete(s);
                    }
                    lock.unlock();
                }
                break;
            }

            case 3: // GIOPLocateRequest
            case 0: // GIOPRequest
            {
                if (debug)
                    dprint("Connection:processInput: got incoming request");

                // Request and locate-request handling runs on a pool thread so the reader thread
                // can go straight back to framing the next message.
                WorkUnitImpl work = new WorkUnitImpl(server.getRequestHandler(),
                                                     this, s);

                orb.getThreadPool().startWorkerThread(work);

                break;
            }

            case 2: // GIOPCancelRequest
            {
                if (debug)
                    dprint("Connection:processInput: got cancel");

                // A cancel only affects a request whose fragments are still arriving, because only
                // those have a list. A cancel for an unfragmented request finds no list and is
                // dropped.
                LinkedList fa = (LinkedList) fragments.get(requestIdObj);
                if (fa != null)
                {
                    synchronized (fa)
                    {
                        fa.addFirst(CANCEL_REQUEST);

                        // If there a reader blocked on the list, wake it up
                        fa.notify();
                    }
                }

                break;
            }

            // The peer has closed the connection: purge all requests and
            // responses on this connection.

            case 5: // GIOPCloseConnection

                if (debug)
                    dprint("Connection.processInput: got CloseConn, purging");

                purge_calls(2, true, false);
                break;

            case 7: // GIOPFragment
            {
                // A fragment may arrive when no list exists, for example after a list was removed,
                // so one is created. The last fragment is followed by END_FRAG inside the same
                // synchronized block, so a reader never sees the fragment without its end marker.
                LinkedList fa = (LinkedList) fragments.get(requestIdObj);
                if (fa == null)
                {
                    fa = new LinkedList();
                    fragments.put(requestIdObj, fa);
                }

                synchronized (fa)
                {
                    fa.add(s);
                    if (!m.isFragmentToFollow())
                        fa.add(END_FRAG);

                    // If there a reader blocked on the list, wake it up
                    fa.notify();
                }

                break;
            }

            case 6: // GIOPMessageError
            default:

                if (debug)
                    dprint("Connection: bad message type " +
                           String.valueOf(messageType));

                // Code 1 is the abort path of purge_calls, so pending calls fail with
                // COMPLETED_MAYBE.
                purge_calls(1, true, false);
                break;
        }

        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.exit(4100L, this, "processInput");
        }
    }

    // code 2 means an orderly close of the connection; any other code
    // means the connection was aborted
    void purge_calls(int code, boolean die, boolean lockAcquired)
    {
        // Shared by every pending call and fragment reader in this purge, so all of them see the
        // same minor code and completion status.
        COMM_FAILURE exception;

        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.entry(4100L, this, "purge_calls",
                                      "reason=" + code
                                      + " die=" + die
                                      + " lockHeld=" + lockAcquired
                                      + " connection state is " + state);
        }

        if (debug)
            dprint("purge_calls: starting: code = " + code + " die = " + die);

        // Unless the caller already holds the write flag, this waits for any current writer to
        // finish. With checkConnState false, the closing states make writeLock throw at once. That
        // is only traced, and the purge continues without the flag.
        try
        {
            if (!lockAcquired)
                writeLock(false);
        }
        catch (SystemException ex)
        {
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.trace(8208L, this, "purge_calls", ex.toString());
            }
        }

        // This block will be called multiple times. We only want to act on the
        // FIRST call (if necessary) and ignore subsequent ones. Force state to
        // the CLOSED in any case.

        if (state == ABORT || state == CLOSE_RECVD || state == CLOSED)
        {
            if (state != CLOSED)
            {
                lock.lock();
                state = CLOSED;
                lock.unlock();
            }
            writeUnlock();

            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exit(4100L, this, "purge_calls-1");
            }
            return;
        }

        CompletionStatus completionStatus;
        int completionMinor;

        lock.lock();

        // Code 2 (peer closed in order) marks calls COMPLETED_NO. Any other code marks them
        // COMPLETED_MAYBE, since the peer may already have acted on a request before the link
        // broke.
        if (code == 2)
        {
            // Orderly close
            state = CLOSE_RECVD;
            completionStatus = CompletionStatus.COMPLETED_NO;
            completionMinor = 1229124357;
        }
        else
        {
            // Unexpected close
            state = ABORT;
            completionStatus = CompletionStatus.COMPLETED_MAYBE;
            completionMinor = 1229124358;
        }

        lock.unlock();

        exception =
            new COMM_FAILURE("purge_calls:938", completionMinor,
                             completionStatus);

        // For all requests, complete with EXCEPTION (fail)
        for (Enumeration e = out_calls.elements(); e.hasMoreElements();)
        {
            OutCallDesc call = (OutCallDesc) e.nextElement();

            lock.lock();
            call.exception(exception);
            lock.unlock();
        }

        // For all fragments stored on the connection, raise COMM FAILURE
        for (Enumeration e = fragments.elements(); e.hasMoreElements();)
        {
            LinkedList fa = (LinkedList) e.nextElement();
            synchronized (fa)
            {
                fa.addFirst(exception);
                fa.notify();
            }
        }

        // Clean up references to avoid leaks
        out_calls.clear();

        // The null check matters because cleanUp removes the transport itself before purging, and
        // repeated purges must not remove it twice.
        if (transportConnection != null)
        {
            transportConnection.removeConnection();
            transportConnection = null;
        }

        lock.lock();
        state = CLOSED;
        lock.unlock();

        writeUnlock();

        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.exit(4100L, this, "purge_calls-2");
        }
    }

    /**
     * Installs the streams, transport and socket, then moves to ESTABLISHED. signalAll releases
     * every thread blocked in writeLock or checkEstablished. When tracing is on, tc is
     * dereferenced before anything is stored, so it must not be null then.
     */
    public void setStreams(InputStream in,
                           OutputStream out,
                           TransportConnection tc,
                           Socket s)
    {
        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.trace(4112L, this,
                                      "setStreams",
                                      "setting streams into "
                                      + this
                                      + " TransportConnection's connection parameters are:"
                                      + tc.getConnectionParameterString());
        }

        inputStream = in;
        outputStream = out;
        transportConnection = tc;
        socket = s;

        lock.lock();
        state = ESTABLISHED;
        event.signalAll();
        lock.unlock();
    }

    /**
     * Forces ABORT and wakes all waiters. Blocked writers then throw COMM_FAILURE, and
     * checkEstablished callers return.
     */
    public void abortConnection()
    {
        lock.lock();
        state = ABORT;
        event.signalAll();
        lock.unlock();
    }

    /**
     * Returns true once this thread owns the write flag in ESTABLISHED. It throws COMM_FAILURE,
     * completed NO, in ABORT and CLOSED, and in CLOSE_RECVD or FAILING unless checkConnState asks
     * to wait. For any other state, CLOSE_SENT included, it removes the transport and returns
     * false without taking the flag.
     */
    private boolean writeLock(boolean checkConnState)
    {
        lock.lock();

        // Reevaluate every time on waking - associated writeUnlock code
        // could have moved us from any state to any state
        while (true)
        {
            switch (state)
            {
                case OPENING:

                    // The connection is being opened. Wait for the state to
                    // be changed and re-evaluate
                    event.wait(lock);
                    continue;

                case ESTABLISHED:

                    // We must obtain the write lock to be the only writer --
                    // otherwise messages could be interleaved on the wire.

                    if (!writeLocked)
                    {
                        writeLocked = true;
                        lock.unlock();
                        return true;
                    }

                    // Another thread holds the flag. writeUnlock signals one waiter while
                    // ESTABLISHED, and the loop re-checks the state after waking.
                    event.wait(lock);
                    continue;

                case CLOSE_RECVD:
                case FAILING:

                    // Wait for the state to evolve when the caller asked for it
                    if (checkConnState)
                    {
                        event.wait(lock);
                        continue;
                    }
                    break;

                case ABORT:
                case CLOSED:
                    break;

                default:

                    // Weirdness
                    if (debug)
                        dprint("Connection:writeLock: weird state");

                    lock.unlock();
                    delete(1);
                    return false;
            }

            lock.unlock();
            throw new COMM_FAILURE("Connection state: " + state, 1229124360,
                                   CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * Clears the flag even if this thread never set it, which is how purge_calls ends. Only one
     * waiter is woken while ESTABLISHED, but all are woken otherwise so each can see the closing
     * state and give up.
     */
    private void writeUnlock()
    {
        lock.lock();
        writeLocked = false;

        // Signal any one waiting thread that state has been changed
        // to 'not acquired'. Don't wake more than one since they may
        // have conflicting goals.

        if (state == ESTABLISHED)
            event.signal();
        else
            event.signalAll();
        lock.unlock();
    }

    /**
     * Removes the transport connection of this connection.
     */
    public void delete()
    {
        delete(1);
    }

    /**
     * @param errorcode The reason for the removal
     */
    void delete(int errorcode)
    {
        // Requires a live transport. The field is nulled so purge_calls and cleanUp skip removing
        // it again. The connection state is left as it is.
        transportConnection.removeConnection();
        transportConnection = null;
    }

    ////////////////////////////////////////////////////
    // Client-side methods
    ////////////////////////////////////////////////////

    /**
     * Invoked by the stub to invoke an operation.
     * It waits for a reply, or exceptional return (for
     * instance, time-out or network error).
     */
    public IIOPInputStream invoke(IIOPOutputStream out)
    throws SystemException
    {
        // A client call is a send that waits for the matching reply or failure.
        return send(out, false);
    }

    /**
     * Sends an outgoing message. Unless isServerResponse is set, it also
     * waits for the relevant response or timeout.
     */
    public IIOPInputStream send(IIOPOutputStream out,
                                boolean isServerResponse)
    {
        OutCallDesc call = null;
        int requestID;
        int msgType;
        boolean acquiredLock = false;

        // Marks the connection as used, so isBusy stops reporting it busy merely for being new.
        newConnection = false;

        Message m = (Message) out.getMessage();

        requestID = m.getRequestId();
        msgType = m.getType();

        try
        {
            // Blocks while OPENING or while another thread writes, and waits out CLOSE_RECVD and
            // FAILING. acquiredLock is set only after the flag is really held, so the finally
            // block never releases a flag this thread does not own.
            writeLock(true);
            acquiredLock = true;

            // A fragment continues a call registered by an earlier send or sendFragment. Any other
            // message registers a new OutCallDesc before writing, so a reply that arrives
            // immediately already finds it. The new entry replaces any old one with the same ID.
            if (msgType == 7) // GIOPFragment
            {
                call = (OutCallDesc) out_calls.get(new Integer(requestID));
            }
            else
            {
                // For Locate requests and normal requests
                call = new OutCallDesc();
                out_calls.put(new Integer(requestID), call);
            }

            try
            {
                out.writeTo(outputStream);
                // Writing, marking the last fragment as sent and flushing all happen under the
                // write flag, so no other message can slip between them.
                out.lastFragSent();
                outputStream.flush();
            }
            catch (IOException ex)
            {
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exception(4104L, this, "send", ex);
                }
                // A write failure sets FAILING. Other writers calling writeLock(true) then wait
                // rather than write to a broken stream, until a purge moves the state on.
                lock.lock();
                state = FAILING;
                lock.unlock();
                throw new COMM_FAILURE(ex.getMessage(),
                                       1229124368,
                                       CompletionStatus.COMPLETED_NO);
            }

            // The write flag is released before waiting for the reply, so other calls and replies
            // can use the connection meanwhile.
            writeUnlock();
            acquiredLock = false;
            // A server response expects no answer. The finally block still removes the OutCallDesc
            // registered above.
            if (isServerResponse) return null;

            int timeout;

            lock.lock();

            // Locate requests and normal requests have separate ORB timeouts. A value of 0 means
            // wait until the reply or an exception arrives.
            if (out.getMessage() instanceof LocateRequestMessage)
                timeout = orb.getLocateRequestTimeout();
            else
                timeout = orb.getRequestTimeout();

            // Sleep (with time-out) until the reply or an exception arrives
            if (0 == timeout)
            {
                while (call.getStream() == null
                       && call.getException() == null)
                {
                    // Waits using the shared lock that processInput and purge_calls hold when they
                    // complete the call. The loop re-checks both fields after every wakeup.
                    call.wait(lock);
                }
            }
            else
            {
                // Fixed deadline: with a timeout of 30000 set at time T, endtime is T+30000. After
                // a wakeup at T+12000, remainingtime is 18000. Once it reaches 0 or less,
                // NO_RESPONSE is thrown with COMPLETED_MAYBE, since the server may have run the
                // request.
                long now = System.currentTimeMillis();
                long endtime = now + timeout;
                long remainingtime = timeout;

                while (call.getStream() == null
                       && call.getException() == null)
                {
                    if (remainingtime <= 0)
                    {
                        // lock must be released here because the finally block releases only the
                        // write flag, not lock.
                        lock.unlock();
                        throw new NO_RESPONSE("Response timed out", 1229126401,
                                              CompletionStatus.COMPLETED_MAYBE);
                    }

                    try
                    {
                        call.wait(lock, (int) remainingtime);
                    }
                    catch (InterruptedException ex)
                    {
                        // An interrupted wait is only traced. The deadline is recomputed and
                        // waiting continues, so interrupts do not shorten the timeout.
                        if (ORBRas.isTrcLogging)
                        {
                            ORBRas.orbTrcLogger.trace(8208L, this, "send", "Timer interrupted");
                        }
                    }

                    // return remaining wakeup time

                    now = System.currentTimeMillis();
                    remainingtime = endtime - now;
                }
            }

            lock.unlock();

            // Set by purge_calls (COMM_FAILURE) or by processInput for a re-addressing reply
            // (NO_IMPLEMENT).
            SystemException exn = call.getException();
            if (exn != null)
            {
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exception(4104L, this, "send", exn);
                }
                throw exn;
            }
        }
        finally
        {
            // Runs on every path, timeouts and failures included. A reply arriving after that
            // finds no call and goes to the fragment branch of processInput.
            out_calls.remove(new Integer(requestID));

            if (acquiredLock) writeUnlock();
        }

        IIOPInputStream resp2 = (IIOPInputStream) call.getStream();

        com.ibm.CORBA.iiop.Message m2 = resp2.getMessage();
        // When the reply announces more fragments, its message reads the rest before the stream is
        // returned, and communication tracing is logged for the first fragment.
        if (m2.isFragmentToFollow())
        {
            m2.read(resp2);
            if (resp2.isFirstFragment())
                resp2.logCommTrace();
        }

        return resp2;
    }

    /**
     * Sends a fragment of a request.
     *
     * @param out The stream holding the fragment to be sent
     * @param requestID The request ID of the request
     * @param msgType The GIOP message type
     * @param initialFragment False when a new call has to be registered,
     *        true when the call is already held by the stream
     */

    public void sendFragment(IIOPOutputStream out, int requestID,
                             int msgType, boolean initialFragment)
    throws Exception
    {
        // Tracks whether this thread holds the write flag, so every exit below releases it exactly
        // once.
        boolean acquiredLock = false;

        newConnection = false;

        try
        {
            writeLock(true);
            acquiredLock = true;

            // Cancelling drops the pending call so no reply is awaited for it. The cancel message
            // itself is still written below.
            if (msgType == 2) // GIOPCancelRequest
            {
                out_calls.remove(new Integer(requestID));
            }
            else if (msgType == 0 // GIOPRequest
                     || msgType == 3) // GIOPLocateRequest
            {
                OutCallDesc call;

                // Reading the flag as named: when false, a new call is registered and attached to
                // the stream. When true, the call the stream already carries is reused.
                if (!initialFragment)
                {
                    call = new OutCallDesc();
                    // Place the record on the hash table of connection
                    // keyed by Request Id
                    out_calls.put(new Integer(requestID), call);
                    out.setCall(call);
                }
                else call = out.getCall();

                // A call already failed, for example by purge_calls, aborts the send before any
                // more bytes go out. The exception is rethrown after the write flag is released.
                SystemException exn =
                    call.getException();
                if (exn != null)
                {
                    if (ORBRas.isTrcLogging)
                    {
                        ORBRas.orbTrcLogger.exception(4104L, this, "sendFragment", exn);
                    }
                    if (acquiredLock)
                    {
                        writeUnlock();
                        acquiredLock = false;
                    }
                    throw exn;
                }
            }

            out.writeTo(outputStream);
            outputStream.flush();

            writeUnlock();
            acquiredLock = false;
        }
        catch (Exception ex)
        {
            // Any failure, including writeLock's COMM_FAILURE, removes this request's pending
            // call, so a caller that gives up leaves no stale entry in out_calls.
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exception(4104L, this, "sendFragment", ex);
            }
            if (acquiredLock) writeUnlock();

            // Clean up the out_calls since an exception occured
            out_calls.remove(new Integer(requestID));
            throw ex;
        }
    }

    /**
     * Writes a reply to the connection.
     */
    public void sendReply(com.ibm.CORBA.iiop.CDROutputStream out)
    throws Exception
    {
        // A whole reply is written while holding the write flag. If writeLock itself throws,
        // acquiredLock is still false and nothing is released.
        boolean acquiredLock = false;

        try
        {
            writeLock(true);
            acquiredLock = true;

            out.writeTo(outputStream);
            outputStream.flush();

            writeUnlock();
            acquiredLock = false;
        }
        catch (Exception ex)
        {
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exception(4104L, this, "sendReply", ex);
            }
            if (acquiredLock) writeUnlock();
            throw ex;
        }
    }

    /**
     * Returns the next queued fragment stream for requestId, waiting if none has arrived. Queued
     * cancels, system exceptions and user exception ids are thrown instead, and each of these
     * removes the list. contId is not read here.
     */
    public CDRInputStream getNextFragment(int requestId, int contId)
    {
        LinkedList fa = null;
        long now, endtime, remainingtime = fragTimeout;
        Integer requestObj = new Integer(requestId);

        now = System.currentTimeMillis();
        endtime = now + fragTimeout;

        // If the reader thread has removed the fragment list
        // then we are not going to get the rest of the message.

        while (true)
        {
            // The list is looked up only once per call. A missing list means no more data will
            // come: it was never created, or it was removed after the last fragment, an error or a
            // timeout. That is reported as MARSHAL, COMPLETED_MAYBE.
            if (fragments != null && fa == null)
            {
                fa = (LinkedList) fragments.get(requestObj);
                if (fa == null)
                    throw
                        new MARSHAL("Read beyond end of data. No fragments available.",
                                    1229125825,
                                    CompletionStatus.COMPLETED_MAYBE);
            }

            synchronized (fa)
            {
                if (fa != null && !fa.isEmpty())
                {
                    // Entries come out in order, but processInput and purge_calls push errors and
                    // cancels to the front, so they win over fragments still waiting to be read.
                    Object exObj = fa.removeFirst();

                    if (exObj == CANCEL_REQUEST)
                    {
                        fragments.remove(requestObj);
                        throw new CancelRequestException();
                    }

                    if (exObj instanceof SystemException)
                    {
                        fragments.remove(requestObj);
                        throw (SystemException) exObj;
                    }

                    if (exObj instanceof String)
                    {
                        // A user exception id - report it as UNKNOWN
                        fragments.remove(requestObj);
                        throw new UNKNOWN(
                            (String) exObj,
                            1229127326,
                            CompletionStatus.COMPLETED_MAYBE);
                    }

                    // For the list [f1, f2, END_FRAG], the first call returns f1. The second
                    // returns f2 and leaves only END_FRAG, so the list is removed. A third call
                    // then throws MARSHAL instead of blocking forever.
                    if (fa.size() == 1 && fa.getFirst() == END_FRAG)
                    {
                        // Last fragment - remove the fragment list
                        fragments.remove(requestObj);
                    }

                    return (CDRInputStream) exObj;
                }

                // No fragment available yet - wait for one
                try
                {
                    // Waits on the list's monitor, which processInput and purge_calls notify after
                    // adding to it. The deadline is set once per call, so spurious or interrupted
                    // wakeups do not extend it.
                    if (fragTimeout == 0)
                        fa.wait();
                    else
                    {
                        // Timing out removes the list, so later fragments for this request start a
                        // new list in processInput and any later read of the old request fails
                        // with MARSHAL.
                        if (remainingtime <= 0)
                        {
                            fragments.remove(requestObj);
                            throw new NO_RESPONSE(
                                "Fragment timed out",
                                1229126402,
                                CompletionStatus.COMPLETED_NO);
                        }
                        fa.wait(remainingtime);
                    }
                }
                catch (InterruptedException ex)
                {
                }

                // return remaining wakeup time

                now = System.currentTimeMillis();
                remainingtime = endtime - now;
            } // end lock
        }
    }


//////////////////////////////////////////////////////////////////
// IIOPCodeBase interface callbacks
//////////////////////////////////////////////////////////////////

    /**
     * Hashtable to be used as a cache of CodeBase objects.
     */
    private static Hashtable cbs = new Hashtable();

    /**
     * Return a reference to the CodeBase object specified in ior.
     *
     */
    private static CodeBase getCodeBase(ORB orb, IOR ior)
    {
        // A connection that never received a code base IOR cannot resolve one, so every cache miss
        // fails with MARSHAL, completed NO.
        if (ior == null)
            throw
                new MARSHAL("No sending context", 1229125802, CompletionStatus.COMPLETED_NO);

        //look into the cache
        CodeBase cb =
            (CodeBase) cbs.get(ior); // Hashtable lookup

        if (cb != null)
            return cb;

        //if we don't have a cached copy. create one
        String orStr = ior.stringify();
        org.omg.CORBA.Object o = orb.string_to_object(orStr);

        cb = CodeBaseHelper.narrow(o);

        //put it in the cache
        cbs.put(ior, cb);

        return cb;
    }


    public String getImplementation(String x)
    {
        String s = null;

        // The first call only creates the table, and the lookup is skipped because the table is
        // empty anyway. Later calls check the cache before asking the code base server.
        if (implementations == null)
        {
            implementations = new Hashtable();
        }
        else
        {
            s = (String) implementations.get(x);
        }

        if (s == null)
        {
            if (codeBaseRef == null)
                codeBaseRef = getCodeBase(orb, codeBaseServerIOR);

            // The remote implementation() call runs only on a cache miss. A null answer is
            // returned but not cached, because Hashtable rejects null values.
            s = codeBaseRef.implementation(x);

            // Save the information.
            if (s != null)
                implementations.put(x, s);
        }

        return s;
    }

    public FullValueDescription getFVD(String x)
    {
        FullValueDescription fvd = null;

        // Same lazy table and cache-before-remote pattern as getImplementation, using the code
        // base meta() call for the full value description.
        if (fvds == null)
        {
            fvds = new Hashtable();
        }
        else
        {
            fvd = (FullValueDescription) fvds.get(x);
        }

        if (fvd == null)
        {
            if (codeBaseRef == null)
                codeBaseRef = getCodeBase(orb, codeBaseServerIOR);

            fvd = codeBaseRef.meta(x);

            // Save the information.
            if (fvd != null)
                fvds.put(x, fvd);
        }

        return fvd;
    }

    public String[] getBases(String x)
    {
        String[] s = null;

        // Same pattern again for bases(). The cached array is returned as it is stored, so callers
        // share one array per repository id.
        if (bases == null)
        {
            bases = new Hashtable();
        }
        else
        {
            s = (String[]) bases.get(x);
        }

        if (s == null)
        {
            if (codeBaseRef == null)
                codeBaseRef = getCodeBase(orb, codeBaseServerIOR);

            s = codeBaseRef.bases(x);

            // Save the information.
            if (s != null)
                bases.put(x, s);
        }

        return s;
    }

    ////////////////////////////////////////////////////////////
    // Server side methods
    ////////////////////////////////////////////////////////////

    private void sendCloseConnection()
    {
        // Do NOT try to lock the write lock here. This routine will only
        // ever be called from cleanUp() which already has the write lock
        // held. If you try to lock here, you'll get an infinite hang.
        Message m = new Message(GIOPMajor, GIOPMinor);

        // Type 5 is CloseConnection, which carries only the header. The header is written with the
        // version from the first message received.
        m.setType(5); // GIOPCloseConnection

        // The stream is written straight to outputStream without writeLock, because cleanUp
        // already owns the write flag. A failed write is only traced and the close continues.
        IIOPOutputStream s = (IIOPOutputStream) orb.newOutputStream(this, GIOPMajor, GIOPMinor);

        m.write(s);
        s.setMessage(m);

        try
        {
            s.writeTo(outputStream);
            outputStream.flush();
        }
        catch (IOException ex)
        {
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exception(4104L, this, "sendCloseConnection", ex);
            }
        }
    }

    /**
     * Busy while any served request is running, any client call awaits a reply, or the connection
     * has never been used. In every other case the connection counts as idle.
     */
    public boolean isBusy()
    {
        // Busy while requests are pending or the connection is still unused
        if (requestCount > 0 || out_calls.size() > 0 || newConnection)
            return true;
        else
            return false;
    }

    public synchronized void cleanUp() throws Exception
    {
        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.trace(4112L, this,
                                      "cleanUp",
                                      "cleaning up " + this);
        }

        // Waits for any current writer, and throws COMM_FAILURE out of cleanUp if the connection
        // is already closing or closed.
        writeLock(true);

        // Connection still in use - throw an exception ...
        if (requestCount > 0 || out_calls.size() > 0)
        {
            // A connection still serving requests or awaiting replies is released and refused with
            // a plain Exception, leaving it open for its users.
            writeUnlock();
            throw new Exception();
        }

        try
        {
            if (isServer)
            {
                // Only the server side announces the close. The state becomes CLOSE_SENT while
                // this thread still holds the write flag.
                sendCloseConnection();

                lock.lock();
                state = CLOSE_SENT;
                lock.unlock();
            }

            // The transport is removed here, so purge_calls skips it. Passing lockAcquired true
            // makes purge_calls reuse this thread's write flag, and its writeUnlock at the end
            // releases it.
            transportConnection.removeConnection();
            transportConnection = null;
            //this will make sure that the state is set to CLOSED
            purge_calls(2, false, true);
        }
        catch (Exception ex)
        {
            // Failures after the in-use check are only traced, so cleanUp returns normally even if
            // the close message or transport removal failed.
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exception(4104L, this, "cleanUp", ex);
            }
        }
    }

    /**
     * Paired with requestEnds. The count feeds isBusy and cleanUp, and the optional PMI plugin is
     * told of each request start and completion.
     */
    public synchronized void requestBegins()
    {
        if (pmiServer != null)
        {
            pmiServer.newRequest();
        }
        ++requestCount;
    }

    public synchronized void requestEnds()
    {
        if (pmiServer != null)
        {
            pmiServer.requestCompleted();
        }
        --requestCount;
    }

    /**
     * Probes by taking and at once releasing the write flag, so it may block while OPENING, while
     * another thread writes, or in CLOSE_RECVD and FAILING. Any exception means closed. A false
     * return from writeLock counts as open.
     */
    public boolean isClosed()
    {
        boolean r;
        try
        {
            writeLock(true);
            writeUnlock();
            r = false;
        }
        catch (Exception ex)
        {
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exception(4104L, this, "isClosed", ex);
            }
            r = true;
        }
        return r;
    }

    /**
     * Read, process requests, and send replies following a request
     * or locate request.
     */

    public void doWork(RequestHandler requestResponder, IIOPInputStream in)
    {
        // The worker thread's name gets the connection string appended for the duration of the
        // call. The finally block restores it even if processing throws.
        String oldName = Thread.currentThread().getName();

        Thread.currentThread().setName(oldName + ":" + getConnectionString());
        try
        {
            _doWork(requestResponder, in);
        }
        finally
        {
            Thread.currentThread().setName(oldName);
        }
    }

    /**
     * Serves one incoming request or locate request on a pool thread. It reads any remaining
     * fragments, counts the request as active, builds a reply (possibly a forward from the
     * optional LSD plugin), and sends it. Each early return calls requestEnds after requestBegins,
     * except the cancel during fragment reading, which returns before counting.
     */
    private void _doWork(RequestHandler requestResponder, IIOPInputStream in)
    {
        Message m;
        IIOPOutputStream out = null;
        SystemException systemException;

        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.entry(4100L, this,
                                      "_doWork");
        }
        m = (Message) in.getMessage();
        // Fragmented messages are completed here, on the worker thread, rather than on the reader
        // thread that queued the fragments. A cancel seen while reading ends the work with no
        // count and no reply.
        if (
            m.getType() == 7 // GIOPFragment
            || m.isFragmentToFollow())
        {
            try
            {
                m.read(in);
                if (in.isFirstFragment())
                    in.logCommTrace();
            }
            catch (CancelRequestException ex)
            {
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.trace(4112L, this, "_doWork", "REQUEST CANCELLED");
                }
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exit(4100L, this,
                                             "_doWork-1");
                }
                return;
            }
        }

        // Counting first means isBusy and cleanUp see the request before the closed check. If the
        // connection turns out closed, the count is undone and nothing is sent.
        requestBegins();

        newConnection = false;

        if (isClosed())
        {
            requestEnds();
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exit(4100L, this,
                                         "_doWork-2");
            }
            return;
        }

        switch (m.getType())
        {
            case 3: // GIOPLocateRequest
            {
                boolean redirected = false;
                // The plugin gets the object key plus the client's address and port from the
                // socket given to setStreams. A non-null IOR produces OBJECT_FORWARD with that IOR
                // written after the reply header.
                if (lsdPlugin != null)
                {
                    IOR redirect = lsdPlugin.getDirectIOR(
                        ((LocateRequestMessage) m).getObjectKey(),
                        socket.getInetAddress().getHostAddress(),
                        socket.getPort());
                    if (redirect != null)
                    {
                        redirected = true;
                        LocateReplyMessage reply = new LocateReplyMessage(m.getRequestId(),
                                                                          2, // OBJECT_FORWARD
                                                                          m.getGIOPMajor(),
                                                                          m.getGIOPMinor());

                        out = new IIOPOutputStream(in.getConnection().getORB(),
                                                   in.getConnection(), m.getGIOPMajor(), m.getGIOPMinor());
                        reply.write(out);
                        out.setMessage(reply);
                        redirect.write(out);
                    }
                }

                if (!redirected)
                {
                    LocateRequestMessage lrm = (LocateRequestMessage) m;

                    int tmpId = m.getRequestId();

                    IOR ior = null;

                    systemException = null;

                    LocateReplyMessage lr;

                    // A locate request whose target address mode cannot be served is answered with
                    // LOC_NEEDS_ADDRESSING_MODE, and its body is the short 0 written below.
                    if (lrm.needsReAddressing())
                    {
                        lr = new LocateReplyMessage(tmpId,
                                                    5, // LOC_NEEDS_ADDRESSING_MODE
                                                    m.getGIOPMajor(),
                                                    m.getGIOPMinor());
                    }
                    else
                    {
                        try
                        {
                            // A null IOR means the object is here
                            ior = requestResponder.locate(lrm.getObjectKey());
                            if (ior == null)
                            {
                                lr = new LocateReplyMessage(tmpId,
                                                            1, // OBJECT_HERE
                                                            m.getGIOPMajor(),
                                                            m.getGIOPMinor());
                            }
                            else
                            {
                                lr = new LocateReplyMessage(tmpId,
                                                            2, // OBJECT_FORWARD
                                                            m.getGIOPMajor(),
                                                            m.getGIOPMinor());
                            }
                        }
                        catch (Exception ex)
                        {
                            if (ORBRas.isTrcLogging)
                            {
                                ORBRas.orbTrcLogger.exception(4104L, this, "_doWork", ex);
                            }
                            // Only messages that are not pre-GIOP 1.2 can carry a system exception
                            // in a locate reply. Older versions, and any non-system exception, get
                            // UNKNOWN_OBJECT with no body.
                            if (ex instanceof SystemException && !m.preGIOP12())
                            {
                                systemException = (SystemException) ex;
                                lr = new LocateReplyMessage(tmpId,
                                                            4, // LOC_SYSTEM_EXCEPTION
                                                            m.getGIOPMajor(),
                                                            m.getGIOPMinor());
                            }
                            else
                            {
                                lr = new LocateReplyMessage(tmpId,
                                                            0, // UNKNOWN_OBJECT
                                                            m.getGIOPMajor(),
                                                            m.getGIOPMinor());
                            }
                        }
                    }

                    // The reply is built with the request's own GIOP version. Exactly one body is
                    // written after the header: the exception, the short 0, the forward IOR, or
                    // nothing.
                    out = new IIOPOutputStream(in.getConnection().getORB(),
                                               in.getConnection(), lrm.getGIOPMajor(), lrm.getGIOPMinor());

                    lr.write(out);
                    out.setMessage(lr);

                    if (systemException != null)
                    {
                        Utility.writeSystemException(systemException, out);
                    }
                    else if (lrm.needsReAddressing())
                    {
                        out.write_short((short) 0); // KeyAddr
                    }
                    else if (ior != null)
                    {
                        ior.write(out);
                    }
                }
                break;
            }

            case 2: // GIOPCancelRequest

                // A standalone cancel needs no reply. Cancels for requests still being fragmented
                // were already queued by processInput.
                requestEnds();
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exit(4100L, this,
                                             "_doWork-8");
                }
                return;

            case 0: // GIOPRequest
            {
                ((ServerRequestImpl) in).runInterceptors();

                // Interceptors run before the LSD check, so they also see requests that end up
                // forwarded.
                boolean preprocessed = false;
                if (lsdPlugin != null)
                {
                    IOR redirect = lsdPlugin.getDirectIOR(
                        ((RequestMessage) m).getObjectKey(),
                        socket.getInetAddress().getHostAddress(),
                        socket.getPort());
                    // A LOCATION_FORWARD reply carrying the plugin's IOR is sent instead of
                    // running the request.
                    if (redirect != null)
                    {
                        // The LSD hands back the redirect reference
                        preprocessed = true;

                        // Tell the client to redirect
                        ReplyMessage reply = new ReplyMessage(null,
                                                              m.getRequestId(),
                                                              3, // LOCATION_FORWARD
                                                              m.getGIOPMajor(),
                                                              m.getGIOPMinor());

                        out = new ServerResponseImpl((ServerRequestImpl) in,
                                                     reply, redirect);
                    }
                }

                if (!preprocessed)
                {
                    ServerRequest request = (ServerRequest) in;

                    RequestMessage rm = (RequestMessage) m;

                    // The break skips the processing below and goes straight to sending the
                    // needs-addressing reply built with key addressing (0).
                    if (rm.needsReAddressing())
                    {
                        out = (IIOPOutputStream)
                                    ((ServerRequestImpl) request).createNeedsAddressingMode((short) 0, null); // KeyAddr
                        break;
                    }

                    try
                    {
                        out = (IIOPOutputStream) requestResponder.process(request);

                        // A oneway request has no reply. Only the count is released.
                        if (request.isOneWay())
                        {
                            requestEnds();
                            if (ORBRas.isTrcLogging)
                            {
                                ORBRas.orbTrcLogger.exit(4100L, this,
                                                         "_doWork-3");
                            }
                            return; // Oneway message. No reply
                        }
                    }
                    catch (CancelRequestException ex)
                    {
                        requestEnds();

                        if (ORBRas.isTrcLogging)
                        {
                            ORBRas.orbTrcLogger.trace(4112L, this,
                                                      "_doWork",
                                                      "REQUEST CANCELLED");
                        }
                        if (ORBRas.isTrcLogging)
                        {
                            ORBRas.orbTrcLogger.exit(4100L, this,
                                                     "_doWork-4");
                        }
                        return;
                    }
                    catch (SystemException ex)
                    {
                        if (ORBRas.isTrcLogging)
                        {
                            ORBRas.orbTrcLogger.exception(4104L, this, "_doWork", ex);
                        }
                        try
                        {
                            systemException = ex;
                            out = (IIOPOutputStream) request.createSystemExceptionResponse(systemException, null);
                        }
                        catch (Exception exx)
                        {
                            if (ORBRas.isTrcLogging)
                            {
                                ORBRas.orbTrcLogger.exception(4104L, this, "_doWork", exx);
                            }
                            requestEnds();
                            if (ORBRas.isTrcLogging)
                            {
                                ORBRas.orbTrcLogger.exit(4100L, this,
                                                         "_doWork-5");
                            }
                            return; // give up on lost connection
                        }
                    }
                    catch (ThreadDeath ex)
                    {
                        if (ORBRas.isTrcLogging)
                        {
                            ORBRas.orbTrcLogger.exit(4100L, this,
                                                     "_doWork-6");
                        }
                        throw ex;
                    }
                    catch (Throwable ex)
                    {
                        if (ORBRas.isTrcLogging)
                        {
                            ORBRas.orbTrcLogger.trace(4104L, this,
                                                      "_doWork",
                                                      "Caught an unknown Throwable, marshal SystemException back to client",
                                                      ex);
                        }
                        // Any other throwable is reported to the client as UNKNOWN with the
                        // throwable's message and COMPLETED_MAYBE, since the servant may have
                        // partly run.
                        final UNKNOWN actual = new UNKNOWN(ex.getMessage(), 1229127299,
                                                           CompletionStatus.COMPLETED_MAYBE);
                        try
                        {
                            systemException = actual;
                            out = (IIOPOutputStream) request.createSystemExceptionResponse(systemException, null);
                        }
                        catch (Exception exx)
                        {
                            if (ORBRas.isTrcLogging)
                            {
                                ORBRas.orbTrcLogger.exception(4104L, this, "_doWork", exx);
                            }
                            requestEnds();
                            if (ORBRas.isTrcLogging)
                            {
                                ORBRas.orbTrcLogger.exit(4100L, this,
                                                         "_doWork-7");
                            }
                            return; // give up on lost connection
                        }
                    }
                }

                break;
            }

            default:
                // No response needed for other message types

                requestEnds();
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exit(4100L, this,
                                             "_doWork-9");
                }
                return;
        }


        // Send the reply

        try
        {
            // requestEnds runs whether the reply is sent or sendReply throws. A failed send is
            // only traced and the request is given up.
            sendReply(out);
            requestEnds();
        }
        catch (Exception ex)
        {
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exception(4104L, this, "_doWork", ex);
            }
            requestEnds();
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exit(4100L, this,
                                         "_doWork-10");
            }
            return; // give up on lost connection
        }
        if (ORBRas.isTrcLogging)
        {
            ORBRas.orbTrcLogger.exit(4100L, this,
                                     "_doWork-11");
        }
    }

    /**
     * One read-and-dispatch step of the reader loop. It frames the next message and dispatches it,
     * and on an IOException it aborts the connection and returns normally with nothing dispatched.
     * ThreadDeath and GIOPVersionException also abort the connection before being rethrown. Other
     * exceptions propagate without a purge.
     */
    public void doReaderWorkOnce() throws Exception
    {
        try
        {
            IIOPInputStream message = null;
            try
            {
                message = createInputStream();
            }
            catch (IOException ex)
            {
                // message stays null in this case
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.trace(8208L, this, "doReaderWorkOnce",
                                              "IOException [" + ex + "]" + " for " + this);
                }
                // Code 1 aborts every pending call with COMPLETED_MAYBE. message stays null, so
                // processInput is skipped.
                purge_calls(1, true, false);
            }

            if (message != null)
                processInput(message);
        }
        catch (ThreadDeath ex)
        {
            try
            {
                // The purge is attempted, but any throwable it raises is dropped, so the caller
                // always gets the original ThreadDeath.
                purge_calls(1, false, false);
            }
            catch (Throwable ex3)
            {
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exit(4100L, this,
                                             "doReaderWorkOnce-1");
                }
                throw ex;       // Want original exception
            }
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exit(4100L, this,
                                         "doReaderWorkOnce-1");
            }
            throw ex;
        }
        catch (GIOPVersionException e)
        {
            // After purging, a fresh GIOPVersionException is thrown on both paths, whether or not
            // the purge itself failed.
            try
            {
                purge_calls(1, false, false);
            }
            catch (Throwable ex3)
            {
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exit(4100L, this,
                                             "doReaderWorkOnce-2");
                }
                throw new GIOPVersionException();
            }
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exit(4100L, this,
                                         "doReaderWorkOnce-2");
            }
            throw new GIOPVersionException();
        }
        catch (Exception ex2)
        {
            throw ex2;
        }
    }

    /**
     * Used to diagnose connection status (debugging)
     */
    public String toString()
    {
        // Reports the numeric state, matching the constants at the top of the class, plus the
        // transport, which is null after a purge or delete.
        String result;
        result = "" + super.toString();
        result = result + " state=" + state;
        result = result + " transportConnection=" + transportConnection;
        return result;
    }

    /**
     * Blocks only while OPENING. Any other state, ABORT included, lets the caller proceed,
     * possibly with no transport.
     */
    private void checkEstablished()
    {
        lock.lock();

        while (state == OPENING)
            event.wait(lock);

        lock.unlock();
    }

    /**
     * Return some info regarding the connection in String format.
     */
    public String getConnectionParameterString()
    {
        // Returns an empty string once the transport has been removed, or if the connection was
        // aborted before it was ever established.
        checkEstablished();

        if (transportConnection != null)
        {
            return transportConnection.getConnectionParameterString();
        }
        return "";
    }

    /**
     * The low level details of the connection in an opaque object.
     */
    public Object getConnectionData()
    {
        // Returns null when there is no transport, under the same conditions as the empty string
        // above.
        checkEstablished();

        if (transportConnection != null)
        {
            return transportConnection.getConnectionData();
        }
        return null;
    }

    /**
     * @return String representation for this connection which uniquely
     * identifies it.
     */
    private String getConnectionString()
    {
        // Built once and then cached. The value combines the ORB load time, the ORB instance
        // number and the transport parameters. If it is first built after the transport is gone,
        // the empty parameter part stays in the cached string.
        if (connectionString == null)
        {
            connectionString = "P=" + ORB.orbLoadTime
                               + ":" + "O=" + orb.thisInstanceNumber
                               + ":" + getConnectionParameterString();
        }
        return connectionString;
    }
}
