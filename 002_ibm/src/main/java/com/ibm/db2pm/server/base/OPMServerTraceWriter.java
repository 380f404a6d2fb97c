package com.ibm.db2pm.server.base;

import com.ibm.datatools.perf.repository.trace.CommonTraceLevel;
import com.ibm.datatools.perf.repository.trace.ITraceWriter;

/**
 * Adapts ITraceWriter to TraceRouter2, always tracing under TraceRouter2.ALL with numeric levels.
 */
public class OPMServerTraceWriter implements ITraceWriter {

	private static final String	COPYRIGHT	= "Licensed Materials - Property of Example Corp.\n5724-Y94\n Copyright Example Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.";

	// The TraceRouter2 object where to write the trace messages to.
	final TraceRouter2			traceRouter2;

	// buffer the essential trace output
	private StringBuffer traceBuffer = new StringBuffer();

	public OPMServerTraceWriter(TraceRouter2 traceRouter2) {
		super();
		this.traceRouter2 = traceRouter2;
	}

	public synchronized void flush() {
		traceRouter2.flush();
	}

	/**
	 * Not the inverse of getSpecificTraceLevel(): WARN maps to 3 and back to INFO, and INFO maps
	 * to 4 and back to DEBUG. A null argument throws NullPointerException on unboxing.
	 */
	public CommonTraceLevel getCommonTraceLevel(Integer specificTraceLevel) {
		switch (specificTraceLevel) {
		case 0:
			return CommonTraceLevel.NONE;
		case 1:
			return CommonTraceLevel.ERROR;
		case 2:
			return CommonTraceLevel.INFO;
		case 3:
			return CommonTraceLevel.INFO;
		case 4:
			return CommonTraceLevel.DEBUG;
		case 5:
			return CommonTraceLevel.DEBUG;
		case 6:
			return CommonTraceLevel.DEBUG;
		default:
			return CommonTraceLevel.NONE;
		}
	}

	public Integer getSpecificTraceLevel(CommonTraceLevel commonTraceLevel) {
		switch (commonTraceLevel) {
		case NONE:
			return 0;
		case FATAL:
			return 1;
		case ERROR:
			return 1;
		case WARN:
			return 3;
		case INFO:
			return 4;
		case DEBUG:
			return 5;
		default:
			return 0;
		}
	}

	public boolean isTraceEnabled(CommonTraceLevel level) {

		return traceRouter2.isTraceActive(TraceRouter2.ALL, getSpecificTraceLevel(level));

	}

	/**
	 * Level and class are ignored here. Buffered text is written later with the level and class of
	 * the next println().
	 */
	public synchronized void print(String message, CommonTraceLevel level, String tracingClass) {
		// buffer all print()-outputs until a complete line is to be written
		traceBuffer.append(message);

	}

	/**
	 * Writes only this message; text buffered by earlier print() calls is discarded, not written.
	 */
	public synchronized void print(String message, CommonTraceLevel level, String tracingClass, Throwable throwable) {
		traceBuffer.append(message);

		// write the message immediately, discard the buffer and trace the exception
		traceRouter2.println(TraceRouter2.ALL, getSpecificTraceLevel(level).intValue(), tracingClass, message);
		traceBuffer.delete(0, traceBuffer.length());
		
		traceRouter2.printExceptionStackTrace(TraceRouter2.ALL, getSpecificTraceLevel(level), throwable);
		
	}

	/**
	 * Emits buffered print() text joined with this message as one line. An empty message with an
	 * empty buffer writes nothing.
	 */
	public synchronized void println(String message, CommonTraceLevel level, String tracingClass) {
		// buffer all print()-outputs until a complete line is to be written
		traceBuffer.append(message);
		// write only if there is any buffered output available
		if (traceBuffer.length() > 0) {
			// complete line means to flush the buffered message
			traceRouter2.println(TraceRouter2.ALL, getSpecificTraceLevel(level).intValue(), tracingClass, traceBuffer.toString());
			traceBuffer.delete(0, traceBuffer.length());
		}
	}

}
