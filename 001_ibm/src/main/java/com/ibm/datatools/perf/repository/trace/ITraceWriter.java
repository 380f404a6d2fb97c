package com.ibm.datatools.perf.repository.trace;

/**
 * Interface for a class that can write traces.
 */
public interface ITraceWriter {

	/**
	 * Text is printed separated by a line separator.
	 */
	void println(String text, CommonTraceLevel level, String tracingClassName);

	/**
	 * No separator is used to separate this text from any following text.
	 */
	void print(String text, CommonTraceLevel level, String tracingClassName);

	/**
	 * Print the exception and the message.
	 */
	void print(String text, CommonTraceLevel level, String tracingClassName,
			Throwable throwable);

	/**
	 * Writes out any text the implementation holds back. In StandardPrintWriter, print() and
	 * println() may not reach the target until this is called, because its PrintWriter is created
	 * without auto-flush.
	 */
	void flush();

	/**
	 * Returns the CommonTraceLevel mapped to the trace level argument of the
	 * implementing tracer.
	 */
	CommonTraceLevel getCommonTraceLevel(Integer traceLevel);

	/**
	 * Returns the trace level of the implementing tracer mapped to the common
	 * trace level argument.
	 */
	Object getSpecificTraceLevel(CommonTraceLevel commonTraceLevel);

	/**
	 * This method quickly checks whether the given common trace level has to be
	 * written to the tracer.
	 */
	boolean isTraceEnabled(CommonTraceLevel commonTraceLevel);

}
