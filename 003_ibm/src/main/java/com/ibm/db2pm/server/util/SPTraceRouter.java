package com.ibm.db2pm.server.util;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
* <P>
* <DL>
* <DT><B>Description:</B></DT>
* <DD>SPTraceRouter, internal static class only for Server !</DD>
*/
public class SPTraceRouter {
	private static String aFile = null;
	private static PrintWriter outFile = null;
	private static OutputStream oStream = null; 
	/**
	 * Until setTrace is called, every level up to COMPLETE is written, to System.out.
	 */
	private static int traceLevel = SPTraceRouter.COMPLETE;
	
	public static final int NONE = 0;
	public static final int ERROR = 1;
	public static final int CALL = 2;
	public static final int TRACE = 3;
	public static final int DETAILED = 4;
	public static final int COMPLETE = 5;
	
	/**
	  * returns only the trace level.
	  * @return tracelevel, indicated by one of <code>public static final int</code>
	  */
	public static int getDetailLevel() {
		return traceLevel;
	}
	/**
	 * Method getOutputStream.
	 * @return OutputStream
	 */
	public static OutputStream getOutputStream() {
		// This branch also covers a trace file that could not be opened, since setTrace then
		// leaves oStream null.
		if (oStream == null) {
			return System.out;
		} else {
			return oStream;
		}
	}

	/**
	 * Method getWriter.
	 * @return PrintWriter
	 */
	private static PrintWriter getWriter() {
		// The writer is built lazily. setTrace and closeTrace reset it to null so that the next
		// write wraps the current stream.
		if (outFile == null) {
			outFile = new PrintWriter(getOutputStream());
		}
		return outFile;
	}

    /** checks Tracestatus
     * checks if trace is activated and detaillevel as requested
     * @param newTraceLevel
     * @return true if tracing is active at least as detailed as the requested level
     */
    public static boolean isTraceActive(int newTraceLevel) {
    	// For example, at trace level TRACE (3), ERROR, CALL and TRACE are active, while DETAILED
    	// and COMPLETE are not.
    	return (traceLevel >= newTraceLevel);
    }
	/**
	 * Method print.
	 * @param newTracelevel
	 * @param chars
	 */
	public static void print(int newTracelevel, String chars) {
		if (traceLevel >= newTracelevel) {
			getWriter().print(chars);
		}
		// The flush runs even when nothing was printed.
		getWriter().flush();
	}

	/**
	 * Method println.
	 * @param where
	 * @param newTracelevel
	 * @param chars
	 */
	public static void println(String where, int newTracelevel, String chars) {
		if (traceLevel >= newTracelevel) {
			getWriter().println(where + ": " + chars);
			getWriter().flush();
		}
	}

	/**
	 * Method setTrace.
	 * @param i, zu schreibende Trace
	 * @param file, Dateiname	wenn leer ( =="" ) wird Trace auf Stdout geschrieben
	 */
	public static void setTrace(int i, String file) {
		traceLevel = i;
		// With an empty file name only the level changes and the current output is kept. When i >
		// NONE, file must be non-null because length() is called on it.
		if (traceLevel > NONE && file.length() > 0) {
			// Set output
			aFile = new String(file);
			if (oStream != null) {
				try {
					oStream.close();
				} catch (Exception e) {
				}
			}
			try {
				oStream = new FileOutputStream(file);
			} catch (Exception e) {
				oStream = null;
			}
			// Setting this to null forces getWriter to build a new writer over the new stream.
			outFile = null;
		}
	}
	
	public static void closeTrace() {
		if (traceLevel > NONE) {
			if (aFile != null && aFile.length() > 0) {
				try {
					// oStream is null if the file could not be opened, and the resulting exception
					// is swallowed.
					oStream.close();
				}catch (Exception e) {
				}
				oStream = null;
				outFile = null;
	
			}
			// After this, only messages at level NONE are still written.
			traceLevel = NONE;
		}
	}

}
