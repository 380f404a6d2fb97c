package com.ibm.datatools.perf.repository;

import com.ibm.datatools.perf.repository.trace.CommonTraceLevel;
import com.ibm.datatools.perf.repository.trace.ITraceWriter;

/**
 * 
 * <p>
 * The {@link RsApiTraceWriter} class forwards buffered trace messages to an
 * {@link RsApiTracer}.
 * 
 * <p>
 * This class is a singleton.
 * 
 */

public class RsApiTraceWriter implements ITraceWriter {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\nAll Rights Reserved.";

	/**
	 * The class RsApiTraceWriter is a Singleton
	 */
	private static RsApiTraceWriter rsApiTraceWriter;
	/**
	 * Tracer to trace all messages issued using this TraceWriter
	 */
	private RsApiTracer rsApiTracer;
	/**
	 * This is buffer where all messages will be written temporarily using
	 * {@link #print(String, CommonTraceLevel, String)}. When
	 * {@link #println(String, CommonTraceLevel, String)} is called, the buffer
	 * is then written to actual trace.
	 */
	private StringBuffer traceBuffer;

	/**
	 * Created on the first call. Every later call returns that same instance, with its one shared
	 * buffer.
	 */
	public static synchronized RsApiTraceWriter getInstance() {
		if (rsApiTraceWriter == null) {

			rsApiTraceWriter = new RsApiTraceWriter();

		}
		return rsApiTraceWriter;
	}

	private RsApiTraceWriter() {
		rsApiTracer = RsApiTracer.getTracer(RsApiTraceWriter.class);
		this.traceBuffer = new StringBuffer();

	}

	/**
	 * Flush all the buffered messages to the trace.
	 */
	public synchronized void flush() {
		// Passing an empty message adds nothing. Any buffered text is written at DEBUG, and
		// nothing is traced when the buffer is empty.
		println("", CommonTraceLevel.DEBUG, getClass().getName());
	}

	/**
	 * Converts a specific trace level number to the common trace level
	 * @param specificTraceLevel the specific trace level number to be converted
	 * @return the common TraceLevel
	 */
	public CommonTraceLevel getCommonTraceLevel(Integer specificTraceLevel) {

		IRsApiTracer.TraceLevel specificRsApiTraceLevel = IRsApiTracer.TraceLevel
				.getTraceLevelForNumber(specificTraceLevel);

		// A number outside 0..5 gives a null level here. Switching on null throws
		// NullPointerException, so default is never reached for unknown numbers.
		switch (specificRsApiTraceLevel) {
		case NONE:
			return CommonTraceLevel.NONE;

		case FATAL:
			return CommonTraceLevel.FATAL;

		case ERROR:
			return CommonTraceLevel.ERROR;

		case WARN:
			return CommonTraceLevel.WARN;

		case INFO:
			return CommonTraceLevel.INFO;

		case DEBUG:
			return CommonTraceLevel.DEBUG;

		default:
			return CommonTraceLevel.NONE;
		}

	}

	/**
	 * Converts common trace leve to specific tracelevel
	 * @param commonTraceLevel the common trace level to be converted
	 * @return the specific TraceLevel
	 */
	public IRsApiTracer.TraceLevel getSpecificTraceLevel(
			CommonTraceLevel commonTraceLevel) {
		switch (commonTraceLevel) {
		case NONE:
			return IRsApiTracer.TraceLevel.NONE;

		case FATAL:
			return IRsApiTracer.TraceLevel.FATAL;

		case ERROR:
			return IRsApiTracer.TraceLevel.ERROR;

		case WARN:
			return IRsApiTracer.TraceLevel.WARN;

		case INFO:
			return IRsApiTracer.TraceLevel.INFO;

		case DEBUG:
			return IRsApiTracer.TraceLevel.DEBUG;

		default:
			return IRsApiTracer.TraceLevel.NONE;
		}

	}

	/**
	 * This method return true if trace is enabled for the tracinglevel passed in.
	 * 
	 * @param level
	 *            tracing level for which decision (if trace enabled on not) is
	 *            to be made for
	 * @return true if trce is enablel for this level and false otherwise
	 */
	public boolean isTraceEnabled(CommonTraceLevel level) {
		return rsApiTracer.levelmatches(getSpecificTraceLevel(level));
	}

	/**
	 * Writes the message to buffer.
	 */
	public synchronized void print(String message, CommonTraceLevel level,
			String tracingClass) {

		// Level and class are ignored here. The text waits in the buffer until println or the
		// throwable variant of print writes it.
		traceBuffer.append(message);

	}

	/**
	 * Write the buffer to trace with specified tracingLevel.
	 */
	public synchronized void println(String message, CommonTraceLevel level,
			String tracingClass) {
		traceBuffer.append(message);
		// An empty message on an empty buffer traces nothing.
		if (traceBuffer.length() > 0) {
			// All buffered text is written at this call's level, even text that was printed with a
			// different level.
			rsApiTracer.trace(getSpecificTraceLevel(level), traceBuffer
					.toString());
			// Cleared only after tracing, so the next message starts fresh.
			traceBuffer.delete(0, traceBuffer.length());

		}
	}

	/**
	 * Print the message to trace along with a stack trace of the throwable with
	 * specified tracingLevel.
	 */
	public synchronized void print(String message, CommonTraceLevel level,
			String tracingClass, Throwable throwable) {
		traceBuffer.append(message);

		// Unlike println, this always traces, even when the buffer and message are empty.
		rsApiTracer.trace(getSpecificTraceLevel(level), traceBuffer.toString(),
				throwable);
		traceBuffer.delete(0, traceBuffer.length());
	}

}
