/*
 * Sends trace text to one static target picked from the TRACE, TRACELEVEL and TRACETARGET system
 * properties when the class loads. out writes whenever tracing is on, and outLev writes only when
 * the configured level is at or below the message level. reConfigure swaps the flag, level and
 * target for every caller and drops the cached writer, so the next write wraps the new stream.
 */
package com.ibm.db2pm.services.model;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public class Trace {

  public final static int KI_NONE = 0;
  public final static int KI_DEBUG = 10;
  public final static int KI_WARNINGS = 20;
  public final static int KI_ERRORS = 30;
  public final static int KI_SYSTEM = 40;

  public final static int NONE = 0;
  public final static int DEBUG = 10;
  public final static int INFO = 15;
  public final static int WARNINGS = 20;
  public final static int ERRORS = 30;
  public final static int SYSTEM = 40;

  private static boolean tracing;
  private static int tracelevel;
  private static OutputStream outputStream;
  private static PrintWriter output = null;


  static {
    String property = System.getProperty("TRACE");

    if (property != null) {
      if (property.equalsIgnoreCase("J")) {
        tracing = true;
      } else {
        tracing = false;
      }
    } else {
      tracing = false;
    }

    property = System.getProperty("TRACELEVEL");

    if (property != null) {
      try {
        tracelevel = Integer.parseInt(property);
      } catch (NumberFormatException numFex) {
        // A non-numeric value leaves tracelevel at its default of 0, so outLev then writes
        // messages of every level.
        System.out.println("-=* ERROR: TRACELEVEL can only have numeric values *=-");
      }
    } else {
      // With the default of 30, outLev writes only ERRORS (30) and SYSTEM (40) messages.
      tracelevel = 30;
    }

    property = System.getProperty("TRACETARGET");

    if (property != null) {
      if (property.equalsIgnoreCase("STDOUT")) {
        outputStream = System.out;
      } else if (property.equalsIgnoreCase("STDERR")) {
        outputStream = System.err;
      } else {
        try {
          // Any other value is taken as a file name, and opening it truncates an existing file.
          outputStream = new FileOutputStream(property);
        } catch (IOException error) {
          outputStream = System.out;
          System.out.println("-=* ERROR: TRACETARGET is not a valid. (STDOUT, STDERR or a filename) *=-");
        }
      }
    } else {
      outputStream = System.out;
    }
  }

  public static void out(String kontext) {

    if (tracing) {
      // The writer is created on first use, and again after reConfigure sets it to null.
      if (output == null) {
        output = new PrintWriter(outputStream);
      }

      output.write(kontext);
      output.flush();
    }
  }

  public static void outLev(int trclevel, String kontext) {

    // For example, with tracelevel 20 an INFO (15) message is dropped, while a WARNINGS (20) or
    // ERRORS (30) message is written.
    if (tracing && (tracelevel <= trclevel)) {
      if (output == null) {
        output = new PrintWriter(outputStream);
      }

      output.write(kontext);
      output.flush();
    }
  }

  /**
   * trc must not be null. The output parameter hides the static field, which is why the field is
   * later set as Trace.output.
   */
  public void reConfigure(String trc, int trcLevel, String output) {

    if (trc.equalsIgnoreCase("J")) {
      tracing = true;
    } else {
      tracing = false;
    }

    tracelevel = trcLevel;

    OutputStream previous = outputStream;
    if ("STDOUT".equalsIgnoreCase(output)) {
      outputStream = System.out;
    } else if ("STDERR".equalsIgnoreCase(output)) {
      outputStream = System.err;
    } else if (output != null) {
      try {
        outputStream = new FileOutputStream(output);
      } catch (IOException error) {
        // When the file cannot be opened, outputStream keeps the previous stream.
        System.out.println("-=* ERROR: TRACETARGET is not a valid. (STDOUT, STDERR or a filename) *=-");
      }
    } else {
      outputStream = System.out;
    }
    Trace.output = null;
    // Only a file stream that is no longer the target is closed, so System.out and System.err stay
    // open.
    if (previous != outputStream && previous instanceof FileOutputStream) {
      try {
        previous.close();
      } catch (IOException error) {
        // the old trace file is no longer used
      }
    }
  }
}
