/*
 * Sets up a process-wide trace sink from the tracerouter.target system property when the class
 * loads, then writes ERROR and INFO lines to it. start and stop1 toggle a static flag and a native
 * trace, and start only begins the native trace when the target is a file.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 *
 * This is a utility class for enabling
 * dso internal tracing.
 */
public class Trace {

	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
	    "5724-F89\n" + //$NON-NLS-1$
	    "5724-F90\n" + //$NON-NLS-1$
	    "5655-J49\n" + //$NON-NLS-1$
	    "5655-J50\n" + //$NON-NLS-1$
	    "5697-H82\n\n" + //$NON-NLS-1$
	    "(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$	
	
  private static boolean trace = false;
  private static String filename = null;
  private static OutputStream outputStream = null;
  private static PrintWriter writer = null;

  static {
    // read a file name
    String name = System.getProperty("tracerouter.target");
    // A missing property or NULL in any letter case leaves outputStream null, so lines go to
    // System.out and start skips the native call.
    if (name != null && (!NLSUtilities.toUpperCase(name).equalsIgnoreCase("NULL")))  {
      String sName = NLSUtilities.toUpperCase(name);
      if (sName.equalsIgnoreCase("STDOUT")) {
        outputStream = System.out;
      } else if (sName.equalsIgnoreCase("STDERR")) {
        outputStream = System.err;
      } else {
        // If the file can't be opened, outputStream stays null and output falls back to
        // System.out, but filename is still set, so start still passes the name to startTrace.
        try {
          // we append a ".1" to the file name
          outputStream = new FileOutputStream(name + ".1");
        } catch (IOException x) {
          System.out.println("Error: tracerouter.target is not a valid. STDOUT, STDERR or a filename (not enclosed in \"\")");
        }
        filename = name;
      }
    }
  }

  public static native int startTrace(String f);
  public static native void stopTrace();

  static public void start() {
    int rc = 0;
    if (filename != null) {
      rc = startTrace(filename);
      if (rc != 0) {
        System.out.println("in Trace: (C) cannot open file \"" + filename + "\"");
      }
    }
    trace = true;
  }

  static public void stop1() {
    stopTrace();
    trace = false;
  }

  static public OutputStream getOutputStream() {
    if (outputStream == null)  {
      return System.out;
    }

    return outputStream;
  }

  private static PrintWriter getWriter() {
    // The writer is built once and then reused, and each write flushes it, so every line appears
    // at once.
    if (writer == null) {
      writer = new PrintWriter(getOutputStream());
    }
    return writer;
  }

  public static void writeError(String subComp, int traceType, String data) {
    getWriter().println("ERROR: " + subComp + " code=" + traceType + " data: " + data);
    getWriter().flush();
  }

  public static void writeInfo(String subComp, int traceType, String data) {
    getWriter().println("INFO: " + subComp + " code=" + traceType + " data: " + data);
    getWriter().flush();
  }

}
