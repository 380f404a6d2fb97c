package com.ibm.db2pm.report.uwo;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.CRDTraceRouter;
import com.ibm.db2pm.uwo.misc.DBE_Loadlog;
import com.ibm.db2pm.uwo.misc.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.ResourceBundle;

/**
 * Main class for Report step.
 */
public class REPORTmain
{

  /** Resource reference. */
  private static ResourceBundle resREPORT = ResourceBundle.getBundle("com.ibm.db2pm.report.uwo.REPORT");
  static final String DB2PM_DB_NAME = "DB2PM"; //$NON-NLS-1$
  static final String REPORT_TRACE_FILE_NAME = "REPORT.trc"; //$NON-NLS-1$
  static final String REPORT_LOG_FILE_NAME = "REPORT.log"; //$NON-NLS-1$
  static final String REPORT_NAME = "REPORT.html"; //$NON-NLS-1$
  static final String CANCEL_FILE_NAME = "cancel.flg"; //$NON-NLS-1$
  static final String STOP_FILE_NAME = "stop.flg"; //$NON-NLS-1$
  /**
   * Set only by main from the first argument, before the constructor runs; the log and report
   * paths in the constructor and in cancel() read this field, not the path parameter.
   */
  static String location = null;
  private Connection con = null;
  // Statement operation constants (for snap_stmtinfo)
  static final int SQLM_PREPARE = 1; // ..."PREPARE";
  static final int SQLM_EXECUTE = 2; //..."EXECUTE";
  static final int SQLM_EXECUTE_IMMEDIATE = 3; //..."EXECUTE IMMEDIATE";
  static final int SQLM_OPEN = 4; // ..."OPEN";
  static final int SQLM_FETCH = 5; // ..."FETCH";
  static final int SQLM_CLOSE = 6; // ..."CLOSE";
  static final int SQLM_DESCRIBE = 7; //..."DESCRIBE";
  static final int SQLM_STATIC_COMMIT = 8; //..."STATIC COMMIT";
  static final int SQLM_STATIC_ROLLBACK = 9; //..."STATIC ROLLBACK";
  static final int SQLM_FREE_LOCATOR = 10; //..."FREE_LOCATOR";
  static final int SQLM_PREP_COMMIT = 11; //..."PREPARE COMMIT";
  static final int SQLM_CALL = 12; //..."CALL";
  static final int SQLM_SELECT = 15; //..."SELECT";
  static final int SQLM_PREP_OPEN = 16; //..."PREPARE OPEN";
  static final int SQLM_PREP_EXEC = 17; //..."PREPARE EXECUTE";
  static final int SQLM_COMPILE = 18; //..."COMPILE";
  static final int SQLM_SET = 19; //..."SET";
  static final int SQLM_RUNSTATS = 20; //..."RUNSTATS";
  static final int SQLM_REORG = 21; //..."REORG";
  static final int SQLM_REBIND = 22; //..."REBIND";
  static final int SQLM_REDIST = 23; //..."REDISTRIBUTE";
  static final int SQLM_GETTA = 24; //.."GETTA";
  static final int SQLM_GETAA = 25; //.."GETAA";
  // Statement_Type
  static final int SQLM_STATIC = 1; //..."Static SQL" ;
  static final int SQLM_DYNAMIC = 2; //..."Dynamic SQL" ;
  static final int SQLM_NON_STMT = 3; //..."Non-Statement" ;
  static final int SQLM_STMT_TYPE_UNKNOWN = 4; //..." " ;
  /**
   * Process exit codes; the error-file codes below are written into the log, never used as exit
   * codes.
   */
  static final int RC_OK = 0;
  static final int RC_ERROR = 201;
  static final int RC_CANCELLED = 202;
  // codes for error file
  static final int RP_HTML_FILE_ERROR = 400;
  static final int RP_NO_DRIVER_MGR_FOUND = 401;
  static final int RP_NO_LOADLOG_ID_FOUND = 402;
  static final int RP_NO_DB_CONNECTION = 403;
  static final int RP_NO_DATA_FOUND = 404;

  /**
   * Class constructor connects to the database and creates the Report.
   * @param parent_SL_ID
   * @param SL_ID
   * @param S_ID
   * @param path
   */

  public REPORTmain(int parent_SL_ID, int SL_ID, int S_ID, String path)
  {
    int LL_ID = 0;
    try
    {
      // Both watchers get this instance and a flag file inside path; they differ only in the third
      // argument, CancThread.CANCEL_REQUIRED for cancel and STOP_REQUIRED for stop.
      CancThread canc_flg = new CancThread(this, path + File.separator + CANCEL_FILE_NAME, CancThread.CANCEL_REQUIRED);
      canc_flg.start();
      CancThread stop_flg = new CancThread(this, path + File.separator + STOP_FILE_NAME, CancThread.STOP_REQUIRED);
      stop_flg.start();
      try
      {
        // Loading the driver class registers it with DriverManager, which the jdbc:db2: URL below
        // depends on.
        Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
        CRDTraceRouter.println(4L, 3, "Driver Manager successfully registered.", "INF", RC_OK);
      }
      catch (ClassNotFoundException cnf)
      {
        throw new CRDException("Driver Manager could not be loaded : ", cnf.getMessage(), RP_NO_DRIVER_MGR_FOUND, RC_ERROR);
      }
      try
      {
        con = DriverManager.getConnection("jdbc:db2:" + DB2PM_DB_NAME);
        CRDTraceRouter.println(4L, 3, "Connected to DB " + DB2PM_DB_NAME, "INF", RC_OK);
        // The report step only reads from the database.
        con.setReadOnly(true);
      }
      catch (SQLException sql)
      {
        throw new CRDException("Database connection failed : ", sql.getMessage(), RP_NO_DB_CONNECTION, sql.getErrorCode());
      }
      try
      {
        DBE_Loadlog LLog = new DBE_Loadlog();
        // A result of -1 means no load log entry for the parent SL ID; this path exits directly
        // instead of going through the CRDException handler, so it logs and traces itself.
        if ((LL_ID = LLog.select(con, parent_SL_ID)) == -1)
        {
          LogWriter.setLog(location, REPORT_LOG_FILE_NAME);
          LogWriter.println("Report Error", "LoadLog ID could not be retrieved." , RP_NO_LOADLOG_ID_FOUND, RC_ERROR, "","");
          CRDTraceRouter.println(4L, 1, "LoadLog ID could not be retrieved.", "ERR", RC_ERROR);
          System.exit(RC_ERROR);
        }
        CRDTraceRouter.println(4L, 3, "LoadLog ID = " + LL_ID, "INF", RC_OK);
      }
      catch (SQLException sql)
      {
        throw new CRDException("LoadLog ID could not be retrieved : ", sql.getMessage(), RP_NO_LOADLOG_ID_FOUND, sql.getErrorCode());
      }
      CRDTraceRouter.println(4L, 3, "Creating Report ...", "INF", RC_OK);
      // The report is built with the static location, while the flag watchers use path; main
      // passes the same value to both.
      new SQLActivityReport(con, location, LL_ID);
      CRDTraceRouter.println(4L, 3, "Report step successfully finished.", "INF",
          RC_OK);
      // The constructor never returns normally: every path ends in System.exit, which also ends
      // the process while the watcher threads are still running.
      System.exit(RC_OK);
    }
    catch (CRDException crd)
    {
      LogWriter.setLog(location, REPORT_LOG_FILE_NAME);
      LogWriter.println(crd);
      // The trace gets the exception's own code, which for SQL failures is the driver's error
      // code, but the exit code is always RC_ERROR.
      CRDTraceRouter.println(4L, 1, crd.getMessage(), "REPORT", crd.getErrorCode());
      System.exit(RC_ERROR);
    }
  }

  /**
   * Invoked in order to cancel a Report step.
   * @throws SQLException
   */

  public void cancel() throws SQLException
  {
    try
    {
      // Writes directly to REPORT.log in location; if that file cannot be opened, the HTML below
      // is not deleted.
      LogWriter.setLog(new FileOutputStream(location + File.separator + "REPORT.log")); //$NON-NLS-1$
      LogWriter.println("Report Error", "Process cancelled by user", //$NON-NLS-1$
          RC_ERROR, RC_ERROR,"", "");
      // Removes a partly written report so no incomplete REPORT.html remains after a cancel.
      File f = new File(location + File.separator + "REPORT.html"); //$NON-NLS-1$
      if (f.exists())
        f.delete();
    }
    catch (FileNotFoundException e)
    {
      try
      {
        // Falls back to a temp file so later log output still has a destination.
        LogWriter.setLog(new FileOutputStream(File.createTempFile("REPORT", ".log"))); //$NON-NLS-1$ //$NON-NLS-2$
      }
      catch (IOException e1)
      {
      }
    }
    CRDTraceRouter.println(4L, 1, "Report step was cancelled.", "REPORT", RC_ERROR); //$NON-NLS-1$ //$NON-NLS-2$
    // Exits with RC_CANCELLED although the log entry above is written with RC_ERROR.
    System.exit(RC_CANCELLED);
  }

  /**
   * Main method. Creates class REPORTmain and instantiates related Report objects.
   * @param args -
   *         argument index 0 - path
   *         argument index 1 - SL id
   *         argument index 2 - parent SL id
   *         argument index 3 - S id
   *         argument index 4 - Trace flag (0= No Trace, otherwise Trace)
   */

  public static void main(String[] args)
  {
    int SL_ID = 0;
    int parentSL_ID = 0;
    int S_ID = 0;
    try
    {
      // Exactly five arguments are required; any other count is logged and the process exits
      // before a connection is made.
      if (args.length == 5)
      {
        SL_ID = Integer.parseInt(args[1]);
        location = args[0];
        parentSL_ID = Integer.parseInt(args[2]);
        S_ID = Integer.parseInt(args[3]);
        if (Integer.parseInt(args[4]) != 0)
        {
          try
          {
            // Trace goes to REPORT.trc in the given path, or to a temp file if that path cannot be
            // opened.
            TraceRouter.setTrace(4L, 3,
                new FileOutputStream(args[0] + File.separator + REPORT_TRACE_FILE_NAME));
          }
          catch (FileNotFoundException e)
          {
            TraceRouter.setTrace(4L, 3, new FileOutputStream(
                File.createTempFile("REPORT", ".trc"))); //$NON-NLS-1$ //$NON-NLS-2$
          }
          // Parameters are only traced when tracing is on.
          CRDTraceRouter.println(4L, 3, "Input Parameters accepted.", "INF", RC_OK);
          CRDTraceRouter.println(4L, 3, "1. Path        :" + location, "INF", RC_OK);
          CRDTraceRouter.println(4L, 3, "2. SL ID       :" + SL_ID, "INF", RC_OK);
          CRDTraceRouter.println(4L, 3, "3. Parent SL ID:" + parentSL_ID, "INF", RC_OK);
          CRDTraceRouter.println(4L, 3, "4. S ID        :" + S_ID, "INF", RC_OK);
          CRDTraceRouter.println(4L, 3, "5. Trace       :" + args[4], "INF", RC_OK);
        } //if trace flag != 0
      } //if args.length == 5
      else
      {
        try
        {
          // The path argument cannot be relied on here, so the log goes to a temp file.
          LogWriter.setLog(new FileOutputStream(File.createTempFile("REPORT", ".log"))); //$NON-NLS-1$ //$NON-NLS-2$
          LogWriter.println("Report Error", "Wrong input parameters received : " + Arrays.toString(args), RC_ERROR, RC_ERROR,"", ""); //$NON-NLS-2$
        }
        catch (IOException e)
        {
        }
        System.exit(RC_ERROR);
      } //else args.length !=5
      new REPORTmain(parentSL_ID, SL_ID, S_ID, location);
    }
    catch (IOException e)
    {
      // Reached when even the temp trace file cannot be created.
      System.exit(RC_ERROR);
    }
  }
}
