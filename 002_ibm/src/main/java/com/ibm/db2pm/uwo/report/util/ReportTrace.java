/*
 * Per-report tracing and error logging through a TraceRouter2, either opened here or handed in,
 * plus a LogWriter for errors. Trace output needs a level above zero, while errors reach the log
 * file whenever a path and name are known. Files open when names are set or lazily on the first
 * error, reopen when new names arrive, and are released by close.
 */
package com.ibm.db2pm.uwo.report.util;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.util.LogWriter;

import java.io.File;

public class ReportTrace {

  public static final String COPYRIGHT = "(C) Copyright Example Corp.\n";

  public static final int RC_OK = 0 ;
  public static final int RC_ERROR = 201 ;
  public static final int RC_CANCELLED = 202 ;
  public static final int RC_ABORT = 203 ;

  public static final String LOG_ID = "Report Error" ;

  private String path_trace = null ;
  private String filename_trace = null ;
  private String path_log = null ;
  private String filename_log = null ;
  private int trace = 0 ;

  private boolean traceInit = false ;
  private boolean logInit = false ;

  private TraceRouter2 traceRouter = null ;
  private LogWriter logWriter = null ;

  /**
   * Trace and log share directory and base name; the trace opens now only if traceOn is above
   * zero, the log on the first error.
   */
  public ReportTrace( String newPath, String newFilename, int traceOn ) {
    path_trace = newPath ;
    filename_trace = newFilename ;

    path_log = newPath ;
    filename_log = newFilename ;

    trace = traceOn ;

    initTrace() ;
  }

  /**
   * A borrowed router leaves traceInit false, so close does not close its file; with tracing off
   * it is not kept and trace calls write nothing.
   */
  public ReportTrace( TraceRouter2 trcRouter, int traceOn ) {
    trace = traceOn ;
    traceInit = false ;
    if( trace > 0 ) { // use the given router only when tracing is on
      traceRouter = trcRouter ;
    }
  }

  public void setLogAndTrace( String path, String filename ) {
    this.path_trace = path ;
    this.filename_trace = filename ;

    // initTrace first closes the file of any current router, a borrowed one included.
    initTrace() ;       // init. the trace

    // Get the log file under the same directory & same file name as the trace
    this.path_log = path ;
    this.filename_log = filename ;
    initLog() ;       // init. the log
  }

  public void setLogOnly( String path, String filename ) {
    this.path_log = path ;
    this.filename_log = filename ;
    // With no log open yet only the names change; the log is created on the first error.
    if( logInit ) initLog() ;   // reopen the log under the new name
  }

  public final void traceMethodEntry( long component, String methodName, String parameters ) {
    printTrace( component, 2, methodName + "(" + parameters + ")" + ": entry" );
  }

  public final void traceMethodEntry( long component, String methodName ) {
    this.traceMethodEntry( component, methodName, new String() );
  }

  public final void traceMethodExit( long component, String methodName, String returnString ) {
    printTrace( component, 2, methodName + ": exit, returns " + returnString );
  }

  /**
   * Without a router the line is dropped silently.
   */
  public final void printTrace( long component, int detail, String traceString ) {
    if( traceRouter != null )
      traceRouter.println( component, detail, traceString );
  }

  public final void printTraceLog( long component, String errorString ) {
    if( !traceInit ) initTrace() ;
    // initTrace may fail for lack of paths, yet a router from the second constructor is still
    // used.
    if( traceInit || traceRouter != null )
      traceRouter.println( component, 1, errorString );
    if( !logInit ) initLog() ;
    if( logInit ) logWriter.print( LOG_ID, errorString, RC_ERROR, RC_ERROR, "", "" );
  }

  public final void printTraceLog( long component, String errorString, String userAction ) {
    if( !traceInit ) initTrace() ;
    if( traceInit || traceRouter != null )
      traceRouter.println( component, 1, errorString );
    if( !logInit ) initLog() ;
    if( logInit ) logWriter.print( LOG_ID, errorString, RC_ERROR, RC_ERROR, userAction, "" );
  }

  /**
   * Only files this object opened itself are closed.
   */
  public final void close() {
    if( traceInit ) traceRouter.closeFile();
    if( logInit ) logWriter.close() ;
  }

  public boolean isTraceOn() {
    if( trace > 0 ) {
      return( true );
    } // End of if
    return( false );
  }

  /**
   * E.g. trace 3 gives true for levels 1 to 3 and false for 4.
   */
  public boolean isTraceOn( int traceLevel ) {
    if( trace >= traceLevel ) {
      return( true );
    } // End of if
    return( false );
  }

  private void initTrace() {
    // Reset first so a call that cannot open a file reports failure; any existing router is kept
    // in that case.
    traceInit = false ;

    if( path_trace != null && filename_trace != null && trace > 0 ) { // tracing is on
      if( traceRouter != null )   // close the previously opened trace file
        traceRouter.closeFile() ;

      // Path "/tmp" and name "rep" give "/tmp/rep.trc"; "PWH,BPA" and the level pass to
      // TraceRouter2 unchanged.
      traceRouter = new TraceRouter2( path_trace + File.separator + filename_trace + REPORT_STRING_CONST.REPORTTRACEFILEEXT,
                                      "PWH,BPA", trace );
      traceInit = true ;
    }
  }

  private void initLog() {
    if( path_log != null && filename_log != null ) {
      // The open writer is closed and pointed at the new file instead of being replaced.
      if( logInit ) { // close the previously opened log file
        logWriter.close() ;
        logWriter.setLog( path_log, filename_log + REPORT_STRING_CONST.REPORTLOGFILEEXT );
      }
      else {      // create the logWriter
        logWriter = new LogWriter( path_log, filename_log + REPORT_STRING_CONST.REPORTLOGFILEEXT );
        logInit = true ;
      }
    }
  }

  /**
   * Returns null when tracing is off and no router was given.
   */
  public TraceRouter2 getTraceRouter() {
    if( !traceInit ) initTrace() ;
    return( traceRouter );
  }

}
