package com.ibm.db2pm.uwo.report.util;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.general.util.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes trace and log output for the report utilities.
 * 
 */

public class REPORT_Trace {

  public static final int RC_OK = 0;
  public static final int RC_ERROR = 201;
  public static final int RC_CANCELLED = 202;
  public static final int RC_ABORT = 203;
  public static final String logID = "Report Error";
  private static String path = null;
  private static String filename = null;
  private static boolean init = false;
  private static boolean logInit = false;

  /**
   * Initializes the path and name for the trace out file.
   * The extent 'trc' will be added on creating the filename.
   */

  public static void init(String newPath, String newFilename) {

    path = newPath;
    filename = newFilename;
  }

  /**
   * Creates the trace router for this class.
   */

  public static void initTrace() {

    if (init == false) {

      try {

        TraceRouter.setTrace(2048, 3,
          new FileOutputStream(path + File.separator + filename + ".trc"));
        init = true;
      }

      catch (IOException e) {

        REPORT_Trace.printTraceLog(e.getMessage());
      }
    }
  }

  /**
   * Prints the entry of the method requested.
   */

  public static void traceMethodEntry(String methodName, String parameters) {

    REPORT_Trace.printTrace(methodName + "(" + parameters + ")" + ": entry");
  }

  /**
   * Prints the exit message of the method after this method was called.
   */

  public static void traceMethodExit(String methodName, String returnString) {

    REPORT_Trace.printTrace(methodName + ": exit, returns " + returnString);
  }

  /**
   * Prints the message to the trace routine.
   */

  public static void printTrace(String traceString) {

    if (init == true) {

      TraceRouter.println(2048, 3, traceString);
    }
  }

  /**
   * Prints the error message to the trace and log file.
   */

  public static void printTraceLog(String errorString) {

    if (init == true) {

      TraceRouter.println(2048, 1, errorString);
    }

    if (!logInit) {

      try {

        LogWriter.setLog(new FileOutputStream(path + File.separator + filename + ".log"));
        logInit = true;
      }

      catch (FileNotFoundException e) {

        TraceRouter.println(2048, 3, e.toString());
      }
    } // end if

    LogWriter.print(logID, errorString, RC_ERROR, RC_ERROR, "", "");
  }
}
