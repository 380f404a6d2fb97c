package com.ibm.datatools.perf.repository;

import java.util.HashMap;
import java.util.Map;

/**
 * Interface for tracing.
 * 
 * 
 */
public interface IRsApiTracer {

    /**
     * Enum for describing severity of a message issued by a tracer.
     * 
     */
    public enum TraceLevel {
        /** No tracing at all. */
        NONE(0),
        /**
         * The most severe level of tracing.
         */
        FATAL(1),
        /**
         * This level should be used for all error messages that don't rise
         * to the level of FATAL.
         */
        ERROR(2),
        /**
         * This is the level at which messages that expose potential problems
         * that users should know about without necessarily disrupting the
         * system should be issued.
         */
        WARN(3),
        /**
         * This is the basic tracing level.
         */
        INFO(4),
        /**
         * This is the most detailed (and verbose) tracing level.
         */
        DEBUG(5);
        
        /**
         * Numbers rise with verbosity, from NONE 0 to DEBUG 5. Each constant has a distinct
         * number, so the number identifies the level both ways.
         */
        private final Integer traceLevelNumber;
        
        // Map that maps trace level numbers to trace level.
        // Single instance for all enum constants.
        private static Map<Integer,TraceLevel> numberToLevelMap = null;
        
        private TraceLevel(Integer traceLevelNumber) {
            this.traceLevelNumber = traceLevelNumber;
        }
        
        /**
         * Identifies each trace level level with a number.<br>
         * The higher the number, the more information will be logged.
         * 
         * @return The number associated with this trace level.
         */
        public Integer getTraceLevelNumber() {
            return traceLevelNumber;
        }
        
        /**
         * This method allows getting a TraceLevel enum by passing in the trace level number.
         * @param levelNumber The number associated with a TraceLevel object.
         * @return The TraceLevel that corresponds to the levelNumber. If no TraceLevel is
         * found, null is returned. 
         */
        public static synchronized TraceLevel getTraceLevelForNumber(Integer levelNumber) {
        	
        	// built lazily on first use
        	if (numberToLevelMap == null) {
        		// The map is built once, on the first call, and then reused for all later lookups.
        		numberToLevelMap = new HashMap<Integer,TraceLevel>();
        		
        		// fill it
        		TraceLevel[] levels = TraceLevel.values();
        		for (int i = 0; i < levels.length; i++) {
        			// Numbers are unique per constant, so no put overwrites another level.
        			numberToLevelMap.put(levels[i].getTraceLevelNumber(), levels[i]);
				}
        	}
        	// Returns null for any number outside 0..5 and for a null argument, so callers must
        	// handle a missing level.
        	return numberToLevelMap.get(levelNumber);        	
        }
    }

    /**
     * Traces a message at the given trace level.
     * 
     * @param level
     *            the trace level
     * @param message
     *            the message to write to the trace
     */
    public abstract void trace(TraceLevel level, String message);

    /**
     * Traces a throwable to an existing message along with any associated stack
     * trace at the given trace level.
     * 
     * @param level
     *            the trace level
     * @param message
     *            the message to write to the trace.
     * @param throwable
     *            The throwable whose message will be traced as well along with
     *            its stack trace.
     */
    public abstract void trace(TraceLevel level, String message,
            Throwable throwable);

    /**
     * Tests if the given trace level is enabled.
     * 
     * @param traceLevel
     *            Trace level to check.
     * @return True when the level is sufficient to cause the message to be
     *         traced, otherwise untrue.
     */
    public abstract boolean levelmatches(TraceLevel traceLevel);

    /** Null tracer. Use this when no tracing is desired. */
    public static IRsApiTracer NULL_TRACER = new IRsApiTracer() {

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.datatools.perf.repository.IRsApiTracer#levelmatches(com
         * .ibm.datatools.perf.repository.IRsApiTracer.TraceLevel)
         */
        public boolean levelmatches(TraceLevel traceLevel) {
            // Reporting every level as disabled lets callers that check levelmatches first skip
            // building messages entirely.
            return false;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.datatools.perf.repository.IRsApiTracer#trace(com.ibm.datatools
         * .perf.repository.IRsApiTracer.TraceLevel, java.lang.String)
         */
        public void trace(TraceLevel level, String message) {
            // Do nothing.
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.datatools.perf.repository.IRsApiTracer#trace(com.ibm.datatools
         * .perf.repository.IRsApiTracer.TraceLevel, java.lang.String,
         * java.lang.Throwable)
         */
        public void trace(TraceLevel level, String message, Throwable e) {
            // Do nothing.
        }

    };

}
