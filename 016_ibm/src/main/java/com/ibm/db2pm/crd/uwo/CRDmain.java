package com.ibm.db2pm.crd.uwo;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.CRDTraceRouter;
import com.ibm.db2pm.uwo.misc.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * Entry point of a CRD step. It reads the step configuration, starts the event monitor and polls
 * once a second until the elapsed time is reached or a flag file appears. The process exits with
 * RC_OK, RC_ERROR or RC_CANCELLED.
 */
public class CRDmain
{
  private static CRDConf       crd_conf = null;
  private static CRD        crd      = null;

  // Trace file written into the working directory
  static final String CRD_TRACE_FILE_NAME = "CRD.trc";
  // Log file for errors
  static final String CRD_LOG_FILE_NAME   = "CRD.log";

  /**
   * Flag files are looked for in the working directory. cancel.flg is checked before stop.flg, so
   * if both exist the step ends as cancelled.
   */
  static final String CRD_CANCEL_FILE     = "cancel.flg";
  static final String CRD_STOP_FILE       = "stop.flg";

  // Process return codes
  static final int RC_OK                   = 0;
  /**
   * The RC_ codes are process exit codes. The 5xx codes below are the error codes carried by
   * CRDException.
   */
  static final int RC_ERROR                = 201;
  static final int RC_CANCELLED            = 202;

  public static final int CRD_NO_STEPCONF_FOUND         = 500;
  public static final int CRD_NO_TRACECONF_FOUND        = 501;
  public static final int CRD_NO_DB_CONNECTION          = 502;
  public static final int CRD_EVMON_CREATION_FAILED     = 503;
  public static final int CRD_EVMON_DELETION_FAILED     = 504;
  public static final int CRD_EVMON_FLUSH_FAILED        = 505;
  public static final int CRD_EVMON_STATUS_CHANGE_FAILED= 506;
  public static final int CRD_EVMON_CONF_INCONSTISTENT  = 507;
  public static final int CRD_NO_DRIVER_MGR_FOUND       = 508;

  public void finalize() throws SQLException, CRDException
  {
    if ( crd != null )
    {
      crd.stop();
      crd.dbDisconnect();
    }
  }

  public static void main( String[] args )
  {
    String location = null;
    int    stepID   = 0;
    int    stepLogID= 0;
    int    ttrace   = 0;

    try
    {
      // Expected arguments are path, step log ID, parent step log ID (only traced), step ID and
      // trace flag. The log goes to a temp file because the working directory is not yet known to
      // exist.
      if ( args.length != 5 )
      {
        // To catch the error message in case the later given path is
        //   wrong or stderr can't be used we use temporary file.
        // Without this the User would never get an error
        //   message on invalid usage
        try
        {
          LogWriter.setLog( new FileOutputStream( File.createTempFile("CRD", ".log") ) );
          LogWriter.println("CRD Error", "Wrong input parameters received :",
                            RC_ERROR, RC_ERROR, "", "CRDmain" );
        }
        catch ( IOException ioE )
        { }
        System.exit( RC_ERROR );
      }

      // Set the input parameter
      stepLogID  = Integer.parseInt(args[1]);
      location   = args[0];
      stepID     = Integer.parseInt(args[3]);
      ttrace     = Integer.parseInt(args[4]);
      File f = new File( location );

      if ( !f.exists() )   // Check if working directory exists
      {
        try
        {
          LogWriter.setLog( new FileOutputStream( File.createTempFile("CRD", ".log") ) );
          LogWriter.println("CRD Error", "Directory "+location+" does not exist.",
                            RC_ERROR, RC_ERROR, "", "CRDmain" );
        }
        catch ( IOException ioE )
        { }
        System.exit( RC_ERROR );
      }

      // A nonzero trace flag writes CRD.trc into the working directory.
      if ( ttrace != 0 )
      {
        try
        {
          TraceRouter.setTrace( 4L, 3,
            new FileOutputStream( location+File.separator+CRD_TRACE_FILE_NAME ) );
          CRDTraceRouter.println( 4L, 3, "Parameters accepted:", "INF", RC_OK );
          CRDTraceRouter.println( 4L, 3, "1. Path        :"+location, "INF", RC_OK );
          CRDTraceRouter.println( 4L, 3, "2. SL ID       :"+stepLogID, "INF", RC_OK );
          CRDTraceRouter.println( 4L, 3, "3. Parent SL ID:"+args[2], "INF", RC_OK );
          CRDTraceRouter.println( 4L, 3, "4. S ID        :"+stepID, "INF", RC_OK );
          CRDTraceRouter.println( 4L, 3, "5. Trace       :"+ttrace, "INF", RC_OK );
        }
        catch ( FileNotFoundException fnF)
        {
          // Fall back to a temporary trace file
          try
          {
            // The temp file name starts with CRD.trc, and only a short message is written there.
            TraceRouter.setTrace( 4L, 3,
                new FileOutputStream( File.createTempFile(CRD_TRACE_FILE_NAME,"") ));
            CRDTraceRouter.println( 4L, 3, "Parameters accepted.", "INF", RC_OK );
          }
          catch (IOException ioE) {}
        }
      }

      // Load the DB2 JDBC driver
      try
      {
        // Loading the driver class registers it with DriverManager, which CRDConf needs for its
        // "jdbc:db2:" URL. This must therefore come before the configuration is read.
        Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
        CRDTraceRouter.println( 4L, 3, "Driver Manager successfully registered.", "INF", RC_OK );
      }
      catch( ClassNotFoundException cnf )
      {
        throw new CRDException( "Driver Manager could not be loaded : ",  cnf.getMessage(),
                                               CRD_NO_DRIVER_MGR_FOUND, RC_ERROR );
      }

      // Read the configuration
      crd_conf = new CRDConf(stepID, stepLogID, location);

      // Get the flush interval
      long flush_sec = -1;
      if (crd_conf.getFlush_interval() != null)
      {
        Calendar cal = Calendar.getInstance();
        cal.setTime(crd_conf.getFlush_interval());
        // The time of day is converted to seconds, e.g. 01:30:15 gives 3600 + 1800 + 15 = 5415.
        // The value stays -1 when no interval is set. Both -1 and 0 disable flushing.
        flush_sec = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
      }

      // Cancel flag file
      File fc = new File( location + File.separator + CRDmain.CRD_CANCEL_FILE );
      // Stop flag file
      File fs = new File( location + File.separator + CRDmain.CRD_STOP_FILE );
      // Total run time of the step:
      // Elapsed Time as time type is converted to long in seconds
      Calendar cal = Calendar.getInstance();
      cal.setTime( crd_conf.getElapsedTime() );
      // Same conversion for the total run time. A value of 00:00:00 ends the step on the first
      // pass of the loop.
      long sec = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60
                   + cal.get(Calendar.SECOND);

      // Create and start the event monitor
      crd = new CRD( crd_conf );
      CRDTraceRouter.println( 4L, 3,
                             "Event monitor "+crd_conf.getEvmonName()+" successfully created and started.", "INF", RC_OK );
      long start_time = System.currentTimeMillis();
      long flush_start_time = start_time;
      while  ( true )
      {
        if ( fc.exists() == true )  // Stop the Thread thru an external file
        {
          // User has cancelled the CRD, therefore the return code wil be
          // set to RC_CANCELLED
          crd.stop();
          CRDTraceRouter.println( 4L, 3,
                "Event monitor stopped.", "INF", RC_OK );
          CRDTraceRouter.println( 4L, 3,
                "CRD step cancelled.", "INF", RC_OK );
          crd.dbDisconnect();
          // Set the log file to CRD.log for stderr
          LogWriter.setLog( location, CRD_LOG_FILE_NAME );
          // Only a cancel is recorded in CRD.log. Stop and normal completion write only the trace.
          LogWriter.println("User", "CRD step was manually cancelled.",
                     RC_CANCELLED, RC_ERROR, "", "CRDmain" );
          CRDTraceRouter.println( 4L, 3,
            "CRD cancelled. rc = "+RC_CANCELLED, "ERR", RC_OK );
          System.exit( RC_CANCELLED );
        } // End cancel file exist

        if ( fs.exists() == true ) // Stop the Thread thru an external file
        {
          // CRD is required to stop gracefully, therefore the return code
          // will be set to RC_OK
          crd.stop();
          crd.dbDisconnect();
          CRDTraceRouter.println( 4L, 3,
                "Event monitor stopped.", "INF", RC_OK );
          CRDTraceRouter.println( 4L, 3,
                "CRD step stopped.", "INF", RC_OK );
          CRDTraceRouter.println( 4L, 3,
            "CRD stopped. rc = "+RC_OK, "INF", RC_OK );
          System.exit( RC_OK );
        } // End stop file exist

        // Check whether CRD has to be finished
        long stop_time = System.currentTimeMillis();
        // End thread processing if elapsed time has been reached
        if ( ((stop_time - start_time)) >= sec * 1000 )
        {
          // Normal exit = RC_OK
          crd.stop();
          crd.dbDisconnect();
          CRDTraceRouter.println( 4L, 3,
                "Event monitor stopped.", "INF", RC_OK );
          CRDTraceRouter.println( 4L, 3,
                "CRD step complete.", "INF", RC_OK );
          CRDTraceRouter.println( 4L, 3,
            "CRD complete. rc = "+RC_OK, "INF", RC_OK );
          System.exit( RC_OK );
        }
        else if ( (flush_sec > 0) &&
                  ((stop_time - flush_start_time) >= flush_sec * 1000) )
        {
          // No flush happens in the pass that ends the step. The next interval is counted from the
          // time of this flush.
          flush_start_time = stop_time;
          crd.flush();
        }

        // Stop, cancel, the time limit and the flush are noticed up to about a second late.
        Thread.currentThread().sleep( 1000 );
      } // End while true
    } // End try
    catch ( CRDException crdE )
    {
      LogWriter.setLog( location, CRD_LOG_FILE_NAME );
      LogWriter.println( crdE );
      // crd is null if the failure came before the event monitor was created. In that case there
      // is no connection of its own to close.
      if ( crd != null )
      {
        try
        {
          crd.stop();
        }
        catch ( Exception stopE )
        { }
        crd.dbDisconnect();
      }
      CRDTraceRouter.println( 4L, 3,
        "CRD failed. rc = "+RC_ERROR, "ERR", RC_OK );
      System.exit( RC_ERROR );
    }
    catch ( Exception eee )
    {
      LogWriter.setLog( location,CRD_LOG_FILE_NAME );
      LogWriter.println("System Error", eee.getMessage(),
                        RC_ERROR, RC_ERROR, "", "CRDmain" );
      TraceRouter.println( 4L, 1,
                           "Error = " + eee.getMessage() );
      if ( crd != null )
      {
        try
        {
          crd.stop();
        }
        catch ( Exception stopE )
        { }
        crd.dbDisconnect();
      }
      CRDTraceRouter.println( 4L, 3,
        "CRD failed. rc = "+RC_ERROR, "ERR", RC_OK );
      System.exit( RC_ERROR );
    }
  } // end main
} // end CRDmain
