/*
 * Starts the server process and then either runs an interactive console or simply waits for the
 * connection manager thread to end. main works through fixed steps in order: it loads the native
 * library and the JDBC driver, checks the required properties and the license, reads the property
 * files, optionally redirects stdout, registers signal handlers, sets up the tables, calls a
 * stored procedure on a short-lived connection, and then starts the connection manager. Any failed
 * step goes through exitError, which records the message and ends the process with that step's
 * code, so later steps run only if the earlier ones succeeded. The static conn_mgr is shared
 * between main and Shutdown, which both the console and the signal handlers call.
 */
package com.ibm.db2pm.server;

import com.ibm.db2pm.server.util.DB2PMDB;
import com.ibm.db2pm.server.util.DB2PMInitSP;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public class Server {
  /**
   * Set once in main after the connection manager is built; Shutdown reads it to choose between
   * stopping the manager and exiting directly, and main clears it after join.
   */
  static ConnMgr conn_mgr;
  /**
   * Cleared by the -b argument; when false, main skips the console loop and goes straight to
   * waiting on the connection manager.
   */
  public static boolean console = true;
  /**
   * Codes passed to exitError become the process exit status, so the shell can tell which start-up
   * step failed.
   */
  final static int ERR_OPEN_FILE = 1;
  final static int ERR_INIT_TABLES = 2;
  final static int ERR_CONNECT = 3;
  final static int ERR_SQL = 4;
  final static int ERR_CONN_MGR = 5;
  final static int ERR_PROPERTIES = 6;
  final static int ERR_LICENSE = 7;
  final static int ERR_LIBRARY = 8;
  final static String SVR_CMD_SHUTDOWN = "shutdown";
  /**
   * Commands are matched by prefix in array order, so the first entry that the lower-cased input
   * starts with wins; Help prints the help array as is.
   */
  final static String[] console_cmds = { Server.SVR_CMD_SHUTDOWN };
  final static String[] console_cmds_help = { Server.SVR_CMD_SHUTDOWN };

  public static void main(String[] args) {
    FileInputStream stream = null;

    // load native library
    try {
      // exitError never returns, so a missing library ends the process here with code 8, before
      // createCtx runs.
      System.loadLibrary("fpesv");
    } catch (SecurityException se) {
      exitError(ERR_LIBRARY, "no authorization to load library fpesv. " + se);
    } catch (UnsatisfiedLinkError ue) {
      exitError(ERR_LIBRARY, "cannot find library fpesv. " + ue);
    }
    Util.createCtx();

    // load DB2 driver
    try {
      // Loading the driver class makes it available to DriverManager for the jdbc:db2: URL used
      // below; a failure exits with status 1 directly rather than through exitError, so nothing is
      // written to the error file.
      Class.forName("COM.ibm.db2.jdbc.app.DB2Driver").newInstance();
    } catch (Exception exc) {
      System.out.println("\nError loading DB2 Driver...\n");
      exc.printStackTrace();
      System.exit(1);
    }

    // do we have the neccessary Java properties
    boolean prop_exit = false;
    // Both properties are checked before exiting, so one run reports every missing one; they are
    // needed later to build the instance property path and the error file path.
    if (System.getProperty("db2pe.instance") == null) {
      System.out.println("required Java property \"db2pe.instance\" not set.");
      prop_exit = true;
    }
    if (System.getProperty("db2pe.homedir") == null) {
      System.out.println("required Java property \"db2pe.homedir\" not set.");
      prop_exit = true;
    }
    if (prop_exit == true) {
      System.exit(1);
    }

    /************************************************************************/
    /* License check.                                                       */
    /************************************************************************/
    String buf_licensePath = new String(System.getProperty("user.dir"));
    buf_licensePath = buf_licensePath.concat(System.getProperty("file.separator"));
    try {
      License licensecheck = new License(buf_licensePath);
      // A granted license skips the trial branch; otherwise only a try-and-buy license with more
      // than zero remaining days lets start-up continue. The remaining-days message is printed
      // before the expiry test, so an expired trial still prints its count, e.g. 0 days, before
      // exiting with code 7.
      if (!licensecheck.requestLicense()) {
        // no license found, check if we have a trial version
        if (licensecheck.isTryAndBuy()) {
          System.out.println("TryAndBuy License still valid for " + licensecheck.getRemainingDays() + " days.");
          if (licensecheck.getRemainingDays() <= 0) {
            exitError(ERR_LICENSE, "TryAndBuy License expired.");
          }
        } else {
          exitError(ERR_LICENSE, "No License available.");
        }
      }
    } catch (LicenseException le) {
      exitError(ERR_LICENSE, "License check failed. " + le);
    } catch (SecurityException se) {
      exitError(ERR_LIBRARY, "no authorization to load library fpelum. " + se);
    } catch (UnsatisfiedLinkError ue) {
      exitError(ERR_LIBRARY, "cannot find library fpelum. " + ue);
    }

    // load optional properties if present
    String buf_pePropPath = new String(System.getProperty("user.dir"));
    // Properties are read from two places in turn: db2pesrv.prop in the working directory, then
    // the one in homedir/instance; a missing file is skipped silently.
    buf_pePropPath = buf_pePropPath.concat(System.getProperty("file.separator"));
    buf_pePropPath = buf_pePropPath.concat("db2pesrv.prop");
    boolean pe_prop_file_exists = true;
    try {
      stream = new FileInputStream(buf_pePropPath);
    } catch (FileNotFoundException fe) {
      pe_prop_file_exists = false;
    }
    // loadProperties closes the stream itself, so the same variable can be reused for the second
    // file.
    if (pe_prop_file_exists == true) {
      loadProperties(stream);
    } // end if
    // The instance file is loaded second, so any key it sets overrides the same key from the
    // working-directory file.
    String buf_instancePropPath = System.getProperty("db2pe.homedir").concat(System.getProperty("file.separator"));
    buf_instancePropPath = buf_instancePropPath.concat(System.getProperty("db2pe.instance")).concat(System.getProperty("file.separator"));
    buf_instancePropPath = buf_instancePropPath.concat("db2pesrv.prop");
    boolean instance_prop_file_exists = true;
    try {
      stream = new FileInputStream(buf_instancePropPath);
    } catch (FileNotFoundException fe) {
      instance_prop_file_exists = false;
    }
    if (instance_prop_file_exists == true) {
      loadProperties(stream);
    }
    // The full property set, after overrides, goes to the trace writer as a record of the
    // effective configuration.
    System.getProperties().list(TraceRouter.getWriter());
    TraceRouter.getWriter().println("\njava.class.path=" + System.getProperty("java.class.path"));
    TraceRouter.getWriter().println("java.library.path=" + System.getProperty("java.library.path"));

    // -b must be the first argument; an optional second argument names a file that receives both
    // stdout and stderr, and its earlier content is replaced.
    if (args != null && args.length >= 1 && args[0].equals("-b")) {
      Server.console = false;  // option to remove the console
      if (args.length >= 2) {  // option to redirect stdout/stderr
        try {
          PrintStream out = new PrintStream(new FileOutputStream(args[1]));
          System.setOut(out);
          System.setErr(out);
        } catch (IOException ioe) {
          exitError(ERR_OPEN_FILE, "Unable to open output file [" + args[1] + "]");
        }
      }
    }

    // signal handlers that shut the server down
    final Server pm_server = new Server();
    // All three handlers only log and call Shutdown; they run on a thread other than main.
    final SignalHandler signalINT = new SignalHandler() {
      public void handle(Signal sig) {
        System.out.println("Ctrl+C hit");
        TraceRouter.println(65536L, 3, "Signal INT caught, shutting down.");
        Server.Shutdown(pm_server);
      }
    };

    final SignalHandler signalTERM = new SignalHandler() {
      public void handle(Signal sig) {
        System.out.println("Process exiting");
        TraceRouter.println(65536L, 3, "Signal TERM caught, shutting down.");
        Server.Shutdown(pm_server);
      }
    };

    final SignalHandler signalABRT = new SignalHandler() {
      public void handle(Signal sig) {
        System.out.println("Process aborting");
        TraceRouter.println(65536L, 3, "Signal ABRT caught, shutting down.");
        Server.Shutdown(pm_server);
      }
    };

    // Each registration is tried on its own, so a signal the platform does not support is reported
    // without stopping start-up or the other registrations.
    try {
      Signal.handle(new Signal("INT"), signalINT);
    } catch (IllegalArgumentException iae) {
      System.out.println("cannot register signal INT.");
    }
    try {
      Signal.handle(new Signal("TERM"), signalTERM);
    } catch (IllegalArgumentException iae) {
      System.out.println("cannot register signal TERM.");
    }
    try {
      Signal.handle(new Signal("ABRT"), signalABRT);
    } catch (IllegalArgumentException iae) {
      System.out.println("cannot register signal ABRT.");
    }

    // create tables
    try {
      // Table setup happens in the DB2PMDB constructor; the instance itself is not kept.
      new DB2PMDB();
    } catch (Exception ie) {
      exitError(ERR_INIT_TABLES, "cannot initialize tables or register jar file.\n" + ie);
    }

    // connect to database
    Connection tmpConn = null;
    Connection tmpConn2 = null;
    String dburl = "jdbc:db2:" + "db2pm";
    try {
      tmpConn = DriverManager.getConnection(dburl);
    } catch (Exception dbe) {
      exitError(ERR_CONNECT, "cannot connect to database db2pm. " + dbe);
    }
    // The connection is used only for this stored procedure call and is then closed; a nonzero
    // return ends start-up with code 4.
    int rc = DB2PMInitSP.callpmInit(tmpConn);
    if (rc != 0) {
      exitError(ERR_SQL, "Error calling stored procedure pmInit()");
    }
    TraceRouter.getWriter().println("Stored Procedure trace directory: " + DB2PMInitSP.getSPLogPath());

    try {
      tmpConn.close();
    } catch (SQLException se) {
      System.out.println("cannot close connection. " + se);
    }

    // start connection manager
    try {
      // Each checked exception from the constructor maps to code 5; because exitError exits,
      // conn_mgr is non-null when start is called.
      conn_mgr = new ConnMgr();
    } catch (IOException ie) {
      exitError(ERR_CONN_MGR, "IOException from ConnMgr." + ie.getMessage());
    } catch (PMException pe) {
      exitError(ERR_CONN_MGR, "PMException from ConnMgr." + pe.getMessage());
    } catch (SQLException se) {
      exitError(ERR_CONN_MGR, "SQLException from ConnMgr." + se.getMessage());
    }
    conn_mgr.start();

    // windows only terminate thread
    if (System.getProperty("os.name").trim().substring(0, 3).equals("Win")) {
      // The test compares the first three characters of os.name with Win, e.g. Windows 10 gives
      // Win; the thread receives the same server instance the signal handlers use.
      TerminateThread win_thread = new TerminateThread();
      win_thread.setServerInstance(pm_server);
      win_thread.start();
    } // end if

    if (Server.console) {
      BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));

      // activate console
      System.out.println("PE server started");
      int index;
      String buf;
      while (true) {
        // short pause before each prompt
        try {
          // Half-second pause before every prompt, including after help or an unknown command.
          Thread.sleep(500l);
        } catch (InterruptedException ie) {
        }

        buf = null;
        System.out.println("CONSOLE COMMAND>");
        try {
          buf = stdin.readLine();
          if (buf != null) {
            buf = buf.trim();
          }
        } catch (IOException ie) {
          System.out.println(ie.getMessage());
          Shutdown(pm_server);
          break;
        }

        // end of input
        if (buf == null) {
          // A null line means stdin reached end of input, e.g. a closed pipe, and is treated like
          // the shutdown command.
          Shutdown(pm_server);
          break;
        }

        // An empty line, or help in any case, prints the command list and prompts again.
        if (buf.equals("") || buf.toLowerCase().equals("help")) {
          Help();
          continue;
        }

        String key = buf.toLowerCase();

        // find the command the input starts with
        for (index = 0; index < console_cmds.length && !key.startsWith(console_cmds[index]); index++) ;
        String args1 = null;

        // index equals the array length only when no command prefix matched. Example: input
        // 'Shutdown now' lowers to 'shutdown now', matches index 0, and the text after the
        // command, 'now', is kept in args1.
        if (index == console_cmds.length) {
          System.out.println("unknown command: " + buf);
          Help();
          continue;
        } else {
          args1 = buf.substring(console_cmds[index].length(), buf.length()).trim();

          // shutdown
          if (console_cmds[index].equals(SVR_CMD_SHUTDOWN)) {
            Shutdown(pm_server);
            break;
          }

        }

      }  // end while
    }  // end if

    // wait for the connection manager
    if (conn_mgr != null) {
      try {
        // Blocks until the connection manager thread ends; in background mode this is where main
        // waits for the whole server lifetime.
        conn_mgr.join();
        conn_mgr = null;
      } catch (Exception e) {
        System.out.print(e.getMessage());
      }
    }

    // The context created at start-up is released before the final exit with code 0.
    Util.deleteCtx();
    System.out.println("PE Server exits.");
    TraceRouter.println(65536L, 3, "PE Server exits.");
    System.exit(0);

  }  // end main

  /**
   * Prints a header and then every entry of console_cmds_help, one per line.
   */
  public static void Help() {
    System.out.println("PM SERVER COMMAND LINE PROCESSOR:");
    for (int i = 0; i < console_cmds_help.length; i++) {
      System.out.println(console_cmds_help[i].toString());
    }
  }

  /**
   * Stops the connection manager with code 0, or ends the process if the connection manager does
   * not exist yet, then pauses 500 ms before returning. Callers in main
   * then break out of the console loop.
   */
  public static void Shutdown(Server server) {
    if (conn_mgr == null) {
      System.out.println("PE Server shutdown.");
      System.exit(0);
    }
    conn_mgr.Stop(0);
    System.out.println("PE Server shutdown.");

    try {
      Thread.sleep(500l);
    } catch (InterruptedException ie) {
    }
  }

  /**
   * Copies only the nine listed keys from the file into system properties; other keys in the file
   * are ignored, and a key absent from the file leaves any existing value untouched.
   */
  private static void loadProperties(FileInputStream stream) {
    String[] propKeys = {
      "tracerouter.target",
      "tracerouter.level",
      "db2pe.group",
      "db2pe.mon_uow",
      "db2pe.mon_statement",
      "db2pe.mon_table",
      "db2pe.mon_bufferpool",
      "db2pe.mon_lock",
      "db2pe.mon_sort" };
    Properties props = new Properties();
    try {
      // The stream is closed only when load succeeds; on failure, exitError ends the process
      // anyway.
      props.load(stream);
      stream.close();
    } catch (IOException exc) {
      System.out.println("cannot load properties");
      exitError(ERR_PROPERTIES, "cannot load properties, check your Java environment, JDK level.\n" + exc);
    } // end catch

    // do system.setProperty() to setup data valid for the server instance.
    String propValue;
    for (int i = 0; i < propKeys.length; ++i) {
      propValue = props.getProperty(propKeys[i]);
      if (propValue != null) {
        System.setProperty(propKeys[i], propValue);
      }
    } // end for
  }

  /**
   * Writes msg to homedir/instance/db2pesrv.err when both properties are set, overwriting any
   * earlier content, always prints rc and msg to stdout, and ends the process with rc. Errors
   * raised before the property check in main may find the properties missing, so they reach only
   * stdout.
   */
  private static void exitError(int rc, String msg) {
    FilterOutputStream stream = null;
    String homeDir = System.getProperty("db2pe.homedir");
    String instance = System.getProperty("db2pe.instance");
    if (homeDir != null && instance != null) {
      String fileName = homeDir.concat(System.getProperty("file.separator"));
      fileName = fileName.concat(instance).concat(System.getProperty("file.separator"));
      fileName = fileName.concat("db2pesrv.err");
      try {
        stream = new DataOutputStream(new FileOutputStream(fileName));
      } catch (IOException exc) {
        System.out.println("Error: cannot open file 'db2pesrv.err'. " + exc);
      }
    }

    if (stream != null) {
      // Autoflush is on, so println pushes the message to the file before the stream is closed.
      PrintWriter pw = new PrintWriter(stream, true);
      pw.println(msg);
    }
    System.out.println("PE server stops with error rc=" + rc + "\n" + msg);
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException exc) {
      /* ignore */
    }
    System.exit(rc);
  }

}
