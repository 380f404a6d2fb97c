package com.ibm.db2pm.server.merger;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOExceptionHandler;
import com.ibm.db2pm.server.merger.algorithm.DataMergingException;
import com.ibm.db2pm.server.merger.algorithm.DataMergingExceptionHandler;
import com.ibm.db2pm.server.merger.algorithm.MergingFacade;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.IPeriodicTask;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

/**
 * The main class for Merging component loaded by Workload Monitor framework.<br>
 * 
 * It obtains the merging facade from the dependency factory at startup,
 * closes it at shutdown and reports both to the console.
 * 
 * @see IPeriodicTask
 */
public class MergerModule implements MergerFacade {
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
            + "5724-F89\n"
            + "5724-F90\n"
            + "5655-J49\n"
            + "5655-J50\n"
            + "5697-H82\n"
            + "\n"
            + "(C) Copyright Example Vendor 1985, 2009.\n";

    private IContainerServices containerServices; // set at startup

    private ITracer tracer; // set at startup
    private MonitorSettings settings; // set at startup
    private MergingFacade mergingFacade;
    private IDependencyFactory dependencyConfiguration;

    private DataMergingException.IDataMergingExceptionHandler mergingExceptionHandler;

    /**
     * The tracer is assigned before the exception handler is built because the handler is
     * constructed with it; shutdown relies on the fields set here.
     */
    public IPeriodicTask startup(IContainerServices passedContainerServices,
                                 ITracer passedTracer,
                                 MonitorSettings passedSettings,
                                 IConnectionPool connectionPool,
                                 IDependencyFactory dependency,
                                 Long instanceId) {
        // local initializations

        containerServices = passedContainerServices;
        tracer = passedTracer;
        settings = passedSettings;

        dependencyConfiguration = dependency;

        // initialize exception handling
        mergingExceptionHandler = new DataMergingExceptionHandler(new DAOExceptionHandler(tracer),
                                                                 tracer);

        // initialization: call dependency configuration to get suppliers

        mergingFacade = dependencyConfiguration.createMergingFacade();

        // component initialization done

        if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
            tracer.log(ITracer.TraceLevel.TRACE, getClass(), "MERGER started.");
        }

        // Printed, and the task returned, even when the container is already terminating; that
        // case is only logged.
        containerServices.printlnToConsole("Extended Insight data merger started.");
        // check if monitoring should be terminated by container
        if (containerServices.isTerminatingByContainer()) {
            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR)) {
                tracer.log(ITracer.TraceLevel.ERROR, getClass(), "Initialization terminated.");
            }
        }

        // currently we don't have any task to schedule on the container
        // so we return a bogus one with maximum execution time to keep the container satisfied

        final Runnable noOpRunnable = new Runnable() {
            public void run() {
                // do nothing
            };
        };

        // Placeholder task: Long.MAX_VALUE is the largest possible period and the runnable does
        // nothing. PEMerger uses this period as its thread interval.
        return new IPeriodicTask() {

            public long getPeriod() {
                return Long.MAX_VALUE;
            }

            public Runnable getRunnable() {
                return noOpRunnable;
            }
        };

    }

    /**
     * Must follow startup; tracer and containerServices are dereferenced without null checks.
     */
    public void shutdown() {
        if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR)) {
            tracer.log(ITracer.TraceLevel.ERROR, getClass(), new StringBuilder().append("Executing shutdown of ").append(MergerModule.class.getSimpleName())
                    .toString());
        }

        if (mergingFacade != null) {
            // A close failure goes to the handler instead of propagating, so the console message
            // and terminating flag below are still set.
            try {
                mergingFacade.close();
            } catch (DataMergingException e) {
                mergingExceptionHandler.handleException(e);
            }
        }

        if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR)) {
            tracer.log(ITracer.TraceLevel.ERROR, getClass(), new StringBuilder().append(MergerModule.class.getSimpleName())
                    .append(" has terminated")
                    .toString());
        }

        containerServices.printlnToConsole("Extended Insight data merger has shut down.");

        // Set last, after the facade is closed, so termination is signalled only once merging has
        // stopped.
        containerServices.setTerminatingByContainer(true);

    }

    /**
     * Null before startup, or if the factory returned null.
     */
    public MergingFacade getMergingFacade() {
        return mergingFacade;
    }

}
