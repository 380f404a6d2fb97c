package com.ibm.datatools.perf.repository.trace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class can be used to register {@link ITraceWriter} instances per thread
 * group. Its primary purpose is de-coupling the trace writer instantiation and
 * usage.
 * 
 * This class is implemented as a singleton.
 * 
 * @see ITraceWriter
 * 
 */
public class TraceWriterRegistry {

    private static final String COPYRIGHT = "Copyright Example Corp. All Rights Reserved.";

    /**
     * This is the name of the system thread group.
     */
    private static final String SYSTEM_THREAD_GROUP = "system";

    /**
     * Created lazily on the first getInstance() call.
     */
    private static TraceWriterRegistry registry = null;

    /**
     * This class supports the registration of <b>one</b> target trace writer
     * class. Only trace writers of this class are registered.
     */
    private Class<? extends ITraceWriter> targetWriterClass = null;

    /**
     * Key is the ThreadGroup which owns the trace writer. The entry with the
     * key null is the default one.
     */
    private final Map<ThreadGroup, ITraceWriter> registeredTraceWriters = Collections.synchronizedMap(new HashMap<ThreadGroup, ITraceWriter>());

    /**
     * Sets the target trace writer class. It can only be set once; an attempt
     * to set a different class afterwards is reported on System.err.
     */
    public void setTargetTraceWriterClass(Class<? extends ITraceWriter> targetTraceWriterClass) {
        // A null class is rejected outright rather than being treated as "not yet set".
        if (targetTraceWriterClass == null) {
            throw new IllegalArgumentException("trace writer target class must not be null.");
        }

        // Only the first class is kept. Setting the same class name again does nothing. A
        // different name is only reported on System.err, so the caller keeps running with the
        // first class.
        if (this.targetWriterClass == null) {
            this.targetWriterClass = targetTraceWriterClass;
        } else if (!this.targetWriterClass.getName().equals(targetTraceWriterClass.getName())) {
            // log an error message instead of throwing an exception.
            System.err.println("Problem in TraceWriterRegistry"
                               + " - the target trace writer class was already set to: "
                               + this.targetWriterClass.getName()
                               + " and thus cannot be set to: "
                               + targetTraceWriterClass.getName());
        }
    }

    /**
     * Returns whether the given arg targetTraceWriterClass is the target trace
     * writer class.
     */
    public boolean isTargetTraceWriterClass(Class<? extends ITraceWriter> targetTraceWriterClass) {
        if (targetWriterClass == null || targetTraceWriterClass == null) {
            return false;
        }
        // Classes are compared by name, not by identity, so the same class loaded by two class
        // loaders still matches.
        return targetTraceWriterClass.getName().equals(this.targetWriterClass.getName());
    }

    /**
     * @return the target trace writer class, or null if not yet set
     */
    public Class<? extends ITraceWriter> getTargetWriterClass() {
        return this.targetWriterClass;
    }

    /**
     * Registers the trace writer for the thread group if it is an instance of
     * the target trace writer class. If an instance is already registered for
     * the same thread group, an {@link IllegalStateException} is thrown.
     */
    public void registerTraceWriter(ITraceWriter traceWriter, ThreadGroup threadGroup) {
        if (traceWriter == null) {
            throw new IllegalArgumentException("trace writer to register must not be null.");
        }
        // A writer of any other class, or any writer before the target class is set, is ignored
        // with no exception and is not registered.
        if (targetWriterClass != null && traceWriter.getClass().getName().equals(targetWriterClass.getName())) {
            // Each thread group, including the null default key, takes one writer only. To replace
            // a writer, deregister the old one first.
            synchronized (registeredTraceWriters) {
            if (registeredTraceWriters.get(threadGroup) != null) {
                throw new IllegalStateException("for the target tracer writer class: "
                                          + targetWriterClass.getName()
                                          + " and the thread group: "
                                          + threadGroup
                                          + " there is already a trace writer instance registered.");
            }
            // A null threadGroup stores the default entry. HashMap permits one null key.
            registeredTraceWriters.put(threadGroup, traceWriter);
            }
        }
    }

    /**
     * Use this method to de-register a trace writer.
     */
    public void deregisterTraceWriter(ITraceWriter traceWriter) {
        // Removes every entry whose writer equals the argument, so a writer registered for several
        // groups is dropped from all of them. Entries for destroyed thread groups are removed on
        // the same pass.
        synchronized (registeredTraceWriters) {
        Iterator<ThreadGroup> threadGroupIter = registeredTraceWriters.keySet()
                                                                      .iterator();
        while (threadGroupIter.hasNext()) {
            ThreadGroup threadGroup = threadGroupIter.next();
            ITraceWriter currentTraceWriter = registeredTraceWriters.get(threadGroup);
            // remove trace writers that are no longer usable: 1 - destroyed
            // threadGroups or 2- trace writers that were requested to be
            // deregistered (i.e. the equals check)
            if (currentTraceWriter.equals(traceWriter) || (threadGroup != null && threadGroup.isDestroyed())) {
                threadGroupIter.remove();
            }
        }
        }
    }

    /**
     * Get a usable trace writer.
     * 
     * Returns the trace writer registered for the caller's thread group, else
     * the default one. If none is registered, a writer that does nothing is
     * returned for the system thread group and a System.err writer otherwise.
     */
    public ITraceWriter getTraceWriter() {
        ThreadGroup callerThreadGroup = Thread.currentThread().getThreadGroup();
        // Only the exact group of the current thread is looked up. Parent groups are not searched
        // before the default.
        ITraceWriter traceWriter = registeredTraceWriters.get(callerThreadGroup);
        if (traceWriter == null) {
            traceWriter = registeredTraceWriters.get(null);
        }
        if (traceWriter == null) {
            // Threads in the JVM's "system" group get the no-op writer, so they print nothing when
            // no writer is registered.
            if (callerThreadGroup.getName().equals(SYSTEM_THREAD_GROUP)) {
                traceWriter = NullTraceWriter.getInstance();
            } else {
                // Every other thread writes to System.err with a prefix, so output is still
                // visible when registration is missing.
                traceWriter = SystemErrTraceWriter.getInstance();
            }
        }
        return traceWriter;
    }

    /**
     * This method is used to setup a trace writer that is not bound to a thread
     * group.
     */
    public void registerTraceWriter(ITraceWriter traceWriter) {
        // This registers the default entry (null key) that getTraceWriter() falls back to for any
        // thread group without its own writer.
        registerTraceWriter(traceWriter, null);
    }

    /**
     * Registry is a singleton.
     */
    private TraceWriterRegistry() {
    }

    /**
     * Singleton access method
     */
    public static synchronized TraceWriterRegistry getInstance() {
        // Lazily created on the first call, and the same instance is returned afterwards.
        if (registry == null) {
            registry = new TraceWriterRegistry();
        }
        return registry;
    }

    /**
     * For testing and debugging convenience.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Printing registered ITraceWriters for ");
        buffer.append(this.getClass()
                          .getName());

        Iterator<ThreadGroup> traceWriterIter = registeredTraceWriters.keySet()
                                                                      .iterator();
        while (traceWriterIter.hasNext()) {
            ThreadGroup threadGroup = traceWriterIter.next();
            buffer.append('\n');
            // The default entry is printed as "null".
            buffer.append(threadGroup == null ? null : threadGroup.getName());
            buffer.append('-');
            buffer.append(registeredTraceWriters.get(threadGroup)
                                                .getClass()
                                                .getName());
        }

        return buffer.toString();
    }

    /**
     * Default implementation used in case no tracer was registered. Prints to
     * System.err.
     */
    private static class SystemErrTraceWriter implements ITraceWriter {

        /**
         * Created lazily by getInstance().
         */
        private static SystemErrTraceWriter systemErrTracer;

        private static final String messagePrefix = "[No tracer was registered at TraceWriterRegistry. Printing to System.err as default.] ";

        /**
         * @see java.io.PrintStream#flush()
         */
        public void flush() {
            System.err.flush();

        }

        /**
         * @see ITraceWriter#getCommonTraceLevel(java.lang.Integer)
         */
        public CommonTraceLevel getCommonTraceLevel(Integer traceLevel) {
            // Returns FATAL for any argument, including null.
            return CommonTraceLevel.FATAL;
        }

        /**
         * @see ITraceWriter#getSpecificTraceLevel(CommonTraceLevel)
         */
        public Object getSpecificTraceLevel(CommonTraceLevel commonTraceLevel) {
            // Returns FATAL whatever the argument.
            return CommonTraceLevel.FATAL;
        }

        /**
         * @see ITraceWriter#isTraceEnabled(CommonTraceLevel)
         */
        public boolean isTraceEnabled(CommonTraceLevel commonTraceLevel) {
            // Every level counts as enabled, so nothing is filtered out before reaching
            // System.err.
            return true;
        }

        /**
         * @see java.io.PrintStream#print(java.lang.String)
         */
        public void print(String text, CommonTraceLevel commonTraceLevel, String tracingClassName) {
            // text must not be null: String.concat throws NullPointerException on a null argument.
            System.err.print(messagePrefix.concat(text));
        }

        /**
         * @see java.io.PrintStream#println(java.lang.String)
         */
        public void println(String text, CommonTraceLevel commonTraceLevel, String tracingClassName) {
            System.err.println(messagePrefix.concat(text));
        }

        /**
         * Print the message and, if given, the stack trace of the throwable.
         */
        public void print(String text,
                          CommonTraceLevel commonTraceLevel,
                          String tracingClassName,
                          Throwable throwable) {
            System.err.println(messagePrefix.concat(text));
            if (throwable != null) {
                StringWriter stringWriter = new StringWriter();
                throwable.printStackTrace(new PrintWriter(stringWriter));
                // The stack trace is written after the prefixed message line, and the trace itself
                // carries no prefix.
                System.err.println(stringWriter.toString());
            }
        }

        /**
         * Singleton access method
         */
        protected static SystemErrTraceWriter getInstance() {
            if (systemErrTracer == null) {
                systemErrTracer = new SystemErrTraceWriter();
            }
            return systemErrTracer;
        }
    }

    /**
     * This trace writer does nothing.
     */
    private static class NullTraceWriter implements ITraceWriter {

        private static NullTraceWriter nullTracer;

        public void flush() {
        }

        /**
         * this method always returns CommonTraceLevel.FATAL
         * 
         * @see ITraceWriter#getCommonTraceLevel(java.lang.Integer)
         */
        public CommonTraceLevel getCommonTraceLevel(Integer traceLevel) {
            return CommonTraceLevel.FATAL;
        }

        /**
         * this method always returns CommonTraceLevel.FATAL
         * 
         * @see ITraceWriter#getSpecificTraceLevel(CommonTraceLevel)
         */
        public Object getSpecificTraceLevel(CommonTraceLevel commonTraceLevel) {
            return CommonTraceLevel.FATAL;
        }

        /**
         * this method always returns false
         * 
         * @see ITraceWriter#isTraceEnabled(CommonTraceLevel)
         */
        public boolean isTraceEnabled(CommonTraceLevel commonTraceLevel) {
            // Reporting every level as disabled lets callers skip building trace messages.
            return false;
        }

        public void print(String text, CommonTraceLevel commonTraceLevel, String tracingClassName) {
        }

        public void println(String text, CommonTraceLevel commonTraceLevel, String tracingClassName) {
        }

        public void print(String text,
                          CommonTraceLevel commonTraceLevel,
                          String tracingClassName,
                          Throwable throwable) {

        }

        /**
         * Always returns the same instance.
         */
        protected static NullTraceWriter getInstance() {
            // Lazily created, and the same instance is returned afterwards.
            if (nullTracer == null) {
                nullTracer = new NullTraceWriter();
            }
            return nullTracer;
        }
    }
}
