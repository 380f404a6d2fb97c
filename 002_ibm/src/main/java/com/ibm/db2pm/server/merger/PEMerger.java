/*
 * Hosts the merger module inside an instance thread and supplies what it needs from the
 * surrounding server. The constructor wires up container services that forward to this thread, a
 * connection creator that retries until it gets a database connection, and a single connection
 * pool. It also builds a dependency factory that picks the merging facade, then starts the merger
 * module and keeps the periodic task it returns. The thread lifecycle drives that task: initialize
 * sets the interval from the task's period, iterate runs its runnable, logs how long it took and
 * pauses, and terminate shuts down the merger module before the connection pool. The data loader
 * is passed in, while the transaction tracker is attached later through registerTxT.
 */
package com.ibm.db2pm.server.merger;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.connpool.impl.SingleConnectionPool;
import com.ibm.db2pm.server.dataloader.DataLoaderFacade;
import com.ibm.db2pm.server.dataloader.PEDataLoader;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.merger.algorithm.MergingFacade;
import com.ibm.db2pm.server.merger.algorithm.MergingFacadeImpl;
import com.ibm.db2pm.server.merger.algorithm.PreDB297MergingFacadeImpl;
import com.ibm.db2pm.server.transactiontracker.PETransactionTracker;
import com.ibm.db2pm.server.transactiontracker.UowFacade;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.IPeriodicTask;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.IWorkloadMonitoringEnvironment;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Instance thread hosting the merger module and its database connection pool.
 */
public class PEMerger extends PEInstanceThread {

    /**
     * Compared against whole seconds, so an iteration must take at least 31 seconds to be reported
     * as an error.
     */
    private static final long ITERATE_BREACH_TIME = 30l; // in seconds
    /**
     * Pause of 3 seconds after each run of the scheduled task, skipped once the thread is
     * terminating.
     */
    private static final long THROTTLE_TIME       = 3000; // in milliseconds

    // -----------------------------------------------------------------------------

    private TraceRouter2 traceRouter = null;

    private final String jdbcConnectionUrl;

    private MergerModule mergerModule;

    /**
     * Holds the task returned by the merger module's startup. Its period sets this thread's
     * interval and its runnable is what iterate executes. It stays null until startup returns at
     * the end of the constructor.
     */
    private IPeriodicTask taskScheduled;

    private IConnectionPool connectionPool;

    private final ITracer tracer;

    private final MonitorSettings settings;

    private PEDataLoader      peDataLoader;

    /**
     * Null until registerTxT is called; while it is null, the unit-of-work facade handed out is
     * null.
     */
    private PETransactionTracker transactionTracker = null;

    // construction and conventional plain operations
    // -----------------------------------------------------------------------------

    public PEMerger(PEInstance peInstance,
                    PEInstanceData  instanceData,
                    IWorkloadMonitoringEnvironment monitoringEnviroment,
                    PEDataLoader      peDataLoader,
                    final ITracer       tracer,
                    MonitorSettings settings,
                    final boolean       isTxTAvailable) {                   
        // The thread is named PEMerger- followed by the instance id.
        super(null, "PEMerger-" + instanceData.getInstance().getI_instance_id(), peInstance);

        // Every connection the creator obtains is registered with this router and deregistered
        // before it is closed.
        this.traceRouter = super.getInstanceData().getTraceRouter();

        this.peDataLoader = peDataLoader;
        this.tracer   = tracer;
        this.settings = settings;

        // -----------------------------------
        writeToLog(PEMerger.class + " works for Instance ID= " +  getInstanceData().getInstance().getI_instance_id() + ", stores data into schema=" + getInstanceData().getInstance().getI_schema_db2pm());
        // -----------------------------------

        jdbcConnectionUrl = "jdbc:db2:" + instanceData.getPDBName();

        // Lets the anonymous classes below call this thread's methods, because inside them this
        // refers to the anonymous object.
        final PEMerger thisEnclosingPEMerger = this;

        final ITracer            preparedTracer = tracer;
        final MonitorSettings    preparedSettings = settings;

        IContainerServices containerServices = new IContainerServices() {
            @Override
            public void printlnToConsole(String out) {
                PEConsole.println(out);
            }

            @Override
            public void shutdownMe(String exitMsg) {
                // Sets the exit code, logs the message at ERROR through writeToErr, then shuts
                // this thread down with that code.
                exitCode = 13;
                writeToErr(exitMsg);
                thisEnclosingPEMerger.shutdown(exitCode, exitMsg);
            }

            // Reads and sets this thread's terminating flag, the same flag that stops iterate,
            // throttleTask and the connection retries.
            @Override
            public boolean isTerminatingByContainer() {
                return thisEnclosingPEMerger.isTerminating();
            }

            @Override
            public void setTerminatingByContainer(boolean status) {
                thisEnclosingPEMerger.setTerminatingForwarder(status);
            }

            @Override
            public void revertNormalInterval() {
                // Does nothing if called before the merger module's startup has returned, since
                // taskScheduled is still null then.
                if (taskScheduled != null) {
                    thisEnclosingPEMerger.setInterval(taskScheduled.getPeriod());
                }
            }

            @Override
            public void setInterval(long delayLength) {
                thisEnclosingPEMerger.setInterval(delayLength);
            }

            @Override
            public void shutdownInstance(String exitMessage) {
                // Unlike shutdownMe, this reports the thread as terminated with a severe problem
                // instead of calling shutdown.
                thisEnclosingPEMerger.fireThreadTerminatedWithSevereProblem(13, exitMessage);
            }

        };

        IConnectionPool.IConnectionCreator connectionCreator = new IConnectionPool.IConnectionCreator() {

            final long ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS;
            {
                // The delay is read from the settings once, when the creator is built, and kept in
                // a final field.
                ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS = preparedSettings.getAnotherConnectionAttemptDelayInMillis();
            }

            // Retries without limit until a connection is obtained or, after a failed attempt,
            // the thread is terminating, in which case null is returned.
            @SuppressWarnings("boxing")
            @Override
            public Connection createConnection(String jdbcConnection) throws ConnectionCreationException {

                Connection connection = null;
                int attemptNumber = 0;

                // retry until a connection is obtained
                while (connection == null && (attemptNumber == 0 || !isTerminating())) {

                    // Example: the first attempt runs at once, even if termination has begun. If
                    // it fails, attempt 1 runs only while the thread is not terminating, and only
                    // after waiting the configured delay.
                    try {
                        if (attemptNumber!=0) {
                            if (preparedTracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
                                preparedTracer.log(ITracer.TraceLevel.TRACE, getClass(),
                                        new StringBuilder()
                                                .append("PEDataLoader cannot access database (attempt number: ")
                                                .append(attemptNumber)
                                                .append("). Another attempt within ")
                                                .append(ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS)
                                                .append(" milliseconds. Connection URL=")
                                                .append(jdbcConnection)
                                                .toString()
                                );
                            }

                            // An interruption of this sleep lands in the catch below like a failed
                            // connection, so it counts as an attempt and the loop condition
                            // decides whether to go on.
                            sleep(ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS);
                        }

                        connection = JDBCDriverManager.getInstance().getConnection(jdbcConnection);
                        // Registration and setAutoCommit follow a successful getConnection. If
                        // either throws, the catch below deregisters and closes that connection,
                        // so a half-prepared one is never returned.
                        traceRouter.registerConnection(new StringBuilder()
                                                       .append(PEMerger.class.getSimpleName())
                                                       .append(":")
                                                       .append(IConnectionPool.IConnectionCreator.class.getSimpleName())
                                                       .toString(),
                                                       connection);
                        connection.setAutoCommit(true);
                    } catch (Exception e) {
                        if (preparedTracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
                            preparedTracer.log(ITracer.TraceLevel.TRACE, getClass(), "Exception while connection attempt: ", e);
                        }
                        // connection is non-null here only when getConnection succeeded and a
                        // later step failed.
                        if (connection != null) {
                            try { traceRouter.deregisterConnection(connection); } catch (Exception ignored) { }
                            try { connection.close(); } catch (Exception ignored) { }
                        }
                        connection = null;
                    }

                    attemptNumber++;
                }

                // Null only when, after a failed attempt, the thread was found to be terminating.
                return connection;
            }

            @Override
            public void releaseConnection(Connection connection) {

                if (connection != null) {
                    try {
                        // Mirrors the registration done in createConnection. A SQLException from
                        // closing is only logged, never rethrown.
                        traceRouter.deregisterConnection(connection);
                        connection.close();
                        connection = null;
                    } catch (SQLException e) {
                        writeToLog("cannot close connection. " + e);
                    }
                }
            }

        };

        // single connection pool used by the merger
        connectionPool = new SingleConnectionPool();
        // The pool is started before the merger module, so the merging facade created during the
        // module's startup receives a running pool.
        connectionPool.startup(jdbcConnectionUrl, connectionCreator);

        final Long instanceId = getInstanceData().getInstance().getI_instance_id();

        IDependencyFactory dependencyConfiguration = new IDependencyFactory() {

            @Override
            public MergingFacade createMergingFacade() {
                MergingFacade mergingFacade;
                // isTxTAvailable picks the implementation. Only MergingFacadeImpl is given this
                // factory, the monitoring environment and the instance id.
                if (isTxTAvailable) {
                    // Passing this hands over the dependency factory itself, so the facade can
                    // request the data loader and unit-of-work facades again later, when their
                    // availability may differ.
                    mergingFacade = new MergingFacadeImpl(this,
                                                          getDataLoaderFacade(),
                                                          monitoringEnviroment,
                                                          preparedTracer,
                                                          preparedSettings,
                                                          connectionPool,
                                                          "DB2PM",
                                                          instanceId);
                } else {
                    // getDataLoaderFacade can return null here if the data loader is absent, not
                    // alive or terminating.
                    mergingFacade = new PreDB297MergingFacadeImpl(getDataLoaderFacade(),
                                                                  preparedTracer,
                                                                  preparedSettings,
                                                                  connectionPool,
                                                                  "DB2PM");
                }


                return mergingFacade;
            }

            @Override
            public DataLoaderFacade createDataLoaderFacade() {
                return getDataLoaderFacade();
            }

            @Override
            public UowFacade createUowFacade() {
                // Resolved on every call, so the result depends on whether a live transaction
                // tracker is registered at that moment.
                return getUowFacade();
            }
        };

        mergerModule = new MergerModule();
        // Called last, once the container services, pool and factory exist. The returned task is
        // kept for initialize and iterate.
        taskScheduled = mergerModule.startup(containerServices, tracer, settings, connectionPool, dependencyConfiguration, instanceId);

    }

    // ----------------------------------------------------------------------------------------------

    public MergerFacade getMergerFacade() {
        // The module's merging facade was set during its startup in the constructor.
        return mergerModule;
    }

    // ---------------------------------------------------------

    @Override
    protected void initialize() {
        // With the task from MergerModule the period is Long.MAX_VALUE.
        setInterval(taskScheduled.getPeriod());

    }

    // ---------------------------------------------------------

    @Override
    protected void iterate() {

        // Once termination has started, no new run of the task begins.
        if (isTerminating()) {
            return;
        }

        if (taskScheduled != null) {
            long runnableExecutionStartTime = System.currentTimeMillis();
            // Runs on this thread and is timed in wall-clock milliseconds.
            taskScheduled.getRunnable().run();
            reportIterateExecutionTime(System.currentTimeMillis() - runnableExecutionStartTime);
            throttleTask();
        }

    }

    // ---------------------------------------------------------

    @Override
    protected void terminate() {
        // The merger module is shut down before the connection pool, so the merging facade is
        // closed while the pool it was given is still running. Each step's duration is logged.
        if (mergerModule != null) {
            long startTime = System.currentTimeMillis();
            mergerModule.shutdown();
            reportElapsedTime(System.currentTimeMillis() - startTime, "Merger shutdown");
        }

        if (connectionPool != null) {
            long startTime = System.currentTimeMillis();
            connectionPool.shutdown();
            reportElapsedTime(System.currentTimeMillis() - startTime, "Merger ConnectionPool shutdown");
        }
    }

    // ---------------------------------------------------------

    /**
     * Registers the transaction tracker supplying the UoW facade.
     *
     * @param transactionTracher the transaction tracker thread
     */
    public void registerTxT(PETransactionTracker transactionTracher) {
        // getUowFacade reads this on each request, so a tracker registered after construction
        // still serves later requests.
        this.transactionTracker = transactionTracher;
    }

    /**
     * Method described in {@link #registerTxT(PETransactionTracker)}.
     */
    public void deregisterTxT() {
        this.transactionTracker = null;
    }

    // ---------------------------------------------------------

    @Override
    protected void writeToErr(String out) {
        // Written only when the tracer's level includes ERROR.
        if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR)) {
            tracer.log(ITracer.TraceLevel.ERROR, getClass(), out);
        }
    }

    @Override
    protected void writeToLog(String out) {
        if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
            tracer.log(ITracer.TraceLevel.TRACE, getClass(), out);
        }
    }
    
    /**
     * Gives the container services access to {@code setTerminating}.
     */
    private void setTerminatingForwarder(boolean status) {
        setTerminating(status);
    }
    
    /**
     * Logs the iteration time; as an error if it exceeds the breach time.
     * @param executionTimeInMillis --- iterate execution time 
     */
    private void reportIterateExecutionTime(long executionTimeInMillis) {
   
        // Seconds come from integer division. 30999 ms gives 30, which is not above the breach
        // time and goes to TRACE; 31000 ms gives 31 and is logged as an error.
        String finalMessage = new StringBuilder()
                                   .append(PEMerger.class.getSimpleName())
                                   .append(" ")
                                   .append("iteration")
                                   .append(" ")
                                   .append("elapse time[s]:")
                                   .append(executionTimeInMillis/1000)
                                   .toString();

        if (executionTimeInMillis/1000 > ITERATE_BREACH_TIME) {            
            writeToErr(finalMessage);
        } else {
            writeToLog(finalMessage);
        }
    }
    
    /**
     * Pauses between iterations unless the thread is terminating.
     */
    private void throttleTask() {
        if (isTerminating()) {
            return;
        }
        
        try { 
            // Any exception is swallowed. An interrupt cuts the pause short, clears the thread's
            // interrupt flag, and does not end the iteration.
            Thread.sleep(THROTTLE_TIME);
        } catch (Exception e) {
            // nothing to do
        }        
    }
    
    private void reportElapsedTime(long elapsedTimeInMillis, String message) {
        String finalMessage = new StringBuilder()
                .append(message)
                .append(" ")
                .append("elapse time[s]:")
                .append(elapsedTimeInMillis/1000)
                .toString();

        // Always written at TRACE, whatever the duration; 1999 ms is reported as 1 second.
        writeToLog(finalMessage);
    }
    
    private DataLoaderFacade getDataLoaderFacade() {
        // Returns null unless the data loader exists, is alive and is not terminating. The merging
        // facade is built during the constructor, so it receives whatever this returns at that
        // moment.
        if (peDataLoader != null && peDataLoader.isAlive() && !peDataLoader.isTerminating()) {
            return peDataLoader.getDataLoaderFacade();
        } else {
            return null;
        }
    }
    
    private UowFacade getUowFacade() {
        // Same rule for the transaction tracker; the result is also null before registerTxT or
        // after deregisterTxT.
        if (transactionTracker != null && transactionTracker.isAlive() && !transactionTracker.isTerminating()) {
            return transactionTracker.getUowFacade();
        } else {
            return null;
        }
    }
}
