package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.lockmon.LockMonInstanceManager;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.util.UtilServices;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;

/**
 * This is the wrapper class for all actual Lock Execption Monitor implementations. This class forwards all the work load to a delegate,
 * either the legacy deadlock monitor or the new (Cobra) event monitors, which require DB2 9.7 or higher. The delegate needs to implement
 * the IPEThreadAdapter interface.
 *
 */
public class EXCPMonitor extends PEInstanceThread {

    /**
     * hold reference to the legacy deadlock monitor or the new deadlock monitor
     * (that uses new (Cobra) event monitors to monitor deadlocks)
     */
    private IPEThreadAdapter subjectThread;
    /**
     * <c>testInstanceData</c> is designed for using this thread only for executing test cases. A given populated instance data object (not
     * tied to an instance) is available if <c>instance</c> is null. Use <c>getInstanceData()</c> everywhere instead of
     * <c>instance.getInstanceData()</c>
     */
    private PEInstanceData testInstanceData;
    /**
     * log size passed on to the active monitor
     */
    private int logSize;
    /**
     * <c>true</c>, if user exit shall be executed
     */
    private boolean userExitEnabled;
    /**
     * pathname of user to exit to execute in case of lock wait.
     */
    private String userExitPath;

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n"
            + "5697-H82\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n";

    /**
     * Constructs a new EXCP Monitor thread for the given PEInstance.
     *
     * @param instance reference to the owner instance data object, by which all the data will be accessed
     */
    public EXCPMonitor(PEInstance instance) {
        // Thread name is "EXCPMon-" plus the instance ID. instance must not be null. Monitoring
        // starts with the legacy delegate.
        super(null, "EXCPMon-" + instance.getInstanceData().getInstance().getI_instance_id(), instance);
        subjectThread = legacyAdapter;
    }

    /**
     * Constructs a new EXCP Monitor thread for a given PEInstanceData (test case)
     *
     * @param instanceData reference to an owner instance data object (not tied to a PEInstance), by which all the data will be accessed
     */
    public EXCPMonitor(PEInstanceData instanceData) {
        // Test constructor: no PEInstance, so getInstanceData falls back to testInstanceData.
        super(null, "EXCPMon-" + instanceData.getInstance().getI_instance_id(), null);
        testInstanceData = instanceData;
        subjectThread = legacyAdapter;

    }

    protected PEInstanceData getInstanceData() {
        if (getInstance() != null) {
            return getInstance().getInstanceData();
        } else {
            return testInstanceData;
        }
    }

    /**
     * This method forwards the initialization work to delegate.
     *
     */
    protected synchronized void initialize() {
        // All delegate calls and the delegate switch synchronize on this object, so a switch never
        // runs in the middle of initialize, iterate or terminate.
        subjectThread.initialize();
    }

    /**
     * This method forwards the iteration work to delegate.
     *
     */
    protected synchronized void iterate() {
        subjectThread.iterate();

    }

    /**
     * This method forwards the termination work to delegate.
     *
     */
    protected synchronized void terminate() {
        subjectThread.terminate();
    }

    /**
     * This method switches the delegate.
     *
     * @param useLegacy if <code>true</code> then delegate for legacy monitors will be used, otherwise, delegate for new monitors (using new
     *            (Cobra) event monitors) will be used
     */
    public synchronized void useLegacyEventMonitoring(boolean useLegacy) {
        writeToLog(useLegacy ? "Switching to legacy deadlock monitoring..." : "Switching to new (Cobra) lock events monitoring...");

        // Switching to the new monitors needs DB2 9.7 or higher. Otherwise the request is refused
        // and the current delegate keeps running. Switching to legacy is always allowed.
        if (!isCobra() && !useLegacy) {
            writeToErr("The version of monitored db is lower then 9.7. Only the " + "legacy deadlock monitoring can be used.");
            return;
        }

        // Read before terminate, because terminate clears it. The new delegate is initialized only
        // if the old one was running. Choosing the current delegate again restarts it if it was
        // running.
        boolean isInitialized = subjectThread.isInitialized();
        // turn off current subject
        subjectThread.terminate();

        // reassign subjectThread
        subjectThread = useLegacy ? legacyAdapter : newAdapter;

        // init the new reference, if needed
        if (isInitialized) {
            subjectThread.initialize();
        }
    }

    /**
     * @return <code>true</code> if database is DB2 9.7 or higher, <code>false</code> otherwise
     */
    private boolean isCobra() {
        // Numeric comparison, e.g. 9.5 gives false, 9.7 and 10.1 give true.
        if (getMonitoredDB2Version() >= 9.7) {
            return true;
        }
        return false;
    }

    /**
     * @return the monitored DB2's version
     */
    private double getMonitoredDB2Version() {
        double version = 0.0;
        // The version is read from instance data and logged on each call. It is not cached.
        String verStr = getInstanceData().getInstance().getI_db2_version();
        version = UtilServices.getMonitoredDB2Version(verStr);

        writeToLog(".getMonitoredDB2Version() returns " + version);
        return version;
    }

    /**
     * This interface defines the methods necessary to use as delegates in the EXCP Monitor
     *
     */
    interface IPEThreadAdapter {
        public void initialize();

        public void iterate();

        public void terminate();

        public void setLogsize(int logSize);

        public void setUserExit(boolean userExitEnabled, String userExitPath);

        public boolean isInitialized();
        
        public void notifyConfigurationChange();

    }

    /**
     * Logging class that needs to be provided in order of the lock monitoring module to function. Routes the messages to the instance's
     * trace router.
     *
     */
    class Tracer implements LockMonInstanceManager.ITracer2 {

        private final TraceRouter2 traceRouter;

        public Tracer(TraceRouter2 traceRouter) {
            this.traceRouter = traceRouter;
        }

        public boolean isLevelEqualOrBroader(ITracer.TraceLevel traceLevel) {
            int referenceLevel = iTracerLevelToTraceRouter2level(traceLevel);
            // True when the router's detail level is at least the mapped level. For example, a
            // router at 3 accepts ERROR (1) and TRACE (3) but not DETAILED (4).
            if (traceRouter.getDetailLevel() >= referenceLevel) {
                return true;
            } else {
                return false;
            }

        }

        /**
         * Maps NONE..EXTENSIVE to 0..6. Any other level maps to 1, the error level.
         */
        private int iTracerLevelToTraceRouter2level(ITracer.TraceLevel level) {

            switch (level) {
                case NONE:
                    return 0;
                case ERROR:
                    return 1;
                case CALL:
                    return 2;
                case TRACE:
                    return 3;
                case DETAILED:
                    return 4;
                case COMPLETE:
                    return 5;
                case EXTENSIVE:
                    return 6;
                default:
                    return 1;
            }
        }

        public void log(ITracer.TraceLevel level, Class loggingObject, String message) {
            // With no trace router, messages are dropped.
            if (traceRouter != null) {
                traceRouter.println(TraceRouter2.NLOCK, iTracerLevelToTraceRouter2level(level), loggingObject.getName(), message);
            }
        }

        public void log(ITracer.TraceLevel level, Class loggingObject, String message, Throwable throwable) {
            if (traceRouter != null) {
                traceRouter.println(TraceRouter2.NLOCK, iTracerLevelToTraceRouter2level(level), loggingObject.getName(), mergeMsgWithThrowable(
                        message, throwable));
            }

        }

        /**
         * The stack trace comes first, then " : ", then the message.
         */
        private String mergeMsgWithThrowable(String message, Throwable throwable) {
            StringWriter sWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sWriter));
            sWriter.append(" : ");
            sWriter.append(message);
            return sWriter.getBuffer().toString();
        }

        public void deregisterConnection(Connection con) {
            traceRouter.deregisterConnection(con);
        }

        public void registerConnection(String creator, Connection con) {
            traceRouter.registerConnection(creator, con);
        }
    }

    /**
     * log an error to the log file
     *
     * @param log String containing the error
     */
    protected void writeToErr(String log) {
        // Errors go to NLOCK at level 1 and logs (below) at level 3, under the full class name.
        // With no trace router they are dropped.
        TraceRouter2 trc = getInstanceData().getTraceRouter();
        if (trc != null) {
            trc.println(TraceRouter2.NLOCK, 1, this.getClass().getName(), log);
        }
    }

    /**
     * logs a trace message to the log file
     *
     * @param log String containing the log message
     */
    protected void writeToLog(String log) {
        TraceRouter2 trc = getInstanceData().getTraceRouter();
        if (trc != null) {
            trc.println(TraceRouter2.NLOCK, 3, this.getClass().getName(), log);
        }
    }

    /**
     * adapter class that adapts the legacy monitor to the PEThread - like interface used by this thread. All calls are ignored while no
     * legacy monitor is initialized.
     */
    private final IPEThreadAdapter legacyAdapter = new IPEThreadAdapter() {

        // initialize terminates a running monitor first, so calling it again restarts with a fresh
        // one. Setter calls are ignored while no monitor exists, so the new monitor takes logSize
        // and the user exit settings from the outer fields.
        private EXCPMonitorLegacy legacyMonitor;

        public void initialize() {
            if (legacyMonitor != null) {
                terminate();
            }
            this.legacyMonitor = new EXCPMonitorLegacy(EXCPMonitor.this, getInstanceData());
            this.legacyMonitor.setLogsize(logSize);
            this.legacyMonitor.setUserExit(userExitEnabled, userExitPath);
            this.legacyMonitor.initialize();
        }

        public void iterate() {
            if (legacyMonitor != null) {
                legacyMonitor.iterate();
            }
        }

        // Clearing the reference makes isInitialized false and makes later calls no-ops until the
        // next initialize.
        public void terminate() {
            if (legacyMonitor != null) {
                legacyMonitor.terminate();
                this.legacyMonitor = null;
            }
        }

        public void setLogsize(int logSize) {
            if (legacyMonitor != null) {
                legacyMonitor.setLogsize(logSize);
            }
        }

        public void setUserExit(boolean userExitEnabled, String userExitPath) {
            if (legacyMonitor != null) {
                legacyMonitor.setUserExit(userExitEnabled, userExitPath);
            }

        }

        public boolean isInitialized() {
            if (legacyMonitor != null) {
                return true;
            } else {
                return false;
            }
        }

        public void notifyConfigurationChange() {
            if (legacyMonitor != null) {
                legacyMonitor.notifyConfigurationChange();
            }
        }

    };

    /**
     * adapter class that adapts the new (Cobra) instance manager to the PEThread - like interface used by this thread. All methods not
     * supported by the new monitor instance manager were left empty.
     */
    private final IPEThreadAdapter newAdapter = new IPEThreadAdapter() {
        private LockMonInstanceManager lockMonInstanceManager;

        public void initialize() {
            // An existing manager is reused rather than rebuilt. The stored logSize is applied on
            // every initialize call. User exit settings are never passed to it.
            if (lockMonInstanceManager == null) {
                PEInstanceData instanceData = getInstanceData();
                this.lockMonInstanceManager = new LockMonInstanceManager(instanceData.getInstance().getI_instance_id(), instanceData
                        .getInstance().getI_schema_db2pm(), instanceData.getPDBName(), instanceData.getInstance().getI_port_number()
                        .intValue(), instanceData.getInstance().getI_host_name(), instanceData.getInstance().getI_user_id(), instanceData
                        .getInstance().getI_password(), EXCPMonitor.this.new Tracer(instanceData.getTraceRouter()), instanceData);
            }
            this.lockMonInstanceManager.setLogSize(logSize);
            this.lockMonInstanceManager.initialze();
        }

        public void iterate() {
            if (lockMonInstanceManager != null) {
                this.lockMonInstanceManager.iterate();
            }
        }

        public void terminate() {
            if (lockMonInstanceManager != null) {
                // After shutdown the reference is cleared, so the next initialize builds a new
                // manager.
                this.lockMonInstanceManager.shutdown();
                this.lockMonInstanceManager = null;
            }
        }

        public void setLogsize(int logSize) {
            if (lockMonInstanceManager != null) {
                this.lockMonInstanceManager.setLogSize(logSize);
            }

        }

        public void setUserExit(boolean userExitEnabled, String userExitPath) {
            // new monitor does not use a user to exit to execute in case of lock waits. having an empty implementation is the easiest way
            // to get to this.
        }

        public boolean isInitialized() {
            if (lockMonInstanceManager != null) {
                return true;
            } else {
                return false;
            }
        }

        public void notifyConfigurationChange() {
        }
    };

    /**
     * Stored so that a delegate initialized later picks it up, and also forwarded to the current
     * delegate.
     */
    public synchronized void setLogsize(int logSize) {
        this.logSize=logSize;
        this.subjectThread.setLogsize(logSize);
    }

    /**
     * Stored for the legacy delegate's next initialize. The new delegate ignores it.
     */
    public synchronized void setUserExit(boolean userExitEnabled, String userExitPath) {
        this.userExitEnabled=userExitEnabled;
        this.userExitPath=userExitPath;
        this.subjectThread.setUserExit(userExitEnabled, userExitPath);
    }

    /**
     * Legacy forwards only while its monitor exists. The new delegate ignores the call.
     */
    public synchronized void notifyConfigurationChange() {
        this.subjectThread.notifyConfigurationChange();
    }
    
}
