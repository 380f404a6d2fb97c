/*
 * Drives periodic collection of monitoring snapshot data from a host session pool and delivers
 * evaluated results to registered consumers on the Swing event thread. A trigger thread makes sure
 * a snapshot store exists, seeds an initial absolute-value distribution after each reset, then
 * sleeps for the configured interval and flags the requester thread. The requester thread polls
 * that flag, receives absolute and/or delta counter tables, publishes them as the shared counter
 * table pair and starts a distributor thread. The distributor evaluates each consumer's view
 * expressions or KPI counters into a DataSnapshot and posts all results in one Runnable through
 * SwingUtilities.invokeLater. The trigger and requester threads synchronize on the consumer list
 * while they touch the snapshot store, which both of them share with the distributor through the
 * controller's fields.
 */
package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.LUWHostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.evaluator.DeltaFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.EvaluatorException;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletConfiguration;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletDataConsumer;
import com.ibm.db2pm.sysovw.perflet.model.meta.AccumKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.BaseKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.BasePerfletMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPICounterMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.PerfletMeta;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * Controller that periodically requests snapshot data and distributes it to the
 * registered health data consumers.
 */
public class HealthController extends HealthControllerBase
  {
    //~ Static fields/initializers ---------------------------------------------

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
    /**
     * Loaded once in the static block; its GRAPH_NA, GRAPH_NC and GRAPH_ERR strings are the values
     * written into result maps when an expression yields no value, fails, or has no evaluator.
     */
    protected static ResourceBundle resNLSB1;

    //~ Instance fields --------------------------------------------------------

    private CounterRequester m_requester = null;

    /** The delta in seconds for the next request. */
    protected int m_deltaSeconds = 20;

    /** The snapshot store. */
    protected SnapshotStore m_snapshotStore = null;

    /**
     * Never null after construction because the constructor rejects null; sessions are locked from
     * it only while a snapshot store is being created, and its data source information decides
     * which store-creation call is used.
     */
    protected ManagedSessionPool m_sessionPool = null;

    /**
     * Current trigger thread, or null while requests are stopped; a fresh thread is created on
     * every start because a finished Thread cannot be started again.
     */
    private TriggerThread m_triggerThread = null;

    /**
     * Set by startRequests and setMonitoredObject; the trigger thread clears it after receiving
     * the first table from a newly created store and launching the seeding distribution, so
     * seeding happens once per reset.
     */
    protected boolean m_initialReset = false;

    // cached flag saying if data has ever been collected from the
    // monitored DB2 system
    private boolean m_dataAvailable = false;

    //~ Constructors -----------------------------------------------------------

    static
      {
        // Runs once at class load; if the bundle cannot be found, class initialization fails and
        // no controller can be built.
        resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$
      }

    /**
     * Standard Constructor
     *
     * @param msp The session pool to be used to retrieve the data.
     */
    public HealthController(ManagedSessionPool msp)
      {
        super();
        COPYRIGHT.length();
        // A null pool is rejected at once, so later code dereferences m_sessionPool without
        // checks.
        if (msp == null)
          {
            throw new IllegalArgumentException("Session can't be null"); //$NON-NLS-1$
          }
        m_sessionPool = msp;
      }

    //~ Methods ----------------------------------------------------------------

    /**
     * @see com.ibm.db2pm.health.controller.HealthControllerBase#dispose()
     */
    public void dispose()
      {
        TraceRouter.println(TraceRouter.HEALTH, TraceRouter.CALL, "HealthController.dispose()"); //$NON-NLS-1$

        // Stopping the trigger first means no new request is flagged while the requester is shut
        // down; it also releases the current snapshot store.
        stopRequests();

        if (m_requester != null)
          {
            // shutdown only sets a flag and lowers priority; the requester notices it within its
            // polling loop and then releases any store still held.
            m_requester.shutdown();
          }

        // Dropping the reference makes a later getRequester call create and start a new thread.
        m_requester = null;

        // Base cleanup runs last, after both worker threads have been told to stop.
        super.dispose();
      }

    /**
     * This method ensures the existance of a functional snapshot store.
     *
     * @return true if a snapshot store is available.
     *
     * @exception HostConnectionException
     */
    protected boolean ensureSnapshotStore() throws HostConnectionException
      {
        // Without a result list there is nothing to request; the exception carries return code 4
        // and reason 1, which the trigger thread's handler reports to listeners as no data.
        if (getResultList() == null)
          {
            throw new HostConnectionException(null, 4, 1);
          }

        // A store is rebuilt when the base class reports the need or none exists yet; otherwise
        // the existing store is kept and the method just returns true.
        if (hasNeedForNewSnapshotStore() || (m_snapshotStore == null))
          {
            TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: Needs to create snapshot store"); //$NON-NLS-1$

            if (m_snapshotStore != null)
              {
                try
                  {
                    // Any failure while releasing the old store is swallowed so that creation of
                    // the replacement still proceeds.
                    m_snapshotStore.release();
                  }
                catch (Throwable t)
                  {
                    /* ignore */
                  }
                m_snapshotStore = null;
              }

            Session snapSession = null;

            try
              {
                FieldList rlReference = getResultList();
                // The session is borrowed only for the creation call and is returned in the
                // finally block whether or not creation succeeds.
                snapSession = m_sessionPool.lockSession();

                /*
                 * single member case, start a second snapshot store with member id
                 */

                if (DSExtractor.isSysplex(m_sessionPool.getDataSourceInformation())
                            && (getMonitoredObject() != null))
                  {
                    // With a sysplex data source and a monitored object set, the object is
                    // appended to the store name and passed as an option; for example monitored
                    // object X gives the name HealthControllerX.
                    m_snapshotStore = snapSession.createSnapshotStoreWithOptions(rlReference, "HealthController" + getMonitoredObject(), getMonitoredObject());
                  }
                else
                  {
                    // Otherwise one store under the fixed name serves the whole data source.
                    m_snapshotStore = snapSession.createSnapshotStore(rlReference, "HealthController");
                  }

                TraceRouter.println(TraceRouter.HEALTH,
                                    TraceRouter.TRACE,
                                    "HealthController: Creation of snapshot store was successful"); //$NON-NLS-1$

                // Cleared only after success, so a failed creation leaves the flag set and the
                // next trigger cycle tries again.
                clearNeedForNewSnapshotStore();
              }
            catch (HostConnectionException hce)
              {
                // The error is handed to the base class instead of being rethrown, so the method
                // goes on to return false and the trigger cycle skips its request.
                m_snapshotStore = null;

                TraceRouter.println(TraceRouter.HEALTH,
                                    TraceRouter.TRACE,
                                    "HealthController: Creation of snapshot store failed!"); //$NON-NLS-1$

                passException(hce);
              }
            finally
              {
                try
                  {
                    // The null checks cover a failure inside lockSession itself, when no session
                    // was obtained.
                    if ((m_sessionPool != null) && (snapSession != null))
                      {
                        m_sessionPool.releaseSession(snapSession);
                      }
                  }
                catch (Exception ignored)
                  {
                  }
              }
          }

        // True means a usable store exists, either reused or freshly created.
        if (m_snapshotStore != null)
          {
            return true;
          }

        return false;
      }

    /**
     * Helper method to start the internal m_requester thread.
     *
     * @return the running m_requester thread.
     */
    protected CounterRequester getRequester()
      {
        // A thread that has ended, for example after shutting itself down on an untolerated host
        // error, is replaced by a newly started one.
        if ((m_requester == null) || (m_requester.isAlive() == false))
          {
            TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: Starting m_requester thread"); //$NON-NLS-1$

            m_requester = new CounterRequester();
            m_requester.start();
          }

        return m_requester;
      }

    /**
     * Sets the monitored object, clears all consumers and restarts the requests
     * if they were running before.
     *
     * @param newObject the new monitored object
     */
    public void setMonitoredObject(String newObject)
      {
        boolean restart = false;
        // The base class records the object first, so a store created after the restart uses the
        // new object in its name and options.
        super.setMonitoredObject(newObject);

        if (m_triggerThread != null)
          {
            // Whether the trigger was running is captured before stopRequests nulls the field, so
            // the restart decision reflects the previous state.
            restart = m_triggerThread.isRunning();
          }

        // Stopping also releases the store, so the next cycle creates one for the new object.
        stopRequests();

        // Makes the restarted trigger seed an initial distribution and report data as unavailable
        // until its first cycle completes.
        m_initialReset = true;
        m_dataAvailable = false;

        // Iterating a clone lets the registered list change during clear() without a
        // ConcurrentModificationException.
        Iterator i = ((ArrayList) getConsumers().clone()).iterator();
        DataConsumer consumer = null;

        while (i.hasNext())
          {
            consumer = (DataConsumer) i.next();
            consumer.clear();
          }

        // Only a trigger that was running before is restarted; a stopped controller stays stopped
        // after the object changes.
        if (restart)
          {
            m_triggerThread = new TriggerThread();
            m_triggerThread.start();
          }
      }

    /**
     * Once all consumers are registered and configured, call this method to start the request thread.
     *
     */
    public synchronized void startRequests(int seconds)
      {
        // Calling again with the same interval while the trigger is alive does nothing, so
        // repeated calls neither clear consumers nor replace the store.
        if ((seconds == m_deltaSeconds) && (m_triggerThread != null) && m_triggerThread.isAlive())
          {
            return; // nothing to do
          }

        // The old trigger is stopped and its store released, so the new trigger starts by creating
        // a fresh store.
        stopRequests();

        Iterator i = ((ArrayList) getConsumers().clone()).iterator();
        DataConsumer consumer = null;

        while (i.hasNext())
          {
            consumer = (DataConsumer) i.next();
            consumer.clear();
          }

        // Read by the trigger thread before each sleep, where values below 2 are raised to 2
        // seconds.
        m_deltaSeconds = seconds;
        // Forces the new trigger to seed consumers from the first table of the new store.
        m_initialReset = true;

        m_dataAvailable = false;
        m_triggerThread = new TriggerThread();
        m_triggerThread.start();
      }

    /**
     * Acts only when a trigger exists: it is told to stop and, if a store is held, the store is
     * released and the data flag set; without a trigger the store is left alone.
     */
    public synchronized void stopRequests()
      {
        if (m_triggerThread != null)
          {
            // shutdown interrupts the trigger's sleep, so it ends without waiting out the
            // interval.
            m_triggerThread.shutdown();
            m_triggerThread = null;

            if (m_snapshotStore != null)
              {
                try
                  {
                    m_snapshotStore.release();
                  }
                catch (Exception ignored)
                  {
                  }
                // Nulling the field makes the requester's end-of-run release skip this already
                // released store.
                m_snapshotStore = null;

                m_dataAvailable = true;
              }
          }
      }

    /**
     * Interval last passed to startRequests, 20 seconds by default.
     */
    public int getDeltaSeconds()
      {
        return m_deltaSeconds;
      }

    /**
     * Becomes true at the end of every trigger cycle and when stopRequests releases a store;
     * startRequests and setMonitoredObject reset it to false.
     */
    public boolean isDataAvailable()
      {
        return m_dataAvailable;
      }

    /**
     * Restarts only a trigger that is alive and not shut down, reusing the current interval;
     * because stopRequests nulls the trigger first, the same-interval shortcut in startRequests
     * does not apply and consumers are cleared.
     */
    public synchronized void restartRequests()
      {
        if (m_triggerThread != null && m_triggerThread.isAlive() && m_triggerThread.isRunning())
          {
            stopRequests();
            startRequests(m_deltaSeconds);
          }
      }

    //~ Inner Classes ----------------------------------------------------------

    /**
     * Triggers the requesting of new data to the m_requester-Thread.
     */
    private class TriggerThread extends Thread
      {
        /**
         * Set from another thread by shutdown; the run loop checks it before each cycle and again
         * before flagging a new request.
         */
        private boolean shutdown = false;

        public TriggerThread()
          {
            setName("TriggerThread"); //$NON-NLS-1$
            // Daemon, so a running trigger does not keep the JVM alive.
            setDaemon(true);
          }

        /**
         * Reflects only the shutdown flag, so a thread not yet started or already finished still
         * counts as running until shutdown is called.
         */
        public boolean isRunning()
          {
            return (shutdown == false);
          }

        public void run()
          {
            try
              {
                // Short delay before the first cycle; an interrupt from shutdown just ends it
                // early.
                Thread.sleep(500);
              }
            catch (Throwable t)
              {
                /* ignore */
              }

            // Each cycle ensures a store, possibly seeds initial data, sleeps the interval and
            // then asks the requester for new data.
            while (shutdown == false)
              {
                // Cleared when no store is available, so the cycle does not wake the requester for
                // nothing.
                boolean request = true;

                try
                  {
                    // Remembering the store before ensureSnapshotStore lets the code tell whether
                    // a new store was created in this cycle.
                    SnapshotStore oldStore = m_snapshotStore;
                    CounterTable initialData = null;

                    // The requester holds the same lock while receiving, so store creation and the
                    // seeding receive never overlap a regular transfer.
                    synchronized (getConsumers())
                      {
                        if (ensureSnapshotStore())
                          {
                            // Only a newly created store leads to the seeding receive; a reused
                            // store goes straight to the sleep.
                            if (m_snapshotStore != oldStore && !shutdown)
                              {
                                // The first table from the new store; with a reset pending it
                                // becomes the absolute side of the shared pair.
                                initialData = m_snapshotStore.receive(68);

                                if (m_initialReset == true)
                                  {
                                    CounterDistributor cd = new CounterDistributor();
                                    // Cleared before the distributor starts, so a later store
                                    // recreation without a new reset does not seed again.
                                    m_initialReset = false;
                                    // The seed pair has no delta table, which is why the
                                    // distributor is switched to initial mode and its perflet path
                                    // reads the absolute table.
                                    m_counterTablePair = new CounterTablePair(initialData, null);

                                    // enable the initial data distribution writeup for the perflets
                                    cd.enableInitialDataDistribute();
                                    // This seeding distributor is not kept in the requester's
                                    // distributor field.
                                    cd.start();

                                    // Asks for the first regular update right away instead of
                                    // after the interval.
                                    getRequester().requestNewData();
                                  }
                              }
                          }
                        else
                          {
                            request = false;
                          }
                      }
                  }
                catch (HostConnectionException hce)
                  {
                    // Return codes 255 and 254 are not reported here; like the handled codes, they
                    // leave request true, so the cycle still sleeps and flags the requester.
                    if ((hce.getReturnCode() != 255) && (hce.getReturnCode() != 254))
                      {
                        // Return code 4 with reason 1 or 15 is reported to listeners as no data;
                        // any other code goes to the base class's exception handling.
                        if (((hce.getReturnCode() == 4) && ((hce.getReasonCode() == 1) || (hce.getReasonCode() == 15)))
                                    || ((hce.getReturnCode() == 255) && (hce.getReasonCode() == 45)))
                          {
                            fireNoData();
                          }
                        else
                          {
                            passException(hce);
                          }
                      }
                  }
                catch (NullPointerException npe)
                  { /* ignore */
                  }

                // Wait for the configured interval
                try
                  {
                    // The interval in seconds with a floor of 2: a setting of 20 sleeps 20000 ms,
                    // while 0 or 1 sleeps 2000 ms; an interrupt from shutdown wakes it early.
                    Thread.sleep(((m_deltaSeconds > 2) ? m_deltaSeconds : 2) * 1000);
                  }
                catch (InterruptedException ignored)
                  {
                  }

                // distribute another update
                if (!shutdown && request)
                  {
                    // Rechecked after the sleep so a trigger stopped during the wait does not
                    // start another transfer.
                    getRequester().requestNewData();
                  }

                // set this flag no matter what happened in the try block
                m_dataAvailable = true;
              }
          }

        public void shutdown()
          {
            try
              {
                // The flag is set before the interrupt, so the woken loop sees shutdown and exits;
                // any exception from the thread calls is swallowed.
                shutdown = true;
                interrupt();
                setPriority(Thread.MIN_PRIORITY);
              }
            catch (Throwable t)
              {
                /* ignore */

              }
          }
      }


    /**
     * This class is the private thread which requests the counter values as needed.
     */
    private class CounterRequester extends Thread
      {
        /**
         * Handshake flag set by requestNewData from the trigger thread and cleared by run when a
         * transfer starts; run also sets it itself to retry after a tolerated host error.
         */
        private boolean requestNewData = false;
        /**
         * Once set, the run loop finishes its current pass and then releases the snapshot store.
         */
        private boolean shutdown = false;
        /**
         * Distributor started for the latest regular transfer; replaced on each distribution.
         */
        private CounterDistributor distributor = null;

        public CounterRequester()
          {
            setName("HealthController:Requester"); //$NON-NLS-1$
            // Daemon, for the same reason as the trigger thread.
            setDaemon(true);
          }

        /**
         * Waits for a request, performs one transfer, and repeats until shutdown; on exit it
         * releases the shared snapshot store.
         */
        public void run()
          {
            while (shutdown == false)
              {
                // Waiting for request
                while ((requestNewData == false) && (shutdown == false))
                  {
                    try
                      {
                        // The 200 ms polling bounds the delay between a request and the start of
                        // its transfer.
                        Thread.sleep(200);
                      }
                    catch (InterruptedException ignored)
                      {
                      }
                  }

                if (shutdown == false)
                  {
                    // Retrieve the data from the host
                    requestNewData = false;
                    // Listeners hear of every transfer start; a finished event follows only when a
                    // counter table was received.
                    fireTransferStarted();

                    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: Starting new request"); //$NON-NLS-1$

                    try
                      {
                        FieldList rlReference = getResultList();
                        if (rlReference != null)
                          {
                            // Cleared first so that, if receiving fails, the finally block finds
                            // no pair and fires no finished event, and distributors see no old
                            // tables.
                            m_counterTablePair = null;

                            try
                              {
                                if (shutdown == false)
                                  {
                                    CounterTable absoluteValues = null;
                                    CounterTable deltaValues = null;

                                    // The lock is shared with the trigger thread, so receiving
                                    // never overlaps store creation or the seeding receive.
                                    synchronized (getConsumers())
                                      {
                                        // These flags decide which tables are fetched; with
                                        // neither set, nothing is received and nothing is
                                        // distributed in this round.
                                        boolean hasAbsolute = hasConsumerWithProcessing(2);
                                        boolean hasDelta = hasConsumerWithProcessing(1);

                                        try
                                          {
                                            if (hasDelta)
                                              {
                                                // The delta table, when needed, is fetched first and
                                                // becomes the table the delta function library works
                                                // on.
                                                deltaValues = m_snapshotStore.receive(73, rlReference);
                                                ((DeltaFunctionsLibrary) getFunctionLibrary()).setSnapshotCounterTable(deltaValues);
                                              }

                                            if (hasAbsolute)
                                              {
                                                // The absolute table uses mode 70 after a delta
                                                // receive and mode 68 otherwise; only in the
                                                // absolute-only case does it replace the function
                                                // library's table.
                                                if (hasDelta)
                                                  {
                                                    absoluteValues = m_snapshotStore.receive(70, rlReference);
                                                  }
                                                else
                                                  {
                                                    absoluteValues = m_snapshotStore.receive(68, rlReference);
                                                    ((DeltaFunctionsLibrary) getFunctionLibrary()).setSnapshotCounterTable(absoluteValues);
                                                  }
                                              }
                                          }
                                        catch (IllegalStateException ise)
                                          {
                                            // An IllegalStateException is only traced; any table
                                            // received before it is still used below.
                                            TraceRouter.printStackTrace(TraceRouter.HEALTH, TraceRouter.CALL, ise);
                                          }
                                      }

                                    if ((absoluteValues != null) || (deltaValues != null))
                                      {
                                        if (absoluteValues != null)
                                          {
                                            // Derived counters are computed on each received table
                                            // before the pair is published.
                                            calculateWorkstationCounters(absoluteValues);
                                          }

                                        if (deltaValues != null)
                                          {
                                            calculateWorkstationCounters(deltaValues);
                                          }

                                        // The pair is published and a distributor started only
                                        // when at least one table arrived.
                                        m_counterTablePair = new CounterTablePair(absoluteValues, deltaValues);
                                        distributeData();
                                      }
                                  }
                              }
                            catch (HostConnectionException hce)
                              {
                                // Return code 255 with reason 45, or 4 with reason 1 or 15, counts
                                // as no data: listeners are told, the finally block still runs,
                                // and continue goes back to waiting for the next request.
                                if (((hce.getReturnCode() == 255) && (hce.getReasonCode() == 45))
                                            || ((hce.getReturnCode() == 4) && ((hce.getReasonCode() == 1) || (hce.getReasonCode() == 15))))
                                  {
                                    fireNoData();
                                    continue;
                                  }

                                // Return code 254 with reason 17, and an
                                // LUWHostConnectionException for which isDBMDownError is true, are
                                // tolerated: the thread keeps running and retries.
                                boolean exceptionHandled = false;

                                // these errors are tolerated and the request is retried
                                if ((hce.getReturnCode() == 254) && (hce.getReasonCode() == 17))
                                  {
                                    exceptionHandled = true;
                                  }
                                else if (hce instanceof LUWHostConnectionException && ((LUWHostConnectionException) hce).isDBMDownError())
                                  {
                                    exceptionHandled = true;
                                  }

                                // Any other error stops this thread, cancels the transfer for
                                // listeners and passes the error on; a later getRequester call
                                // starts a fresh thread.
                                if (exceptionHandled == false)
                                  {
                                    shutdown();
                                    fireTransferCanceled();
                                    passException(hce);
                                  }

                                TraceRouter.printStackTrace(TraceRouter.HEALTH, TraceRouter.DETAILED, hce);

                                // Re-arms the request so a tolerated error is retried on the next
                                // pass without waiting for the trigger; after an untolerated error
                                // the shutdown flag ends the loop first.
                                requestNewData = true;
                              }
                            finally
                              {
                                // Clean up and release
                                CounterTable counterTable = null;

                                // The timestamp comes from the absolute table when present,
                                // otherwise from the delta table.
                                if (m_counterTablePair != null)
                                  {
                                    if (m_counterTablePair.getAbsoluteValueTable() != null)
                                      {
                                        counterTable = m_counterTablePair.getAbsoluteValueTable();
                                      }
                                    else
                                      {
                                        counterTable = m_counterTablePair.getDeltaValueTable();
                                      }
                                  }

                                if (counterTable != null)
                                  {
                                    // The finished event carries a TOD counter built from the
                                    // table's latest time and formatted with the table's
                                    // formatter.
                                    TODCounter timestamp = new TODCounter("TimeStamp", 0, (short) 64, counterTable.getLatest(), 7);
                                    int warningCode = m_snapshotStore.getLastWarningCode();
                                    String warningMsg = m_snapshotStore.getLastWarningMessage();
                                    timestamp.setOutputFormater(counterTable.getOutputFormater());

                                    // Warning codes from 0xfd01 to 0xfdff are reduced by 0xfd00,
                                    // so 0xfd05 is reported as 5; any code outside that range is
                                    // reported as 0 with no message.
                                    if ((warningCode >= 0xfd01) && (warningCode <= 0xfdff))
                                      {
                                        warningCode -= 0xfd00;
                                      }
                                    else
                                      {
                                        warningCode = 0;
                                        warningMsg = null;
                                      }

                                    fireTransferFinished(timestamp, warningCode, warningMsg);
                                  }
                              }
                          }
                      }
                    catch (NullPointerException npe)
                      { /* ignore */
                      }
                  }
              }

            TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: The m_requester thread is terminating"); //$NON-NLS-1$

            try
              {
                // The field is cleared before release so other threads stop picking up the store
                // while it is being released.
                if (m_snapshotStore != null)
                  {
                    SnapshotStore store = m_snapshotStore;
                    m_snapshotStore = null;
                    store.release();
                  }
              }
            catch (Exception ignored)
              {
              }
          }

        /**
         * Shutdown the internal thread.
         *
         */
        public void shutdown()
          {
            // Only sets the flag; an idle run loop exits within one 200 ms poll, a busy one after
            // its current transfer.
            shutdown = true;

            TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: The m_requester thread got shutdown request"); //$NON-NLS-1$

            // A running regular distributor is stopped as well, so it skips its remaining
            // consumers and its pending Swing update delivers nothing further.
            if ((distributor != null) && distributor.isAlive())
              {
                distributor.shutdown();
              }
            try
              {
                if (isAlive())
                  {
                    this.setPriority(Thread.MIN_PRIORITY);
                  }
              }
            catch (Throwable t)
              {
                /* ignore */
              }
          }

        /**
         * Start the request of new data.
         *
         */
        public void requestNewData()
          {
            // A missing or empty result list means no counters are wanted, so the request is
            // dropped and the flag left as it was.
            FieldList rl = getResultList();

            TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: The m_requester thread got new request call"); //$NON-NLS-1$

            if ((rl != null) && (rl.size() > 0))
              {
                requestNewData = true;
              }
          }

        /**
         * Internal method to distribute the pulled data to all interested observers.
         */
        private void distributeData()
          {
            // Only one regular distributor runs at a time: a previous one still working is told to
            // stop before the new one starts.
            if ((distributor != null) && distributor.isAlive())
              {
                distributor.shutdown();
              }

            distributor = null;

            // No distributor is started once the requester is shutting down.
            if (shutdown == false)
              {
                distributor = new CounterDistributor();
                distributor.start();
              }

            try
              {
                // Short pause before the requester goes back to waiting for the next request.
                Thread.sleep(200);
              }
            catch (InterruptedException ignored)
              {
              }
          }
      }


    /**
     * Builds one DataSnapshot per consumer from the shared counter table pair on its own thread,
     * then hands the whole result map to the Swing event thread.
     */
    private class CounterDistributor extends Thread
      {
        /**
         * Set by shutdown or when the pair disappears during a run; checked between consumers,
         * inside the KPI loops and by the Swing bridge.
         */
        protected boolean m_shutdown = false;
        /**
         * Set only for the seeding distribution started by the trigger thread; it switches perflet
         * consumers to the absolute table and excludes snapshot consumers.
         */
        protected boolean m_initialDistribute = false;

        public CounterDistributor()
          {
            setName("Health:CounterDistributor"); //$NON-NLS-1$
            setDaemon(true);
          }

        public void run()
          {
            // Results are collected first and delivered together, so all consumers are updated in
            // one event-thread task.
            HashMap<DataConsumer, DataSnapshot> results = new HashMap<DataConsumer, DataSnapshot>();

            TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: New data distributor thread engaged"); //$NON-NLS-1$

            // A pair cleared by a newer transfer leaves nothing to distribute; an empty map is
            // still posted.
            if (m_counterTablePair != null)
              {
                // A clone of the list is iterated without holding the consumer lock.
                Iterator i = ((ArrayList) getConsumers().clone()).iterator();
                DataConsumer consumer = null;
                DataSnapshot snapshot = null;

                while (i.hasNext() && (m_shutdown == false))
                  {
                    consumer = (DataConsumer) i.next();
                    snapshot = null;

                    try
                      {
                        // Snapshot consumers get data only in regular distributions; perflet
                        // consumers get data in both, but not while a group view is active; other
                        // consumer types get nothing.
                        if (m_initialDistribute == false && consumer instanceof SnapshotDataConsumer)
                          {
                            snapshot = new DataSnapshot();
                            createSnapshotDataConsumerData(snapshot, (SnapshotDataConsumer) consumer);
                          }
                        else if (consumer instanceof PerfletDataConsumer && !hasGroupView())
                          {
                            snapshot = new DataSnapshot();
                            createPerfletDataConsumerData(snapshot, (PerfletDataConsumer) consumer);
                          }

                        if (snapshot != null)
                          {
                            results.put(consumer, snapshot);
                          }
                      }
                    catch (NullPointerException npe)
                      {
                        // A NullPointerException while the pair is gone aborts the whole
                        // distribution; one with the pair still present only skips that consumer.
                        if (m_counterTablePair == null)
                          {
                            m_shutdown = true;
                            break;
                          }
                      }
                  }
              }

            // An aborted or stopped distributor posts nothing.
            if (m_shutdown == false)
              {
                SwingUtilities.invokeLater(new CounterSwingBridge(results));
              }
          }

        /**
         * Fills the snapshot with one value per evaluated view element, keyed by element name and
         * prefixed with the member when a group view spans members.
         */
        private void createSnapshotDataConsumerData(DataSnapshot snapshot, SnapshotDataConsumer consumer)
          {
            DataViewConfiguration config = consumer.getConfiguration();
            ArrayList viewElements = config.queryViewElements();
            String[] members = getMemberList(m_sessionPool);
            CounterTable usedData = null;
            boolean deltaMode = false;
            HashMap map = new HashMap();

            // Tell the counter db<-> java bridge that we want to use the normal string
            // objects instead of byte[]
            m_parseStrings = true;

            TraceRouter.println(TraceRouter.HEALTH,
                                TraceRouter.TRACE,
                                "HealthController: > Distributing data for consumer with configuration " + config.getName()); //$NON-NLS-1$

            // determine with which data should be worked
            deltaMode = ((config.getProcessing() & 1) != 0);
            // Bit 1 of the configuration's processing value selects the delta table, otherwise the
            // absolute table; for example processing 3 gives delta mode and 2 gives absolute mode.
            usedData = (deltaMode) ? m_counterTablePair.getDeltaValueTable() : m_counterTablePair.getAbsoluteValueTable();
            // Set per consumer before any evaluation for it, since the next consumer may use the
            // other mode.
            setDeltaProcessing(deltaMode);
            // Time zone and timestamp come from the chosen table, so the snapshot shows the time
            // of the data it holds.
            snapshot.setDisplayTimeZone(usedData.getOutputFormater().getTimeZone());
            snapshot.setTimeObject(usedData.getLatestAsCalendar());

            // Selection 90 evaluates every view element without a qualifier, once or once per
            // member; any other selection works through the configured collection.
            if (config.getSelected() == 90)
              {
                TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: > Consumer is in MODE_VIEW"); //$NON-NLS-1$

                // Clears a qualifier that an earlier consumer may have left set.
                setQualifier(null, null);

                // In a group view with a member list each member is evaluated separately;
                // otherwise one unprefixed evaluation is done.
                if (hasGroupView() && (members != null))
                  {
                    for (int m = 0; m < members.length; ++m)
                      {
                        evaluate(members[m], map, viewElements);
                      }
                  }
                else
                  {
                    evaluate(null, map, viewElements);
                  }
              }
            else
              {
                DataViewConfiguration.Collection coll = config.getCollection();
                TraceRouter.println(TraceRouter.HEALTH,
                                    TraceRouter.TRACE,
                                    "HealthController: > Consumer is in MODE_COLLECTION with clusterKey " + coll.getClusterKey()); //$NON-NLS-1$

                // Collection selection 80 takes the single-repetition branch; every other value
                // uses the multiple-repetition cluster values.
                if (coll.getSelected() != 80)
                  {
                    DataViewConfiguration.Collection.MultipleRepetition sr = coll.getMultipleRepetition();
                    String[] cv = sr.getClusterValues();
                    String clusterValue;
                    Iterator j;

                    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: > Collection is in MULTIPLE mode"); //$NON-NLS-1$

                    // for each cluster value and matching view element, evaluate the expression
                    for (int idx = 0; idx < cv.length; ++idx)
                      {
                        clusterValue = cv[idx];
                        // The cluster key is qualified with each cluster value in turn, and only a
                        // view element whose name matches that value is evaluated under it.
                        setQualifier(coll.getClusterKey(), clusterValue);
                        TraceRouter.println(TraceRouter.HEALTH,
                                            TraceRouter.TRACE,
                                            "HealthController: > Set value " + clusterValue + " as clusterValue"); //$NON-NLS-1$ //$NON-NLS-2$

                        // retrieve matching element from view
                        j = viewElements.iterator();

                        while (j.hasNext())
                          {
                            DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement) j.next();
                            // Names are trimmed and compared ignoring case, so cluster value ABC
                            // matches an element named " abc "; elements matching no cluster value
                            // are not evaluated.
                            if (ve.getName().trim().equalsIgnoreCase(clusterValue) == false)
                              {
                                continue;
                              }

                            TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: > Found the matching view element"); //$NON-NLS-1$

                            if (hasGroupView() && (members != null))
                              {
                                for (int m = 0; m < members.length; ++m)
                                  {
                                    evaluate(members[m], map, ve);
                                  }
                              }
                            else
                              {
                                evaluate(null, map, ve);
                              }

                            // Only the first matching element per cluster value is evaluated.
                            break;
                          }
                      }
                  }
                else
                  {
                    DataViewConfiguration.Collection.SingleRepetition sr = coll.getSingleRepetition();

                    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: > Collection is in SINGLE mode"); //$NON-NLS-1$

                    // A single cluster value qualifies all view elements, which are then all
                    // evaluated under it.
                    setQualifier(coll.getClusterKey(), sr.getClusterValue());
                    TraceRouter.println(TraceRouter.HEALTH,
                                        TraceRouter.TRACE,
                                        "HealthController: > Set value " + sr.getClusterValue() + " as clusterValue"); //$NON-NLS-1$ //$NON-NLS-2$

                    if (hasGroupView() && (members != null))
                      {
                        for (int m = 0; m < members.length; ++m)
                          {
                            evaluate(members[m], map, viewElements);
                          }
                      }
                    else
                      {
                        evaluate(null, map, viewElements);
                      }
                  }
              }

            // Data is attached after all evaluations, so the snapshot gets the complete map.
            snapshot.setData(map);
          }

        /**
         * Builds up a data snapshot based on the passed PerfletDataConsumer datas and assigns the data
         * to this snapshot object.
         *
         * @param snapshot the destination DataSnapshot container
         * @param consumer the PerfletDataConsumer associated with the current snapshot
         */
        private void createPerfletDataConsumerData(DataSnapshot snapshot, PerfletDataConsumer consumer)
          {
            PerfletConfiguration config = consumer.getConfiguration();
            BasePerfletMeta baseMeta = config.getMetaData();
            // The seeding distribution reads the absolute table, regular ones the delta table.
            CounterTable dataTable = (m_initialDistribute) ? m_counterTablePair.getAbsoluteValueTable() : m_counterTablePair.getDeltaValueTable();
            // Values keyed by counter or KPI ID; accumulative KPIs store a list of per-repetition
            // maps under their accumulative ID.
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Qualifiers applied to this perflet, handed to the accumulative handling as its
            // starting set.
            HashMap<String, String> quals = new HashMap<String, String>();
            BaseKPIMeta baseKPIMeta = null;
            KPIMeta kpiMeta = null;
            int kpi = 0;
            int deltaSeconds = 0;
            Calendar stored = null;

            // Tell the counter db<-> java bridge that we don't want to use the normal string
            // objects - instead we want to keep the byte[]
            m_parseStrings = false;

            // Print information
            if (baseMeta instanceof PerfletMeta)
              {
                TraceRouter.println(TraceRouter.HEALTH,
                                    TraceRouter.TRACE,
                                    "HealthController: > Distributing data for perflet consumer with configuration title " + ((PerfletMeta) baseMeta).getTitle()); //$NON-NLS-1$
              }
            else
              {
                TraceRouter.println(TraceRouter.HEALTH,
                                    TraceRouter.TRACE,
                                    "HealthController: > Distributing data for perflet consumer with perflet class " + baseMeta.getPerfletClassName()); //$NON-NLS-1$
              }

            // determine the processing mode
            setDeltaProcessing(m_initialDistribute == false);

            // get difference in secs between stored and latest
            Calendar latest = dataTable.getLatestAsCalendar();
            // The stored time of the table marks the start of the measured interval.
            stored = dataTable.getStoredAsCalendar();
            // Default of 60 seconds when the table has no usable stored time, in which case
            // normalizing to a minute leaves values unchanged.
            deltaSeconds = 60;

            if (stored != null && stored.getTimeInMillis() > 0)
              {
                // Whole seconds between stored and latest: stored at 1000000 ms and latest at
                // 1030000 ms give 1030 - 1000 = 30, so a normalized value is doubled.
                deltaSeconds = (int) (latest.getTimeInMillis() / 1000 - stored.getTimeInMillis() / 1000);
              }

            snapshot.setDisplayTimeZone(dataTable.getOutputFormater().getTimeZone());
            snapshot.setTimeObject(latest);

            // Reset the query qualification
            setQualifier(null, null);

            // now evaluate all methods and set datas in the hashtables
            {
              // Evaluate always the member counter
              try
                {
                  // The MEMBER counter's value goes into the map under the counter's own name.
                  StringCounter memb = (StringCounter) getLocator().getCounter("MEMBER"); //$NON-NLS-1$
                  map.put(memb.getName(), memb.toString());
                }
              catch (Throwable t)
                {
                  // not in cache
                  if (getMonitoredObject() != null)
                    {
                      // If the counter cannot be located or is not a StringCounter, the trimmed
                      // monitored object is used instead, or the literal LOCAL when there is none.
                      map.put("MEMBER", getMonitoredObject().trim()); //$NON-NLS-1$
                    }
                  else
                    {
                      map.put("MEMBER", "LOCAL"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }

              // DBCounterName handling
              if (baseMeta instanceof PerfletMeta)
                {
                  // A perflet with a database counter name is qualified by the configured database
                  // name, both trimmed and upper-cased, and the pair is also recorded in quals and
                  // in the output map; empty values skip all of this.
                  String dbCounter = ((PerfletMeta) baseMeta).getDBCounterName();

                  if (dbCounter != null)
                    {
                      dbCounter = com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(dbCounter.trim());
                      if (dbCounter.length() > 0)
                        {
                          String dbName = consumer.getConfiguration().getDBName();

                          if (dbName != null)
                            {
                              dbName = com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(dbName.trim());
                              if (dbName.length() > 0)
                                {
                                  setQualifier(dbCounter, dbName);
                                  quals.put(dbCounter, dbName);
                                  map.put(dbCounter, dbName);
                                }
                            }
                        }
                    }
                } // DBCounterName handling

              // evaluate all kpi elements
              for (int i = 0; (m_shutdown == false) && (i < baseMeta.getKPICount()); ++i)
                {
                  // KPI entries that are not KPIMeta are ignored.
                  baseKPIMeta = baseMeta.getKPI(i);
                  if (baseKPIMeta != null && baseKPIMeta instanceof KPIMeta)
                    {
                      kpiMeta = null;

                      // In the seeding distribution only KPIs declaring initial absolute values
                      // are evaluated; in regular ones every KPIMeta is.
                      if (m_initialDistribute == false || ((KPIMeta) baseKPIMeta).hasInitialAbsoluteValues() == true)
                        {
                          if (baseKPIMeta instanceof AccumKPIMeta)
                            {
                              // An existing list under the same accumulative ID is passed in, so a
                              // later KPI with that ID merges its values into the same
                              // per-repetition maps.
                              ArrayList source = (ArrayList) map.get(((AccumKPIMeta) baseKPIMeta).getAccumulativeID());
                              ArrayList result = handleAccumulativePerflet(source, quals, (AccumKPIMeta) baseKPIMeta, consumer, deltaSeconds);
                              map.put(((AccumKPIMeta) baseKPIMeta).getAccumulativeID(), result);
                            }
                          else
                            {
                              kpiMeta = (KPIMeta) baseKPIMeta;
                              // Each counter of a plain KPI is evaluated into the shared map, with
                              // shutdown checked between counters.
                              for (kpi = 0; (m_shutdown == false) && (kpi < kpiMeta.getKPICounterCount()); ++kpi)
                                {
                                  // normal meta data object, handle it "regularly"
                                  evaluate(map, kpiMeta.getKPICounter(kpi), deltaSeconds);
                                }
                            }
                        }
                    }
                }

              snapshot.setData(map);
            }
          }

        /**
         * Walks the repeating block named by the accumulative ID and produces one map per
         * qualifying repetition holding the database and label counter values and the KPI counter
         * results.
         */
        private ArrayList handleAccumulativePerflet(ArrayList source, HashMap<String, String> currQuals, AccumKPIMeta meta, PerfletDataConsumer consumer, int deltaSeconds)
          {
            // A copy, so qualifiers added here do not reach the caller's map.
            HashMap<String, String> quals = new HashMap<String, String>(currQuals);
            String accumID = meta.getAccumulativeID();
            String dbCounter = meta.getDBCounerName();
            String labelCounter = meta.getLabelCounterName();
            String dbName;
            HashMap singleMap;
            ArrayList retList = null;
            Iterator qualCntrIter;
            int kpi = 0;
            boolean merge = source != null;
            // With an existing list, repetitions are written into its maps in order instead of new
            // maps being appended.
            retList = (merge == true) ? source : new ArrayList();
            Counter repSource = null;
            RepeatingBlock repBlk = null;
            StandardCounterLocator locateRep = null;
            String key = null;
            String val = null;
            Counter cmp = null;
            Counter cnt = null;
            int repIdx = 0;

            // Without an accumulative ID nothing is evaluated and the merged or new empty list is
            // returned.
            if (accumID != null)
              {
                accumID = com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(accumID.trim());

                // At first reset the qualification
                setQualifier(null, null);

                if (dbCounter != null)
                  {
                    dbCounter = com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(dbCounter.trim());
                    if (dbCounter.length() > 0)
                      {
                        dbName = consumer.getConfiguration().getDBName();

                        if (dbName != null)
                          {
                            dbName = com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(dbName.trim());
                            if (dbName.length() > 0)
                              {
                                // The database qualifier joins the copy only when both names are
                                // non-empty after trimming.
                                quals.put(dbCounter, dbName);
                              }
                          }
                      }
                  }

                // normalize the label counter value
                if (labelCounter != null)
                  {
                    labelCounter = com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(labelCounter.trim());
                  }

                // try to find the counter and then call all added kpi counter for each table representation
                try
                  {
                    // create counter locator and set current active table
                    locateRep = new StandardCounterLocator((m_initialDistribute == true) ? m_counterTablePair.getAbsoluteValueTable() : m_counterTablePair.getDeltaValueTable());

                    // When the metadata asks for it, the locator is qualified with the database
                    // counter and database name, and the per-repetition filtering below is
                    // skipped.
                    if (meta.qualifiyOnDBRepBlock() == true)
                      {
                        locateRep.setQualifier(meta.getDBCounerName(), consumer.getConfiguration().getDBName());
                      }

                    // A lookup failure of any kind leaves repSource null, and the list is returned
                    // as it was.
                    repSource = locateRep.getCounter(accumID);
                  }
                catch (Throwable t)
                  {
                    // not in cache
                  }

                // Only a RepeatingBlock result is processed; a plain counter under that ID yields
                // no rows.
                if ((repSource != null) && (repSource instanceof RepeatingBlock))
                  {
                    repBlk = (RepeatingBlock) repSource;

                    for (int rep = 0; (m_shutdown == false) && (rep < repBlk.length()); ++rep)
                      {
                        // we can do such a simple buffer because for each repetition of
                        // the repeating block, all kpi counters must be gathered
                        try
                          {
                            boolean isQual = true;

                            // Each repetition becomes the current source table so the KPI
                            // evaluators read its counters; the finally block resets it even if
                            // evaluation throws.
                            setCurrentSourceTable(repBlk.getTableAt(rep));

                            if (meta.qualifiyOnDBRepBlock() == false)
                              {
                                // (db counter and label) qualify the active source table against
                                // the defined qualifiers
                                qualCntrIter = quals.keySet().iterator();

                                // A repetition qualifies unless a qualifier counter present in it
                                // has a different value, compared trimmed and ignoring case; a
                                // qualifier counter absent from the repetition does not disqualify
                                // it.
                                while ((m_shutdown == false) && (isQual == true) && qualCntrIter.hasNext())
                                  {
                                    key = (String) qualCntrIter.next();
                                    val = quals.get(key);

                                    cmp = getCurrentSourceTable().getCounterWithName(key);
                                    if (cmp != null)
                                      {
                                        // simple compare
                                        isQual = (cmp.toString().trim().equalsIgnoreCase(val));
                                      }
                                  }
                              }

                            if (isQual == true)
                              {
                                // prepare buffer
                                singleMap = (merge == true) ? (HashMap) source.get(repIdx++) : new HashMap();

                                if (singleMap == null)
                                  {
                                    singleMap = new HashMap();
                                    retList.add(singleMap);
                                  }

                                // add db counter
                                if (dbCounter != null)
                                  {
                                    cnt = getCurrentSourceTable().getCounterWithName(dbCounter);
                                    if (cnt != null)
                                      {
                                        // Database and label counter values are stored trimmed
                                        // under their upper-cased names.
                                        singleMap.put(dbCounter, cnt.toString().trim());
                                      }
                                  }

                                // add label counter value
                                if (labelCounter != null)
                                  {
                                    cnt = getCurrentSourceTable().getCounterWithName(labelCounter);
                                    if (cnt != null)
                                      {
                                        singleMap.put(labelCounter, cnt.toString().trim());
                                      }
                                  }

                                // evaluate the kpi counters
                                for (kpi = 0; (m_shutdown == false) && (kpi < meta.getKPICounterCount()); ++kpi)
                                  {
                                    // normal meta data object, handle it "regularly"
                                    evaluate(singleMap, meta.getKPICounter(kpi), deltaSeconds);
                                  }

                                // New maps are appended only when not merging, since merged maps
                                // are already in the list.
                                if (merge == false)
                                  {
                                    retList.add(singleMap);
                                  }
                              }
                          }
                        finally
                          {
                            // reset active source table
                            setCurrentSourceTable(null);
                          }
                      }
                  }
              }

            return retList;
          }

        /**
         * Shutdown the distribution.
         *
         */
        public void shutdown()
          {
            m_shutdown = true;
          }

        /**
         * Must be called before start; run reads the flag when choosing consumers and tables.
         */
        protected void enableInitialDataDistribute()
          {
            m_initialDistribute = true;
          }

        /**
         * Evaluates all passed view elements for the given member.
         *
         * @param member the member or null
         * @param map the destination map
         * @param viewElements the view elements to evaluate
         */
        private void evaluate(String member, HashMap map, ArrayList viewElements)
          {
            // Elements are evaluated in list order; a later element with the same name overwrites
            // the earlier value.
            Iterator i = viewElements.iterator();
            DataViewConfiguration.ViewElement ve = null;

            while (i.hasNext())
              {
                ve = (DataViewConfiguration.ViewElement) i.next();
                evaluate(member, map, ve);
              }
          }

        /**
         * Evaluate and store the calculated value as an Integer, Double or String type.
         *
         * @param member the member or null
         * @param map the destination map
         * @param ve the view element to evaluate
         */
        private void evaluate(String member, HashMap map, DataViewConfiguration.ViewElement ve)
          {
            // The evaluator is looked up by the expression text upper-cased, with newline
            // characters removed and outer whitespace trimmed.
            String expr = com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(ve.getExpression());
            expr = expr.replace("\n", ""); //$NON-NLS-1$ //$NON-NLS-2$
            expr = expr.trim();
            Evaluator eval = (Evaluator) getEvaluators().get(expr);

            TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: > > Evaluating view element " + ve.getName()); //$NON-NLS-1$

            // The member is set on the evaluator's variable factory before evaluation, so one
            // evaluator can serve each member of a group view in turn.
            if (eval != null)
              {
                ((CounterDataBridge) eval.getVariableFactory()).setMember(member);
                Object value = null;

                try
                  {
                    value = narrowData(eval.evaluate());
                    // Keys are member:name in a group view and the bare name otherwise; member M1
                    // and element CPU give M1:CPU.
                    map.put(((member != null) ? (member + ":") : "") + ve.getName(), value); //$NON-NLS-1$ //$NON-NLS-2$
                  }
                catch (EvaluatorException ee)
                  {
                    // Error code 10 stores the GRAPH_NA text; other evaluator errors store
                    // GRAPH_NC, and all except codes 1, 11 and 19 are also passed to the base
                    // class.
                    if (ee.getErrorCode() == 10)
                      {
                        map.put(((member != null) ? (member + ":") : "") + ve.getName(), resNLSB1.getString("GRAPH_NA")); //$NON-NLS-2$ //$NON-NLS-1$
                      }
                    else
                      {
                        map.put(((member != null) ? (member + ":") : "") + ve.getName(), resNLSB1.getString("GRAPH_NC")); //$NON-NLS-2$ //$NON-NLS-1$

                        if ((ee.getErrorCode() != 1) && (ee.getErrorCode() != 11)
                                    && (ee.getErrorCode() != 19))
                          {
                            passException(ee);
                          }
                      }
                  }
                catch (Throwable thr)
                  {
                    // Any other failure is traced and stored as GRAPH_NC without being passed on.
                    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, thr.getMessage());
                    map.put(((member != null) ? (member + ":") : "") + ve.getName(), resNLSB1.getString("GRAPH_NC")); //$NON-NLS-2$ //$NON-NLS-1$
                  }
              }
            else
              {
                // A missing evaluator is traced and stored as GRAPH_ERR.
                TraceRouter.println(TraceRouter.HEALTH,
                                    TraceRouter.DETAILED,
                                    "HealthController: Did not find Evaluator for expression <" + expr + ">.");
                map.put(((member != null) ? (member + ":") : "") + ve.getName(), resNLSB1.getString("GRAPH_ERR")); //$NON-NLS-2$ //$NON-NLS-1$
              }
          }

        /**
         * Evaluate the passed KPI meta data object and put the calculated value into the
         * passed target map with the assigned KPI meta data ID.
         *
         * @param target the destination HashMap
         * @param counterMeta the associated KPICounterMeta object
         * @param deltaSeconds the diff in seconds between stored and latest CT
         */
        private void evaluate(HashMap target, KPICounterMeta counterMeta, int deltaSeconds)
          {
            String expr = null;
            Evaluator eval = null;
            Object value = null;

            if (counterMeta != null)
              {
                // A null or blank expression falls back to the counter ID, which is then used as
                // the expression to look up.
                expr = counterMeta.getExpression();

                // sanity check for counter ID usage
                if ((expr == null) || (expr.trim().length() == 0))
                  {
                    // use the counter ID
                    expr = counterMeta.getCounterID();
                  }

                // get evaluator
                eval = (Evaluator) getEvaluators().get(com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(expr.trim()));
                // Lookup uses the upper-cased, trimmed expression, and the member is reset to null
                // before KPI evaluation.
                if (eval != null)
                  {
                    ((CounterDataBridge) eval.getVariableFactory()).setMember(null);

                    try
                      {
                        value = narrowData(eval.evaluate());

                        // Normalization applies after narrowing; in every branch the result is
                        // stored under the counter ID, not under the expression.
                        if (counterMeta.mustBeNormalized() == true)
                          {
                            value = normalizeToMinute(value, deltaSeconds);
                          }

                        target.put(counterMeta.getCounterID(), value);
                      }
                    catch (EvaluatorException ee)
                      {
                        // Errors map to the same GRAPH_NA, GRAPH_NC and GRAPH_ERR texts and the
                        // same pass-on rule as view-element evaluation.
                        if (ee.getErrorCode() == 10)
                          {
                            target.put(counterMeta.getCounterID(), resNLSB1.getString("GRAPH_NA"));
                          }
                        else
                          {
                            target.put(counterMeta.getCounterID(), resNLSB1.getString("GRAPH_NC"));

                            if ((ee.getErrorCode() != 1)
                                        && (ee.getErrorCode() != 11)
                                        && (ee.getErrorCode() != 19))
                              {
                                passException(ee);
                              }
                          }
                      }
                    catch (Throwable thr)
                      {
                        TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, thr.getMessage());
                        target.put(counterMeta.getCounterID(), resNLSB1.getString("GRAPH_NC"));
                      }
                  }
                else
                  {
                    target.put(counterMeta.getCounterID(), resNLSB1.getString("GRAPH_ERR"));
                  }
              }
          }

        /**
         * Based on the given delta in seconds, the current value gets normalized to
         * the "per minute" value if it is a Number value. Otherwise the value is
         * returned unchanged.
         *
         * @param source the source value which may be normalized to Per Minute
         * @param deltaSeconds the diff in secs between stored and latest of active CT of source
         * @return the Per minute value of source
         */
        private Object normalizeToMinute(Object source, int deltaSeconds)
          {
            double val;

            // Any Number is scaled by 60 / deltaSeconds and returned as a Double; for example 150
            // over 30 seconds gives 300.0, and an Integer input also comes back as a Double.
            if (source instanceof java.lang.Number)
              {
                val = ((Number) source).doubleValue() * ((double) 60 / (double) deltaSeconds);
                return new Double(val);
              }

            // Return the passed Object, no number normalization possible
            return source;
          }

        /**
         * Runs on the Swing event thread and pushes each prepared snapshot to its consumer.
         */
        private class CounterSwingBridge implements Runnable
          {
            private HashMap m_result = null;

            /**
             * Standard contructor.
             *
             * @param res
             */
            public CounterSwingBridge(HashMap res)
              {
                super();
                m_result = res;
              }

            /**
             * @see java.lang.Runnable#run()
             */
            public void run()
              {
                TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthController: > Setting the results to the consumers"); //$NON-NLS-1$

                Iterator i = m_result.keySet().iterator();
                DataConsumer dc = null;
                DataSnapshot ds = null;

                // Stops delivering if the owning distributor was shut down after posting, so the
                // remaining consumers keep their previous data.
                while (i.hasNext() && (CounterDistributor.this.m_shutdown == false))
                  {
                    dc = (DataConsumer) i.next();
                    ds = (DataSnapshot) m_result.get(dc);

                    try
                      {
                        // A failure in one consumer is swallowed so the others still receive their
                        // snapshots.
                        dc.addSnapshotData(ds);
                      }
                    catch (Throwable t)
                      {
                        /* ignore */
                      }
                  }

                // Clearing drops the references to the snapshots once delivery ends.
                m_result.clear();
              }
          }
      }
  }
