/*
 * Process-wide report trace and error log held in static fields: init stores the directory and
 * base name, initTrace opens the ".trc" file through TraceRouter, and printTrace writes only once
 * that succeeded. printTraceLog also sends errors to a ".log" file created on its first call. init
 * must precede the other calls, since both file names are built from its values.
 */
package com.ibm.db2pm.uwo.report.util;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.general.util.LogWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class REPORT_Trace {

  private static final String COPYRIGHT = "(C) Copyright Example Corp.\n";

  public static final int RC_OK = 0 ;
  public static final int RC_ERROR = 201 ;
  public static final int RC_CANCELLED = 202 ;
  public static final int RC_ABORT = 203 ;

  public static final String logID = "Report Error" ;

  private static String path = null ;
  private static String filename = null ;

  private static boolean init = false ;
  private static boolean logInit = false ;

  private static LogWriter logWriter = null ;


  public static void init( String newPath, String newFilename ) {
    path = newPath ;
    filename = newFilename ;
  }


  public static void initTrace() {
    if( !init ) {                             // init only once
      try {
        // Path "/tmp" and filename "rep" give "/tmp/rep.trc".
        TraceRouter.setTrace( 2048, 3,
                              new FileOutputStream( path + File.separator + filename + REPORT_STRING_CONST.REPORTTRACEFILEEXT ) );
        // Set only after the stream opened, so after an IOException a later call tries again.
        init = true;
      }
      catch( IOException e ) { printTraceLog( e.getMessage() ); }
    }
  }


  public static void traceMethodEntry( String methodName, String parameters ) {
    printTrace( methodName + "(" + parameters + ")" + ": entry" );
  }

  public static void traceMethodExit( String methodName, String returnString ) {
    printTrace( methodName + ": exit, returns " + returnString );
  }

  public static void printTrace( String traceString ) {
    if( init )
      TraceRouter.println( TraceRouter.PWH, TraceRouter.TRACE, traceString );
  }

  public static void printTraceLog( String errorString ) {
    if( init )
      TraceRouter.println( TraceRouter.PWH, TraceRouter.ERROR, errorString );
    // Created once and reused, so a later init call does not move the log.
    if( !logInit ) {                          // init only once
      logWriter = new LogWriter( path, filename + REPORT_STRING_CONST.REPORTLOGFILEEXT );
      logInit = true ;
    }
    if( logInit && logWriter != null )
      logWriter.print( logID, errorString, RC_ERROR, RC_ERROR, "", "" );
  }

}
