/*
 * Runs CMX event processing on one background thread, starting as soon as the object is
 * constructed and ending at shutdown. The constructor builds a single-thread executor whose thread
 * is named from the prefix and the instance id. It then submits one task that keeps calling the
 * transformation facade's processEvent with the merger and the data loader's fact DAO facade.
 * shutdown calls shutdownNow, which interrupts that thread, so the loop ends through either the
 * interrupt flag or an InterruptedException. A RuntimeException also ends the loop, and nothing
 * restarts it.
 */
package com.ibm.db2pm.server.merger;

import com.ibm.db2pm.server.cmx.monitor.mod.CmxTransformationFacade;
import com.ibm.db2pm.server.dataloader.DataLoaderFacade;
import com.ibm.db2pm.server.merger.algorithm.MergingFacade;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Asynchronously processes CMX events by repeatedly passing them through
 * the merging facade and storing the merged data via the data loader.
 */
public class DataProcessor {
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
            + "5724-F89\n"
            + "5724-F90\n"
            + "5655-J49\n"
            + "5655-J50\n"
            + "5697-H82\n"
            + "\n"
            + "(C) Copyright Example Vendor 1985, 2009.\n";

    private final ITracer tracer;

    private final MonitorSettings settings;
    /**
     * Owns the processing thread; it is created and given its one task in the constructor, and
     * only shutdown stops it.
     */
    private final ExecutorService executor;

    /**
     * With instance id 5 the worker thread is named CmxCons-5.
     */
    private static final String DATA_PROCESSING_THREAD_NAME_PREFIX = "CmxCons-";

    public DataProcessor(final ITracer tracer,
                         final MonitorSettings settings,
                         final CmxTransformationFacade cmxTransformation,
                         final DataLoaderFacade dataLoader,
                         final MergingFacade merger,
                         final Long instanceId) {
        this.tracer = tracer;
        this.settings = settings;

        // final, anonymous class is used for thread name assignement
        executor = Executors
                .newSingleThreadExecutor(new ThreadFactory() {

                    public Thread newThread(Runnable r) {
                        Thread consumerThread = new Thread(r);
                        consumerThread.setName(DATA_PROCESSING_THREAD_NAME_PREFIX + instanceId);
                        return consumerThread;
                    }
                });

        // anonymous class for runnable definition
        executor
                .execute(new Runnable() {
                    public void run() {
                        // repeatedly call event processing function until interrupted
                        try {
                            // The interrupt flag is checked only between calls. An interrupt that
                            // processEvent does not turn into an exception is noticed once that
                            // call returns.
                            do {
                                cmxTransformation
                                        .processEvent(merger,
                                                      dataLoader
                                                              .getFactDAOFacade(),
                                                      dataLoader
                                                              .getFactDAOFacade(),
                                                      0L);
                            } while (!Thread
                                    .currentThread()
                                    .isInterrupted());
                        } catch (InterruptedException e) {
                            // Interruption is the expected way out after shutdown, so it is logged
                            // only at TRACE. Here getClass() names the anonymous Runnable, not
                            // DataProcessor.
                            if (tracer
                                    .isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
                                tracer
                                        .log(ITracer.TraceLevel.TRACE,
                                             getClass(),
                                             "Interrupted, probably normal shutdown (nothing wrong)",
                                             e);
                            }
                        } catch (RuntimeException e) {
                            // An unchecked exception ends the loop for good: the task returns and
                            // no further events are processed by this executor.
                            if (tracer
                                    .isLevelEqualOrBroader(ITracer.TraceLevel.ERROR)) {
                                tracer
                                        .log(ITracer.TraceLevel.ERROR,
                                             getClass(),
                                             "Exception is stopping thread's main loop",
                                             e);
                            }
                        }
                    }
                });
    }

    /**
     * Stops the processing thread by interrupting it.
     */
    public void shutdown() {
        // Logged at ERROR, so the message is written whenever the tracer's level includes errors.
        if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR)) {
            tracer.log(ITracer.TraceLevel.ERROR,
                       getClass(),
                       new StringBuilder()
                               .append("Executing shutdown of ")
                               .append(getClass().getSimpleName())
                               .append(".")
                               .toString());
        }
        // shutdownNow interrupts the worker and does not wait for it, so the current event may
        // still be in progress when this returns.
        executor.shutdownNow();
    }
}
