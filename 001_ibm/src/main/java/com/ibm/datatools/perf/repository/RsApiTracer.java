package com.ibm.datatools.perf.repository;

import com.ibm.datatools.event.BasicEvent;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.EnumMap;
import java.util.Map;

/**
 * RsApiTracer is a helper class for tracing. Unless another trace writer is
 * registered, the message to be traced is converted to a {@link BasicEvent}
 * which is then captured with {@link BasicEvent#capture(Object)}.
 * <p>
 * Tracing frequently requires passing in (at least) the class for which the
 * tracing is occurring. Hence this tracer is instantiated using a
 * {@link Class} as an argument:
 * <br><br>
 * <code>private static final RsApiTracer TRACE =<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;RsApiTracer.getTracer(myClass.class);</code>
 * 
 * @see IRsApiTracer.TraceLevel
 * 
 * 
 */
public class RsApiTracer implements IRsApiTracer {

    /**
     * NONE has no entry in either map. Code that reads the maps must first rule NONE out.
     */
    static private Map<TraceLevel, Long> tracelevel2flag;
    static private Map<TraceLevel, Long> tracelevel2customerImpact;

    static {
        tracelevel2flag = new EnumMap<TraceLevel, Long>(TraceLevel.class);
        tracelevel2flag.put(TraceLevel.FATAL,
                61572651155456L);
        tracelevel2flag.put(TraceLevel.ERROR,
                17592186044416L);
        tracelevel2flag.put(TraceLevel.WARN,
                26388279066624L);
        tracelevel2flag.put(TraceLevel.INFO,
                35184372088832L);
        tracelevel2flag.put(TraceLevel.DEBUG,
                43980465111040L);

        tracelevel2customerImpact = new EnumMap<TraceLevel, Long>(
                TraceLevel.class);
        // FATAL and ERROR share one impact value, and INFO and DEBUG share another.
        tracelevel2customerImpact.put(TraceLevel.FATAL,
                42949672960L);
        tracelevel2customerImpact.put(TraceLevel.ERROR,
                42949672960L);
        tracelevel2customerImpact.put(TraceLevel.WARN,
                34359738368L);
        tracelevel2customerImpact.put(TraceLevel.INFO,
                8589934592L);
        tracelevel2customerImpact.put(TraceLevel.DEBUG,
                8589934592L);
    }

    /**
     * The class whose code is being traced; its name is part of every
     * trace message.
     */
    private final Class<?> tracingClass;

    /**
     * The private constructor is used by the only way this class is used via
     * {@link #getTracer(Class)}.
     * 
     * @param tracingClass
     *            Class of the executing code that is being traced.
     * 
     * @see #getTracer(Class)
     */
    private RsApiTracer(Class<?> tracingClass) {
        this.tracingClass = tracingClass;
    }

    /**
     * Returns an instance of this tracer class that is properly initialized
     * using the given tracing class.
     * 
     * @param tracingClass
     *            Class that is being used with the tracer.
     * @return The tracer.
     */
    public static RsApiTracer getTracer(Class<?> tracingClass) {
        // A new instance is created on every call. Nothing is cached, so callers keep it in a
        // static field.
        return new RsApiTracer(tracingClass);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.datatools.perf.repository.IRsApiTracer#trace(com.ibm.datatools
     * .perf.repository.IRsApiTracer.TraceLevel, java.lang.String)
     */
    public void trace(TraceLevel level, String message) {
    	// When RsApiTraceWriter is the target, the message goes to traceImpl. This keeps that
    	// writer's own output, sent through this tracer, from looping back into its buffer.
    	if (!TraceWriterRegistry.getInstance().isTargetTraceWriterClass(RsApiTraceWriter.class)){
    		// Uses println, so the message is written at once. The level is converted by its number,
    		// which every constant has, so the conversion never yields null here.
    		TraceWriterRegistry.getInstance().getTraceWriter().println(
    				message,
    				RsApiTraceWriter.getInstance().getCommonTraceLevel(level.getTraceLevelNumber()),tracingClass.getName());

           }
    	else{
	        traceImpl(level, message);
    	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.datatools.perf.repository.IRsApiTracer#trace(com.ibm.datatools
     * .perf.repository.IRsApiTracer.TraceLevel, java.lang.String,
     * java.lang.Throwable)
     */
    public void trace(TraceLevel level, String message, Throwable throwable) {
			// On this path the throwable is passed on separately. On the direct path it is merged
			// into the message text instead.
			if (!TraceWriterRegistry.getInstance().isTargetTraceWriterClass(RsApiTraceWriter.class)){
				TraceWriterRegistry.getInstance().getTraceWriter().print(
						message,
						RsApiTraceWriter.getInstance().getCommonTraceLevel(
								level.getTraceLevelNumber()),
						tracingClass.getName(), throwable);
			} else {
        	// A null throwable fails in mergeMsgWithThrowable before anything is traced.
        	traceImpl(level, mergeMsgWithThrowable(message, throwable));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.datatools.perf.repository.IRsApiTracer#levelmatches(com.ibm.datatools
     * .perf.repository.IRsApiTracer.TraceLevel)
     */
    public boolean levelmatches(TraceLevel traceLevel) {
    	
		// With another writer registered, that writer alone decides whether a level is enabled.
		// The BasicEvent flags below are then ignored.
		if (!TraceWriterRegistry.getInstance().isTargetTraceWriterClass(
				RsApiTraceWriter.class)) {
			return TraceWriterRegistry.getInstance().getTraceWriter()
					.isTraceEnabled(
							RsApiTraceWriter.getInstance().getCommonTraceLevel(
									traceLevel.getTraceLevelNumber()));
		} else {
        // if the given level is none there is no matching trace level
        if (traceLevel == TraceLevel.NONE) {
            return false;
        }

        // The level on the BasicEvent as set by trace() method.
        Long tracelevelOfBasicEvent = tracelevel2flag.get(traceLevel);
        // Every level except NONE has a flag, and NONE returned earlier. This therefore only fires
        // for a level added without a flag entry.
        if (tracelevelOfBasicEvent == null) {
            throw new IllegalStateException(
                    "Unknow tracelevel: " + traceLevel);
				}

        return BasicEvent.isLogEnabled(8589934592L,
                tracelevelOfBasicEvent);

			}
    }

    /**
     * Create the final trace message and set filtering criteria for the
     * {@link BasicEvent} and capture that trace message if it is passes through
     * the filters.
     * 
     * @param level
     *            Level of the rsapi tracer for this message.
     * @param message
     *            The message the user traces.
     * 
     */
    private void traceImpl(IRsApiTracer.TraceLevel level, String message) {

        // The level check happens here only. The forwarding path in trace() leaves filtering to
        // the registered writer.
        if (levelmatches(level)) {
            // Unboxing would fail for NONE, which has no entry. levelmatches returns false for
            // NONE, so NONE never reaches this line.
            long customerImpact = tracelevel2customerImpact.get(level);
            BasicEvent traceEvent = new BasicEvent(
                    32L,
                    4503599627370496L,
                    256L,
                    7215545057280L, // objserial
                    customerImpact); // Customer impact for the given trace level
            // objInfo is the externalized event - a string containing the
            // fully
            // assembled message with level, class, and message text.
            StringBuffer buf = new StringBuffer(level.name());
            // Builds text such as "INFO :: my.pkg.Loader :: started".
            buf.append(" :: ");
            buf.append(this.tracingClass.getName());
            buf.append(" :: ");
            buf.append(message);
            traceEvent.setObjInfo(buf.toString());
            long flag = tracelevel2flag.get(level);
            traceEvent.setFlag(flag);
            // RsApiTracer is passed as the capturing class. The traced class appears only inside
            // the message text.
            traceEvent.capture(getClass()); 
        }
    }

    /**
     * @param message
     *            The message to be traced.
     * @param throwable
     *            The thrown object which stack trace must also be traced along
     *            with the trace message.
     * @return Merged message of trace message and the message traced by the
     *         Throwable.
     */
    private String mergeMsgWithThrowable(String message, Throwable throwable) {

        StringWriter sWriter = new StringWriter();
        // Throws NullPointerException when throwable is null.
        throwable.printStackTrace(new PrintWriter(sWriter));
        // The stack trace comes first, then " : " and the message. For example,
        // "java.io.IOException: x\n\tat ... : open failed".
        sWriter.append(" : ").append(message);
        return sWriter.getBuffer().toString();
    }

    /**
     * Does nothing; messages are not buffered by this tracer.
     */
    public void flush() {
        // Do nothing
    }
}
