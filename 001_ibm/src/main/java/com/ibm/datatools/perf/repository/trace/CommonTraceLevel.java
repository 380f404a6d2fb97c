package com.ibm.datatools.perf.repository.trace;

/**
 * Trace levels shared by all trace writers, from no tracing at all to the most verbose level. Each
 * {@link ITraceWriter} maps them to and from its own specific levels; they match
 * {@link com.ibm.datatools.perf.repository.IRsApiTracer.TraceLevel} one to one.
 */
public enum CommonTraceLevel {
    NONE, FATAL, ERROR, WARN, INFO, DEBUG
}
