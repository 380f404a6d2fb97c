package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.EMailNotificationConfiguration;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.exception.ThresholdSet;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Exception processing over a DC390Session. Each request locks a session from the source pool when
 * there is one, exchanges one RequestArea, and releases the session in finally. Background
 * fetching of new records runs on the daemon threads FetchDaemonCtrl and FetchDaemon, which
 * deliver results and errors through ConsumerNotifyThread.
 */
class DC390ExceptionProcessor extends ExceptionProcessor {

    // sleep-time of the fetchdaemon in milliseconds
    private final int FETCH_INTERVAL = 60000;
    /**
     * FETCH_INTERVAL is how long the controller waits on the fetcher before cancelling the host
     * fetch. This value is the further wait after the cancel before a still-running fetcher counts
     * as hung.
     */
    private final int FETCH_SHUTDOWN_WAIT = 10000;

    // reference to the DC390Session
    protected DC390Session session = null;
    // reference to the FetchDaemonController
    protected FetchDaemonCtrl mFetchDaemonCtrl = null;


    /**
     * None of these members is assigned in code. initializeFieldIDs fills each one with the id of
     * the field-table entry of the same name when the processor is built. Renaming a member breaks
     * that lookup and leaves it at 0.
     */
    private int STR_XEVT;
    private int STR_XPER;
    private int STR_EXIT;
    private int STP_EXIT;
    private int STP_XPER;
    private int STP_XEVT;
    private int TINTERV;
    private int FENTRY;
    private int FETRYEND;
    private int CRITERIO;
    private int BYTOTAL;
    private int BYCOMMIT;
    private int BYSECOND;
    private int BYMINUTE;
    private int BYTHREAD;
    private int OP_GRTER;
    private int OP_LESS;
    private int TH_PROB;
    private int TH_WARN;
    private int RUN_XPER;
    private int RUN_XEVT;
    private int EVLOGOFF;
    private int RUN_EXIT;
    private int PELOGOFF;
    private int DATIFROM;
    private int DATETITO;
    protected int CNT_X;
    private int DATEATIM;
    protected int RC_XPER;
    private int FIELDID;
    private int FIELDVAL;
    private int PNAME;
    private int CONNECT;
    private int PAUTH;
    private int CNAME;
    private int CNUMBER;
    private int RC_XPERE;
    private int RLOCATIO;
    private int TDLUWNID;
    private int TDLUWLUN;
    private int TDLUWIN;
    protected int RC_XEVT;
    private int RC_XEVTE;
    private int EXTAFT;
    private int XEV_DEAD;
    private int XEV_TOUT;
    private int XEV_EDM;
    private int XEV_AUTH;
    private int XEV_TRAC;
    private int XEV_COMM;
    private int XEV_CFRA;
    private int XEV_CFRO;
    private int XEV_CFAO;
    private int XEV_DSEX;
    private int XEV_URPR;
    private int XEV_LGSP;
    private int UPDATE;
    private int XSEPARAT;
    private int QW0148LU;
    private int QW0148AC;

    /**
     * Helper class to controller the fetch deamon.
     */
    private class FetchDaemonCtrl extends Thread {
        // shutdown flag
        private boolean imShutdown = false;
        // number of exceptionrecords to fetch in a bunch
        private int imCount = 0;

        /**
         * Inits a newly created <code>FetchDaemonCtrl</code> object.
         *
         * @param intCount number of exceptionrecords to fetch in a bunch
         */
        public FetchDaemonCtrl(int intCount) {
            super();
            // Same 0..500 range as startFetchExceptions; 500 is also the count used for every
            // fetch after the first.
            if (intCount < 0 || intCount > 500)
                throw new IllegalArgumentException("The count has to be in a range of 0 to 500");
            imCount = intCount;
            setName("Controller of the Fetch Exception Daemon of the DC390ExceptionProcessor");
            setDaemon(true);
        }

        /**
         * Shutdown this thread and use all methods to terminate the fetchdaemon properly.
         */
        public void shutdown() {
            synchronized (this) {
                imShutdown = true;
            }
            // The interrupt wakes run() out of its join, so the flag is seen at once rather than
            // after up to 60 seconds.
            interrupt();
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run() {
            // Supervises one FetchDaemon at a time. It waits for the fetcher, cancels the host
            // fetch when no answer arrived in time, and replaces the fetcher only if it still
            // hangs after the cancel. The loop ends as soon as the fetcher ends by itself, or when
            // a shutdown is requested.
            FetchDaemon myFetcher = null;
            boolean shutdown = false;
            while (!shutdown) { // while not shutdown

                if (myFetcher == null) { // ensure that a fetcher exists
                    myFetcher = null;
                    myFetcher =
                        new FetchDaemon(
                            imCount);
                    // The caller's count applies only to the first fetcher. A replacement created
                    // after a hang always asks for 500 records.
                    imCount = 500; // set 500 as max fetch count
                    myFetcher.start(); // start the fetcher
                }

                // The flag is read under the controller's monitor because shutdown() sets it from
                // another thread.
                synchronized (this) {
                    if (imShutdown) {
                        try {
                            myFetcher.shutdown();
                        } catch (HostConnectionException hce) {
                            new ConsumerNotifyThread(hce).start();
                        }
                        return;
                    }
                } // end synchronized

                try {
                    // Waits at most FETCH_INTERVAL (60000 ms, i.e. 60 s). shutdown() interrupts
                    // this wait, and the interrupt is swallowed so the flag check below decides.
                    myFetcher.join(FETCH_INTERVAL);
                } catch (InterruptedException ie) {/* do nothing */
                }

                // A fetcher that ended by itself (host error, I/O failure, shutdown) also ends the
                // controller; nothing restarts it.
                if (!myFetcher.isAlive()) {
                    // noone killed it
                    myFetcher = null;
                    return;
                }

                // ensure a clean shutdown
                synchronized (this) {
                    if (imShutdown) {
                        try {
                            myFetcher.shutdown();
                        } catch (HostConnectionException hce) {
                            new ConsumerNotifyThread(hce).start();
                        }
                        return;
                    }
                } // end synchronized

                // we haven't received a new exception in the last
                // 60 seconds, so cancel the fetch command on the host

                try {
                    // The hang flag is set before the cancel, and the fetcher clears it only when
                    // a fetch request returns. If it is still set after the wait below, no answer
                    // came back since the cancel.
                    myFetcher.setFetcherHangs();
                    myFetcher.cancelFetch();
                } catch (HostConnectionException hce) {
                    // If the cancel cannot be sent, the fetcher is shut down and the controller
                    // ends. The error reaches consumers on a separate thread.
                    try {
                        myFetcher.shutdown();
                    } catch (HostConnectionException hce2) {
                        new ConsumerNotifyThread(hce2).start();
                    }
                    myFetcher = null;
                    return;
                }

                try {
                    myFetcher.join(FETCH_SHUTDOWN_WAIT);
                } catch (InterruptedException ie) {/* do nothing */
                }

                if (!myFetcher.isAlive()) {
                    // the fetcher has terminated after the cancel
                    myFetcher = null;
                    return;
                } else { // so it seems to me that the fetcher hangs !
                    synchronized (this) {
                        shutdown = imShutdown;
                    }
                    // If the fetcher is still alive with the flag cleared, it got an answer after
                    // the cancel and is fetching again, so it is kept and the loop waits again. If
                    // the flag is still set, or on shutdown, it is shut down. The loop then ends
                    // on shutdown, or starts a fresh fetcher in the next pass.
                    if (shutdown || myFetcher.doesFetcherHang()) {
                        // issue the HostConnectionException
                        try {
                            myFetcher.shutdown();
                        } catch (HostConnectionException hce) {
                            new ConsumerNotifyThread(hce).start();
                        }
                        myFetcher = null;
                    }
                }

            } // end of while
        }
    } // end of FetchDaemonCtrl

    /**
     * Helper Class to fetch all new exceptions.
     */
    private class FetchDaemon extends Thread {

        // shutdown flag
        private boolean shutdown = false;
        // number of exception records to fetch in bulk
        private int cntx = 0;
        // conversiontable
        private com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable ct = null;
        // fieldtable
        private FieldTable ft = null;
        // timestamp of the latest exception record
        private TODCounter timeStamp = null;
        // fetched exception records
        private ArrayList records = null;

        /**
         * Starts as true and is cleared only after a fetch request returns, so a fetcher that
         * never got an answer counts as hanging.
         */
        private boolean imFetcherHangs = true;
        /**
         * Held from the start of run() until its end; the shared session when the session has no
         * source pool.
         */
        private DC390Session imLockedSession = null;

        /**
         * Inits a newly created <code>FetchDaemon</code> object.
         *
         * @param intCount number of exception records to fetch in bulk
         */
        public FetchDaemon(int intCount) {
            // cntx is the size of the first batch only; triggerFetchRequest raises it to 500 after
            // the first request.
            super();
            setDaemon(true);
            setName("ExceptionProcessor's fetch daemon (DC)");
            cntx = intCount;
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run() {
            // Locks one session for the whole fetch loop and turns off its time-out support while
            // fetching. The controller's 60 second wait and cancel bound each fetch instead. The
            // previous setting is restored, and the session released, when the loop ends.
            boolean oldTimeOutState = false;
            byte[] answer = null;
            boolean hadError = true; // flag to remember if this loop had an error

            // resetting variables
            shutdown = false;
            ct = null;
            ft = null;
            timeStamp = null;
            records = null;

            // lock a session
            try {
                // If locking fails, the error goes to consumers and the daemon ends without
                // fetching.
                if (session.getSourcePool() != null)
                    imLockedSession =
                        (DC390Session) session.getSourcePool().lockSession();
                else
                    imLockedSession = session;
            } catch (HostConnectionException hce) {
                notifyExceptionHandlers(hce);
                return;
            }
            // Saved so that exactly this setting is restored after the loop.
            oldTimeOutState = imLockedSession.getConnection().usesTimeOutSupport();

            // get conversiontable and fieldtable for parsing the returned records
            ct = imLockedSession.getConnection().getHandle().getConversionTable();
            ft = imLockedSession.getConnection().getHandle().getFieldTable();

            imLockedSession.getConnection().setTimeOutSupport(false);
            while (!shutdown) { // while fetching is running
                // Every pass starts as failed, and only a parsed answer clears that. Only a
                // cleared pass notifies consumers; a null answer, an error or a shutdown leads to
                // a 1 second pause instead.
                hadError = true; // every time start with an assumption
                answer = (byte[]) null;
                try {
                    answer = triggerFetchRequest(imLockedSession);
                    // Cleared even for a null answer, since the controller only needs to know that
                    // a reply came back.
                    synchronized (this) {
                        imFetcherHangs = false;
                    }
                    if (answer != null) { // got an answer
                        if (!shutdown) { // should always be so !
                            parseReturnedData(answer);
                            hadError = false; // reset the error assumption
                        }
                    } // end of network revc

                } catch (HostConnectionException hce) {
                    if (hce.getReturnCode() == 255 && hce.getReasonCode() == 33) {
                        // error 255/0x21 is not reported, it ends the fetching
                        try {
                            shutdown();
                        } catch (Throwable t) {
                            // do nothing
                        }
                    } else {
                        // handle the errro in the normal way
                        notifyExceptionHandlers(hce);
                    }

                    // receive problems
                } catch (EOFException eofe) {
                    // ignore EOFExceptions
                    TraceRouter.println(
                        TraceRouter.HOSTCONN,
                        TraceRouter.DETAILED,
                        "Ignoring End of File Exception in DC390ExceptionProcessor fetch daemon");

                } catch (IOException ioe) {
                    // Any other I/O failure is traced and ends the daemon. An EOFException above
                    // costs only one pass and a 1 second pause.
                    TraceRouter.println(
                        TraceRouter.HOSTCONN,
                        TraceRouter.ERROR,
                        ioe.getMessage());
                    try {
                        shutdown();
                    } catch (Throwable t) {
                        // do nothing
                    }
                }

                // sleep 1 second if necessary
                if (!shutdown)
                    notifyConsumersOrSleep(hadError);

            } // end of while

            // Runs after every loop exit, including 255/33 and I/O failures, but not when run()
            // returned early at the lock.
            imLockedSession.getConnection().setTimeOutSupport(oldTimeOutState);

            // release the session
            try {
                if (session.getSourcePool() != null)
                    session.getSourcePool().releaseSession(imLockedSession);
            } catch (Exception e) {
                // ignore ?
            }
        }

        /**
         * Shutdown the fetchdaemon properly.
         *
         * @exception HostConnectionException if a HostConnectionException occures
         */
        public void shutdown() throws HostConnectionException {
            // Sets the flag, cancels the host fetch and restores time-out support. This cleanup
            // runs even when the cancel fails, and the cancel's exception is rethrown only
            // afterwards. cancelFetch swallows exchange failures, so only a failure to lock or
            // release a pool session gets this far.
            HostConnectionException excp = null;
            synchronized (this) {
                shutdown = true;
            }
            try {
                this.cancelFetch();
            } catch (HostConnectionException hce) {
                excp = hce;
            }
            killFetcherThread();
            if (excp != null)
                throw excp;
        }

        /**
         * Invoke the cancel fetch command on the host.
         *
         * If an exception occures it will be ignored !
         * @exception HostConnectionException
         */
        public void cancelFetch() throws HostConnectionException {
            // Locks a session of its own from the pool instead of using imLockedSession, which is
            // busy with the waiting fetch. Without a pool it goes over the shared session.
            // Exchange failures are swallowed; only lockSession and releaseSession can throw.
            RequestArea request = null;
            DC390Session sess = session;

            if (session.getSourcePool() != null)
                sess = (DC390Session) session.getSourcePool().lockSession();
            try {
                // The cancel request carries no input area.
                request = new RequestArea(sess, 27, 0, 0);
                request.exchangeWithHost(sess.getConnection().getHandle().getSocket());
            } catch (Exception e) { /* ignore the exception */
            } finally {
                if (session.getSourcePool() != null)
                    session.getSourcePool().releaseSession(sess);
            }
        }

        /**
         * Remebers the fetcher status.
         */
        public synchronized void setFetcherHangs() {
            imFetcherHangs = true;
        }
        /**
         * Tells, if the fetcher hangs in a timeout.
         * @return
         */
        public synchronized boolean doesFetcherHang() {
            return imFetcherHangs;
        }

        /**
         * Re-enables the time-out support of the locked session and
         * lowers the priority of this thread.
         */
        public void killFetcherThread() {
            // Does not stop the thread, which ends only when run() sees the shutdown flag. It only
            // turns time-out support back on for the locked session and lowers the priority. Both
            // steps ignore failures, e.g. when no session was locked.
            try {
                imLockedSession.getConnection().setTimeOutSupport(true);
            } catch (Exception e) { /* ignore the exception */
            }
            try {
                setPriority(Thread.MIN_PRIORITY);
            } catch (Exception e) { /* ignore the exception */
            }
        }

        /**
         * Fire the fetch command.
         * @param sess the session to use for the command
         * @return the answer
         * @throws HostConnectionException
         * @throws IOException
         */
        private byte[] triggerFetchRequest(DC390Session sess)
            throws HostConnectionException, IOException {

            // Input area of 6 bytes: the CNT_X id at 0..1 and the batch size as a 4-byte
            // big-endian int at 2..5. For example, count 20 gives the CNT_X id followed by 00 00
            // 00 14. Returns null when shutting down, when there is no socket, or when the host
            // answers with a nonzero return code.
            SocketRelais sockRel = null;
            RequestArea request = null;
            RequestArea answer = null;
            byte[] ret = (byte[]) null;

            // trigger a fetch
            request = new RequestArea(sess, 26, 0, 6);
            System.arraycopy(
                ConversionTable.shortAsBigendianArray(CNT_X),
                0,
                request.getInputArea(),
                0,
                2);
            System.arraycopy(
                ConversionTable.intAsBigendianArray(cntx),
                0,
                request.getInputArea(),
                2,
                4);

            // after intiating the first fetch set all following fetck to the max
            //  which is currently 500 records
            cntx = 500;

            // Checked after the request is built, so a shutdown raised meanwhile sends nothing and
            // returns null.
            if (!shutdown) { // if the daemon should still work

                // before the request
                sockRel = sess.getConnection().getHandle().getSocket();

                // receive the newest incoming records
                if (sockRel != null) {
                    answer = request.exchangeWithHost(sockRel);
                    // A nonzero return code is reported but not thrown. run() then sees a null
                    // answer and pauses 1 second before fetching again.
                    if (answer.getReturnCode() != 0) {
                        notifyExceptionHandlers(
                            new HostConnectionException(
                                null,
                                answer.getReturnCode(),
                                answer.getReasonCode()));

                    } else { // we are on success !
                        ret = answer.getOutputArea();
                    }
                }
            }
            return ret; // returns the answer of the 'remote procedure call'
        }

        /**
         * Extract the data of the answer.
         *
         * @param data returned bytes
         * @throws HostConnectionException
         * @throws IOException
         */
        private void parseReturnedData(byte[] data)
            throws HostConnectionException, IOException {
            // Answer layout: 4 header bytes, CNT_X with the record count as a 4-byte int, the
            // timestamp field of the latest record, then that many records, each starting with the
            // RC_XPER or RC_XEVT id. A new list is created for each answer because the previous
            // one has been passed to a ConsumerNotifyThread.
            HostInputStream his = null;
            int amount = 0;

            // get a stream to read the incoming records
            his = new HostInputStream(ct, new ByteArrayInputStream(data));
            his.skip(4);

            // read the number of incoming records
            ensureFieldID(his, CNT_X);
            amount = his.readInt();

            // read the timestamp of the latest incoming event record
            timeStamp = (TODCounter) parseField(his, ft);

            // create an arraylist for the incomming records
            records = new ArrayList();

            // read the incoming records
            for (int i = 0; i < amount && !shutdown; i++) {
                int id = 0;

                // The id is only peeked: mark/reset puts it back, because parsePeriodicRecord and
                // parseEventRecord read and check it themselves.
                his.mark();
                id = his.readShort();
                his.reset();

                // An unknown record id aborts the whole answer with error 90, giving the id in
                // upper-case hex. run() reports that error and delivers no partial list. A
                // shutdown also stops this loop early, and run() then skips the notification.
                if (id == RC_XPER)
                    records.add(parsePeriodicRecord(his, ft));
                else if (id == RC_XEVT)
                    records.add(parseEventRecord(his, ft));
                else
                    throw new HostConnectionException(
                        null,
                        90,
                        NLSUtilities.toUpperCase(Integer.toHexString(id)));
            }
        }

        /**
         * Wake up the listeners or let the thread sleep depend on the parameter.
         *
         * @param sleep true: let the thread sleep,
         *   false: restart all listers (consumers)
         */
        private void notifyConsumersOrSleep(boolean sleep) {
            // Consumers are notified on a new thread each time, so the fetch loop never waits on
            // them.
            if (!sleep) {
                new ConsumerNotifyThread(timeStamp, records).start();
            } else {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) { /* don't care */
                }
            }
        }

        /**
         * Notofy all exception handlers about the occurance of an problem.
         *
         * @param hce the problem
         */
        private void notifyExceptionHandlers(HostConnectionException hce) {
            // Errors are delivered on a separate thread as well, so the fetch loop carries on at
            // once.
            new ConsumerNotifyThread(hce).start();
        }

    } // end of hidden class FetchDaemon

    /**
     * Create a DC390ExceptionProcessor instance.
     * Currently only DC390Session is supported
     *
     * @param source the Session
     */
    protected DC390ExceptionProcessor(Session source) {
        // Only a DC390Session is accepted, and the field ids are resolved here once, from that
        // session's field table.
        super();
        if (source == null)
            throw new IllegalArgumentException("Session can't be null");
        if (!(source instanceof DC390Session))
            throw new IllegalArgumentException("Only DC390Session supported by now");

        this.session = (DC390Session) source;
        initializeFieldIDs();
    }

    /**
     * Transform the given <code>ArrayList<code> of <code>Threshold</code> entries
     * to one byte-Array containing the host spezific creation informations of these
     * <code>Threshold</code>s.
     *
     * @param ft fieldtable
     * @param thresholds <code>ArrayList</code> with the <code>Threshold</code> entries
     *
     * @return byte[] array
     *
     * @exception IOException
     * @exception HostConnectionException
     */
    private byte[] createThresholdDefinition(FieldTable ft, ArrayList thresholds)
        throws IOException, HostConnectionException {
        // Per threshold the bytes are: FENTRY and the entry id. Then, for each criterion:
        // CRITERIO; BYTOTAL, BYCOMMIT, BYSECOND, BYMINUTE or BYTHREAD for types 0..4; OP_GRTER for
        // compare mode 11 and OP_LESS for any other mode; optional TH_PROB and TH_WARN, each
        // followed by a 12-character value; and the qualifiers as id plus value. FETRYEND closes
        // the threshold. An empty list yields an empty array.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ConversionTable ct = null;
        FieldTable table = null;

        if (thresholds == null)
            throw new IllegalArgumentException("The threshold set list can't be null");

        // check if everything is ok
        Iterator i = thresholds.iterator();
        // Every entry is checked before any byte is written, so a bad entry fails with
        // IllegalArgumentException and no partial definition is built.
        while (i.hasNext()) {
            Object item = i.next();
            if (item == null)
                throw new IllegalArgumentException(
                    "The threshold set list can't contain null");
            if (!(item instanceof Threshold))
                throw new IllegalArgumentException(
                    "The threshold set list can only contain Threshold instances");
            if (!((Threshold) item).isValid())
                throw new IllegalArgumentException(
                    "The threshold set list can't contain invalid entries");
        }

        ct = session.getConnection().getHandle().getConversionTable();
        table = session.getConnection().getHandle().getFieldTable();

        // parse all given thresholds
        i = thresholds.iterator();
        while (i.hasNext()) {
            Threshold threshold = (Threshold) i.next();
            String thrName = threshold.getName().trim().toUpperCase();
            FieldTable.FieldTableEntry entry = table.getEntry(thrName);
            Iterator j = null;

            // Error 85 carries the trimmed, upper-cased name.
            if (entry == null) // check if the field is know by the host
                throw new HostConnectionException(null, 85, thrName);

            // entry found, add to the request record.
            // FENTRY,<entry id as uword>
            baos.write(ConversionTable.shortAsBigendianArray(FENTRY));
            baos.write(ConversionTable.shortAsBigendianArray(entry.getID()));

            // add all criteria which belong to the current threshold
            j = threshold.getCriteria().iterator();
            while (j.hasNext()) {
                String qualName = null;
                String value = null;
                FieldTable.FieldTableEntry fte;
                Threshold.Criterion criterion = (Threshold.Criterion) j.next();
                Iterator k = null;

                // CRITERIO,<criteria uword>
                baos.write(ConversionTable.shortAsBigendianArray(CRITERIO));
                switch (criterion.getType()) {
                    case 1 :
                        {
                            // BYCOMMIT,<...>
                            baos.write(ConversionTable.shortAsBigendianArray(BYCOMMIT));
                            break;
                        }
                    case 3 :
                        {
                            // BYMINUTE,<...>
                            baos.write(ConversionTable.shortAsBigendianArray(BYMINUTE));
                            break;
                        }
                    case 2 :
                        {
                            // BYSECOND,<...>
                            baos.write(ConversionTable.shortAsBigendianArray(BYSECOND));
                            break;
                        }
                    case 4 :
                        {
                            // BYTHREAD,<...>
                            baos.write(ConversionTable.shortAsBigendianArray(BYTHREAD));
                            break;
                        }
                    case 0 :
                        {
                            // BYTOTAL,<...>
                            baos.write(ConversionTable.shortAsBigendianArray(BYTOTAL));
                            break;
                        }
                    default :
                        {
                            throw new HostConnectionException(
                                null,
                                255,
                                0,
                                "Unsupported criteria type");
                        }
                }
                // OP_GRTER or OP_LESS,<..>
                baos.write(
                    ConversionTable.shortAsBigendianArray(
                        criterion.getCompareMode() == 11
                            ? OP_GRTER
                            : OP_LESS));
                // A NaN threshold leaves out both its tag and its value, so a criterion may carry
                // neither, one or both. Each value is formatted, padded or cut to exactly 12
                // characters, and translated with the conversion table.
                if (!Double.isNaN(criterion.getProblemThreshold())) {
                    // TH_PROB,<..>
                    baos.write(ConversionTable.shortAsBigendianArray(TH_PROB));
                    baos.write(
                        ct.translate(
                            padString(
                                Threshold.HOST_DECIMAL_FORMAT.format(
                                    criterion.getProblemThreshold()),
                                12)));
                }
                if (!Double.isNaN(criterion.getWarningThreshold())) {
                    // TH_WARN,<..>
                    baos.write(ConversionTable.shortAsBigendianArray(TH_WARN));
                    baos.write(
                        ct.translate(
                            padString(
                                Threshold.HOST_DECIMAL_FORMAT.format(
                                    criterion.getWarningThreshold()),
                                12)));
                }
                if (criterion.getQuals() != null) { // the criterion contains qualifiers
                    // add all qualifiers which belong to the current criterion
                    k = criterion.getQuals().values().iterator();
                    while (k.hasNext()) {
                        Threshold.Qualifier qual = (Threshold.Qualifier) k.next();
                        qualName = qual.getName();
                        value = qual.getValue();
                        fte =
                            ft.getEntry(
                                NLSUtilities.toUpperCase(qualName).trim());
                        if (fte == null) // The given qualifier is not
                            // known on the mainframe side
                            throw new HostConnectionException(null, 96, qualName);

                        // add the qualifiers ID
                        baos.write(ConversionTable.shortAsBigendianArray(fte.getID()));

                        // verify qualifiers value type
                        if ((fte.getHostType() == 4)
                            || (fte.getHostType() == 5)) {
                            // Host type 4 sends the value as 2 bytes and type 5 as 4 bytes. Text
                            // that is not an integer fails with error 97. Type 2 values are padded
                            // or cut to the entry's length, and any other type fails with error
                            // 86.
                            int val = 0;
                            // it is an integer value
                            try {
                                val = Integer.parseInt(value);
                                if (fte.getHostType() == 4)
                                    baos.write(ConversionTable.shortAsBigendianArray(val));
                                else
                                    baos.write(ConversionTable.intAsBigendianArray(val));

                            } catch (NumberFormatException nfe) {
                                throw new HostConnectionException(
                                    nfe,
                                    97,
                                    value);
                            }

                        } else if (fte.getHostType() == 2) {
                            // string value, CHAR(n)
                            baos.write(ct.translate(padString(value, fte.getLength())));
                        } else {
                            // unknown type
                            throw new HostConnectionException(null, 86, qualName);
                        }
                    } // end of the adding the qualifiers
                } // end of the criterion contains qualifiers
            } // end of the adding of the addable criteria

            // Written once per threshold, after all of its criteria.
            baos.write(
                ConversionTable.shortAsBigendianArray(FETRYEND));
        }

        return (baos.toByteArray());
    }

    /**
     * Checks if the current field has already the correct identificator.
     *
     * @param his <code>HostInputStream</code> to read the id from
     * @param id identificator to check as <code>int</code>
     *
     * @exception HostConnectionException if the <code>id</code> is not equal
     *                               to the read one.
     * @exception IOException if the <code>his</code> can't be read
     */
    protected void ensureFieldID(HostInputStream his, int id)
        throws HostConnectionException, IOException {
        // The two bytes are consumed even on a mismatch. Error 87 names the expected id in
        // upper-case hex, e.g. 0x1a2 gives "1A2".
        if (his.readShort() != id)
            throw new HostConnectionException(
                null,
                87,
                NLSUtilities.toUpperCase(Integer.toHexString(id)));
    }

    /**
     * @see ExceptionProcessor#getEventDetails(TODCounter,String)
     */
    public CounterTable getEventDetails(TODCounter timeStamp, String symbName)
        throws HostConnectionException {
        // Request 28 has a 12-byte input area: the event-type field id at 0..1, the DATEATIM id at
        // 2..3 and the 8-byte timestamp at 4..11. The answer holds 4 header bytes, then the common
        // fields up to MNAME, then the type-specific details, which are stored as one
        // RepeatingBlock.
        ConversionTable ct = null;
        FieldTable ft = null;
        RequestArea request = null;
        RequestArea answer = null;
        DC390Session sess = this.session;
        HostInputStream his = null;
        CounterTable ret = null;
        RepeatingBlock repMain = null;

        // check if it is called in the swing thread
        UtilityCollection.checkSwingThread();

        if (timeStamp == null)
            throw new IllegalArgumentException("The time stamp can't be null");
        if (symbName == null)
            throw new IllegalArgumentException("The symbName can't be null");

        if (this.session.getSourcePool() != null)
            sess = (DC390Session) this.session.getSourcePool().lockSession();

        try {
            if (!sess.isValid())
                throw new HostConnectionException(null, 255, 1);

            FieldTable.FieldTableEntry fte = null;

            ct = sess.getConnection().getHandle().getConversionTable();
            ft = sess.getConnection().getHandle().getFieldTable();

            // get the field entry
            fte = ft.getEntry(NLSUtilities.toUpperCase(symbName.trim()));

            if (fte == null) { // the requested event type not known by the host
                throw new HostConnectionException(null, 93, symbName);
            }

            // send out the request
            request =
                new RequestArea(
                    sess,
                    28,
                    768,
                    12);
            System.arraycopy(
                ConversionTable.shortAsBigendianArray(fte.getID()),
                0,
                request.getInputArea(),
                0,
                2);
            System.arraycopy(
                ConversionTable.shortAsBigendianArray(DATEATIM),
                0,
                request.getInputArea(),
                2,
                2);
            System.arraycopy(
                timeStamp.getValue(),
                0,
                request.getInputArea(),
                4,
                8);

            answer = request.exchangeWithHost(sess.getConnection().getHandle().getSocket());
            if (answer.getReturnCode() != 0) {
                throw new HostConnectionException(
                    null,
                    answer.getReturnCode(),
                    answer.getReasonCode());
            }
            his =
                new HostInputStream(
                    ct,
                    new ByteArrayInputStream(answer.getOutputArea()));
            his.skip(4);

            ret = new CounterTable(null, null);

            if ((sess != null) && (sess.sourcePool != null))
                ret.setOutputFormater(sess.sourcePool.getOutputFormater());

            // Stops after MNAME, which is stored before the break, or when fewer than 2 bytes
            // remain.
            while (his.available() >= 2) { // loop for all record ids
                Counter counter = parseField(his, ft);
                ret.setCounter(counter);
                // The DATEATIM value also becomes the table's latest timestamp, copied as 8 bytes.
                if (counter.getName().equals("DATEATIM"))
                    System.arraycopy(
                        ((TODCounter) counter).getValue(),
                        0,
                        ret.getLatest(),
                        0,
                        8);
                if (counter.getName().equals("MNAME"))
                    break; // we hit the start of a complex block.
            }

            // Deadlock and timeout records have repeating sections and their own parsers. The
            // other listed types are a flat run of fields.
            if (fte.getID() == XEV_DEAD) { // this is a deadlock record
                repMain =
                    new RepeatingBlock("Deadlock details", fte.getID(), (short) 64);
                parseDeadlockDetails(his, ft, repMain);

            } else if (fte.getID() == XEV_TOUT) { // this is a timeout record
                repMain =
                    new RepeatingBlock("Timeout details", fte.getID(), (short) 64);
                parseTimeoutDetails(his, ft, repMain);
            } else if (fte.getID() == XEV_EDM) { // this is a EDM pool full record
                repMain =
                    new RepeatingBlock(
                        "EDM pool full details",
                        fte.getID(),
                        (short) 64);
                parseStandardDetails(his, ft, repMain);

            } else if (fte.getID() == XEV_AUTH) { // this is a authorisation failure record
                repMain =
                    new RepeatingBlock(
                        "Authorization failure details",
                        fte.getID(),
                        (short) 64);
                parseStandardDetails(his, ft, repMain);

            } else if (fte.getID() == XEV_TRAC) { // this is a global trace start record
                repMain =
                    new RepeatingBlock(
                        "Global trace start details",
                        fte.getID(),
                        (short) 64);
                parseStandardDetails(his, ft, repMain);

            } else if (fte.getID() == XEV_COMM) { // this is a thread commit indoubt record
                repMain =
                    new RepeatingBlock(
                        "Thread commit in-doubt details",
                        fte.getID(),
                        (short) 64);
                parseStandardDetails(his, ft, repMain);

            } else if (fte.getID() == XEV_CFRA) { // this is a cf rebuild or alter at start
                repMain =
                    new RepeatingBlock(
                        "CF rebuild / alter start details",
                        fte.getID(),
                        (short) 64);
                parseStandardDetails(his, ft, repMain);

            } else if (fte.getID() == XEV_CFRO) { // this is a cf rebuild stop
                repMain =
                    new RepeatingBlock(
                        "CF rebuild stop details",
                        fte.getID(),
                        (short) 64);
                parseStandardDetails(his, ft, repMain);

            } else if (fte.getID() == XEV_CFAO) { // this is a cf alter stop
                repMain =
                    new RepeatingBlock(
                        "CF alter stop details",
                        fte.getID(),
                        (short) 64);
                parseStandardDetails(his, ft, repMain);

            } else if (fte.getID() == XEV_DSEX) { // this is a data set extension
                repMain =
                    new RepeatingBlock(
                        "Data set extension details",
                        fte.getID(),
                        (short) 64);
                parseStandardDetails(his, ft, repMain);

            } else if (fte.getID() == XEV_URPR) { // this is a unit of recovery problem
                repMain =
                    new RepeatingBlock(
                        "Unit of recovery problem details",
                        fte.getID(),
                        (short) 64);
                parseStandardDetails(his, ft, repMain);

            } else if (fte.getID() == XEV_LGSP) { // this is a log space record
                repMain =
                    new RepeatingBlock(
                        "Log space shortage details",
                        fte.getID(),
                        (short) 64);
                parseStandardDetails(his, ft, repMain);

            }
            ret.setCounter(repMain);

        } catch (IOException ioe) {
            TraceRouter.println(
                TraceRouter.HOSTCONN,
                TraceRouter.ERROR,
                ioe.getMessage());
            // I/O problems here and in the other requests are traced and rethrown as 255/18.
            throw new HostConnectionException(ioe, 255, 18);
        } finally {
            // Releases the pool session locked above. Without a pool, the shared session was used
            // and nothing is released.
            if (session.getSourcePool() != null)
                session.getSourcePool().releaseSession(sess);
        }
        if ((ret != null) && (session != null) && (session.sourcePool != null))
            ret.setOutputFormater(session.sourcePool.getOutputFormater());
        return ret;
    }

    /**
     * @see ExceptionProcessor#getEventExceptionLog(TODCounter,TODCounter,int)
     */
    public ArrayList getEventExceptionLog(TODCounter from, TODCounter to, int max)
        throws HostConnectionException {

        // check if it is called in the swing thread
        UtilityCollection.checkSwingThread();

        // The range 1..500 for max is enforced in receiveEventExceptionLog.
        return receiveEventExceptionLog(from, to, max, false);
    }

    /**
     * @see ExceptionProcessor#getEventExceptionLogUpdate()
     */
    public ArrayList getEventExceptionLogUpdate() throws HostConnectionException {
        // check if it is called in the swing thread
        UtilityCollection.checkSwingThread();
        // Updates ignore from and to and always ask for up to 500 records.
        return receiveEventExceptionLog(null, null, 500, true);
    }

    /**
     * @see ExceptionProcessor#getPeriodicExceptionLog(TODCounter,TODCounter,int)
     */
    public ArrayList getPeriodicExceptionLog(TODCounter from, TODCounter to, int max)
        throws HostConnectionException {
        // check if it is called in the swing thread
        UtilityCollection.checkSwingThread();

        return receivePeriodicExceptionLog(from, to, max, false);
    }

    /**
     * @see ExceptionProcessor#getPeriodicExceptionLogUpdate()
     */
    public ArrayList getPeriodicExceptionLogUpdate() throws HostConnectionException {
        // check if it is called in the swing thread
        UtilityCollection.checkSwingThread();
        return receivePeriodicExceptionLog(null, null, 500, true);
    }

    /**
     * Initialize all fieldids used by the exception processor.
     *
     * The names of the data members starting with an upper case letter are
     * looked up in the field table of the current host, and each such data
     * member is set to the id of the field entry found.
     */
    private void initializeFieldIDs() {
        FieldTable table = null;
        Field[] allFields = (Field[]) null;

        // Without a connection, handle or field table, all ids stay 0 and no error is raised.
        // Later requests then carry 0 for every tag.
        if (session == null)
            return;
        if (session.getConnection() == null)
            return;
        if (session.getConnection().getHandle() == null)
            return;
        if (session.getConnection().getHandle().getFieldTable() == null)
            return;

        table = session.getConnection().getHandle().getFieldTable();
        // getClass() is the runtime class, so the walk covers only the members that class itself
        // declares.
        allFields = getClass().getDeclaredFields();

        for (int i = 0; i < allFields.length; i++) {

            String name = allFields[i].getName();

            // Only members whose names start with an uppercase letter are looked up. So session,
            // mFetchDaemonCtrl and the outer-instance reference of inner classes are skipped, but
            // any new member with an uppercase first letter is looked up too. A final one such as
            // FETCH_INTERVAL cannot be set with setInt, and that failure is swallowed below.
            if (name.charAt(0) < 'A' || name.charAt(0) > 'Z')
                continue;

            FieldTable.FieldTableEntry entry = table.getEntry(name);

            if (entry != null) {
                try {
                    // A name that is not in the field table leaves its member at 0, and this is
                    // only traced. Comparisons against that member then match a read id of 0.
                    allFields[i].setInt(this, entry.getID());
                } catch (Exception e) { /* don't care */
                }

            } else {

                TraceRouter.println(
                    TraceRouter.HOSTCONN,
                    TraceRouter.TRACE,
                    "Constant " + name + " not found in fieldtable during ExceptionProcessor startup.");

            }
        }
    }

    /**
     * @see ExceptionProcessor#modifyPeriodicProcessing(ArrayList,int,boolean)
     */
    public void modifyPeriodicProcessing(ArrayList thrList, int interval, boolean userExit)
        throws HostConnectionException {

        FieldTable ft = null;
        RequestArea request = null;
        RequestArea answer = null;
        DC390Session sess = this.session;
        byte[] threshArea = (byte[]) null;

        // check if it is called in the swing thread
        UtilityCollection.checkSwingThread();

        // The interval must be at least 1. The thresholds are checked in createThresholdDefinition
        // before anything is sent.
        if (interval < 1)
            throw new IllegalArgumentException(
                "The interval has to be bigger than zero");

        if (this.session.getSourcePool() != null)
            sess = (DC390Session) this.session.getSourcePool().lockSession();

        try {
            if (!sess.isValid())
                throw new HostConnectionException(null, 255, 1);

            // get a field table
            ft = sess.getConnection().getHandle().getFieldTable();

            // create the threshold definition
            threshArea = createThresholdDefinition(ft, thrList);

            // send out the request
            request =
                new RequestArea(
                    sess,
                    21,
                    0,
                    threshArea.length + 8);

            // length of TINTERV           , <...> = 2
            // length of interval as int   , <...> = 4
            // length of STR_EXIT/STP_EXIT , <...> = 2
            // length of threshold (previzion already added)

            // set the interval
            //  TINTERV,<..>
            System.arraycopy(
                ConversionTable.shortAsBigendianArray(TINTERV),
                0,
                request.getInputArea(),
                0,
                2);
            // Input area: TINTERV at 0, the interval at 2..5, STR_EXIT or STP_EXIT at 6..7, and
            // the thresholds from 8 on. For example, a 30-byte threshold area gives 38 bytes.
            // Unlike startPeriodicProcessing, the exit state is always sent.
            System.arraycopy(
                ConversionTable.intAsBigendianArray(interval),
                0,
                request.getInputArea(),
                2,
                4);

            //  set user exit
            //  STR_EXIT or STP_EXIT,<..>
            System.arraycopy(
                ConversionTable.shortAsBigendianArray(userExit ? STR_EXIT : STP_EXIT),
                0,
                request.getInputArea(),
                6,
                2);

            // set the threshold data
            System.arraycopy(
                threshArea,
                0,
                request.getInputArea(),
                8,
                threshArea.length);

            answer =
                request.exchangeWithHost(sess.getConnection().getHandle().getSocket());
            if (answer.getReturnCode() != 0) {
                throw new HostConnectionException(
                    null,
                    answer.getReturnCode(),
                    answer.getReasonCode());
            }
        } catch (IOException ioe) {
            TraceRouter.println(
                TraceRouter.HOSTCONN,
                TraceRouter.ERROR,
                ioe.getMessage());
            throw new HostConnectionException(ioe, 255, 18);
        } finally {
            if (session.getSourcePool() != null)
                session.getSourcePool().releaseSession(sess);
        }
    }

    /**
     * Fill up a string to the wanted len with spaces.
     *
     * @param source string to pad
     * @param len needed len of the resulting string
     *
     * @return a pad string with the exectly given len
     */
    private String padString(String source, int len) {
        // Pads with spaces or truncates: ("AB", 4) gives "AB  " and ("ABCDEF", 4) gives "ABCD". A
        // null source throws NullPointerException.
        StringBuffer buffer = null;

        if (source.length() != len) {
            buffer = new StringBuffer(source);
            while (buffer.length() < len)
                buffer.append(' ');
            if (buffer.length() > len)
                buffer.setLength(len);
            return buffer.toString();
        } else {
            return source;
        }
    }

    /**
     * Extract all counters of a record with the given eventType
     *
     * @param his InputStream for reading the eventdata
     * @param ft FieldTable is used  for name resolution
     * @param repMain Will contain the result
     *
     * @throws HostConnectionException if a differen as IOException occures
     * @throws IOException if an I/O Problem happens
     */
    private void parseDeadlockDetails(HostInputStream his, FieldTable ft, RepeatingBlock repMain)
        throws IOException, HostConnectionException {
        // parsing method for deadlock details
        CounterTable mainTable = new CounterTable(null, null);
        // The main table takes the fields up to and including DATIFROM, followed by a
        // RepeatingBlock. Fields then go into the current repetition until the third XSEPARAT
        // closes it. sepCount is reset only at that point, so separators between other fields also
        // count. Separators themselves are never stored.
        CounterTable repetition = new CounterTable(null, null);
        int addOn;
        RepeatingBlock deadLockBlock = null;
        int sepCount = 0;

        if ((session != null) && (session.sourcePool != null)) {
            mainTable.setOutputFormater(session.sourcePool.getOutputFormater());
            repetition.setOutputFormater(
                session.sourcePool.getOutputFormater());
        }

        while (his.available() >= 2) {
            Counter counter = parseField(his, ft);

            mainTable.setCounter(counter);
            if (counter.getID() == DATIFROM)
                break; // we hit the start of a complex block.
        }
        deadLockBlock = new RepeatingBlock("Deadlock repeating section", 0, (short) 64);

        mainTable.setCounter(deadLockBlock);

        // Two bytes between the header fields and the first repetition are skipped unread.
        his.skip(2);
        while (his.available() >= 2) {
            String name;
            Counter counter = parseField(his, ft);

            if (counter.getID() == XSEPARAT) {
                // a separator was received
                if (++sepCount == 3) {
                    // the third separator in a row starts a new record,
                    // so the previous one is stored
                    deadLockBlock.addCounterTable(repetition);

                    // initialize a new repetition
                    repetition = new CounterTable(null, null);

                    if ((session != null) && (session.sourcePool != null)) {
                        repetition.setOutputFormater(
                            session.sourcePool.getOutputFormater());

                    }
                    sepCount = 0;
                }
            } else {
                // try to put the current counter into the detail table
                name = counter.getName();

                // Duplicate names within one table get a numeric suffix: a second NAME becomes
                // NAME1, and a third NAME2 because NAME1 is taken. The counter is rebuilt by host
                // type, so its class must match the one parseField creates for that type. A type
                // outside 1..7 throws IllegalStateException.
                addOn = 1; // count up a unique number until a free name is found
                while (repetition.getCounterWithName(counter.getName()) != null) {
                    switch (counter.getHostType()) {
                        case 1 :
                            counter =
                                new BinaryCounter(
                                    name + (addOn++),
                                    counter.getID(),
                                    (short) 64,
                                    ((BinaryCounter) counter).getValue());
                            break;

                        case 2 :
                        case 3 :
                            counter =
                                new StringCounter(
                                    name + (addOn++),
                                    counter.getID(),
                                    (short) 64,
                                    ((StringCounter) counter).getValue(),
                                    counter.getHostType());
                            break;

                        case 4 :
                        case 5 :
                            counter =
                                new IntCounter(
                                    name + (addOn++),
                                    counter.getID(),
                                    (short) 64,
                                    ((IntCounter) counter).getValue(),
                                    counter.getHostType());
                            break;

                        case 6 :
                        case 7 :
                            counter =
                                new TODCounter(
                                    name + (addOn++),
                                    counter.getID(),
                                    (short) 64,
                                    ((TODCounter) counter).getValue(),
                                    counter.getHostType());
                            break;

                        default :
                            throw new IllegalStateException("The counter " + counter.getName() + " was appearing twice (illegal type)");
                    }
                }
                repetition.setCounter(counter);
            }
        }
        // store last repetition
        if (repetition.size() > 0)
            deadLockBlock.addCounterTable(repetition);

        // The trailing repetition has been stored above only if it held fields, so a record that
        // ends right after a third separator adds no empty table.
        repMain.addCounterTable(mainTable);
    }

    /**
     * Extract the eventrecord(s) from the current posistion of the buffer.
     *
     * Please note that under not hard to imagine conditions an
     * exception can be thrown by the inputstream.
     *
     * @param his InputStream for reading the data
     * @param ft FieldTable is used  for name resolution
     *
     * @return HashMap with the eventrecord
     *
     * @throws HostConnectionException
     * @throws IOException
     */
    protected HashMap parseEventRecord(HostInputStream his, FieldTable ft)
        throws HostConnectionException, IOException {
        // A record runs from RC_XEVT to RC_XEVTE. DATEATIM becomes TIMESTAMP and is left out of
        // DETAILS, and RC_XEVTE ends the loop without being stored. A record without DATEATIM
        // yields a null TIMESTAMP. A stream that ends before RC_XEVTE fails in parseField with
        // error 40.
        ArrayList counters = new ArrayList();
        TODCounter timeStamp = null;
        boolean endRecord = false;
        Counter counter = null;
        HashMap ret = null;

        ensureFieldID(his, RC_XEVT);
        while (!endRecord) {

            counter = parseField(his, ft);

            if ((session != null) && (session.sourcePool != null)) {
                counter.setOutputFormater(
                    session.sourcePool.getOutputFormater());

            }

            if (counter.getID() == DATEATIM) {
                timeStamp = (TODCounter) counter;

            } else if (counter.getID() == RC_XEVTE) {
                endRecord = true;
            } else {
                counters.add(counter);
            }
        }

        ret = new HashMap();
        ret.put("TIMESTAMP", timeStamp);
        ret.put("DETAILS", counters);
        ret.put("TYPE", "EVENTLOGRECORD");
        return ret;
    }

    /**
     * Extracts the field from the current posistion of the buffer.
     *
     * Please note that under not hard to imagine conditions an
     * exception can be thrown by the inputstream.
     *
     * @param his InputStream for reading the data
     * @param ft FieldTable is used for name resolution
     *
     * @return the found field.
     *
     * @throws HostConnectionException
     */
    protected Counter parseField(HostInputStream his, FieldTable ft) throws HostConnectionException {
        // Reads a 2-byte id, then the value as the field-table entry describes it. Types 1, 6 and
        // 7 take the entry's fixed length in raw bytes, type 2 a fixed-length string, and type 3 a
        // 2-byte length followed by that many characters. Type 4 is a 2-byte and type 5 a 4-byte
        // integer. An unknown id fails with 37, an unsupported type with 39, and an I/O failure
        // with 40.
        int id = 0;
        FieldTable.FieldTableEntry fte = null;
        Counter ret = null;

        try {
            id = his.readShort();
            fte = ft.getEntry(id);
            if (fte == null)
                throw new HostConnectionException(
                    null,
                    37,
                    "Parsing failed because field with id " + id + " is not known!");

            // which type has the field ?
            switch (fte.getHostType()) {
                case 1 :
                    {
                        // binary
                        byte[] value = new byte[fte.getLength()];
                        his.read(value);
                        ret =
                            new BinaryCounter(
                                fte.getName(),
                                fte.getID(),
                                (short) 64,
                                value);
                        break;
                    }
                case 2 :
                    {
                        // string value
                        String strVal = his.readString(fte.getLength());
                        ret =
                            new StringCounter(
                                fte.getName(),
                                fte.getID(),
                                (short) 64,
                                strVal,
                                2);
                        break;
                    }
                case 3 :
                    {
                        // string value
                        int varLength = his.readShort();
                        String varCharValue = his.readString(varLength);
                        ret =
                            new StringCounter(
                                fte.getName(),
                                fte.getID(),
                                (short) 64,
                                varCharValue,
                                3);
                        break;
                    }
                case 4 :
                    {
                        // short value
                        int shortVal = his.readShort();
                        ret =
                            new IntCounter(
                                fte.getName(),
                                fte.getID(),
                                (short) 64,
                                shortVal,
                                4);
                        break;
                    }
                case 5 :
                    {
                        // int value
                        int intVal = his.readInt();
                        ret =
                            new IntCounter(
                                fte.getName(),
                                fte.getID(),
                                (short) 64,
                                intVal,
                                5);
                        break;
                    }
                case 6 :
                case 7 :
                    {
                        byte[] todValue = new byte[fte.getLength()];
                        his.read(todValue);
                        ret =
                            new TODCounter(
                                fte.getName(),
                                fte.getID(),
                                (short) 64,
                                todValue,
                                fte.getHostType());
                        break;
                    }
                default :
                    throw new HostConnectionException(
                        null,
                        39,
                        "Parsing failed. Field " + fte.getName() + " has unsupported type.");

            }
        } catch (IOException ioe) { // I/O Problems
            throw new HostConnectionException(
                ioe,
                40,
                "Parsing of field failed: " + ioe.getMessage());

        }

        TraceRouter.println(
            TraceRouter.HOSTCONN,
            TraceRouter.COMPLETE,
            "> parsed exception field " + ret.getName() + ": " + ret.toString());
        return ret;
    }

    /**
     * Extract the periodic record from the current inputstream.
     *
     * Please note that under not hard to imagine conditions an
     * exception can be thrown by the inputstream.
     *
     * @param his InputStream for reading the data
     * @param ft FieldTable is used  for name resolution
     *
     * @return HashMap with the extracted periodic record
     *
     * @throws HostConnectionException
     * @throws IOException
     */
    protected HashMap parsePeriodicRecord(HostInputStream his, FieldTable ft)
        throws HostConnectionException, IOException {
        // Tags are decoded here by fixed widths. FIELDVAL, TH_PROB and TH_WARN take 12 characters,
        // RLOCATIO 16, and the other names 8. TDLUWIN takes 6 raw bytes, DATEATIM 8, and QW0148LU
        // and QW0148AC the length of their template. Any other tag consumes only its own 2 bytes.
        boolean endRecord = false;
        String name = null;
        String value = null;
        String threshold = null;
        String instance = null;
        String network = null;
        String luname = null;
        String cnumber = null;
        String cname = null;
        String primauth = null;
        String location = null;
        String connection = null;
        String plan = null;
        TODCounter time = null;
        BinaryCounter luwid = null;
        BinaryCounter ace = null;
        boolean warning = false;
        int id = 0;
        HashMap ret = null;

        ensureFieldID(his, RC_XPER);

        while (!endRecord) {
            int cid = his.readShort();
            if (cid == FIELDID) {
                id = his.readShort();
            } else if (cid == FIELDVAL) {
                value = his.readString(12).trim();
            } else if (cid == TH_PROB) {
                threshold = his.readString(12).trim();
            } else if (cid == TH_WARN) {
                // TH_PROB and TH_WARN fill the same value, so the last one read wins. ERRORLEVEL
                // is WARNING once TH_WARN has been seen, otherwise PROBLEM.
                threshold = his.readString(12).trim();
                warning = true;
            } else if (cid == PNAME) {
                plan = his.readString(8).trim();
            } else if (cid == CONNECT) {
                connection = his.readString(8).trim();
            } else if (cid == RLOCATIO) {
                location = his.readString(16).trim();
            } else if (cid == PAUTH) {
                primauth = his.readString(8).trim();
            } else if (cid == CNAME) {
                cname = his.readString(8).trim();
            } else if (cid == CNUMBER) {
                cnumber = his.readString(8).trim();
            } else if (cid == TDLUWNID) {
                network = his.readString(8).trim();
            } else if (cid == TDLUWLUN) {
                luname = his.readString(8).trim();
            } else if (cid == TDLUWIN) {
                // The 6 bytes become an upper-case hex literal with two digits per byte: 00 1F A0
                // FF 10 02 gives X'001FA0FF1002'. Negative bytes are shifted by 256, e.g. -96
                // becomes 160, then "a0", then "A0".
                byte[] raw = new byte[6];
                his.read(raw);
                instance = "X'";
                for (int i = 0; i < raw.length; i++) {
                    String b =
                        Integer.toHexString(
                            raw[i] < 0
                                ? 256 + (int) raw[i]
                                : (int) raw[i]);
                    if (b.length() < 2)
                        b = "0" + b;
                    instance = instance + b;
                }
                instance = NLSUtilities.toUpperCase(instance + "'");
            } else if (cid == RC_XPERE) {
                endRecord = true;
            } else if (cid == DATEATIM) {
                // Built from the session's counter templates; for QW0148LU and QW0148AC the
                // template length decides how many bytes are read.
                TODCounter template = (TODCounter) session.getCounterTemplate("DATEATIM");
                byte[] raw = new byte[8];
                his.read(raw);
                time = new TODCounter(template, raw);
            } else if (cid == QW0148LU) {
                BinaryCounter template = (BinaryCounter) session.getCounterTemplate("QW0148LU");
                byte[] data = new byte[template.length()];
                his.read(data);
                luwid = new BinaryCounter(template, data);
            } else if (cid == QW0148AC) {
                BinaryCounter template = (BinaryCounter) session.getCounterTemplate("QW0148AC");
                byte[] data = new byte[template.length()];
                his.read(data);
                ace = new BinaryCounter(template, data);
            }
        }

        // A missing FIELDID, or one not in the field table, leaves the counter name null.
        if (ft.getEntry(id) != null)
            name = ft.getEntry(id).getName();

        ret = new HashMap();
        ret.put("ACE", ace);
        ret.put("CONNECTIONNAME", connection);
        ret.put("CORRELATIONNAME", cname);
        ret.put("CORRELATIONNUMBER", cnumber);
        ret.put("DB2COUNTER", name);
        ret.put("ERRORLEVEL", warning ? "WARNING" : "PROBLEM");
        ret.put("LUWID", luwid);
        ret.put("LUWINSTANCE", instance);
        ret.put("LUWNAME", luname);
        ret.put("LUWNETWORKID", network);
        ret.put("PLANNAME", plan);
        ret.put("PRIMAUTH", primauth);
        ret.put("REQLOCATION", location);
        ret.put("TIMESTAMP", time);
        ret.put("TYPE", "PERIODICLOGRECORD");

        // THRESHOLD and VALUE are left out, not set to null, when missing or not numeric. A null
        // string makes parseDouble throw, and that is caught as well.
        try {
            ret.put("THRESHOLD", new Double(Double.parseDouble(threshold)));
        } catch (Throwable t) { /* no double value, put not in the hash */
        }
        try {
            ret.put("VALUE", new Double(Double.parseDouble(value)));
        } catch (Throwable t) { /* no double value, put not in the hash */
        }


        // Only Counter values get the formatter; strings and Doubles are left as they are.
        if ((session != null) && (session.sourcePool != null)) {
            Iterator i = ret.values().iterator();
            while (i.hasNext()) {
                Object item = i.next();
                if (item instanceof Counter) {
                    ((Counter) item).setOutputFormater(
                        session.sourcePool.getOutputFormater());

                }
            }
        }

        return ret;
    }

    /**
     * Extract all counters of a record with the given eventType
     *
     * @param his InputStream for reading the eventdata
     * @param ft FieldTable is used  for name resolution
     * @param repMain Will contain the result
     *
     * @throws HostConnectionException if a differen as IOException occures
     * @throws IOException if an I/O Problem happens
     */
    private void parseStandardDetails(HostInputStream his, FieldTable ft, RepeatingBlock repMain)
        throws IOException, HostConnectionException {
        // All remaining fields go into one table, with duplicate names renamed as in
        // parseDeadlockDetails.
        CounterTable mainTable = new CounterTable(null, null);
        String name;
        int addOn;

        if ((session != null) && (session.sourcePool != null))
            mainTable.setOutputFormater(session.sourcePool.getOutputFormater());

        while (his.available() >= 2) {

            Counter counter = parseField(his, ft);
            // try to put the current counter into the detail table
            name = counter.getName();
            addOn = 1; // count up a unique number until a free name is found
            while (mainTable.getCounterWithName(counter.getName()) != null) {
                switch (counter.getHostType()) {
                    case 1 :
                        counter =
                            new BinaryCounter(
                                name + (addOn++),
                                counter.getID(),
                                (short) 64,
                                ((BinaryCounter) counter).getValue());
                        break;

                    case 2 :
                    case 3 :
                        counter =
                            new StringCounter(
                                name + (addOn++),
                                counter.getID(),
                                (short) 64,
                                ((StringCounter) counter).getValue(),
                                counter.getHostType());
                        break;

                    case 4 :
                    case 5 :
                        counter =
                            new IntCounter(
                                name + (addOn++),
                                counter.getID(),
                                (short) 64,
                                ((IntCounter) counter).getValue(),
                                counter.getHostType());
                        break;

                    case 6 :
                    case 7 :
                        counter =
                            new TODCounter(
                                name + (addOn++),
                                counter.getID(),
                                (short) 64,
                                ((TODCounter) counter).getValue(),
                                counter.getHostType());
                        break;

                    default :
                        throw new IllegalStateException("The counter " + counter.getName() + " was appearing twice (illegal type)");

                }
            }
            mainTable.setCounter(counter);

        }
        repMain.addCounterTable(mainTable);
    }

    /**
     * Extract all counters of a record with the given eventType
     *
     * @param his InputStream for reading the eventdata
     * @param ft FieldTable is used  for name resolution
     * @param repMain Will contain the result
     *
     * @throws HostConnectionException if a differen as IOException occures
     * @throws IOException if an I/O Problem happens
     */
    private void parseTimeoutDetails(HostInputStream his, FieldTable ft, RepeatingBlock repMain)
        throws IOException, HostConnectionException {

        // The main table takes the fields up to and including REQOWNUW. Each repetition after that
        // is preceded by 2 skipped bytes and ends with EUWRKST, which stays in that repetition.
        CounterTable mainTable = new CounterTable(null, null);
        RepeatingBlock timeOutBlock = null;

        if ((session != null) && (session.sourcePool != null))
            mainTable.setOutputFormater(session.sourcePool.getOutputFormater());

        while (his.available() >= 2) {

            Counter ic = parseField(his, ft);

            mainTable.setCounter(ic);
            if (ic.getName().equalsIgnoreCase("REQOWNUW"))
                break; // we hit the start of a repeating block.
        }

        timeOutBlock = new RepeatingBlock("Timeout repeating section", 0, (short) 64);

        mainTable.setCounter(timeOutBlock);

        // Needs at least the 2 skipped bytes plus one field id.
        while (his.available() >= 4) { // minimum itemfield size
            CounterTable repetition = new CounterTable(null, null);
            if ((session != null) && (session.sourcePool != null))
                repetition.setOutputFormater(
                    session.sourcePool.getOutputFormater());

            his.skip(2);
            while (his.available() >= 2) {
                Counter ic = parseField(his, ft);
                repetition.setCounter(ic);
                if (ic.getName().equalsIgnoreCase("EUWRKST"))
                    break; // we hit the start of the next repetition.
            }

            timeOutBlock.addCounterTable(repetition);
        }
        repMain.addCounterTable(mainTable);
    }

    /**
     * Receive all event exceptions according the given parameters
     *
     * @param from starttime
     * @param to endtime
     * @param max max count to fetch
     * @param update true to request an update
     *
     * @return ArrayList with the fetched exception records
     *
     * @throws HostConnectionException
     */
    private ArrayList receiveEventExceptionLog(TODCounter from, TODCounter to, int max, boolean update)
        throws HostConnectionException {
        ConversionTable ct = null;
        FieldTable ft = null;
        RequestArea request = null;
        RequestArea answer = null;
        DC390Session sess = this.session;
        HostInputStream his = null;
        ArrayList ret = new ArrayList();
        int amount = 0;

        // max must be 1..500; this is checked before any session is locked.
        if (max < 1 || max > 500)
            throw new IllegalArgumentException("The parameter max has the range 1..500");

        if (session.getSourcePool() != null)
            sess = (DC390Session) session.getSourcePool().lockSession();

        try {
            if (!sess.isValid())
                throw new HostConnectionException(null, 255, 1);

            ct = sess.getConnection().getHandle().getConversionTable();
            ft = sess.getConnection().getHandle().getFieldTable();

            // Update mode sends UPDATE, CNT_X and max in 8 bytes and ignores from and to.
            if (update) {

                // send out the request
                request = new RequestArea(sess, 25, 0, 8);

                // UPDATE,<...>
                System.arraycopy(
                    ConversionTable.shortAsBigendianArray(UPDATE),
                    0,
                    request.getInputArea(),
                    0,
                    2);

                // CNT_X,<...>
                System.arraycopy(
                    ConversionTable.shortAsBigendianArray(CNT_X),
                    0,
                    request.getInputArea(),
                    2,
                    2);

                // max, 4 bytes
                System.arraycopy(
                    ConversionTable.intAsBigendianArray(max),
                    0,
                    request.getInputArea(),
                    4,
                    4);

            } else {

                // send out the request
                request =
                    new RequestArea(
                        sess,
                        25,
                        0,
                        (from != null ? 10 : 0) // DATIFROM,<...>
                        + (to != null ? 10 : 0) // DATETITO,<...>
                        + 6); // CNT_X,<...>

                // Offsets with both times set: DATIFROM at 0, its timestamp at 2..9, DATETITO at
                // 10, its timestamp at 12..19, CNT_X at 20 and max at 22..25, 26 bytes in all.
                // With only to set they shift to 0, 2, 10 and 12, 16 bytes in all. With neither
                // set, only CNT_X and max are sent, 6 bytes.
                if (from != null) {
                    // DATIFROM,<...>
                    System.arraycopy(
                        ConversionTable.shortAsBigendianArray(
                            DATIFROM),
                        0,
                        request.getInputArea(),
                        0,
                        2);

                    // add the timestamp
                    System.arraycopy(
                        from.getValue(),
                        0,
                        request.getInputArea(),
                        2,
                        8);
                }

                if (to != null) {
                    // DATETITO,<...>
                    System.arraycopy(
                        ConversionTable.shortAsBigendianArray(
                            DATETITO),
                        0,
                        request.getInputArea(),
                        from != null ? 10 : 0,
                        2);

                    // add the timestamp
                    System.arraycopy(
                        to.getValue(),
                        0,
                        request.getInputArea(),
                        from != null ? 12 : 2,
                        8);
                }

                // CNT_X,<...>
                System.arraycopy(
                    ConversionTable.shortAsBigendianArray(CNT_X),
                    0,
                    request.getInputArea(),
                    (from != null ? 10 : 0) + (to != null ? 10 : 0),
                    2);

                // max, 4 bytes
                System.arraycopy(
                    ConversionTable.intAsBigendianArray(max),
                    0,
                    request.getInputArea(),
                    (from != null ? 10 : 0) + (to != null ? 10 : 0) + 2,
                    4);
            }

            answer =
                request.exchangeWithHost(sess.getConnection().getHandle().getSocket());

            if ((answer.getReturnCode() != 0) // no problem
            && (answer.getReturnCode() != 4 || answer.getReasonCode() != 4166)) { // not a 'no records found' condition
                throw new HostConnectionException(
                    null,
                    answer.getReturnCode(),
                    answer.getReasonCode());
            }

            his =
                new HostInputStream(
                    ct,
                    new ByteArrayInputStream(answer.getOutputArea()));

            // skip TDREPHD,TLENGTH and TRCODE
            his.skip(4);

            // read the number of incoming records
            ensureFieldID(his, CNT_X);
            // After the count, 10 bytes of latest timestamp (2-byte id plus 8 bytes) are skipped.
            // An accepted 4/4166 answer is read with the same layout.
            amount = his.readInt();

            // skip latest timestamp
            his.skip(10);

            // Each record must start with RC_XEVT, otherwise parseEventRecord fails with error 87.
            for (int i = 0; i < amount; i++) { // read the incoming records
                ret.add(parseEventRecord(his, ft));
            }

            return ret;

        } catch (IOException ioe) {
            TraceRouter.println(
                TraceRouter.HOSTCONN,
                TraceRouter.ERROR,
                ioe.getMessage());
            throw new HostConnectionException(ioe, 255, 18);
        } finally {
            if (session.getSourcePool() != null)
                session.getSourcePool().releaseSession(sess);
        }

    }

    /**
     * Receive all periodic exceptions according the given parameters
     *
     * @param from starttime
     * @param to endtime
     * @param max max count to fetch
     * @param update true to request an update
     *
     * @return ArrayList with the fetched exception records
     *
     * @throws HostConnectionException
     */
    private ArrayList receivePeriodicExceptionLog(TODCounter from, TODCounter to, int max, boolean update)
        throws HostConnectionException {
        ConversionTable ct = null;
        FieldTable ft = null;
        RequestArea request = null;
        RequestArea answer = null;
        DC390Session sess = this.session;
        HostInputStream his = null;
        HashMap status = null;
        ArrayList ret = new ArrayList();
        int amount = 0;

        if (max < 1 || max > 500)
            throw new IllegalArgumentException("The parameter max has the range 1..500");

        // The status is fetched before this method locks its own session, since receiveStatus
        // locks and releases one itself. If PERIODICRUNNING is missing or false, the call fails
        // with 255/94.
        status = receiveStatus();
        if (status.get("PERIODICRUNNING") == null || !((Boolean) status.get("PERIODICRUNNING")).booleanValue()) {
            throw new HostConnectionException(
                null,
                255,
                94);
        }

        if (session.getSourcePool() != null)
            sess = (DC390Session) session.getSourcePool().lockSession();

        try {
            if (!sess.isValid())
                throw new HostConnectionException(null, 255, 1);

            ct = sess.getConnection().getHandle().getConversionTable();
            ft = sess.getConnection().getHandle().getFieldTable();

            if (update) {

                // send out the request
                request = new RequestArea(sess, 24, 0, 8);

                // UPDATE,<...>
                System.arraycopy(
                    ConversionTable.shortAsBigendianArray(UPDATE),
                    0,
                    request.getInputArea(),
                    0,
                    2);

                // CNT_X,<..>
                System.arraycopy(
                    ConversionTable.shortAsBigendianArray(CNT_X),
                    0,
                    request.getInputArea(),
                    2,
                    2);

                // max, 4 bytes
                System.arraycopy(
                    ConversionTable.intAsBigendianArray(max),
                    0,
                    request.getInputArea(),
                    4,
                    4);

            } else {

                // send out the request
                request =
                    new RequestArea(
                        sess,
                        24,
                        0,
                        (from != null ? 10 : 0) // DATIFROM,<...>
                        + (to != null ? 10 : 0) // DATETITO,<...>
                        + 6); // CNT_X,<...>

                if (from != null) {
                    // DATIFROM,<...>
                    System.arraycopy(
                        ConversionTable.shortAsBigendianArray(
                            DATIFROM),
                        0,
                        request.getInputArea(),
                        0,
                        2);

                    // add the timestamp
                    System.arraycopy(
                        from.getValue(),
                        0,
                        request.getInputArea(),
                        2,
                        8);
                }

                if (to != null) {
                    // DATETITO,<...>
                    System.arraycopy(
                        ConversionTable.shortAsBigendianArray(
                            DATETITO),
                        0,
                        request.getInputArea(),
                        from != null ? 10 : 0,
                        2);

                    // add the timestamp
                    System.arraycopy(
                        to.getValue(),
                        0,
                        request.getInputArea(),
                        from != null ? 12 : 2,
                        8);
                }

                // CNT_X,<...>
                System.arraycopy(
                    ConversionTable.shortAsBigendianArray(CNT_X),
                    0,
                    request.getInputArea(),
                    (from != null ? 10 : 0) + (to != null ? 10 : 0),
                    2);

                // max, 4 bytes
                System.arraycopy(
                    ConversionTable.intAsBigendianArray(max),
                    0,
                    request.getInputArea(),
                    (from != null ? 10 : 0) + (to != null ? 10 : 0) + 2,
                    4);
            }

            answer =
                request.exchangeWithHost(sess.getConnection().getHandle().getSocket());

            if ((answer.getReturnCode() != 0) // no problem
            && (answer.getReturnCode() != 4 || answer.getReasonCode() != 4166)) { // not a 'no records found' condition
                throw new HostConnectionException(
                    null,
                    answer.getReturnCode(),
                    answer.getReasonCode());
            }

            his =
                new HostInputStream(
                    ct,
                    new ByteArrayInputStream(answer.getOutputArea()));

            // skip TDREPHD,TLENGTH and TRCODE
            his.skip(4);

            // read the number of incoming records
            ensureFieldID(his, CNT_X);
            amount = his.readInt();

            // skip latest timestamp
            his.skip(10);

            for (int i = 0; i < amount; i++) { // read the incoming records
                // Each record must start with RC_XPER, otherwise parsePeriodicRecord fails with
                // error 87.
                ret.add(parsePeriodicRecord(his, ft));
            }

            return ret;
        } catch (IOException ioe) {
            TraceRouter.println(
                TraceRouter.HOSTCONN,
                TraceRouter.ERROR,
                ioe.getMessage());
            throw new HostConnectionException(ioe, 255, 18);
        } finally {
            if (session.getSourcePool() != null)
                session.getSourcePool().releaseSession(sess);
        }
    }

    /**
     * @see ExceptionProcessor#receiveStatus()
     */
    public HashMap receiveStatus() throws HostConnectionException {
        // Request 23 has no input. Without a valid session nothing is sent, and the defaults are
        // returned: all flags false, interval 0 and an empty event list.
        ConversionTable ct = null;
        FieldTable ft = null;
        RequestArea request = null;
        RequestArea answer = null;
        DC390Session sess = this.session;
        HostInputStream his = null;
        boolean offlineEventExceptions = false;
        boolean offlinePeriodicExceptions = false;
        boolean periodicRunning = false;
        boolean eventRunning = false;
        boolean userExitActivated = false;
        int timeInterval = 0;
        ArrayList eventList = new ArrayList();
        String[] eventNames = (String[]) null;
        HashMap ret = null;

        // check if it is called in the swing thread
        UtilityCollection.checkSwingThread();

        if (session.getSourcePool() != null)
            sess = (DC390Session) session.getSourcePool().lockSession();

        if (sess != null && sess.isValid()) {
            try {
                ct = sess.getConnection().getHandle().getConversionTable();
                ft = sess.getConnection().getHandle().getFieldTable();

                // send out the request
                request = new RequestArea(sess, 23, 0, 0);
                answer =
                    request.exchangeWithHost(sess.getConnection().getHandle().getSocket());

                if (answer.getReturnCode() != 0) {
                    throw new HostConnectionException(
                        null,
                        answer.getReturnCode(),
                        answer.getReasonCode());
                }

                his =
                    new HostInputStream(
                        ct,
                        new ByteArrayInputStream(answer.getOutputArea()));
                // skip TDREPHD,TLENGTH and TRCODE
                his.skip(4);

                // parse the incoming status
                while (his.available() >= 2) {
                    int id = his.readShort();
                    if (id == RUN_XPER) {
                        periodicRunning = true;

                        // After RUN_XPER come TINTERV with a 4-byte interval and a 2-byte exit
                        // flag; only RUN_EXIT counts as active. The id read after that is not
                        // lost, because it is also tested by the checks below.
                        ensureFieldID(his, TINTERV);
                        timeInterval = his.readInt();

                        userExitActivated = his.readShort() == RUN_EXIT;
                        id = his.readShort();
                        if (id == PELOGOFF) {
                            offlinePeriodicExceptions = true;
                        }
                    }
                    if (id == RUN_XEVT) {
                        eventRunning = true;
                    }
                    if (id == EVLOGOFF) {
                        offlineEventExceptions = true;
                    }
                    // These ids carry a payload of the entry's length, which is skipped; any other
                    // id is read as a bare 2 bytes. EXTAFT is consumed the same way but is not put
                    // into the list.
                    if (id == XEV_DEAD ||
                        id == XEV_TOUT ||
                        id == XEV_EDM  ||
                        id == XEV_AUTH ||
                        id == XEV_TRAC ||
                        id == XEV_COMM ||
                        id == XEV_CFRA ||
                        id == XEV_CFRO ||
                        id == XEV_CFAO ||
                        id == XEV_DSEX ||
                        id == EXTAFT ||
                        id == XEV_URPR ||
                        id == XEV_LGSP) {
                        // Error 89 names the id in upper-case hex.
                        FieldTable.FieldTableEntry fte = ft.getEntry(id);
                        if (fte == null)
                            throw new HostConnectionException(
                                null,
                                89,
                                NLSUtilities.toUpperCase(Integer.toHexString(id)));
                        if (fte.getID() != EXTAFT)
                            eventList.add(fte.getName());
                        if (fte.getLength() != 0)
                            his.skip(fte.getLength());
                    }
                }

            } catch (IOException ioe) {
                TraceRouter.println(
                    TraceRouter.HOSTCONN,
                    TraceRouter.ERROR,
                    ioe.getMessage());
                throw new HostConnectionException(ioe, 255, 18);
            } finally {
                if (session.getSourcePool() != null)
                    session.getSourcePool().releaseSession(sess);
            }
        } else if (sess != null && session.getSourcePool() != null)
            session.getSourcePool().releaseSession(sess);

        eventNames = new String[eventList.size()];
        for (int i = 0; i < eventNames.length; i++)
            eventNames[i] = eventList.get(i).toString();

        ret = new HashMap();
        ret.put("EVENTLIST", eventNames);
        ret.put("TIMEINTERVAL", new Integer(timeInterval));
        ret.put(
            "OFFLINEEVENT",
            new Boolean(offlineEventExceptions));
        ret.put("OFFLINEPERIODIC", new Boolean(offlinePeriodicExceptions));
        ret.put("EVENTRUNNING", new Boolean(eventRunning));
        ret.put("PERIODICRUNNING", new Boolean(periodicRunning));
        ret.put("USEREXIT", new Boolean(userExitActivated));
        ret.put("TYPE", "PROCESSINGSTATUS");
        return ret;
    }

    /**
     * @see ExceptionProcessor#startEventProcessing()
     */
    public void startEventProcessing() throws HostConnectionException {
        RequestArea request = null;
        RequestArea answer = null;
        DC390Session sess = this.session;

        // check if it is called in the swing thread
        UtilityCollection.checkSwingThread();

        if (session.getSourcePool() != null)
            sess = (DC390Session) session.getSourcePool().lockSession();

        try {
            if (!sess.isValid())
                throw new HostConnectionException(null, 255, 1);

            // Request 20 with only STR_XEVT in a 2-byte input area. startPeriodicProcessing uses
            // the same request with STR_XPER first.
            request = new RequestArea(sess, 20, 0, 2);
            System.arraycopy(
                ConversionTable.shortAsBigendianArray(STR_XEVT),
                0,
                request.getInputArea(),
                0,
                2);

            answer =
                request.exchangeWithHost(sess.getConnection().getHandle().getSocket());
            if (answer.getReturnCode() != 0) {
                throw new HostConnectionException(
                    null,
                    answer.getReturnCode(),
                    answer.getReasonCode());
            }
        } catch (IOException ioe) {
            TraceRouter.println(
                TraceRouter.HOSTCONN,
                TraceRouter.ERROR,
                ioe.getMessage());
            throw new HostConnectionException(ioe, 255, 18);
        } finally {
            if (session.getSourcePool() != null)
                session.getSourcePool().releaseSession(sess);
        }
    }

    /**
     * @see ExceptionProcessor#startFetchExceptions(int)
     */
    public void startFetchExceptions(int count) throws HostConnectionException {
        // Same range as the FetchDaemonCtrl constructor; 0 is allowed here, while the log methods
        // need at least 1.
        if (count < 0 || count > 500)
            throw new IllegalArgumentException("The count has to be in a range of 0 to 500");

        // Synchronizing on a null mFetchDaemonCtrl throws NullPointerException, which is read as
        // "no controller yet". A live controller fails with 255/91, and a finished one is dropped.
        try {
            // puh, ensure that there is no FetcherCtrl running right now.
            synchronized (mFetchDaemonCtrl) {
                if (mFetchDaemonCtrl.isAlive()) {
                    throw new HostConnectionException(null, 255, 91);
                }
                mFetchDaemonCtrl = null; // drop the old instance
            }
        } catch (NullPointerException npe) {
        } // if it is null, then we can start a new one ...

        // start a new FetchDaemonCtrl
        FetchDaemonCtrl ctrl = new FetchDaemonCtrl(count);
        mFetchDaemonCtrl = ctrl;
        synchronized (ctrl) {
            mFetchDaemonCtrl.start();
        }
        return;
    }

    /**
     * @see ExceptionProcessor#startPeriodicProcessing(ArrayList,int,boolean)
     */
    public void startPeriodicProcessing(ArrayList thrList, int interval, boolean userExit)
        throws HostConnectionException {
        FieldTable ft = null;
        RequestArea request = null;
        RequestArea answer = null;
        DC390Session sess = this.session;
        byte[] threshArea = (byte[]) null;

        // check if it is called in the swing thread
        UtilityCollection.checkSwingThread();

        if (interval < 1)
            throw new IllegalArgumentException(
                "The interval has to be bigger than zero");

        if (session.getSourcePool() != null)
            sess = (DC390Session) session.getSourcePool().lockSession();

        // Input area: STR_XPER at 0, TINTERV at 2, the interval at 4..7, STR_EXIT at 8..9 only
        // when userExit is set, and then the thresholds at 10 or 8. For example, a 30-byte
        // threshold area gives 40 or 38 bytes. A false userExit sends no exit tag at all.
        try {
            if (!sess.isValid())
                throw new HostConnectionException(null, 255, 1);
            // get a field table
            ft = sess.getConnection().getHandle().getFieldTable();

            // create the threshold definition
            threshArea = createThresholdDefinition(ft, thrList);

            // send out the request
            request =
                new RequestArea(
                    sess,
                    20,
                    0,
                    userExit
                        ? threshArea.length + 10
                        : threshArea.length + 8);

            // length of STR_XPER          , <...> = 2
            // length of TINT              , <...> = 2
            // length of interval as int   , <...> = 4
            // thresholdlist length, STR_EXIT,<...> = 2 (if set)
            // length of threshold (previzion already added)

            // set the wanted values
            // STR_XPER,<..>
            System.arraycopy(
                ConversionTable.shortAsBigendianArray(STR_XPER),
                0,
                request.getInputArea(),
                0,
                2);

            // TINTERV,<..>
            System.arraycopy(
                ConversionTable.shortAsBigendianArray(TINTERV),
                0,
                request.getInputArea(),
                2,
                2);
            System.arraycopy(
                ConversionTable.intAsBigendianArray(interval),
                0,
                request.getInputArea(),
                4,
                4);

            // STR_EXIT,<..>
            if (userExit)
                System.arraycopy(
                    ConversionTable.shortAsBigendianArray(STR_EXIT),
                    0,
                    request.getInputArea(),
                    8,
                    2);

            // set the threshold data
            System.arraycopy(
                threshArea,
                0,
                request.getInputArea(),
                userExit ? 10 : 8,
                threshArea.length);

            answer =
                request.exchangeWithHost(sess.getConnection().getHandle().getSocket());
            if (answer.getReturnCode() != 0) {
                throw new HostConnectionException(
                    null,
                    answer.getReturnCode(),
                    answer.getReasonCode());
            }
        } catch (IOException ioe) {
            TraceRouter.println(
                TraceRouter.HOSTCONN,
                TraceRouter.ERROR,
                ioe.getMessage());
            throw new HostConnectionException(ioe, 255, 18);
        } finally {
            if (session.getSourcePool() != null)
                session.getSourcePool().releaseSession(sess);
        }
    }

    /**
     * @see ExceptionProcessor#checkThresholdList(ArrayList)
     */
    public ArrayList checkThresholdList(ArrayList thrList) {
        // Filters instead of throwing: nulls, non-Threshold items, invalid entries and names
        // unknown to the field table are dropped. A null list gives an empty result, and an
        // unavailable field table gives whatever was collected so far.
        ArrayList ret = new ArrayList();

        try {

            if (thrList == null)
                return ret;

            // get a field table
            FieldTable table = session.getConnection().getHandle().getFieldTable();

            // check the threshold list
            Iterator i = thrList.iterator();
            while (i.hasNext()) {
                Object item = i.next();
                if ((item != null) && (item instanceof Threshold)) {
                    Threshold th = (Threshold) item;
                    if (th.isValid()) {
                        if (table.getEntry(NLSUtilities.toUpperCase(th.getName().trim())) != null)
                            ret.add(th);
                    }
                }
            }
        } catch (Throwable t) {
            // field table not available
        }
        return ret;
    }

    /**
     * @see ExceptionProcessor#stopFetchExceptions()
     */
    public void stopFetchExceptions() throws HostConnectionException {
        // check if there is a FetchDaemonCtrl
        try {
            // Without a controller, the NullPointerException becomes 255/92. The shutdown is only
            // requested, and both threads finish on their own after this returns.
            FetchDaemonCtrl candidate = null;

            // kill the current FetchDaemonCtrl
            synchronized (mFetchDaemonCtrl) {
                candidate = mFetchDaemonCtrl;
                mFetchDaemonCtrl = null;
                candidate.shutdown();
            }

        } catch (NullPointerException npe) {
            throw new HostConnectionException(npe, 255, 92);
        } // if it is null, then ther is no daemon running ....
    }

    /**
     * @see ExceptionProcessor#stopProcessing(boolean,boolean)
     */
    public void stopProcessing(boolean periodic, boolean event)
        throws HostConnectionException {
        RequestArea request = null;
        RequestArea answer = null;
        DC390Session sess = this.session;

        // check if it is called in the swing thread
        UtilityCollection.checkSwingThread();

        if (session.getSourcePool() != null)
            sess = (DC390Session) session.getSourcePool().lockSession();

        if (!sess.isValid()) {
            if (session.getSourcePool() != null)
                session.getSourcePool().releaseSession(sess);
            throw new HostConnectionException(null, 255, 1);
        }

        // With neither flag set nothing is sent. With both, the 4-byte input area holds STP_XPER
        // and then STP_XEVT; otherwise the single tag sits at offset 0.
        if (periodic || event) {
            try {
                // send out the request
                request =
                    new RequestArea(
                        sess,
                        22,
                        0,
                        periodic ? event ? 4 : 2 : 2);

                // set the wanted values
                if (periodic) {
                    // STP_XPER,<..> (= 2)
                    System.arraycopy(
                        ConversionTable.shortAsBigendianArray(STP_XPER),
                        0,
                        request.getInputArea(),
                        0,
                        2);
                }
                if (event) {
                    // STP_XEVT,<..> (= 2)
                    System.arraycopy(
                        ConversionTable.shortAsBigendianArray(STP_XEVT),
                        0,
                        request.getInputArea(),
                        periodic ? 2 : 0,
                        2);
                }

                answer =
                    request.exchangeWithHost(
                        sess.getConnection().getHandle().getSocket());
                if (answer.getReturnCode() != 0) {
                    throw new HostConnectionException(
                        null,
                        answer.getReturnCode(),
                        answer.getReasonCode());
                }
            } catch (IOException ioe) {
                TraceRouter.println(
                    TraceRouter.HOSTCONN,
                    TraceRouter.ERROR,
                    ioe.getMessage());
                throw new HostConnectionException(ioe, 255, 18);
            } finally {
                if (session.getSourcePool() != null)
                    session.getSourcePool().releaseSession(sess);
            }
        } else if (session.getSourcePool() != null)
            session.getSourcePool().releaseSession(sess);
    }
    public String[][] getCategoryNames() throws HostConnectionException {

        // Category names and threshold sets are not supported; these calls always fail with 255/0,
        // in line with hasThresholdSetSupport returning false.
        throw new HostConnectionException(null, 255, 0);
    }

    public ThresholdSet getThresholdSet(String name, boolean isPublic, boolean isGlobal)
    throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    public String[] getThresholdSetNames(boolean isPublic, boolean isGlobal)
    throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    public boolean hasThresholdSetSupport() {
        return false;
    }

    public ThresholdSet setThresholdSet(ThresholdSet set)
    throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    public void deleteThresholdSet(String set, boolean isPublic, boolean isGlobal)
    throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    public void deleteThresholdSet(ThresholdSet set)
    throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    /**
     * Tell, if there is a support for eMail Notification or not.
     *
     * @return boolean
     */
    public boolean hasEMailNotificationSupport() {
        return false;
    }

    /**
     * E-mail notification is not supported by this exception processor.
     *
     * @param eMailProps notification specific data;
     *
     * @exception HostConnectionException always
     */
    public void startEventProcessing(EMailNotificationConfiguration eMailProps)
    throws HostConnectionException {
        // E-mail notification is not supported, so every variant taking an
        // EMailNotificationConfiguration fails with 255/0.
        throw new HostConnectionException(null, 255, 0);
    }

    /**
     * E-mail notification is not supported by this exception processor.
     *
     * @param userExit
     * @param eMailProps
     * @exception HostConnectionException always
     */
    public void startEventProcessing(EMailNotificationConfiguration eMailProps, boolean userExit)
    throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    /**
     * E-mail notification is not supported by this exception processor.
     *
     * @param thresholds list of <code>Threshold</code> instances
     * @param interval time interval in minutes
     * @param enableUserExit true=enable user exit; false disable user exit
     * @param eMailProps notification specific data
     *
     * @exception HostConnectionException always
     */
    public void startPeriodicProcessing(
        ArrayList thresholds,
        int interval,
        boolean enableUserExit,
        EMailNotificationConfiguration eMailProps)
        throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    /**
     * E-mail notification is not supported by this exception processor.
     *
     * @param thresholds list of <code>Threshold</code> instances
     * @param interval time interval in minutes
     * @param enableUserExit true=enable user exit; false disable user exit
     * @param eMailProps notification specific data
     *
     * @exception HostConnectionException always
     */
    public void modifyPeriodicProcessing(ArrayList thresholds, int interval, boolean enableUserExit,
        EMailNotificationConfiguration eMailProps)
        throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);

    }

    /**
     * Returns the current fetching status of the exception processor.
     *
     * @return <code>boolean</code> true: the processor is fetching actual log records; false: otherwise
     */
    public boolean isFetching() {
        // Reflects only the controller thread, which stays alive while it replaces a hung fetcher.
        synchronized (this) {
            if (mFetchDaemonCtrl != null) {
                if (mFetchDaemonCtrl.isAlive()) {
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Returns true, if the ExceptionProcessor supports user exits for events.
     *
     * @return <code>boolean</code>
     */
    public boolean hasEventUserExitSupport() {
        // startEventProcessing sends no exit tag here, while startPeriodicProcessing and
        // modifyPeriodicProcessing can set one.
        return false;
    }

    /**
     * Returns true, if the ExceptionProcessor supports user exits for periodic records.
     *
     * @return <code>boolean</code>
     */
    public boolean hasPeriodicUserExitSupport() {
        return true;
    }

}
