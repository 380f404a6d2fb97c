package com.ibm.datatools.perf.repository.trace;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Utility calls for Tracing.
 * 
 */

public class TraceUtilities {

    private static final String COPYRIGHT = "Copyright Example Corp. All Rights Reserved.";

    /**
     * Returns the stack trace of the throwable as string, or an empty string
     * if the throwable is null.
     */
    public static String getThrowableStackAsString(Throwable t) {
        // A null throwable gives "" rather than null, so callers can concatenate the result
        // without a check.
        String stackTrace = "";
        if (t != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            t.printStackTrace(printWriter);
            stackTrace = stringWriter.toString();

            try {
                stringWriter.close();
                printWriter.close();
            } catch (IOException e) {
                // this is never thrown because the writers are in memory.
                ITraceWriter writer = TraceWriterRegistry.getInstance().getTraceWriter();

                // The registry always returns a writer, either a registered one, the no-op writer
                // or the System.err writer, so no null check is needed here.
                writer.println("could not get stack as string for throwable: " + t.getMessage() + ". Cause: " + e.getMessage(),
                               CommonTraceLevel.ERROR,
                               TraceUtilities.class.getName());
            }

        }
        return stackTrace;
    }

    /**
     * 
     * Returns the system dependent line separator string. Uses the System
     * property "line.separator" with the default of "\n".
     * 
     */
    public static String getLineSeparator() {
        // Falls back to "\n" only when the property is not set.
        return System.getProperty("line.separator", "\n");
    }
}
