package com.ibm.datatools.perf.repository.trace;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * Trace writer wrapping a java.io.PrintWriter. ArrayIndexOutOfBoundsExceptions
 * thrown by the PrintWriter are caught and only reported when assertions are
 * enabled.
 * 
 * This class is not synchronized.
 */
public class StandardPrintWriter implements ITraceWriter {

    /**
     * All output goes through this one PrintWriter. It has no auto-flush, so text can stay
     * buffered until flush() is called.
     */
    private PrintWriter printWriter = null;

    public StandardPrintWriter(OutputStream out) {
        this.printWriter = new PrintWriter(out);
    }

    public StandardPrintWriter(Writer out) {
        this.printWriter = new PrintWriter(out);
    }

    public void flush() {
        try {
            this.printWriter.flush();
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            printErrorMessageInDebugMode(arrayIndexOutOfBoundsException);
        }
    }

    /**
     * The level and class name are ignored, and the text is written without filtering. Level
     * checks belong to the caller.
     */
    public void print(String text, CommonTraceLevel commonTraceLevel, String tracingClassName) {
        try {
            printWriter.print(text);
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            printErrorMessageInDebugMode(arrayIndexOutOfBoundsException);
        }
    }

    /**
     * The text is written unfiltered, followed by the platform line separator.
     */
    public void println(String text, CommonTraceLevel commonTraceLevel, String tracingClassName) {
        try {
            printWriter.println(text);
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            printErrorMessageInDebugMode(arrayIndexOutOfBoundsException);
        }
    }

    /**
     * Print the message and, if given, the stack trace of the throwable.
     */
    public void print(String text,
                      CommonTraceLevel commonTraceLevel,
                      String tracingClassName,
                      Throwable throwable) {
        try {
            printWriter.println(text);
            if (throwable != null) {
                // The stack trace goes on its own line after the message. A null throwable writes
                // only the message.
                printWriter.println(TraceUtilities.getThrowableStackAsString(throwable));
            }
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            printErrorMessageInDebugMode(arrayIndexOutOfBoundsException);
        }
    }

    /**
     * The StandardPrintWriter does not use specific trace levels, so it does not
     * support mapping or checking these.
     */
    public CommonTraceLevel getCommonTraceLevel(Integer traceLevel) {
        // Always throws, whatever the argument, so callers must not ask this writer to map levels.
        throw new IllegalStateException("mapping trace levels is not necessary for the StandardPrintWriter");
    }

    /**
     * The StandardPrintWriter does not use specific trace levels, so it does not
     * support mapping or checking these.
     */
    public Object getSpecificTraceLevel(CommonTraceLevel commonTraceLevel) {
        // Always throws, even for a null argument.
        throw new IllegalStateException("mapping trace levels is not necessary for the StandardPrintWriter");
    }

    /**
     * The StandardPrintWriter does not use specific trace levels, so this logic is
     * not taking place here. This is done in the specific tracer implementation
     * instead.
     */
    public boolean isTraceEnabled(CommonTraceLevel commonTraceLevel) {
        // Always throws. Callers must decide about levels themselves before calling print or
        // println.
        throw new IllegalStateException("checking if the the trace is enabled for a certain level is not necessary for the StandardPrintWriter. This is done in the specific tracer implementation instead.");
    }

    /**
     * Prints the ArrayIndexOutOfBoundsException thrown by the PrintWriter to
     * System.err, but only when assertions are enabled.
     * 
     * @param arrayIndexOutOfBoundsException
     */
    private void printErrorMessageInDebugMode(ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
        try {
            // assert(false) throws only when assertions are enabled (-ea). Only then is the report
            // written to System.err; otherwise the caught exception is dropped without output.
            assert (false);
        } catch (AssertionError assertionError) {
            System.err.println("JRE defect 02479,001,866 - ArrayIndexOutOfBoundsException during usage of java.io.PrintWriter. The file system might be full:\n"
                               + TraceUtilities.getThrowableStackAsString(arrayIndexOutOfBoundsException));
        }
    }

}
